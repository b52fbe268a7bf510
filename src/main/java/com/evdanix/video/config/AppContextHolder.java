package com.evdanix.video.config;

/**
 * Module-wide settings VideoConfig writes at start-up: the platform mode (1 = main platform,
 * whose API root is stored as api_duia_url; others use api_ruhang_url) and the API environment
 * (1 release, 2 rdtest, 3 test, 4 local) from which RetrofitClients picks its hosts.
 */
public class AppContextHolder {
    public static int mode;
    public static int env;
}
