/*
 * Stand-in for com.common.handler.util.CallbackHandler (origin unknown): a Handler on the main
 * looper that hands each message to the Handler.Callback it was built with, holding that callback
 * weakly so a pending message does not keep its owner alive.
 */
package com.common.handler.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CallbackHandler extends Handler {
    private final WeakReference<Handler.Callback> callback;

    public CallbackHandler(Handler.Callback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback cb = callback.get();
        if (cb != null) {
            cb.handleMessage(msg);
        }
    }
}
