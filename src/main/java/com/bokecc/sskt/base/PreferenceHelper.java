/*
 * Wraps one private SharedPreferences file behind a lazily made singleton guarded by
 * double-checked locking. init must receive a non-null Context before putString is used, because
 * preferences stays null until then.
 */
package com.bokecc.sskt.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 偏好设置
 */

public class PreferenceHelper {

    private static PreferenceHelper instance;
    private SharedPreferences preferences;

    public void init(Context context){
        if (context == null){
            throw new NullPointerException();
        }
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper();
                }
            }
        }
        return instance;
    }

    private PreferenceHelper(){}

    /**
     * Skips null or empty keys; apply updates memory at once and writes to disk in the background.
     */
    public void putString(String key, String value){
        if (!TextUtils.isEmpty(key)){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }
}
