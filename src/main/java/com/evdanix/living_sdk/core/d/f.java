package com.evdanix.living_sdk.core.d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file of the old live SDK: c tells whether a key is stored, b removes it.
 */
public class f {
    private final SharedPreferences sp;

    public f(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean c(String key) {
        return sp.contains(key);
    }

    public void b(String key) {
        sp.edit().remove(key).apply();
    }
}
