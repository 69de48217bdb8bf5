/*
 * Reads typed values out of an org.json object without throwing: each getter returns a fallback
 * (an empty array, an empty object, an empty string, 0 or a caller default) when the key is
 * absent, holds JSON null, or cannot be read as the requested type, and prints the stack trace in
 * the last case. The varargs getJSONString works the other way and builds a JSON text from
 * alternating key and value arguments.
 */
package com.dratelor.retail.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {
    public static JSONArray getJSONArray(final JSONObject jo, final String key) {
        // isNull is true both for a missing key and for an explicit JSON null, so neither case
        // reaches getJSONArray.
        if (jo.isNull(key)) {
            return new JSONArray();
        }
        try {
            final JSONArray value = jo.getJSONArray(key);
            if (value == null) {
                return new JSONArray();
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    public static double getJSONDouble(final JSONObject jo, final String key) {
        return getJSONDouble(jo, key, 0.0D);
    }

    public static double getJSONDouble(final JSONObject jo, final String key, final double defaultValue) {
        if (jo.isNull(key)) {
            return defaultValue;
        }

        try {
            // getDouble also accepts a numeric string, so "2.5" yields 2.5; a non-numeric value
            // throws, is printed, and the default is returned.
            return jo.getDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static int getJSONInteger(final JSONObject jo, final String key) {
        return getJSONInteger(jo, key, 0);
    }

    public static int getJSONInteger(final JSONObject jo, final String key, final int defaultValue) {
        if (jo.isNull(key)) {
            return defaultValue;
        }

        try {
            // A value that cannot be read as an int throws, is printed, and falls through to the
            // default below.
            return jo.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }


    public static JSONObject getJSONObject(final JSONObject jo, final String key) {
        if (jo.isNull(key)) {
            return new JSONObject();
        }
        try {
            final JSONObject value = jo.getJSONObject(key);
            if (value == null) {
                return new JSONObject();
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * key空返回空字符串
     */
    public static String getJSONString(final JSONObject jo, final String key) {
        if (jo.isNull(key)) {
            return "";
        }

        try {
            final String value = jo.getString(key);
            if (value == null) {
                return "";
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getJSONString(final Object... pairs) {
        // An odd count means a key lacks its value, so nothing is built; for example ("a","b","c")
        // gives "".
        if (pairs == null || pairs.length <= 0 || pairs.length % 2 != 0) {
            return "";
        }
        try {
            final JSONObject jo = new JSONObject();
            // i advances twice per pass, once in the key read and once in the loop header, so each
            // pass consumes one key/value pair.
            for (int i = 0; i < pairs.length; i++) {
                final String key = pairs[i++].toString();
                String value = "";
                // Values are stored as strings, so ("OS", 28) becomes "OS":"28", and a null value
                // becomes "".
                if (pairs[i] != null) {
                    value = pairs[i].toString();
                }
                jo.put(key, value);
            }
            return jo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
