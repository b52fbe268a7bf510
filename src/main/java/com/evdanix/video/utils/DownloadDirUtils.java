package com.evdanix.video.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Where downloads go on the removable SD card: the app's files directory on the second external
 * volume, or on the primary one when there is no card.
 */
public class DownloadDirUtils {
    public static String getSdCardPath(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null && dirs.length > 1 && dirs[1] != null) {
            return dirs[1].getPath();
        }
        File primary = context.getExternalFilesDir(null);
        return primary == null ? context.getFilesDir().getPath() : primary.getPath();
    }

    /** Whether a removable card (a second external volume) is there. */
    public static boolean isExtSdCardMounted(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        return dirs != null && dirs.length > 1 && dirs[1] != null;
    }

    public static boolean isExtStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The removable card's files directory, or the download directory when there is none. */
    public static String getExtSdCardPath(Context context) {
        return getSdCardPath(context);
    }

    public static String getAvailableSpace(Context context) {
        return formatSize(new File(getSdCardPath(context)).getUsableSpace());
    }

    public static String getTotalSpace(Context context) {
        return formatSize(new File(getSdCardPath(context)).getTotalSpace());
    }

    /** "total-available" of the volume holding the path, "" when it cannot be read. */
    public static String getSpaceOfPath(String path) {
        try {
            StatFs stat = new StatFs(path);
            return formatSize(stat.getTotalBytes()) + "-" + formatSize(stat.getAvailableBytes());
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** Bytes as "1.5G", "12.0M", "3.0K" or "0.0Byte(s)". */
    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("0.0");
        if (size >= 1024L * 1024 * 1024) {
            return format.format(size / 1024.0 / 1024 / 1024) + "G";
        } else if (size >= 1024L * 1024) {
            return format.format(size / 1024.0 / 1024) + "M";
        } else if (size >= 1024) {
            return format.format(size / 1024.0) + "K";
        }
        return format.format(size) + "Byte(s)";
    }
}
