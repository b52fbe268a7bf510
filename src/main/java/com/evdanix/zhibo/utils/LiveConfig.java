package com.evdanix.zhibo.utils;

/**
 * The live module's settings: which kind of live list the app shows (online setting "liveType",
 * 1 unless the server says otherwise).
 */
public class LiveConfig {
    private static int liveType = 1;

    public static void setLiveType(int type) {
        liveType = type;
    }
}
