package com.evdanix.specialarea.model.remote.repository;

import com.evdanix.specialarea.model.SpecialAreaModelHolder;
import com.evdanix.specialarea.model.cache.CacheManager;
import com.evdanix.specialarea.model.remote.ServiceProvider;

/**
 * Repositories reach the back end through the model's service proxies and keep results in its
 * cache.
 */
public class BaseRepository {
    protected ServiceProvider serviceProvider;
    protected CacheManager cacheManager;

    public BaseRepository(SpecialAreaModelHolder component) {
        serviceProvider = component.api.get();
        cacheManager = component.cache.get();
    }
}
