package com.evdanix.specialarea.model;

import com.evdanix.specialarea.model.cache.CacheManager;
import com.evdanix.specialarea.model.remote.ServiceProvider;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * The special area's data model: the service proxies and the cache the repositories work with.
 * One instance per app component.
 */
public class SpecialAreaModelHolder {
    @Inject
    public Lazy<ServiceProvider> api;

    @Inject
    public Lazy<CacheManager> cache;

    @Inject
    public SpecialAreaModelHolder() {
    }
}
