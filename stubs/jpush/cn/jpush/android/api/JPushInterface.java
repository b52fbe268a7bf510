/*
 * Stand-in for the JPush SDK (not served by any registry): a push service is not rebuilt here.
 * It keeps the device's tags and whether push is stopped, and answers setTags with code 0 on the
 * main thread, as the SDK answers once its server has the tags.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static final Set<String> tags = new HashSet<>();
    private static boolean stopped;
    private static boolean initialised;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        initialised = true;
    }

    public static void setLatestNotificationNumber(Context context, int max) {
    }

    public static void setTags(Context context, final Set<String> newTags, final TagAliasCallback callback) {
        tags.clear();
        tags.addAll(newTags);
        final Set<String> saved = new HashSet<>(tags);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(initialised ? 0 : 6001, null, saved);
                }
            }
        });
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
