/*
 * Reads and writes booleans and ints in a private preferences file named on each call. Callers
 * must pass the same file and key to read back what they wrote, and a missing key returns
 * defValue.
 */
package com.evdanix.library.util;

import android.content.Context;

/**
 * Values in a named SharedPreferences file.
 */
public class SharePreferenceUtils {

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // getBoolean right after sees the new value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
