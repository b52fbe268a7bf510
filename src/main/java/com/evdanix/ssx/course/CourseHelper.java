/*
 * Static entry points that store settings in the CourseConfig singleton. start must run before the
 * API is used: it records the context, app id and env, then initialises RetrofitClient, without
 * logging, using the base URL that CourseConfig gives after those setters.
 */
package com.evdanix.ssx.course;

import android.content.Context;

import com.evdanix.ssx.course.config.CourseConfig;
import com.evdanix.ssx.course.network.RetrofitClient;

public class CourseHelper {
    public static void start(Context context, int appId, String env) {
        CourseConfig.getInstance().setContext(context);
        CourseConfig.getInstance().setAppId(appId);
        CourseConfig.getInstance().setEnv(env);
        RetrofitClient.getInstance().init(CourseConfig.getInstance().getBaseUrl(), false);
    }

    public static void setToken(String token) {
        CourseConfig.getInstance().setToken(token);
    }

    public static void setSkuId(int skuId) {
        CourseConfig.getInstance().setSize(skuId, -1);
    }

    public static void setUserName(String userName) {
        CourseConfig.getInstance().setSign(userName);
    }

    public static void setCallback(CourseListener l) {
        CourseConfig.getInstance().setListener(l);
    }
}
