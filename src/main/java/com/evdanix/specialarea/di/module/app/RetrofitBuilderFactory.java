/*
 * Dagger factory for Retrofit.Builder; each get calls AppModule.provideRetrofitBuilder, which
 * returns a bare builder for provideRetrofit to configure.
 */
package com.evdanix.specialarea.di.module.app;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitBuilderFactory implements Factory<Retrofit.Builder> {
    private final AppModule module;

    public RetrofitBuilderFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Retrofit.Builder get() {
        // A null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideRetrofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RetrofitBuilderFactory create(AppModule module) {
        return new RetrofitBuilderFactory(module);
    }
}
