package com.evdanix.statistics.core;

import android.content.Context;

/**
 * Keeps the environment (1 test, 2 rdtest, 3 release) and channel name the statistics are sent
 * under.
 */
public class StatisticsHelper {
    private static Context appContext;
    private static int apiEnv;
    private static String channel;

    public static void init(Context context, int env, String channelName) {
        appContext = context.getApplicationContext();
        apiEnv = env;
        channel = channelName;
    }
}
