/*
 * Static string and boolean access to the private preferences file config. Whichever method runs
 * first caches the SharedPreferences object, and later calls reuse it whatever Context they pass.
 */
package com.evdanix.xn;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Prefs
 */

public class ConfigPrefs {
    private static String prefsName = "config";
    private static SharedPreferences prefs;

    public static void setBoolean(Context context, String key, boolean b) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread, and its success result is ignored.
        prefs.edit().putBoolean(key, b).commit();
    }

    public static void setString(Context context, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        // An absent key yields defValue.
        String ret = prefs.getString(key, defValue);
        return ret;
    }
}
