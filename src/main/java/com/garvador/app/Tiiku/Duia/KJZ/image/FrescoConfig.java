/*
 * Builds one Fresco ImagePipelineConfig on first request and keeps it in a static field, so every
 * later call returns that same object. configureBuilder sets up four things: a bitmap memory cache
 * supplier from the ActivityManager, a 200 MB disk cache named imagepipeline_cache under the
 * directory from getDiskCacheDir, RGB_565 bitmaps, and downsampling. getDiskCacheDir uses the
 * app's external cache directory, or builds a path of the same shape by hand under the external
 * storage root.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

public class FrescoConfig {

    /**
     * A fifth of the heap limit, fixed at class load; for example, a 268435456-byte limit gives
     * 53687091 bytes.
     */
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    public static final int memoryCacheSize = maxMemory / 5;
    private static ImagePipelineConfig config;

    public static ImagePipelineConfig config(Context context) {
        // Only the first call's context is used to build the config; once config is set, later
        // contexts are ignored.
        if (config == null) {
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
            configureBuilder(builder, context);
            config = builder.build();
        }

        return config;
    }

    private static void configureBuilder(ImagePipelineConfig.Builder builder, Context context) {
        // memory cache params are built here but not passed to the builder
        MemoryCacheParams memoryChacheParams = new MemoryCacheParams(
            memoryCacheSize,
            Integer.MAX_VALUE,
            memoryCacheSize,
            Integer.MAX_VALUE,
            Integer.MAX_VALUE
        );

        builder
            .setBitmapMemoryCacheParamsSupplier(new BitmapCacheParamsSupplier((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)))
            .setMainDiskCacheConfig(
                DiskCacheConfig.newBuilder(context)      //SD卡缓存信息配置
                    .setBaseDirectoryPath(getDiskCacheDir(context))            //缓存图片路径
                    .setBaseDirectoryName("imagepipeline_cache")               //缓存目录名称
                    .setMaxCacheSize(209715200L)                          //缓存图片的最大值(200MB)
                    .build()
            )
            .setBitmapsConfig(Bitmap.Config.RGB_565)                  //设置图片格式(位图)
            .setDownsampleEnabled(true);
    }

    public static File getDiskCacheDir(Context context) {
        File cacheDir;
        // True on API level 8 and above, where getExternalCacheDir exists; older levels take the
        // hand-built path.
        if (isExternalCacheAvailable()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            String packageName = context.getPackageName();
            String cacheDirPath = "/Android/data/" + packageName + "/cache/";
            cacheDir = getOrCreateDir(Environment.getExternalStorageDirectory().getPath() + cacheDirPath, "");
        }
        return cacheDir;
    }

    public static boolean isExternalCacheAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static File getOrCreateDir(String dir, String name) {
        File dirFile = new File(dir);
        // Missing parent directories are created too; the result of mkdirs is not used, and a File
        // is returned either way.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return new File(dir, name);
    }

}
