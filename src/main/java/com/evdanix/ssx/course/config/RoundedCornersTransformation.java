/*
 * Glide transformation that center-crops an image to the requested size, then rounds any chosen
 * subset of its four corners with one pixel radius through BitmapRounder. Glide reuses cached
 * results by key, so equals, hashCode and updateDiskCacheKey all cover the radius and all four
 * flags. Two instances with equal values therefore share cached bitmaps.
 */
package com.evdanix.ssx.course.config;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 剪切Bitmap，支持上下左右四个方向定义
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Cache key bytes; with r and the corner flags they identify this transformation's results in Glide's caches.
     */
    private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(CHARSET);

    private final int r;

    private final boolean roundTopLeft;
    private final boolean roundTopRight;
    private final boolean roundBottomRight;
    private final boolean roundBottomLeft;

    public RoundedCornersTransformation(int r, boolean top_left, boolean top_right, boolean bottom_right, boolean bottom_left) {
        // A radius of 0 or less throws IllegalArgumentException, so callers must convert to a
        // positive pixel value first.
        Preconditions.checkArgument(r > 0, "roundingRadius must be greater than 0.");
        this.r = r;

        this.roundTopLeft = top_left;
        this.roundTopRight = top_right;
        this.roundBottomRight = bottom_right;
        this.roundBottomLeft = bottom_left;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        // Cropping first makes the rounded corners fall on the final visible edges at outWidth by
        // outHeight.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);

        // BitmapRounder takes the flags in the order bottom-left, top-left, top-right,
        // bottom-right, which differs from this constructor's order.
        return BitmapRounder.roundBitmap(pool, bitmap, this.r, this.roundBottomLeft, this.roundTopLeft, this.roundTopRight, this.roundBottomRight);
    }

    /**
     * equals, hashCode and the digest all depend on r and the corner flags and must stay
     * consistent with each other.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransformation) {
            RoundedCornersTransformation other = (RoundedCornersTransformation) o;
            return this.r == other.r
                    && this.roundTopLeft == other.roundTopLeft
                    && this.roundTopRight == other.roundTopRight
                    && this.roundBottomRight == other.roundBottomRight
                    && this.roundBottomLeft == other.roundBottomLeft;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Starts from the identifier string's hash combined with the radius, then folds in each
        // flag in turn.
        int hash = Util.hashCode("com.bumptech.glide.load.resource.bitmap.RoundedCorners".hashCode(), Util.hashCode(this.r));
        hash = Util.hashCode(this.roundTopLeft, hash);
        hash = Util.hashCode(this.roundTopRight, hash);
        hash = Util.hashCode(this.roundBottomRight, hash);
        return Util.hashCode(this.roundBottomLeft, hash);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as 4 big-endian bytes, e.g. r 12 gives 00 00 00 0C, followed by
        // one 0/1 byte per corner in the order top-left, top-right, bottom-right, bottom-left.
        byte[] radiusData = ByteBuffer.allocate(4).putInt(this.r).array();
        messageDigest.update(radiusData);
        messageDigest.update(new byte[]{
                (byte) (this.roundTopLeft ? 1 : 0),
                (byte) (this.roundTopRight ? 1 : 0),
                (byte) (this.roundBottomRight ? 1 : 0),
                (byte) (this.roundBottomLeft ? 1 : 0)});
    }
}
