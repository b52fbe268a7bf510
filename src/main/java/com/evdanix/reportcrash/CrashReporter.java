package com.evdanix.reportcrash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes each uncaught exception's stack trace to crash.log in the app's files folder, then hands
 * the exception to the handler that was there before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private Thread.UncaughtExceptionHandler previous;
    private File crashFile;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        crashFile = new File(context.getFilesDir(), "crash.log");
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try (FileWriter writer = new FileWriter(crashFile, true)) {
            writer.write(System.currentTimeMillis() + " " + thread.getName() + "\n" + Log.getStackTraceString(e) + "\n");
        } catch (IOException ignored) {
            // the crash still goes on to the previous handler
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
