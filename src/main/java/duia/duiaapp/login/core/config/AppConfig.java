package duia.duiaapp.login.core.config;

/**
 * Identity of the host app sent with login requests; filled by OneKeyLoginHelper.init.
 */
public class AppConfig {
    public static int appType;
    /** Client platform: 1 = Android. */
    public static int platform = 1;
    public static int clientType = 1;
    public static int appKey;

    public static int getClientType() {
        return clientType;
    }

    public static int getAppType() {
        return appType;
    }

    public static int getAppKey() {
        return appKey;
    }
}
