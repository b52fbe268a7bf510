package com.evdanix.video.utils;

import java.io.File;

/**
 * Files of the video cache.
 */
public class FileUtils {
    /** Deletes the file (a missing one is left alone). */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
