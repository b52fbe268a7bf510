/*
 * A singleton holding the CourseApi proxy. getApi builds the proxy on first use through
 * RetrofitClient.create2 with CourseConfig's base URL, then returns the cached proxy, so later
 * base URL changes do not reach it.
 */
package com.evdanix.ssx.course.api;

import com.evdanix.ssx.course.config.CourseConfig;
import com.evdanix.ssx.course.network.RetrofitClient;

public class CourseApiManager {
    private static final String TAG = CourseApiManager.class.getSimpleName();
    private CourseApi api;

    private CourseApiManager() {
    }

    public static CourseApiManager getInstance() {
        return CourseApiManagerHolder.INSTANCE;
    }

    public CourseApi getApi() {
        if (api == null) {
            api = (CourseApi) RetrofitClient.getInstance().create2(CourseApi.class, CourseConfig.getInstance().getBaseUrl());
        }
        return api;
    }

    static class CourseApiManagerHolder {
        static final CourseApiManager INSTANCE = new CourseApiManager();
    }

}
