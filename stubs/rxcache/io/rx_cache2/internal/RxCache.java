/*
 * Stand-in for RxCache 2 (io.rx_cache2.internal.RxCache), not served here. The special area's app
 * module builds one over a persistence folder and hands it to CacheManager, which does not query
 * it; this keeps the folder and makes sure it exists.
 */
package io.rx_cache2.internal;

import java.io.File;

public final class RxCache {
    private final File cacheDirectory;

    public RxCache(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
        cacheDirectory.mkdirs();
    }

    public File getCacheDirectory() {
        return cacheDirectory;
    }
}
