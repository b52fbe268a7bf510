/*
 * Picks per-environment base URLs from PayCreater's api_env and hands out Retrofit service
 * implementations built on them. Each Retrofit is built with HttpUtils.getOkHttp(), Gson
 * conversion and the RxJava2 call adapter. The DOMAIN_ fields are resolved once, during class
 * initialisation, so PayCreater must already hold its api_env before this class is first touched;
 * those fields do not see a later change. getCustomService guards its map with the class lock but
 * stores only the old-domain Retrofit.
 */
package pay.clientZfb.net;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import pay.clientZfb.paypost.creater.PayCreater;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * function：网络访问地址类
 */
public class ServiceGenerator {
    private static final String DUIA_TEST = "http://course.api.test.vendor.example/";
    private static final String DUIA_RELEASE = "https://course.api.vendor.example/";
    private static final String DUIA_RDTEST = "http://course.api.rd.vendor.example/";
    /**
     * The local entries read the app.local.api system property, so they are null when that
     * property is not set.
     */
    private static final String DUIA_LOCAL = System.getProperty("app.local.api");

    /**
     * These WeChat pay bases are the pay host plus a wxVendorApp/ path. They end in a slash
     * because Retrofit requires a base URL with a path to end in one before relative endpoint
     * paths can be appended.
     */
    public static final String URL_WAP_WX_ORDER_TEST = "http://pay.test.vendor.example/wxVendorApp/";
    public static final String URL_WAP_WX_ORDER_RELEASE = "https://pay.vendor.example/wxVendorApp/";
    public static final String URL_WAP_WX_ORDER_RDTEST = "http://pay.rd.vendor.example/wxVendorApp/";
    private static final String OLD_TEST = "http://api.test.vendor.example/";
    private static final String OLD_RELEASE = "https://api.vendor.example/";
    private static final String OLD_RDTEST = "http://api.rd.vendor.example/";
    /**
     * This reads the same property as DUIA_LOCAL, so in the local environment the course, old API
     * and pay bases all point at one address, whereas the other environments use separate hosts.
     */
    private static final String OLD_LOCAL = System.getProperty("app.local.api");

    private static final String NEW_TEST = "http://pay.test.vendor.example/";
    private static final String NEW_RELEASE = "https://pay.vendor.example/";
    private static final String NEW_RDTEST = "http://pay.rd.vendor.example/";
    private static final String NEW_LOCAL = System.getProperty("app.local.api");

    private static final String NOTIFY_URL_TEST = "https://pay.test.vendor.example/hb/pay/notify";
    private static final String NOTIFY_URL_RELEASE = "https://pay.vendor.example/hb/pay/notify";
    private static final String NOTIFY_URL_RDTEST = "https://pay.rd.vendor.example/hb/pay/notify";


    /**
     * These five are computed in declaration order during static initialisation, and each one
     * calls PayCreater.getInstance().api_env.equalsIgnoreCase. A null api_env at that moment
     * therefore throws, and the class fails to initialise.
     */
    private static final String DOMAIN_OLD = apiOldURL();
    private static final String DOMAIN_OLD_WX = apiOld_WXPayURL();
    private static final String DOMAIN_NEW = apiNewURL();
    private static final String DOMAIN_BASE = apiURL();
    private static final String DOMAIN_WAPFREE = apiWapFreeURL();

    /**
     * The map is keyed by base URL string. In this class only the DOMAIN_OLD entry is ever put, so
     * lookups for any other domain find nothing.
     */
    private static Map<String, Retrofit> mServiceMap = new HashMap<>();

    private ServiceGenerator() {
    }

    /**
     * 通过默认域名获得服务相应的Retrofit
     *
     * @param serviceClass 服务类
     * @param <T>          T
     * @return T
     */
    public static <T> T getService(Class<T> serviceClass) {
        // The default base is the course API host chosen by apiURL. PayModel uses it to fetch
        // share text.
        return getCustomService(DOMAIN_BASE, serviceClass);
    }

    /**
     * 获得旧的接口地址
     */
    public static <T> T getOldService(Class<T> serviceClass) {
        return getCustomService(DOMAIN_OLD, serviceClass);
    }

    /**
     * 获得新的接口地址
     */
    public static <T> T getNewService(Class<T> serviceClass) {
        return getCustomService(DOMAIN_NEW, serviceClass);
    }

    /**
     * 获得微信专属域名   获得旧的接口地址  测试地址后加上/wxVendorApp/
     */
    public static <T> T getWXPayService(Class<T> serviceClass) {
        return getCustomService(DOMAIN_OLD_WX, serviceClass);
    }

