/*
 * Supplies the executor used to deliver callbacks. The single static Platform is the Android
 * variant, whose executor posts work to the main thread.
 */
package com.bokecc.sskt.base.net;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.util.concurrent.Executor;

class Platform {
    private static final Platform platform = new Android();

    static Platform get() {
        return platform;
    }

    @Nullable Executor defaultCallbackExecutor() {
        return null;
    }

    static class Android extends Platform {
        @Override public Executor defaultCallbackExecutor() {
            // A new executor is built on each call, and each one wraps its own Handler on the main
            // Looper.
            return new MainThreadExecutor();
        }

        //在主线程上执行回调
        static class MainThreadExecutor implements Executor {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override public void execute(Runnable r) {
                handler.post(r);
            }
        }
    }
}
