/*
 * Stores text values as files, one per key hash, each prefixed with an expiry time. put writes a
 * file and then trims the directory. trim deletes files from the oldest modification time onward
 * until both the byte and the file limits are met. The newest file is always kept, and put is
 * synchronized so trims do not overlap.
 */
package com.evdanix.tool_core.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Text cache on disk: one file per key (named by the key's hash), whose first line is the expiry
 * time in epoch ms. Past maxBytes or maxCount the oldest files are deleted.
 */
public class DiskCache {
    private final File dir;
    private final long maxBytes;
    private final int maxCount;

    private DiskCache(File dir, long maxBytes, int maxCount) {
        this.dir = dir;
        this.maxBytes = maxBytes;
        this.maxCount = maxCount;
    }

    public static DiskCache open(File dir, long maxBytes, int maxCount) {
        // Creating the directory is best effort, and put tries again before each write.
        dir.mkdirs();
        return new DiskCache(dir, maxBytes, maxCount);
    }

    public synchronized void put(String key, String value, int expirySeconds) {
        dir.mkdirs();
        // The multiplication uses 1000L because 30 days is 2,592,000 s, which times 1000 overflows
        // int.
        String text = (System.currentTimeMillis() + expirySeconds * 1000L) + "\n" + value;
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.valueOf(key.hashCode())))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write skips trimming and does not report the failure.
            return;
        }
        trim();
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long bytes = 0;
        for (File f : files) bytes += f.length();
        // The newest file is never deleted. For example, with maxCount 3 and 5 files the two
        // oldest go and the count stops at 3.
        for (int i = 0, count = files.length; i < files.length - 1 && (bytes > maxBytes || count > maxCount); i++, count--) {
            // The length is read before deleting, and it is subtracted even if the delete fails.
            bytes -= files[i].length();
            files[i].delete();
        }
    }
}
