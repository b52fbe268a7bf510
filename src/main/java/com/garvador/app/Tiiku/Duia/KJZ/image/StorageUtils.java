package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.content.Context;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

/**
 * Storage questions of the settings screen: whether a removable SD card is mounted besides the
 * phone's own storage, and the free space under a path.
 */
public class StorageUtils {
    /** True when the app has a second (removable) external files directory. */
    public static boolean isStorageAvailable(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        return dirs != null && dirs.length > 1 && dirs[1] != null;
    }

    /** The free space under path in GB with two decimals, e.g. "12.34G"; "0.00G" when unknown. */
    public static String formatAvailableSpace(String path) {
        long bytes = 0;
        if (path != null && new File(path).exists()) {
            StatFs stat = new StatFs(path);
            bytes = stat.getAvailableBytes();
        }
        return String.format(Locale.US, "%.2fG", bytes / (1024.0 * 1024 * 1024));
    }
}
