package com.evdanix.video.download.manager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The video module's running requests, kept by name so they can be cancelled together.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<String, Disposable> disposables = new HashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** A request under a name already in use replaces (and disposes) the older one. */
    public synchronized void addDisposable(String key, Disposable disposable) {
        Disposable old = disposables.put(key, disposable);
        if (old != null && old != disposable) {
            old.dispose();
        }
    }

    public synchronized void cancelAll() {
        for (Disposable d : disposables.values()) {
            d.dispose();
        }
        disposables.clear();
    }
}
