package com.example.welcome_banner;

import android.app.Application;

/**
 * Keeps what the welcome banner is chosen by: environment, course line, app type and VIP state.
 */
public class WelcomeBannerHelper {
    private static Application application;
    private static String apiEnv;
    private static int skuId;
    private static int appType;
    private static boolean vip;

    public static void init(Application app, String env, int sku, int type, boolean isVip) {
        application = app;
        apiEnv = env;
        skuId = sku;
        appType = type;
        vip = isVip;
    }
}
