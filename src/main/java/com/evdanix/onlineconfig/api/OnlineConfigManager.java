package com.evdanix.onlineconfig.api;

import android.content.Context;

/**
 * Online config values (switches the server sends the app), kept in the "online_config" prefs.
 */
public class OnlineConfigManager {
    public static final String PREFS_NAME = "online_config";
    private static final OnlineConfigManager INSTANCE = new OnlineConfigManager();

    public static OnlineConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The value last received for key, or "" when none was received.
     */
    public String getValue(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Same as getValue (the name the living SDK and the app's pages use).
     */
    public String getConfigParams(Context context, String key) {
        return getValue(context, key);
    }
}
