/*
 * put stores the expiry in epoch milliseconds, a newline and the value in a file named by the
 * key's hashCode, then trims. getAsString reads the file back and deletes it when it is past
 * expiry or has no newline. The lock is per instance, not per directory, so two instances from get
 * over one directory do not share it.
 */
package com.evdanix.duiba.base_core.http.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A small file cache: one file per key under the app's cache directory, each value stored with
 * the time it expires. Beyond maxCount files or maxSize bytes the oldest files go first.
 */
public class ACache {
    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private ACache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        dir.mkdirs();
    }

    public static ACache get(Context ctx, String cacheName, long maxSize, int maxCount) {
        return new ACache(new File(ctx.getCacheDir(), cacheName), maxSize, maxCount);
    }

    /** Keeps value under key for saveTime seconds. */
    public synchronized void put(String key, String value, int saveTime) {
        // saveTime is in seconds, and 1000L makes the product long. At 1,000,000 ms a saveTime of
        // 60 stores 1,060,000, while a negative saveTime is already expired.
        long expires = System.currentTimeMillis() + saveTime * 1000L;
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write((expires + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        trim();
    }

    /** The value kept under key, or null when there is none or it has expired. */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            String text = new String(bytes, 0, read, StandardCharsets.UTF_8);
            int newline = text.indexOf('\n');
            // Only the first newline splits, so the value may itself hold newlines. With 1,060,000
            // stored, a read at 1,060,001 deletes the file and returns null.
            if (newline < 0 || System.currentTimeMillis() > Long.parseLong(text.substring(0, newline))) {
                file.delete();
                return null;
            }
            return text.substring(newline + 1);
        } catch (IOException | NumberFormatException e) {
            // An unparsable expiry returns null but leaves the file in place.
            return null;
        }
    }

    private File file(String key) {
        // Keys with equal hashCode share one file, so a put under one replaces the other.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        // Deletes the oldest-modified files first while too many files or bytes remain: with
        // maxCount 2 and three files under maxSize, only the oldest goes.
        for (int i = 0; i < files.length && (files.length - i > maxCount || size > maxSize); i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
