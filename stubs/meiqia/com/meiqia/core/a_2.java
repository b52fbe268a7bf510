/*
 * Stand-in for the Meiqia SDK (not served by any registry), under the obfuscated name the app uses:
 * the client manager. a(boolean) sets debug mode; a(Context) gives the manager, whose
 * a(customizedId, callback) binds the customized id to the client id that init handed out.
 */
package com.meiqia.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.meiqia.core.c.q;

public class a_2 {
    public static final String PREFS = "meiqia_stub";
    static boolean debugMode;

    private final SharedPreferences prefs;

    private a_2(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void a(boolean debug) {
        debugMode = debug;
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public void a(String customizedId, q callback) {
        String clientId = prefs.getString("clientId", "");
        if (clientId.isEmpty()) {
            callback.a(20001, "not initialised");
            return;
        }
        prefs.edit().putString("customizedId:" + customizedId, clientId).apply();
        callback.a();
    }
}
