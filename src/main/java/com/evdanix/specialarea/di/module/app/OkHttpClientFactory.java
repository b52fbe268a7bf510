/*
 * Dagger factory for OkHttpClient: each get pulls a builder from its provider and lets
 * AppModule.provideClient build the client from it.
 */
package com.evdanix.specialarea.di.module.app;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final AppModule module;
    private final Provider<OkHttpClient.Builder> builderProvider;

    public OkHttpClientFactory(AppModule module, Provider<OkHttpClient.Builder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    @Override
    public OkHttpClient get() {
        // The builder provider is asked on every get, so whether the same builder is reused
        // depends on how that provider is scoped; a null client throws NullPointerException.
        return Preconditions.checkNotNull(module.provideClient(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static OkHttpClientFactory create(AppModule module, Provider<OkHttpClient.Builder> builderProvider) {
        return new OkHttpClientFactory(module, builderProvider);
    }
}
