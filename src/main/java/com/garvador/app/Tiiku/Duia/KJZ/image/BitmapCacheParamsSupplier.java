package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Fresco's decoded-bitmap memory cache sized from the app's memory class: a quarter of it, at
 * most 256 entries.
 */
public class BitmapCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private final ActivityManager activityManager;

    public BitmapCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        int maxSize = Math.min(activityManager.getMemoryClass() * 1024 * 1024 / 4, Integer.MAX_VALUE);
        return new MemoryCacheParams(maxSize, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
