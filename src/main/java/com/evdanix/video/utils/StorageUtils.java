package com.evdanix.video.utils;

import android.content.Context;
import android.os.Environment;

/**
 * Whether the storage downloads go to can be written.
 */
public class StorageUtils {
    public static boolean isSdCardReady(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalFilesDir(null) != null;
    }
}
