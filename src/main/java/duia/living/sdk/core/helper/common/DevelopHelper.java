package duia.living.sdk.core.helper.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import duia.living.sdk.core.helper.init.LivingConstants;
import duia.living.sdk.core.helper.init.LivingCreater;

/**
 * Hosts of the living SDK, chosen by the api_env the host set on LivingCreater
 * (rdtest / test / release / local; "local" is the address in the app.local.api property).
 */
public class DevelopHelper {
    public static boolean isDebug;

    public static void syncIsDebug(Context context) {
        isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static String env() {
        return LivingCreater.getInstance() == null ? "release" : LivingCreater.getInstance().api_env;
    }

    /**
     * duiaApp gateway.
     */
    public static String apiURL() {
        switch (env()) {
            case "rdtest":
                return LivingConstants.URL_RD;
            case "test":
                return LivingConstants.URL_TEST;
            case "local":
                return System.getProperty("app.local.api");
            default:
                return LivingConstants.URL;
        }
    }

    /**
     * ketang gateway.
     */
    public static String apiketangURL() {
        switch (env()) {
            case "rdtest":
                return LivingConstants.DUIA_RDTEST;
            case "test":
                return LivingConstants.DUIA_TEST;
            case "local":
                return System.getProperty("app.local.api");
            default:
                return LivingConstants.DUIA_RELEASE;
        }
    }
}
