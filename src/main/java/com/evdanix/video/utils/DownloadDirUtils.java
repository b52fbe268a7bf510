package com.evdanix.video.utils;

import android.content.Context;

import java.io.File;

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
}
