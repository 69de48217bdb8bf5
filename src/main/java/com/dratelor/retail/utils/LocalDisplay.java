/*
 * Converts dp to pixels with a cached density, while getScreenWidth reads the passed context fresh
 * on every call.
 */
package com.dratelor.retail.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen metrics. Until init() the system metrics are used.
 */
public class LocalDisplay {
    protected static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 rounds a positive result: 10 dp at density 2.75 gives 27.5 + 0.5, truncated
        // to 28 px.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
