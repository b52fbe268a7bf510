package com.evdanix.xntongji;

import android.content.Context;

/**
 * Marks the registration source set by XnTongjiUtils.setRegisterParams as ready to go out:
 * RegisterInterceptor sends it with the next request and clears it.
 */
public class XnTongjiCall {
    public static void register(Context context) {
        context.getSharedPreferences("xn_register", Context.MODE_PRIVATE).edit().putBoolean("ready", true).apply();
    }
}
