/*
 * Thin static wrapper over one SharedPreferences file: every getter and setter opens it through
 * getPrefs, so keys of all types share one namespace, and each getter returns the caller's default
 * when the key is absent.
 */
package com.dratelor.retail.zhiwei.dbcache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, one private file. Writes use commit(), so a read right after sees them.
 */
public class PreferenceUtil {

    private static SharedPreferences getPrefs(Context context) {
        // Looked up on every call, so all keys of every getter and setter in this class land in
        // this one private file.
        return context.getSharedPreferences("retail_app.preference", Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key, String def, Context context) {
        return getPrefs(context).getString(key, def);
    }

    public static void setStringValue(String key, String value, Context context) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static boolean getBooleanValue(String key, boolean def, Context context) {
        return getPrefs(context).getBoolean(key, def);
    }

    public static boolean setBooleanValue(String key, boolean value, Context context) {
        // Only this setter passes on commit's result, true once the value reached storage.
        return getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static long getLongValue(String key, long def, Context context) {
        return getPrefs(context).getLong(key, def);
    }

    public static void setLongValue(String key, long value, Context context) {
        getPrefs(context).edit().putLong(key, value).commit();
    }
}
