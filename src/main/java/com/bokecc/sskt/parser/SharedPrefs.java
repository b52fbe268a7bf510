/*
 * Singleton wrapper that stores and reads strings in one private SharedPreferences file. The
 * holder class creates the instance on the first getInstance call, which needs the SDK
 * environment's context to be set by then.
 */
package com.bokecc.sskt.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences
 *
 */

public class SharedPrefs {

    private SharedPreferences preferences;

    private static final class Holder {
        private static final SharedPrefs INSTANCE = new SharedPrefs();
    }

    private SharedPrefs() {
        Context context = com.bokecc.sskt.SdkEnvironment.getInstance().getContext();
        // Without a context the holder's initialization fails, and under Java's class
        // initialization rules later getInstance calls keep failing too.
        if (context == null) throw new NullPointerException();
        preferences = context.getSharedPreferences("com_bokecc_sskt_sp", Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 存储值
     */
    public void put(String key, String value) {
        // key为空时不存储
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * 获取值
     */
    public String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public String getStringOrDefault(String key, String defValue) {
        if (TextUtils.isEmpty(key)) {
            // Reads reject an empty key with an exception, while put silently ignores one.
            throw new NullPointerException();
        } else {
            return preferences.getString(key, defValue);
        }
    }

}
