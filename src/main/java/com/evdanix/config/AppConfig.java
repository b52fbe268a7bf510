package com.evdanix.config;

/**
 * The app's constants: its type among the maker's apps (3, the accounting-title app: the sliding
 * menu names its two lines "初级职称" and "中级职称" for app type 3), its default course line, and
 * the keys of the outside services, which the source leaves blank.
 */
public class AppConfig {
    public static final int APP_TYPE = 3;
    public static int appType = APP_TYPE;
    public static int appCode = APP_TYPE;
    public static int skuId = 1;

    public static final String BUGLY_APP_ID = "";
    public static final String CUSTOMER_SERVICE_KEY = "";
    public static final String FEEDBACK_APP_KEY = "";
    public static final String FEEDBACK_APP_SECRET = "";
    public static final String VIDEO_APP_KEY = "";
}
