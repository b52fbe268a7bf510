package com.evdanix.video.utils;

import android.content.Context;

/**
 * Whether downloads run on Wi-Fi.
 */
public class WifiUtils {
    public static boolean isWifi(Context context) {
        return "WIFI".equals(DateUtils.getNetworkType(context));
    }
}
