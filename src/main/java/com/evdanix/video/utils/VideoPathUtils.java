package com.evdanix.video.utils;

import android.content.Context;

import com.evdanix.video.bean.Lecture;

import java.io.File;

/**
 * Folders of downloaded videos: one per course under "video" of the download storage (the
 * removable card when asked for), made on first use.
 */
public class VideoPathUtils {

    public static String getVideoDir(Context context, Lecture lecture) {
        return getVideoDir(context, lecture, false);
    }

    /** A null lecture gives the root of the video folders. */
    public static String getVideoDir(Context context, Lecture lecture, boolean onSdCard) {
        String root = (onSdCard ? DownloadDirUtils.getExtSdCardPath(context) : DownloadDirUtils.getSdCardPath(context)) + "/video";
        File dir = new File(lecture == null ? root : root + "/" + lecture.getCourseId());
        dir.mkdirs();
        return dir.getPath();
    }

    /** Bytes of all downloaded video files. */
    public static long getCacheSize(Context context) {
        return size(new File(DownloadDirUtils.getSdCardPath(context) + "/video"));
    }

    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }
}
