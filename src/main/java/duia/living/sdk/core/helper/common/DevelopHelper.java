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

    /**
     * Class BBS gateway (not among LivingConstants; same naming as the other gateways).
     */
    public static String apiBBSURL() {
        switch (env()) {
            case "rdtest":
                return "http://classbbs.api.rd.vendor.example/";
            case "test":
                return "http://classbbs.api.test.vendor.example/";
            case "local":
                return System.getProperty("app.local.api");
            default:
                return "https://classbbs.api.vendor.example/";
        }
    }

    /**
     * Picture host.
     */
    public static String fileURL() {
        switch (env()) {
            case "rdtest":
            case "test":
                return LivingConstants.FILE_URL_TEST;
            case "local":
                return System.getProperty("app.local.api");
            default:
                return LivingConstants.FILE_URL;
        }
    }

    /**
     * Full address of a picture; paths the server gives without a host get the picture host.
     */
    public static String getTuUrl(String img) {
        if (img == null || img.startsWith("http://") || img.startsWith("https://")) {
            return img;
        }
        return fileURL() + (img.startsWith("/") ? img.substring(1) : img);
    }

    /**
     * Page a shared lesson links to (the SKU id is appended).
     */
    public static String shareHostURL() {
        switch (env()) {
            case "rdtest":
                return "http://m.rd.vendor.example/sku/";
            case "test":
                return "http://m.test.vendor.example/sku/";
            case "local":
                return System.getProperty("app.local.api") + "sku/";
            default:
                return "https://m.vendor.example/sku/";
        }
    }

    /**
     * Gateway of the AI class (progress polling); same host as the ketang gateway.
     */
    public static String aIApiURL() {
        return apiketangURL();
    }
}
