/*
 * Process-wide settings for the course module, reached through getInstance, which returns the one
 * instance created by the nested holder class on first access. It stores the context, environment
 * name, app id, size, listener, token and signature. The environment, test by default, selects the
 * API host in getBaseUrl and is also read by UrlUtils to pick image hosts.
 */
package com.evdanix.ssx.course.config;

import android.content.Context;

import com.evdanix.signature.SignatureUtils;
import com.evdanix.ssx.course.CourseListener;

/**
 * <p>
 * 课程配置
 * 包括接口环境、宽高等。
 * </p>
 */
public class CourseConfig {

    private Context          context;
    private String           env = "test";
    private int              appId;
    private int              width, height;
    /**
     * Read by BannerController on each banner click; may be null.
     */
    private CourseListener   listener;
    private String           token;
    private String           sign;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public int getAppId() {
        return appId;
    }

    public void setListener(CourseListener listener) {
        this.listener = listener;
    }

    public CourseListener getListener() {
        return listener;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setAppId(int appId) {
        this.appId = appId;
        // Passes whatever context is stored at that moment, so setContext has to be called first
        // for init to receive a context.
        SignatureUtils.init(context, appId);
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getWidth() {
        return this.width;
    }

    public Context getContext() {
        return context;
    }

    public static CourseConfig getInstance() {
        return ConfigHolder.instance;
    }

    public String getEnv() {
        return env;
    }

    /**
     * "test" and "rdtest" pick their own hosts, "local" the back end set in app.local.api, any
     * other value gets the remaining host; a null env throws.
     */
    public String getBaseUrl() {
        return env.equals("local") ? System.getProperty("app.local.api") : env.equals("test") ? "http://course-api.test.example/":
                (env.equals("rdtest") ? "https://course-api.rd.example/" : "https://course-api.example/");
    }

    static class ConfigHolder {
        final static CourseConfig instance = new CourseConfig();
    }

}
