/*
 * Adds the pending registration values to a request as headers. On each request it reads the
 * "xn_register" prefs. If the "ready" flag is set, it copies four stored values into headers and
 * wipes the file before the request goes on.
 */
package com.evdanix.xntongji;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a registration source that XnTongjiCall.register made ready as "xn-" headers of the next
 * request, then clears it.
 */
public class RegisterInterceptor implements Interceptor {
    private final Application application;

    public RegisterInterceptor(Application application) {
        this.application = application;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        SharedPreferences sp = application.getSharedPreferences("xn_register", Context.MODE_PRIVATE);
        // The flag defaults to false, so a request made before the flag is set passes through
        // unchanged.
        if (sp.getBoolean("ready", false)) {
            // Missing values give "-1" for sku and empty strings for the others. header replaces
            // any header of the same name already on the request.
            request = request.newBuilder()
                    .header("xn-sku", String.valueOf(sp.getInt("sku", -1)))
                    .header("xn-scene", String.valueOf(sp.getString("scene", "")))
                    .header("xn-position", String.valueOf(sp.getString("position", "")))
                    .header("xn-startTime", String.valueOf(sp.getString("startTime", "")))
                    .build();
            // Clearing removes the flag along with the values, so later requests pass unchanged
            // until the flag is set again. apply writes to disk asynchronously.
            sp.edit().clear().apply();
        }
        return chain.proceed(request);
    }
}
