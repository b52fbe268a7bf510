/*
 * Wraps one private SharedPreferences file for string reads and writes. getInstance opens the
 * shared special_area file, and subclasses pass their own file name.
 */
package com.evdanix.specialarea.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The special area's preferences file.
 */
public class SpHelper {
    private final SharedPreferences prefs;

    protected SpHelper(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance(Context context) {
        return new SpHelper(context, "special_area");
    }

    public String get(String key, String def) {
        return prefs.getString(key, def);
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // this sees the new value.
        prefs.edit().putString(key, value).apply();
    }
}
