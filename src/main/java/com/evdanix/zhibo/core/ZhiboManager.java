package com.evdanix.zhibo.core;

/**
 * Whether the live module's entrances are on; the app switches them off when the course line
 * changes.
 */
public class ZhiboManager {
    private static boolean liveEnabled = true;

    public static void setLiveEnabled(boolean enabled) {
        liveEnabled = enabled;
    }

    public static boolean isLiveEnabled() {
        return liveEnabled;
    }
}
