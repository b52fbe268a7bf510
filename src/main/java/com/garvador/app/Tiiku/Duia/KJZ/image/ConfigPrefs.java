/*
 * Static wrapper over one SharedPreferences file named config_tiku. The file is opened lazily from
 * the first Context passed in and cached in a static field for every later call. Every write uses
 * commit, so it runs synchronously and blocks until the value is stored. The put methods without a
 * suffix simply forward to the versions ending in 2.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置文件存储工具
 */
public class ConfigPrefs {

    /**
     * Cached after first use; later Context arguments are not used to look up the file.
     */
    private static SharedPreferences sharedPreferences = null;

    /**
     * 保存别的文件的值
     */
    private static String prefsName = "config_tiku";

    public static void putBoolean2(Context context, String key, boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void putString2(Context context, String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static void putInt2(Context context, String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, value).commit();
    }

    /**
     * SharedPreferences.getInt throws ClassCastException if the key holds a value of another type,
     * for example one written by putString.
     */
    public static int getInt(Context context, String key, int defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) { putBoolean2(context, key, value); }
    public static void putString(Context context, String key, String value) { putString2(context, key, value); }
    public static void putInt(Context context, String key, int value) { putInt2(context, key, value); }

    public static long getLong(Context context, String key, long defval) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getLong(key, defval);
    }
}
