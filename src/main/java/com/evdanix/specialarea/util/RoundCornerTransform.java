/*
 * Glide bitmap transformation that rounds a bitmap's corners. The radius is converted from dp to
 * pixels once, in the constructor, and equals, hashCode and the disk cache key all derive from
 * that pixel radius. As a result, two instances with the same pixel radius share Glide's cached
 * results.
 */
package com.evdanix.specialarea.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds a picture's corners by the given radius in dp.
 */
public class RoundCornerTransform extends BitmapTransformation {
    private final int radius;

    public RoundCornerTransform(Context context, int radiusDp) {
        // Converts dp to px with rounding: on a density-3 screen, 8 dp gives 3*8+0.5 = 24.5, which
        // truncates to 24.
        this.radius = (int) (context.getResources().getDisplayMetrics().density * radiusDp + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; only the pixel radius shapes the result.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // This key must agree with equals, so a different radius gives a different key and Glide
        // never reuses a bitmap rounded with another radius.
        messageDigest.update(("RoundCornerTransform" + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornerTransform && ((RoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the cache key, so equal transforms hash alike.
        return ("RoundCornerTransform" + radius).hashCode();
    }
}
