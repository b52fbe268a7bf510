package com.evdanix.specialarea.util;

/**
 * Host of the special area's pictures; the "local" environment serves them from the local server.
 */
public class ImageUrls {
    public static String getBaseUrl() {
        if ("local".equals(AppConfig.getInstance().getEnv())) {
            return System.getProperty("app.local.api");
        }
        return "https://tu.vendor.example/";
    }
}
