package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class FrescoConfig {

    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * One fifth of the maximum heap; for example, 256 MB gives about 51 MB.
     */
    public static final int memoryCacheSize = maxMemory / 5;
    /**
     * Built once and cached. Later calls get the same instance, whatever context they pass.
     */
    private static com.facebook.imagepipeline.c.h config;

    public static com.facebook.imagepipeline.c.h getImagePipelineConfig(Context context) {
        if (config == null) {
            com.facebook.imagepipeline.c.h.a_2 builder = com.facebook.imagepipeline.c.h.a(context);
            configureBuilder(builder, context);
            config = builder.a();
        }

        return config;
    }

    private static void configureBuilder(com.facebook.imagepipeline.c.h.a_2 builder, Context context) {
        // memory cache params are built here but not passed to the builder
        com.facebook.imagepipeline.b.s memoryChacheParams = new com.facebook.imagepipeline.b.s(
            memoryCacheSize,
            Integer.MAX_VALUE,
            memoryCacheSize,
            Integer.MAX_VALUE,
            Integer.MAX_VALUE
        );

        builder
            .a(new BitmapCacheParamsSupplier((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)))
            .a(
                com.facebook.cache.disk.b_2.a(context)      //SD卡缓存信息配置
                    .a(getDiskCacheDir(context))            //缓存图片路径
                    .a("imagepipeline_cache")               //缓存目录名称
                    .a(209715200L)                          //缓存图片的最大值(200MB)
                    .a()
            )
            .a(Bitmap.Config.RGB_565)                  //设置图片格式(位图)
            .a(true);
    }

    /**
     * On API 8 and above this is the app's external cache dir. Otherwise it is
     * /Android/data/<package>/cache/ under external storage, created if missing.
     */
    public static File getDiskCacheDir(Context context) {
        File cacheDir;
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

    /**
     * The result of mkdirs is not checked, so the File is returned whether or not the directory
     * could be made.
     */
    public static File getOrCreateDir(String dir, String name) {
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return new File(dir, name);
    }

}