    /**
     * 依据传入的域名和服务类类型获得服务的Retrofit
     *
     * @param domain       域名
     * @param serviceClass 服务类类型
     * @param <T>          T
     * @return T
     */
    public static <T> T getCustomService(String domain, Class<T> serviceClass) {
        // The class lock serialises the lookup and the insert on the plain HashMap, so concurrent
        // callers cannot interleave on it.
        synchronized (ServiceGenerator.class) {
            Retrofit retrofit = mServiceMap.get(domain);
            if (retrofit == null) {
                retrofit = getRetrofit(domain);
                // Only the old domain is cached. Calls for DOMAIN_NEW, DOMAIN_OLD_WX or
                // DOMAIN_BASE build a new Retrofit every time, each with HttpUtils.getOkHttp().
                if (DOMAIN_OLD.equals(domain)) {
                    mServiceMap.put(domain, retrofit);
                }
            }
            // Retrofit.create returns a new proxy on every call, even when the Retrofit itself
            // came from the cache.
            return createServiceFrom(retrofit, serviceClass);
        }
    }

    private static <T> T createServiceFrom(Retrofit retrofit, Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    /**
     * 依据传入的域名获得Retrofit
     *
     * @param domain 域名
     * @return Retrofit
     */
    private static Retrofit getRetrofit(String domain) {
        // baseUrl throws when domain is null, is not a valid http or https URL, or has a path that
        // does not end in a slash. This is where an unset app.local.api or a malformed local value
        // surfaces.
        return new Retrofit.Builder()
                .baseUrl(domain)
                .client(HttpUtils.getOkHttp())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


    /**
     * 获得新的接口地址
     */
    private static String apiNewURL() {
        // An api_env other than rdtest, test, release or local leaves this empty. Retrofit rejects
        // an empty base URL when the service is built.
        String newApi = "";
        if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")) { //开发环境
            newApi = NEW_RDTEST;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")) { //测试环境
            newApi = NEW_TEST;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")) {  //正式环境
            newApi = NEW_RELEASE;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("local")) {  //本地环境
            newApi = NEW_LOCAL;
        }
        return newApi;
    }

    /**
     * 获得旧的接口地址
     */
    public static String apiOldURL() {
        // This uses the same api_env mapping as apiNewURL but points at the old API host. Its
        // result becomes DOMAIN_OLD, the one key that getCustomService caches.
        String OldAPI = "";
        if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")) { //开发环境
            OldAPI = OLD_RDTEST;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")) { //测试环境
            OldAPI = OLD_TEST;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")) {  //正式环境
            OldAPI = OLD_RELEASE;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("local")) {  //本地环境
            OldAPI = OLD_LOCAL;
        }
        return OldAPI;
    }

    /**
     * 获得旧的接口地址加  含有微信专属域名
     */
    public static String apiOld_WXPayURL() {
        String OldAPI = "";
        if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")) { //开发环境
            OldAPI = URL_WAP_WX_ORDER_RDTEST;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")) { //测试环境
            OldAPI = URL_WAP_WX_ORDER_TEST;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")) {  //正式环境
            OldAPI = URL_WAP_WX_ORDER_RELEASE;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("local")) {  //本地环境
            OldAPI = System.getProperty("app.local.api") + "wxVendorApp/";
        }
        return OldAPI;
    }

    /**
     * This maps api_env to the sso host with no path. PayModel builds a one-off Retrofit on the
     * result for the share-buy GET. The checks run test first here, but each name matches only one
     * branch, so the order does not change the result.
     */
    public static String apiWapFreeURL() {
        String OldAPI = "";
        if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")) { //测试环境:
            OldAPI = "http://sso.test.vendor.example";
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")) {  //正式环境
            OldAPI = "https://sso.vendor.example";
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")) {  //开发环境
            OldAPI = "http://sso.rd.vendor.example";
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("local")) {  //本地环境
            OldAPI = System.getProperty("app.local.api");
        }
        return OldAPI;
    }

    /**
     * 获得服务端的URL
     *
     * @return 服务端的URL
     */
    @NonNull
    public static String apiURL() {
        // This returns the course API host that becomes DOMAIN_BASE. An unrecognised api_env
        // leaves the empty string.
        String domain = "";
        if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")) { //开发环境
            domain = DUIA_RDTEST;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")) { //测试环境
            domain = DUIA_TEST;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")) {//正式环境
            domain = DUIA_RELEASE;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("local")) {  //本地环境
            domain = DUIA_LOCAL;
        }
        return domain;
    }

    /**  获得支付宝回调地址  **/
    public static String getNotifyUrl() {
        // Evaluated per call, so unlike the DOMAIN_ fields it follows the current api_env. Every
        // notify URL uses https, including test and rdtest; local maps to the release host.
        String domain = "";
        if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")) { //开发环境
            domain = NOTIFY_URL_RDTEST;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")) { //测试环境
            domain = NOTIFY_URL_TEST;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")) {//正式环境
            domain = NOTIFY_URL_RELEASE;
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("local")) {  //本地环境
            domain = NOTIFY_URL_RELEASE;
        }
        return domain;
    }


}
