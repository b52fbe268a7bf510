/*
 * Resolves app-specific directories on the internal volume and, if present, an external one, and
 * provides helpers to copy files, check existence, create folders and delete them recursively.
 * initStorageDirs fills the static internalPath, externalPath and useExternal fields from
 * StorageVolumeHelper's volume list. getCachePath reruns it on every call before choosing a base
 * path, so these fields are process-wide state shared by every caller. getCacheDir builds on
 * getCachePath and returns the folder as a File.
 */
package com.evdanix.duiba.duiabang_core.utils;

import android.content.Context;
import android.os.Environment;

import duia.duiaapp.login.core.util.StorageVolumeHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageUtils {
    /**
     * Once set, each path ends with '/', so callers append a folder name directly.
     */
    public static String internalPath = "";
    public static String externalPath = "";
    /**
     * Nothing here sets this back to false, so once an external volume is found it stays selected
     * for the rest of the process.
     */
    public static boolean useExternal = false;//默认不使用扩展卡

    /**
     * @param update 是否更新
     */
    public static boolean copyFile(String sourceFileUri, String targetFileUri, boolean update) {
        boolean res = false;
        File sourceFile = new File(sourceFileUri);
        if (sourceFile.exists() && sourceFile.isFile()) {
            File targetFile = new File(targetFileUri);
            if (targetFile.exists()) {
                if (update) {
                    new File(targetFileUri).delete();
                } else {
                    return false;
                }
            } else {
                if (!targetFile.getParentFile().exists()) {
                    if (!targetFile.getParentFile().mkdirs()) {
                        return false;
                    }
                }
            }
            FileInputStream temp = null;
            FileOutputStream fileout = null;
            try {
                temp = new FileInputStream(sourceFile);
                fileout = new FileOutputStream(targetFile);
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = temp.read(buffer)) != -1) {
                    fileout.write(buffer, 0, length);
                }
                res = true;
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                try {
                    if (fileout != null) {
                        fileout.close();
                    }
                    if (temp != null) {
                        temp.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return res;
    }

    /**
     * 初始化内置卡和扩展卡路径 首先默认内置卡可用，如果扩展可用，就反而更正扩展卡的路径
     */
    public static void initStorageDirs(Context context) {
        //默认内置卡所在目录
        String storageDirectory = Environment.getExternalStorageDirectory().getPath();
        StorageVolumeHelper storageHelper = new StorageVolumeHelper(context);
        //获取所有的内置卡和扩展卡
        String[] volumnPaths = storageHelper.getVolumePaths();
        // With no volume list, both paths keep their earlier values. They are empty on first use,
        // so getCachePath would then yield just dirName + "/".
        if (volumnPaths != null) {
            //遍历
            for (int i = 0; i < volumnPaths.length; i++) {
                //第0个为内置卡
                if (i == 0) {
                    // Builds <volume>/Android/data/<package name>/files/ and creates it if it is
                    // missing.
                    storageDirectory = volumnPaths[i] + File.separator + "Android/data/" + context.getPackageName() + File.separator + "files/";
                    File dir = new File(storageDirectory);
                    if (dir == null || !dir.exists()) {
                        dir.mkdirs();
                    }
                    internalPath = storageDirectory;
                }
                //因为目前都是一张扩展卡，固volumnPaths[1]就是外置卡路径，如果需要多张卡请用for
                if (i == 1) {
                    // The second volume counts only when isFileNonEmpty reports a nonzero
                    // File.length() for its root path. Indexes past 1 are never examined.
                    if (isFileNonEmpty(volumnPaths[i])) {
                        storageDirectory = volumnPaths[i] + File.separator + "Android/data/" + context.getPackageName() + File.separator + "files/";
                        File dir = new File(storageDirectory);
                        if (dir == null || !dir.exists()) {
                            dir.mkdirs();
                        }
                        externalPath = storageDirectory;
                        useExternal = true;//有扩展卡
                    }
                }
            }
        }
    }

    /**
     * True only when the path exists and File.length() is not zero.
     */
    public static boolean isFileNonEmpty(String path) {
        File file = new File(path);
        if (file != null && file.exists()) {
            if (0 != file.length()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取缓存目录
     */
    public static String getCachePath(Context context, String dirName) {
        // With internalPath ending in "files/" and no external volume, dirName "img" creates
        // "files/img" and returns "files/img/".
        initStorageDirs(context);
        String needPath = "";
        //默认使用内置卡路径
        if (useExternal) {
            makeDirs(externalPath + dirName + "");
            needPath = externalPath + dirName + "/";
        } else {
            makeDirs(internalPath + dirName + "");
            needPath = internalPath + dirName + "/";
        }
        return needPath;
    }

    /**
     * 文件是否存在
     *
     * @return true if file exists
     */
    public static boolean fileExists(Context context, String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * 获取文件夹，此处已经将文件夹创建了出来
     */
    public static File getCacheDir(Context context, String filefoldername) {
        File mFile = new File(getCachePath(context, filefoldername));
        // getCachePath has already created the folder. This retries mkdirs only when external
        // storage reports MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !mFile.exists()) {
            mFile.mkdirs();
        }
        return mFile;
    }

    /**
     * 创建文件夹
     *
     * @param folderPath 路径
     */
    public static void makeDirs(String folderPath) {
        File file = new File(folderPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 删除文件夹
     * @param file 文件夹路径
     */
    public static void deleteDir(String file) {
        File dir = new File(file);
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }

        // Works depth-first: files are deleted and subdirectories are emptied recursively, then
        // the now-empty directory is removed. A missing path or one that is not a directory is
        // ignored.
        for (File file1 : dir.listFiles()) {
            if (file1.isFile()) {
                file1.delete();
            } else if (file1.isDirectory()) {
                deleteDir(file1.getAbsolutePath()); // 递归
            }
        }
        dir.delete();
    }
}
