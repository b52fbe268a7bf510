/*
 * Wraps one private SharedPreferences file named by the caller. Every write goes through apply, so
 * a read that follows sees the new value in memory while the disk copy may still lag.
 */
package duia.living.sdk.core.helper.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file of the living SDK.
 */
public class SPUtils {
    private final SharedPreferences sp;

    public SPUtils(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * Missing keys read as 0 here and as the fixed default in getString, so a stored default looks
     * like an absent key; contains tells them apart.
     */
    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
