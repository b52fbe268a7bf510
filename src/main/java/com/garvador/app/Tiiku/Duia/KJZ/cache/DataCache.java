/*
 * Callers get an instance for a directory, put strings under keys and read them back with
 * getAsString. Each put writes the whole value to the key's file and then trims the directory,
 * deleting files oldest write first. The registry and each instance's methods are synchronized, so
 * writes and trims within one instance do not interleave.
 */
package com.garvador.app.Tiiku.Duia.KJZ.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * A small file cache of strings: one file per key in its directory, the oldest files dropped when
 * more than maxSize bytes or maxCount files are kept. One instance per directory.
 */
public class DataCache {
    /**
     * 50 MB is the size limit of the default cache, whose count limit is Integer.MAX_VALUE.
     */
    private static final long MAX_SIZE = 50 * 1024 * 1024;
    private static final Map<String, DataCache> INSTANCES = new HashMap<>();

    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private DataCache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    /** The app's default cache, in cacheDir/DataCache. */
    public static DataCache get(Context context) {
        return get(new File(context.getCacheDir(), "DataCache"), MAX_SIZE, Integer.MAX_VALUE);
    }

    public static synchronized DataCache get(File dir, long maxSize, int maxCount) {
        DataCache cache = INSTANCES.get(dir.getAbsolutePath());
        // Only the first call for a directory sets its limits; later calls get that instance
        // whatever maxSize and maxCount they pass.
        if (cache == null) {
            cache = new DataCache(dir, maxSize, maxCount);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // The file name is the key's hashCode as decimal text; the key itself is not kept.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Trim runs even when the write failed.
        trim();
    }

    /** The string kept under key, or null when there is none. */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        // The buffer is sized from the file length; if the stream ends sooner, only the bytes read
        // are decoded.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Oldest write comes first; reads don't change lastModified, so age counts from
                // the last put.
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        int count = files.length;
        // Stops before the last, newest file, so one file always remains; e.g. maxCount 2 with
        // three files deletes only the oldest.
        for (int i = 0; i < files.length - 1 && (size > maxSize || count > maxCount); i++) {
            size -= files[i].length();
            count--;
            files[i].delete();
        }
    }
}
