/*
 * Component that builds the module's shared networking and cache graph from an AppModule and an
 * Application. initialize wires providers in dependency order: the OkHttp builder and client, then
 * the Retrofit builder and Retrofit, then ApiDataSource. Next come the application instance, cache
 * file, RxCache directory and RxCache, then CacheDataSource, and last the SpecialAreaModelHolder
 * built from both data sources. Providers wrapped in DoubleCheck create their object lazily on
 * first get and reuse it for the component's life. View components reach this graph only through
 * getModel.
 */
package com.evdanix.specialarea.di.component;

import android.app.Application;

import com.evdanix.specialarea.App;
import com.evdanix.specialarea.di.module.app.AppModule;
import com.evdanix.specialarea.di.module.app.CacheFileFactory;
import com.evdanix.specialarea.di.module.app.OkHttpBuilderFactory;
import com.evdanix.specialarea.di.module.app.OkHttpClientFactory;
import com.evdanix.specialarea.di.module.app.RetrofitBuilderFactory;
import com.evdanix.specialarea.di.module.app.RetrofitFactory;
import com.evdanix.specialarea.di.module.app.RxCacheDirFactory;
import com.evdanix.specialarea.di.module.app.RxCacheFactory;
import com.evdanix.specialarea.model.cache.CacheDataSource;
import com.evdanix.specialarea.model.remote.ApiDataSource;
import com.evdanix.specialarea.model.SpecialAreaModelFactory;
import com.evdanix.specialarea.model.SpecialAreaModelHolder;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.rx_cache2.internal.RxCache;

import java.io.File;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")

public final class DaggerSpecialAreaAppComponent implements SpecialAreaAppComponent {

    private Provider<Retrofit.Builder> retrofitBuilderProvider;
    private Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;
    /**
     * The two data sources are held as plain objects built once in initialize, while the other
     * fields are providers that defer creation.
     */
    private ApiDataSource apiDataSource;
    private Provider<File> cacheFileProvider;
    private Provider<Application> applicationProvider;
    private Provider<File> rxCacheFileProvider;
    private Provider<RxCache> rxCacheProvider;
    private CacheDataSource cacheDataSource;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<SpecialAreaModelHolder> modelProvider;
    private Application application;

    /**
     * Private, so instances come only from Builder.build, which validates its input first.
     */
    private DaggerSpecialAreaAppComponent(Builder builder) {
        initialize(builder);
    }

    public static SpecialAreaAppComponent.Builder builder() {
        return new DaggerSpecialAreaAppComponent.Builder();
    }

    private void initialize(final Builder builder) {
        this.application = builder.application;
        this.retrofitBuilderProvider =
                DoubleCheck.provider(RetrofitBuilderFactory.create(builder.appModule));
        this.okHttpClientBuilderProvider =
                DoubleCheck.provider(OkHttpBuilderFactory.create(builder.appModule));
        // Each factory receives the providers it depends on, so every provider must be assigned
        // before any later statement that passes it. Reordering these statements would hand a
        // factory null.
        this.okHttpClientProvider =
                DoubleCheck.provider(
                        OkHttpClientFactory.create(
                                builder.appModule, okHttpClientBuilderProvider));
        this.retrofitProvider =
                DoubleCheck.provider(
                        RetrofitFactory.create(
                                builder.appModule, retrofitBuilderProvider, okHttpClientProvider));
        this.apiDataSource =
                ApiDataSource.create(retrofitProvider);
        // InstanceFactory wraps the Application already supplied, so get returns that same object
        // and needs no DoubleCheck.
        this.applicationProvider = InstanceFactory.create(builder.application);
        this.cacheFileProvider =
                DoubleCheck.provider(CacheFileFactory.create(builder.appModule, applicationProvider));
        this.rxCacheFileProvider =
                DoubleCheck.provider(RxCacheDirFactory.create(builder.appModule, cacheFileProvider));
        this.rxCacheProvider =
                DoubleCheck.provider(
                        RxCacheFactory.create(
                                builder.appModule, applicationProvider, rxCacheFileProvider));
        this.cacheDataSource =
                CacheDataSource.create(rxCacheProvider);
        // Because of DoubleCheck, getModel returns one SpecialAreaModelHolder per component,
        // shared by every view component built on it.
        this.modelProvider =
                DoubleCheck.provider(
                        SpecialAreaModelFactory.create(
                                apiDataSource, cacheDataSource));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void inject(App app) {
    }

    @Override
    public SpecialAreaModelHolder getModel() {
        return modelProvider.get();
    }

    /**
     * The Builder class is private, but builder() exposes it through the
     * SpecialAreaAppComponent.Builder interface.
     */
    private static final class Builder implements SpecialAreaAppComponent.Builder {
        private AppModule appModule;
        private Application application;

        @Override
        public SpecialAreaAppComponent build() {
            // A missing AppModule is replaced with a default one. The Application has no default,
            // so leaving it unset stops the build.
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            return new DaggerSpecialAreaAppComponent(this);
        }

        @Override
        public Builder application(Application application) {
            // Delegates to setApplication so both setters share the same null check.
            return setApplication(application);
        }

        public Builder setApplication(Application application){
            // checkNotNull throws a NullPointerException on null, so the failure happens at the
            // setter rather than at build.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }
    }
}
