/*
 * Chooses directories for cache files and downloads. getDiskCacheDir prefers the app's external
 * cache directory and falls back to internal cache. The download directory is worked out lazily
 * from the storage volume list. The first volume gives the internal path, and a second volume
 * whose root passes isFileAvailable gives the external path and switches useExternal on. The
 * results are kept in public static fields shared by every caller.
 */
package com.evdanix.tool_core.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.ApplicationHolder;

import java.io.File;

/**
 * 管理外部存储卡工具类
 */
public class StorageUtils {
    //外部存盘对象
    public static String externalDownloadDir = null;
    public static String internalDownloadDir = null;
    public static int primaryIndex=0;
     public static int secondaryIndex=1;
    public static int volumeIndex=1;
    public static boolean useExternal = false;

    /**
     * Returns cache/data and creates it only on the external side. If external storage is
     * unusable, has no cache dir, or the subfolder cannot be created, it returns the internal
     * cache path without creating it.
     */
    public static File getDiskCacheDir(Context context, String data) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                File externalFile = new File(context.getExternalCacheDir().getPath() + File.separator + data);
                if (externalFile.exists() || externalFile.mkdirs()) {
                    return externalFile;
                } else
                    cachePath = context.getCacheDir().getPath();

            } else
                cachePath = context.getCacheDir().getPath();

        } else {
            cachePath = context.getCacheDir().getPath();

        }
        return new File(cachePath + File.separator + data);
    }

    /**
     * 返回下载目录路径
     */
    public static String getDownloadDir() {
        // Setup runs only while both paths are empty. If no volumes are found both stay null, so
        // each call retries and returns null.
        if (TextUtils.isEmpty(externalDownloadDir) && TextUtils.isEmpty(internalDownloadDir)) {
            initDownloadDir(ApplicationHolder.getApplication());
        }
        if (useExternal) {
            return externalDownloadDir;
        } else {
            return internalDownloadDir;
        }
    }

    /**
     * Returns true only when a second volume is usable. For volumes ["/storage/emulated/0",
     * "/storage/sdcard1"], volume 0 gives internalDownloadDir
     * "/storage/emulated/0/Android/data/<package>/files/download/". If sdcard1 passes the check,
     * the same suffix gives externalDownloadDir and the loop stops. Volumes after index 1 are
     * never looked at, and missing directories are created with mkdirs.
     */
    public static boolean initDownloadDir(Context context) {
        StorageVolumes sv=new StorageVolumes(context);
        String[] paths=sv.getVolumePaths();
        if(paths!=null) {
            for (int i = 0; i < paths.length; i++) {
                if (i==0) {
                    String path=paths[i] + File.separator + "Android/data/" + context.getPackageName() + File.separator + "files/download"
                            + File.separator;
                    File fileexternal = new File(path);
                    if (fileexternal==null||!fileexternal.exists()) {
                        fileexternal.mkdirs();
                    }
                    internalDownloadDir=path;
                }
                if (i==1&&isFileAvailable(paths[i])) {
                    String path=paths[i] + File.separator + "Android/data/" + context.getPackageName() + File.separator + "files/download"
                            + File.separator;
                    File fileexternal = new File(path);
                    if (fileexternal==null||!fileexternal.exists()) {
                        fileexternal.mkdirs();
                    }
                    externalDownloadDir=path;
                    useExternal = true;
                    return useExternal;
                }

            }
            }

        return false;
    }

    /**
     * 检测文件是否可用
     */
    public static boolean isFileAvailable(String filePath) {
        boolean available = false;
        File file = new File(filePath);
        if (file != null && file.exists() && 0L != file.length()) {
            available = true;
        }
        return available;
    }

}
