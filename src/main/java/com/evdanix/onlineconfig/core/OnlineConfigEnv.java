package com.evdanix.onlineconfig.core;

/**
 * The environment the online configuration is read from: 1 test, 2 rdtest, 3 release.
 */
public class OnlineConfigEnv {
    private static int apiEnv = 3;

    public static void setApiEnv(int env) {
        apiEnv = env;
    }
}
