/*
 * Chooses API base URLs for the packaged environment. getEnv returns cachedEnv when it is set and
 * otherwise a string resource; each URL getter maps rdtest, test, release and local, ignoring
 * case, to a host, and leaves an empty string for any other value. Separately, the static env
 * field is read from the app channel when the class loads. A valid channel that does not contain
 * "debug" overrides the getEnv choice with the release URL.
 */
package com.evdanix.tool_core.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.channel.reader.helper.ChannelReader;
import com.evdanix.tool_core.R;
import com.evdanix.tool_core.util.EnvValidator;

public class ApiEnvironment {

    /**
     * When non-null, getEnv returns this instead of the resource value.
     */
    private static String cachedEnv = null;
    /**
     * Null means "not set" and reads as false in isDebugMode.
     */
    private static Boolean debugMode = null;

    public static String env;

    static {
        // Reading the channel needs ApplicationHolder, so any failure there surfaces as a failure
        // to initialise this class.
        env = ChannelReader.getChannel(ApplicationHolder.getApplication());
        // A channel that fails validation becomes "debug", which later exempts the build from the
        // forced release URL.
        if (!EnvValidator.isValid(env)) {
            env = "debug";
        }
    }

    /**
     *   获取打包环境 （获取application 配置的env）
     *   @return Env string
     * */
    public static String getEnv() {
        return cachedEnv == null ? ApplicationHolder.getApplication().getString(R.string.tool_core_api_env) : cachedEnv;
    }

    /**
     * @return Is debug mode
     * */
    public static boolean isDebugMode() {
        return debugMode == null ? false : debugMode;
    }


    /**
     * 获取课堂API前缀URL
     *
     * @return API接口地址
     */
    public static
    @NonNull
    String getKetangApiUrl() {
        String ketangApiUrl = "";
        // Matching ignores case, so a resource value of "Test" selects the test host; an
        // unrecognised value keeps "".
        if (getEnv().equalsIgnoreCase("rdtest")) {
            //测试环境
            ketangApiUrl = "http://ketang.api.rd.example/";
        } else if (getEnv().equalsIgnoreCase("test")) {
            //测试环境
            ketangApiUrl = "http://ketang.api.test.example/";
        } else if (getEnv().equalsIgnoreCase("release")) {
            //正式环境
            ketangApiUrl = "https://ketang.api.example/";
        } else if (getEnv().equalsIgnoreCase("local")) {
            // The local environment takes the URL from the app.local.api JVM system property, read
            // each time this is called.
            ketangApiUrl = System.getProperty("app.local.api");
        }
        // The channel check runs after the resource mapping and wins. For example, env "debug_qa"
        // keeps whatever getEnv selected, while any other valid channel returns the release host
        // even when the resource says "test".
        if ((!TextUtils.isEmpty(env)) && (!env.contains("debug"))) {
            ketangApiUrl = "https://ketang.api.example/";
        }
        return ketangApiUrl;
    }
    /**
     * 获取课程主讲、配套 API前缀URL
     *
     * @return API接口地址
     */
    public static
    @NonNull
    String getClassbbsApiUrl() {
        String classbbsApiUrl = "";
        if (getEnv().equalsIgnoreCase("rdtest")) {
            //测试环境
            classbbsApiUrl = "http://classbbs.api.rd.example/";
        } else if (getEnv().equalsIgnoreCase("test")) {
            //测试环境
            classbbsApiUrl = "http://classbbs.api.test.example/";
        } else if (getEnv().equalsIgnoreCase("release")) {
            //正式环境
            classbbsApiUrl = "https://classbbs.api.example/";
        } else if (getEnv().equalsIgnoreCase("local")) {
            classbbsApiUrl = System.getProperty("app.local.api");
        }
        // Same channel override as getKetangApiUrl, applied to the classbbs host.
        if ((!TextUtils.isEmpty(env)) && (!env.contains("debug"))) {
            classbbsApiUrl = "https://classbbs.api.example/";
        }
        return classbbsApiUrl;
    }

    /**
     * 获取 API前缀URL
     *
     * @return API接口地址
     */
    public static
    @NonNull
    String getApiUrl() {
        String classbbsApiUrl = "";
        if (getEnv().equalsIgnoreCase("rdtest")) {
            //测试环境
            classbbsApiUrl = "http://api.rd.example/";
        } else if (getEnv().equalsIgnoreCase("test")) {
            //测试环境
            classbbsApiUrl = "http://api.test.example/";
        } else if (getEnv().equalsIgnoreCase("release")) {
            //正式环境
            classbbsApiUrl = "https://api.example/";
        } else if (getEnv().equalsIgnoreCase("local")) {
            classbbsApiUrl = System.getProperty("app.local.api");
        }
        // Same channel override, here pointing at the general API host.
        if ((!TextUtils.isEmpty(env)) && (!env.contains("debug"))) {
            classbbsApiUrl = "https://api.example/";
        }
        return classbbsApiUrl;
    }


}
