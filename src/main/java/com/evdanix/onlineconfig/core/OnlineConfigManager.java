package com.evdanix.onlineconfig.core;

import android.content.Context;

/**
 * Online config as the living SDK reads it; the values are the ones
 * com.evdanix.onlineconfig.api.OnlineConfigManager keeps.
 */
public class OnlineConfigManager {
    private static final OnlineConfigManager INSTANCE = new OnlineConfigManager();
    public static OnlineConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing to set up: the values are read through the context given to getConfig.
     */
    public void init(Context context) {
    }

    public String getConfig(Context context, String key) {
        return com.evdanix.onlineconfig.api.OnlineConfigManager.getInstance().getValue(context, key);
    }

    public String getValue(Context context, String key) {
        return getConfig(context, key);
    }
}
