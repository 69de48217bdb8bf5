/*
 * Static helpers that read and write keys in one private SharedPreferences file; each put opens an
 * editor, writes a single value and commits it.
 */
package com.dratelor.retail.dbcache;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionPrefs {

    private static SharedPreferences getPrefs(Context context) {

        return context.getSharedPreferences("retail_rea.session", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value, Context context) {

        SharedPreferences.Editor edit = getPrefs(context).edit();
        // Passing a null value removes the key, so a later getString returns the caller's default.
        edit.putString(key, value);
        // commit writes to disk synchronously and blocks the calling thread until it is done.
        edit.commit();
    }

    public static void putBoolean(String key, boolean value, Context context) {

        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static String getString(String key, String def, Context context) {

        SharedPreferences prefs = getPrefs(context);
        String value = prefs.getString(key, def);
        return value;
    }

    public static boolean getBoolean(String key, boolean def, Context context) {

        SharedPreferences prefs = getPrefs(context);
        boolean value = prefs.getBoolean(key, def);
        return value;
    }
}
