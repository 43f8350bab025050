/*
 * Reads and writes strings in one private preferences file named "MySharedPreferences".
 */
package com.drateto.asia_pacifictg.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Loaded lazily from the first Context passed in and reused afterwards, whatever Context later
     * calls pass.
     */
    private static SharedPreferences cachedPrefs;

    private static SharedPreferences getPrefs(Context context) {
        if (cachedPrefs == null) {
            cachedPrefs = context.getSharedPreferences("MySharedPreferences", 0);
        }
        return cachedPrefs;
    }

    public static String getString(Context context, String key) {
        // A missing key yields an empty string.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        // commit writes synchronously on the calling thread, and its success flag is ignored.
        getPrefs(context).edit().remove(key).commit();
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }
}
