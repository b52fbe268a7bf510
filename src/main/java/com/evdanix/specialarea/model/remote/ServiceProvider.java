/*
 * Hands out API service proxies cached in a static map by canonical class name, creating each on
 * first request through RetrofitFactory with the default base URL.
 */
package com.evdanix.specialarea.model.remote;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import dagger.Lazy;

import retrofit2.Retrofit;

public class ServiceProvider {
    @Inject
    Lazy<Retrofit> retrofitProvider;


    private static Map<String, Object> serviceCache = new HashMap<>();

    @Inject
    public ServiceProvider() {
    }

    /**
     * 无baseurl
     */
    public <T> T getService(Class<?> serviceClass) {
        Object service = serviceCache.get(serviceClass.getCanonicalName());
        if (service == null) {
            service = RetrofitFactory.createDefaultService(serviceClass);
            serviceCache.put(serviceClass.getCanonicalName(), service);
        }
        // The cast is unchecked; the caller's T must match serviceClass.
        return (T) service;
    }
}
