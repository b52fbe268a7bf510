/*
 * Static setters that write the lazy dependencies straight into a holder's fields; the factory
 * calls both right after constructing each holder.
 */
package com.evdanix.specialarea.model;

import com.evdanix.specialarea.model.cache.CacheManager;
import com.evdanix.specialarea.model.remote.ServiceProvider;

import dagger.Lazy;

public final class SpecialAreaModelMembersInjector {
  public static void injectApi(SpecialAreaModelHolder instance, Lazy<ServiceProvider> api) {
    instance.api = api;
  }

  public static void injectCache(SpecialAreaModelHolder instance, Lazy<CacheManager> cache) {
    instance.cache = cache;
  }
}
