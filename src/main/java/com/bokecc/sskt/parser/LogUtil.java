/*
 * Writes error and info messages to Logcat only when the SDK environment reports logging enabled
 * and the message is non-empty.
 */
package com.bokecc.sskt.parser;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    private static boolean isLoggable(String msg) {
        return com.bokecc.sskt.SdkEnvironment.getInstance().isLogEnabled() && !TextUtils.isEmpty(msg);
    }

    public static void error(String tag, String msg) {
        if (isLoggable(msg)) Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (isLoggable(msg)) Log.i(tag, msg);
    }
}
