/*
 * App-wide Dagger bindings: an OkHttp client started from a shared client configuration, a
 * Retrofit built on it, and the chain Application to cache dir to RxCache subfolder to RxCache.
 * All are @Singleton, so within one app component each is made once and shared.
 */
package com.evdanix.specialarea.di.module.app;

import android.app.Application;

import com.evdanix.specialarea.model.remote.RetrofitFactory;
import com.evdanix.specialarea.util.AppConfig;

import dagger.Module;
import dagger.Provides;

import io.rx_cache2.internal.RxCache;

import java.io.File;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * App-wide bindings of the special area: the HTTP client, Retrofit and the cache folders.
 */
@Module
public class AppModule {

    @Singleton
    @Provides
    Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    @Singleton
    @Provides
    OkHttpClient.Builder provideClientBuilder() {
        // newBuilder starts from a copy of the configuration of the client that buildClient
        // returns, so changes made to this builder leave that client as it was.
        return RetrofitFactory.buildClient().newBuilder();
    }

    @Singleton
    @Provides
    OkHttpClient provideClient(OkHttpClient.Builder builder) {
        return builder.build();
    }

    @Singleton
    @Provides
    Retrofit provideRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        // The base URL comes from AppConfig, whose context App.init sets before it builds the
        // component. Retrofit rejects a null or unparsable URL, and one whose path lacks a
        // trailing slash.
        return builder.baseUrl(AppConfig.getInstance().getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Singleton
    @Provides
    File provideCacheFile(Application application) {
        return application.getCacheDir();
    }

    @Singleton
    @Provides
    @Named("RxCache")
    File provideRxCacheDirectory(File cacheDir) {
        // Example: a cache dir of <cache> gives <cache>/RxCache; new File only names the folder
        // and does not create it.
        return new File(cacheDir, "RxCache");
    }

    @Singleton
    @Provides
    RxCache provideRxCache(Application application, @Named("RxCache") File cacheDirectory) {
        return new RxCache(cacheDirectory);
    }
}
