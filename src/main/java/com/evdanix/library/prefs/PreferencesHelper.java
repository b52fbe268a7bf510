package com.evdanix.library.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in a named preferences file.
 */
public class PreferencesHelper {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    public static boolean getValue(Context context, String file, String key, boolean defValue) {
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static void putValue(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }
}
