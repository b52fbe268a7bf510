package com.evdanix.video.utils;

import android.app.Application;
import android.content.Context;

/**
 * The application the video module works in. The host never hands it over, so it is taken from
 * the running process (ActivityThread.currentApplication) on each call.
 */
public class AppContextProvider {

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No application in this process", e);
        }
    }

    public static Context getContext() {
        return getApplication();
    }
}
