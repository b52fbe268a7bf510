/*
 * Dagger factory for RxCache: each get takes the Application and the @Named("RxCache") directory
 * from its providers and hands both to AppModule.provideRxCache, which builds the cache over that
 * directory.
 */
package com.evdanix.specialarea.di.module.app;

import android.app.Application;

import io.rx_cache2.internal.RxCache;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RxCacheFactory implements Factory<RxCache> {
    private final AppModule module;
    private final Provider<Application> applicationProvider;
    /**
     * Must supply the RxCache subfolder, not the plain cache dir, since both are File bindings and
     * only the qualifier tells them apart.
     */
    private final Provider<File> cacheDirectoryProvider;

    public RxCacheFactory(AppModule module, Provider<Application> applicationProvider, Provider<File> cacheDirectoryProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.cacheDirectoryProvider = cacheDirectoryProvider;
    }

    @Override
    public RxCache get() {
        // The Application is fetched before the directory, and a null RxCache becomes a
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideRxCache(applicationProvider.get(), cacheDirectoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RxCacheFactory create(AppModule module, Provider<Application> applicationProvider, Provider<File> cacheDirectoryProvider) {
        return new RxCacheFactory(module, applicationProvider, cacheDirectoryProvider);
    }
}
