/*
 * Thin wrappers over a single private SharedPreferences file. Each getter returns the stored
 * value, or the given default when the key is absent. Each setter saves with apply, which updates
 * memory at once and writes the file in the background.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The video module's preferences (API hosts, app type, flags), kept in one preferences file.
 */
public class SpUtils {
    private static final String FILE = "video_config";

    private static SharedPreferences sp(Context context) {
        // Reading a key with a different type than the one it was stored under throws
        // ClassCastException.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    /**
     * Same as putLong; read the value back with getLong.
     */
    public static void put(Context context, String key, long value) {
        putLong(context, key, value);
    }
}
