/*
 * Dagger factory for CacheManager: each get returns a distinct manager whose rxCacheProvider is a
 * DoubleCheck.lazy wrapper. That Lazy fetches the RxCache on its first get and reuses it
 * afterwards, so creating a manager does not build the cache.
 */
package com.evdanix.specialarea.model.cache;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.rx_cache2.internal.RxCache;

import javax.inject.Provider;

/**
 * Factory for CacheManager: a new manager with its RxCache injected lazily.
 */
public final class CacheDataSource implements Factory<CacheManager> {
    private final Provider<RxCache> rxCacheProvider;

    public CacheDataSource(Provider<RxCache> rxCacheProvider) {
        this.rxCacheProvider = rxCacheProvider;
    }

    @Override
    public CacheManager get() {
        CacheManager instance = new CacheManager();
        instance.rxCacheProvider = DoubleCheck.lazy(rxCacheProvider);
        return instance;
    }

    public static CacheDataSource create(Provider<RxCache> rxCacheProvider) {
        return new CacheDataSource(rxCacheProvider);
    }
}
