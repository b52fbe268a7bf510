/*
 * Hands out a new ServiceProvider on each get(). Each one is given the Retrofit provider wrapped
 * so that Retrofit is resolved once, on first use, and not when the ServiceProvider is built.
 */
package com.evdanix.specialarea.model.remote;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory for ServiceProvider: a new provider with its Retrofit injected lazily.
 */
public final class ApiDataSource implements Factory<ServiceProvider> {
    private final Provider<Retrofit> retrofitProvider;

    public ApiDataSource(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ServiceProvider get() {
        ServiceProvider instance = new ServiceProvider();
        // DoubleCheck.lazy memoizes the result. The first get() on this field asks
        // retrofitProvider, and later calls reuse that same Retrofit, so building a
        // ServiceProvider never builds Retrofit itself.
        instance.retrofitProvider = DoubleCheck.lazy(retrofitProvider);
        return instance;
    }

    public static ApiDataSource create(Provider<Retrofit> retrofitProvider) {
        return new ApiDataSource(retrofitProvider);
    }
}
