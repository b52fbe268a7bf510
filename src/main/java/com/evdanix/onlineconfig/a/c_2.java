package com.evdanix.onlineconfig.a;

import android.content.Context;

import com.evdanix.onlineconfig.api.OnlineConfigManager;

/**
 * The online-config reader under the name the old live SDK uses: a() is the shared instance,
 * a(context, key) the value last received for key ("" when none).
 */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    public String a(Context context, String key) {
        return OnlineConfigManager.getInstance().getConfigParams(context, key);
    }
}
