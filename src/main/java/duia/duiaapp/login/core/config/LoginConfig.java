/*
 * Process-wide static fields read and written by the login screens. Nothing here is saved, so
 * every value returns to its default when the process restarts.
 */
package duia.duiaapp.login.core.config;

/**
 * Switches of the login module, filled by OneKeyLoginHelper.init from LoginConfigBuilder, and
 * values handed between login screens.
 */
public class LoginConfig {
    /**
     * String form of the client id; config.AppConfig.appKey holds the same id parsed to an int.
     */
    public static String appKey = "";
    public static int appId;
    public static int loginAppId;
    public static boolean loginState;
    public static boolean registered;
    public static boolean thirdRegisterSuccess;
    public static boolean skipSingleSignOn;
    public static boolean faceLoginMode;
    public static boolean isFaceLogin;
    public static boolean oneKeyLoginEnabled;
    public static boolean supportOneKeyLogin;
    public static boolean showRegisterEnd;
    public static boolean showRegisterEndPage;
    public static boolean qqEnabled = true;
    public static boolean wxEnabled = true;
    public static String wxKeyPrefix = "WX_";
    public static String wxOpenId;
    public static String wxUnionId;
    public static String homeActivity;
    public static boolean passSkuId;
    public static boolean hasPay;
    public static boolean customerPackage;

    /**
     * Delegates to config.AppConfig, so both read the single appType set by
     * OneKeyLoginHelper.init.
     */
    public static int getAppType() {
        return AppConfig.getAppType();
    }
}
