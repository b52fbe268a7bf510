/*
 * Keeps one lazily created, process-wide instance that offers a weakly held Context and a ready
 * flag to callers.
 */
package com.bokecc.sskt;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ContextHolder {

    private static ContextHolder instance;

    private WeakReference<Context> contextRef;

    private boolean ready;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ContextHolder getInstance() {
        if (instance == null) {
            instance = new ContextHolder();
        }
        return instance;
    }

    /**
     * Returns null when no reference was stored or when the Context has been garbage-collected.
     */
    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public boolean isReady() {
        return this.ready;
    }

}
