/*
 * Process-wide singleton that the host fills through setters and the special area reads back. It
 * holds the sku and virtual sku used as request ids, the signed-in user, the token, the study
 * provider, and the flags that choose the API host. The setters simply overwrite the fields, and
 * getBaseUrl and getEnv derive the environment from the stored context and debugMode.
 */
package com.evdanix.specialarea.util;

import android.content.Context;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.model.bean.UserBean;

/**
 * The special area's settings from the host: area type (the sku), user, token and environment.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    /**
     * Holds the application context rather than the caller's, so keeping it in this static
     * singleton does not hold on to an activity.
     */
    private Context context;
    /**
     * getSku returns this field, so the area's type and its sku are the same number.
     */
    private int type;
    /**
     * Stays -1 until updateType sets it; setType alone never changes it.
     */
    private int virtualSku = -1;
    private String token;
    private UserBean user;
    private boolean debugMode;
    private boolean logEnabled;
    private StudyProvider studyProvider;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        // context must be non-null, because getApplicationContext is called on it directly.
        this.context = context.getApplicationContext();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void updateType(int type, int virtualSku) {
        this.type = type;
        this.virtualSku = virtualSku;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public UserBean getUser() {
        return user;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public int getSku() {
        return type;
    }

    public int getVirtualSku() {
        return virtualSku;
    }

    public void setStudyProvider(StudyProvider studyProvider) {
        this.studyProvider = studyProvider;
    }

    public StudyProvider getStudyProvider() {
        return studyProvider;
    }

    /**
     * The environment comes from the string special_area_api_env: "local" is the server on this
     * machine, otherwise debug mode chooses the test host over the release host.
     */
    public String getBaseUrl() {
        // local takes precedence over debugMode, and the host then comes from the app.local.api
        // system property.
        if ("local".equals(getEnv())) {
            return System.getProperty("app.local.api");
        }
        return debugMode ? "http://special.api.test.vendor.example/" : "https://special.api.vendor.example/";
    }

    String getEnv() {
        // Before setContext has run, getEnv can never report local, so getBaseUrl falls back to
        // the debugMode choice.
        return context == null ? "" : context.getString(R.string.special_area_api_env);
    }
}
