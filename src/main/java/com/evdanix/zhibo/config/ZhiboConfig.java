package com.evdanix.zhibo.config;

/**
 * The live module's settings given by the app's start: the course line, the environment, the live
 * and playback types and the debug flag.
 */
public class ZhiboConfig {
    private static int skuId;
    private static String apiEnv;
    private static int liveType;
    private static int playbackType;
    private static boolean debug;

    public static void init(int sku, String env) {
        skuId = sku;
        apiEnv = env;
    }

    public static void setTypes(int live, int playback) {
        liveType = live;
        playbackType = playback;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
