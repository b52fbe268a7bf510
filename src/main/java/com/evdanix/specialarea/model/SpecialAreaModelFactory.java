/*
 * Builds SpecialAreaModelHolder instances for Dagger. Each holder gets its api and cache fields
 * filled through SpecialAreaModelMembersInjector with Lazy wrappers around the supplied providers,
 * so neither ServiceProvider nor CacheManager is created until the holder first asks for it.
 */
package com.evdanix.specialarea.model;

import com.evdanix.specialarea.model.cache.CacheManager;
import com.evdanix.specialarea.model.remote.ServiceProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for SpecialAreaModelHolder. It returns a new model on every get(), so no instance is shared
 * between callers.
 */
public final class SpecialAreaModelFactory implements Factory<SpecialAreaModelHolder> {
  private final Provider<ServiceProvider> apiProvider;

  private final Provider<CacheManager> cacheProvider;

  public SpecialAreaModelFactory(Provider<ServiceProvider> apiProvider,
      Provider<CacheManager> cacheProvider) {
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public SpecialAreaModelHolder get() {
    return newInstance();
  }

  public SpecialAreaModelHolder newInstance() {
    SpecialAreaModelHolder instance = new SpecialAreaModelHolder();
    // DoubleCheck.lazy calls the provider on the first Lazy.get() and returns that same value
    // afterwards; a separate wrapper is made for each holder.
    SpecialAreaModelMembersInjector.injectApi(instance, DoubleCheck.lazy(apiProvider));
    SpecialAreaModelMembersInjector.injectCache(instance, DoubleCheck.lazy(cacheProvider));
    return instance;
  }

  public static SpecialAreaModelFactory create(Provider<ServiceProvider> apiProvider,
      Provider<CacheManager> cacheProvider) {
    return new SpecialAreaModelFactory(apiProvider, cacheProvider);
  }
}
