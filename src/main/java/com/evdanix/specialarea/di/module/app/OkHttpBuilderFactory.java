/*
 * Dagger factory for OkHttpClient.Builder; each get calls AppModule.provideClientBuilder, which
 * needs no inputs.
 */
package com.evdanix.specialarea.di.module.app;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
    private final AppModule module;

    public OkHttpBuilderFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient.Builder get() {
        // Each call returns whatever the module yields; null is refused with a
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideClientBuilder(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static OkHttpBuilderFactory create(AppModule module) {
        return new OkHttpBuilderFactory(module);
    }
}
