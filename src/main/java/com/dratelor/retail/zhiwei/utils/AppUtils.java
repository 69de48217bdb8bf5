/*
 * Reads the installed package's version name and code from the PackageManager, and falls back to
 * the values compiled into BuildConfig when that lookup throws.
 */
package com.dratelor.retail.zhiwei.utils;

import android.content.Context;

import com.dratelor.retail.zhiwei.BuildConfig;

public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return BuildConfig.VERSION_NAME;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return BuildConfig.VERSION_CODE;
        }
    }
}
