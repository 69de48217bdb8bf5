/*
 * Singleton wrapper that stores the access token and the sensor-log flag in SessionPrefs and logs
 * each access with the token value masked. setContext must be called before any getter or setter.
 * The static context is passed to the SharedPreferences lookups, and a null context throws a
 * NullPointerException.
 */
package com.dratelor.retail.dbcache;

import android.content.Context;
import android.util.Log;

public class SessionManager {

    private static SessionManager instance;

    public static SessionManager getInstance() {

        if (instance == null) instance = new SessionManager();
        return instance;
    }

    private static Context context;

    public void setContext(Context context) {

        SessionManager.context = context;
    }

    public void setAccessToken(String token) {
        Log.v("setAccessToken", "token=" + (token == null ? "null" : "<hidden>"));
        SessionPrefs.putString("access_token", token, context);
    }

    public void setOutputSensorLog(boolean isOutput) {

        Log.v("setOutputSensorLog", "isOutput=" + isOutput);

        SessionPrefs.putBoolean("sensor_log", isOutput, context);
    }

    public String getAccessToken() {
        String s;
        s = SessionPrefs.getString("access_token", null, context);

        Log.v("getAccessToken", "token=" + (s == null ? "null" : "<hidden>"));
        return s;
    }

    public boolean isOutputSensorLog() {
        boolean b;
        // Defaults to true when the flag has never been saved.
        b = SessionPrefs.getBoolean("sensor_log", true, context);

        Log.v("getOutputSensorLog", "isOutput=" + b);

        return b;
    }

}
