/*
 * Builds tinted drawables and left-to-right gradient drawables. The string overloads parse their
 * colours with Color.parseColor. Like the int overload, they end in one private builder that turns
 * a per-corner flag array into GradientDrawable's eight radii.
 */
package com.dratelor.retail.zhiwei.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class SkxDrawableHelper {

    /**
     * A tinted copy of the drawable; null stays null.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate() comes first, so the tint doesn't spread to other drawables that share the same
        // constant state, such as other uses of the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable getGradientDrawable(Context context, String startColor, String endColor) {
        // Color.parseColor throws IllegalArgumentException for a colour string it can't parse.
        return getGradientDrawable(context, Color.parseColor(startColor), Color.parseColor(endColor));
    }

    /**
     * Left-to-right gradient with 4 dp corners.
     */
    public static Drawable getGradientDrawable(Context context, int startColor, int endColor) {
        return getGradientRadiusDrawable(startColor, endColor, LocalDisplay.dp2px(4), null);
    }

    /**
     * corners: {top left, top right, bottom right, bottom left}, each rounded when true; null
     * rounds all four.
     */
    public static Drawable getGradientRadiusDrawable(Context context, String startColor, String endColor, int radius, boolean[] corners) {
        return getGradientRadiusDrawable(Color.parseColor(startColor), Color.parseColor(endColor), radius, corners);
    }

    private static Drawable getGradientRadiusDrawable(int startColor, int endColor, int radius, boolean[] corners) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        float[] radii = new float[8];
        for (int i = 0; i < 8; i++) {
            // Radii come as x,y pairs, one pair per corner, so i/2 maps each pair to its flag; for
            // example, i = 4 and 5 read corners[2], the bottom right. A non-null corners array
            // needs at least four entries.
            radii[i] = corners == null || corners[i / 2] ? radius : 0;
        }
        drawable.setCornerRadii(radii);
        return drawable;
    }
}
