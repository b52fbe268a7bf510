// Stand-in for the Gensee SDK's com.gensee.common.GenseeConfig (global settings); only what the living SDK sets.
package com.gensee.common;

public class GenseeConfig {
    public static boolean isDocDataPng = true;
    private static String appName;

    public static void setAppName(String name) {
        appName = name;
    }
}
