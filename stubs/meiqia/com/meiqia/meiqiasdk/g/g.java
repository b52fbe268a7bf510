/*
 * Stand-in for the Meiqia SDK (not served by any registry), under the obfuscated name the app uses:
 * the SDK config. a(context, appKey, callback) initialises: it answers the client id kept for that
 * app key (a new one the first time), or fails for an empty key. e: show the client's avatar.
 */
package com.meiqia.meiqiasdk.g;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meiqia.core.a_2;
import com.meiqia.core.c.l;

import java.util.UUID;

public class g {
    public static boolean e;

    public static void a(Context context, String appKey, l callback) {
        if (TextUtils.isEmpty(appKey)) {
            callback.a(19998, "appKey is empty");
            return;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(a_2.PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientId:" + appKey, "");
        if (clientId.isEmpty()) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString("clientId:" + appKey, clientId).putString("clientId", clientId).apply();
        callback.a(clientId);
    }
}
