/*
 * One shared instance whose init stores both paths as Files and creates each folder with its
 * parents. The mkdirs result is ignored, so an existing folder passes.
 */
package com.evdanix.logger;

import android.content.Context;

import java.io.File;

/**
 * Sets up the folders the app's log files go to.
 */
public class LogHelper {
    private static final LogHelper INSTANCE = new LogHelper();
    private File logDir;
    private File cacheDir;

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String logPath, String cachePath) {
        logDir = new File(logPath);
        cacheDir = new File(cachePath);
        logDir.mkdirs();
        cacheDir.mkdirs();
    }
}
