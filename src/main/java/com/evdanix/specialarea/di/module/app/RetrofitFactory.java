/*
 * Dagger factory for Retrofit: each get fetches a Retrofit.Builder and an OkHttpClient from its
 * two providers and passes them to AppModule.provideRetrofit, which sets the base URL, client,
 * Gson converter and RxJava2 adapter. It is a different class from the model.remote
 * RetrofitFactory that AppModule calls for its client.
 */
package com.evdanix.specialarea.di.module.app;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final AppModule module;
    private final Provider<Retrofit.Builder> builderProvider;
    private final Provider<OkHttpClient> clientProvider;

    public RetrofitFactory(AppModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Retrofit get() {
        // The builder is fetched before the client, and both providers run on every call.
        return Preconditions.checkNotNull(module.provideRetrofit(builderProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RetrofitFactory create(AppModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
        return new RetrofitFactory(module, builderProvider, clientProvider);
    }
}
