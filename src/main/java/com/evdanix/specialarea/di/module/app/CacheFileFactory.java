/*
 * Dagger factory for the unqualified File binding: each get asks the Application provider for the
 * app and returns AppModule.provideCacheFile of it, the app's cache directory.
 */
package com.evdanix.specialarea.di.module.app;

import android.app.Application;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheFileFactory implements Factory<File> {
    private final AppModule module;
    private final Provider<Application> applicationProvider;

    public CacheFileFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public File get() {
        // get keeps no instance of its own; a null result becomes a NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(module.provideCacheFile(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CacheFileFactory create(AppModule module, Provider<Application> applicationProvider) {
        return new CacheFileFactory(module, applicationProvider);
    }
}
