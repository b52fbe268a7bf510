/*
 * Generic get and put over a private preferences file named on each call, where the runtime type
 * of the value picks the SharedPreferences method.
 */
package com.evdanix.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in a named preferences file; the default's type picks the kind of value.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getData(Context context, String file, String key, T defValue) {
        SharedPreferences sp = prefs(context, file);
        // defValue's class picks the getter: Integer, Boolean or Long use the typed ones, and
        // anything else, including null, is read as a String. Example: getData(ctx, "f", "k", 5L)
        // calls getLong and returns a Long.
        if (defValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defValue));
        } else if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defValue));
        } else if (defValue instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defValue));
        }
        return (T) sp.getString(key, (String) defValue);
    }

    public static void putData(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        // Checks types in the same order as getData, so a value put as a Long must be read back
        // with a Long default.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
