/*
 * Stores and reads strings in a private preferences file named on each call; a missing key returns
 * defValue, and putString saves with apply(), so the disk write finishes later.
 */
package com.evdanix.library.util;

import android.content.Context;

/**
 * String values in a named preferences file.
 */
public class SharedPreferencesHelper {

    public static String getString(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
