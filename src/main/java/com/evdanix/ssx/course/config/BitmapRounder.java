/*
 * Draws a bitmap into a pooled bitmap clipped to a path whose four corners can each be rounded or
 * left square. roundBitmap first brings the source to ARGB_8888, or keeps RGBA_F16 when the source
 * already uses it on API 26 and later. It then paints the source through a clamped shader inside
 * the path built by drawRoundedPath. On devices whose Build.MODEL is in the listed set, that
 * drawing runs under a ReentrantLock; elsewhere a lock that does nothing is used.
 */
package com.evdanix.ssx.course.config;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.NonNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>
 *   剪切Bitmap，支持上下左右四个方向定义
 * </p>
 */

public final class BitmapRounder {

    // 绘制时需要加锁的机型
    private static final Set<String> modelsRequiringLock =
        new HashSet<>(Arrays.asList(
                "XT1085", "XT1092", "XT1093", "XT1094", "XT1095", "XT1096", "XT1097", "XT1098", "XT1031",
                "XT1028", "XT937C", "XT1032", "XT1008", "XT1033", "XT1035", "XT1034", "XT939G", "XT1039",
                "XT1040", "XT1042", "XT1045", "XT1063", "XT1064", "XT1068", "XT1069", "XT1072", "XT1077",
                "XT1078", "XT1079"));

    /**
     * Chosen once when the class loads, from the model of the running device.
     */
    private static final Lock bitmapLock = modelsRequiringLock.contains(Build.MODEL) ?
            new ReentrantLock() : new BitmapRounder.NoOpLock();

    public static Bitmap roundBitmap(
            @NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap source, int roundingRadius,
            boolean roundBottomLeft, boolean roundTopLeft, boolean roundTopRight, boolean roundBottomRight) {

        // Glide's Preconditions throws IllegalArgumentException for a radius of 0 or less.
        com.bumptech.glide.util.Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");

        Bitmap.Config config = getTargetConfig(source);

        // 转换为目标Config
        Bitmap alphaCt = convertBitmapConfig(pool, source);

        // The result has the converted source's size and the target config; drawRoundedPath clears
        // it to transparent before drawing, so old pooled pixels do not show outside the path.
        Bitmap result = pool.get(alphaCt.getWidth(), alphaCt.getHeight(), config);
        result.setHasAlpha(true);
        BitmapShader shader = new BitmapShader(alphaCt, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        bitmapLock.lock();
        try {
            drawRoundedPath(result, roundBottomLeft, roundTopLeft, roundTopRight, roundBottomRight, roundingRadius, paint);
        } finally {
            bitmapLock.unlock();
        }

        // 清理bitmap
        if (!alphaCt.equals(source)) {
            // Only a converted copy goes back to the pool; the caller's source bitmap is left to
            // the caller.
            pool.put(alphaCt);
        }

        return result;
    }

    /**
     * 产生bitmap的路径并且画出bitmap
     *
     * @param bitmap
     * @param roundBottomLeft
     * @param roundTopLeft
     * @param roundTopRight
     * @param roundBottomRight
     * @param r
     * @param paint
     */
    private static void drawRoundedPath(Bitmap bitmap, boolean roundBottomLeft, boolean roundTopLeft, boolean roundTopRight, boolean roundBottomRight, int r, Paint paint) {

        Canvas canvas = new Canvas(bitmap);

        // 清理canvas
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // 开始画bitmap剪切出的路径
        Path path = new Path();

        // 画左上角
        if (roundTopLeft) {
            // For a 200x100 bitmap with r 10, this arc lies in the 20x20 box at the origin and
            // runs from 180 to 270 degrees, starting at (0,10) and ending at (10,0).
            path.arcTo(new RectF(0, 0, r * 2, r * 2), 180, 90);
        } else {
            path.moveTo(0, 0);
        }

        // 画右上角
        if (roundTopRight) {
            path.lineTo(bitmap.getWidth() - r * 2, 0);
            // The arc sweeps from the top edge at 270 degrees down to the right edge at 0 degrees,
            // ending at (width, r).
            path.arcTo(new RectF(bitmap.getWidth() - r * 2, 0, bitmap.getWidth(), r * 2), 270, 90);
        } else {
            path.lineTo(bitmap.getWidth(), 0);
        }

        // 画右下角
        if (roundBottomRight) {
            path.lineTo(bitmap.getWidth(), bitmap.getHeight() - r * 2);
            // Sweeps from 0 to 90 degrees, ending on the bottom edge at (width - r, height).
            path.arcTo(new RectF(bitmap.getWidth() - r * 2, bitmap.getHeight() - r * 2, bitmap.getWidth(), bitmap.getHeight()), 0, 90);
        } else {
            path.lineTo(bitmap.getWidth(), bitmap.getHeight());
        }

        // 画左下角
        if (roundBottomLeft) {
            path.lineTo(bitmap.getWidth() - r * 2, bitmap.getHeight());
            // The arc runs from (r, height) at 90 degrees to (0, height - r) at 180 degrees.
            path.arcTo(new RectF(0, bitmap.getHeight() - r * 2, r * 2, bitmap.getHeight()), 90, 90);
        } else {
            path.lineTo(0, bitmap.getHeight());
        }

        // Closing joins the last point back to the path's start, which forms the left edge.
        path.close();

        // 画出bitmap
        canvas.drawPath(path, paint);

        clearCanvas(canvas);
    }

    private static void clearCanvas(Canvas canvas) {
        canvas.setBitmap(null);
    }

    @NonNull
    private static Bitmap.Config getTargetConfig(@NonNull Bitmap bitmap) {
        // RGBA_F16 is kept only when the API level is 26 or higher and the bitmap already uses it;
        // every other case, a null config included, maps to ARGB_8888.
        return Build.VERSION.SDK_INT >= 26 && Bitmap.Config.RGBA_F16.equals(bitmap.getConfig()) ? Bitmap.Config.RGBA_F16 : Bitmap.Config.ARGB_8888;
    }

    private static Bitmap convertBitmapConfig(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap bitmap) {
        Bitmap.Config targetConfig = getTargetConfig(bitmap);
        // A bitmap already in the target config is returned unchanged, and roundBitmap uses this
        // equality to decide whether to return the copy to the pool.
        if (!targetConfig.equals(bitmap.getConfig())) {
            Bitmap toConfig = pool.get(bitmap.getWidth(), bitmap.getHeight(), targetConfig);
            new Canvas(toConfig).drawBitmap(bitmap, 0.0F, 0.0F, null);
            return toConfig;
        } else {
            return bitmap;
        }
    }

    /**
     * Lets unlisted devices make the same lock and unlock calls with no blocking; both tryLock
     * forms always succeed, and newCondition is unsupported.
     */
    private static final class NoOpLock implements Lock {
        NoOpLock() {
        }

        public void lock() {
        }

        public void lockInterruptibly() throws InterruptedException {
        }

        public boolean tryLock() {
            return true;
        }

        public boolean tryLock(long time, @NonNull TimeUnit unit) throws InterruptedException {
            return true;
        }

        public void unlock() {
        }

        @NonNull
        public Condition newCondition() {
            throw new UnsupportedOperationException("Should not be called");
        }
    }

}
