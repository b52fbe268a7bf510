/*
 * Dagger factory for the @Named("RxCache") File: it takes the cache directory from the unqualified
 * File provider and returns AppModule.provideRxCacheDirectory of it, the RxCache subfolder.
 */
package com.evdanix.specialarea.di.module.app;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RxCacheDirFactory implements Factory<File> {
    private final AppModule module;
    private final Provider<File> cacheFileProvider;

    public RxCacheDirFactory(AppModule module, Provider<File> cacheFileProvider) {
        this.module = module;
        this.cacheFileProvider = cacheFileProvider;
    }

    @Override
    public File get() {
        // Both bindings are plain File, so the provider wired in here must be the cache-dir one; a
        // null result throws.
        return Preconditions.checkNotNull(module.provideRxCacheDirectory(cacheFileProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RxCacheDirFactory create(AppModule module, Provider<File> cacheFileProvider) {
        return new RxCacheDirFactory(module, cacheFileProvider);
    }
}
