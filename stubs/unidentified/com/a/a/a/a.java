/*
 * Stands in for an obfuscated main-thread handler (com.a.a.a.a, probably Badoo's WeakHandler):
 * a(Runnable) posts the runnable to the main thread, as the forum's JS bridge uses it to get from
 * the WebView's bridge thread to the UI.
 */
package com.a.a.a;

import android.os.Handler;
import android.os.Looper;

public class a {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public final boolean a(Runnable runnable) {
        return handler.post(runnable);
    }
}
