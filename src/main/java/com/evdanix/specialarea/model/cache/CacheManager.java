/*
 * Caches values as JSON at two levels under keys passed through KeyUtils.getKey: an in-memory LRU
 * sized by value bytes, and a disk LRU under a "cache" directory chosen by getCacheFile. The
 * constructor runs initCaches, which builds each static cache only while it is still null, so all
 * instances share them. put serializes with Gson and writes memory first, then disk. get tries
 * memory and falls back to disk, deserializing with the caller's Type. ContextHolder.context must
 * be set before the first instance is built.
 */
package com.evdanix.specialarea.model.cache;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.evdanix.specialarea.ContextHolder;
import com.evdanix.specialarea.util.KeyUtils;
import com.evdanix.specialarea.util.SystemUtils;
import com.google.gson.Gson;
import com.jakewharton.disklrucache.DiskLruCache;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import dagger.Lazy;

import javax.inject.Inject;

public class CacheManager {
    /**
     * Both caches are static, so every CacheManager instance reads and writes the same two stores.
     */
    private static DiskLruCache diskCache;
    private static LruCache<String, String> memoryCache;

    private static Map<String, Object> memoryObjects = new HashMap<>();

    @Inject
    Lazy<io.rx_cache2.internal.RxCache> rxCacheProvider;

    @Inject
    public CacheManager() {
        initCaches();
    }

    public void initCaches() {
        try {
            if (memoryCache == null) {
                // The budget is totalMemory divided by 1024 and then by 8: 67,108,864 bytes gives
                // 65,536, then 8,192. Each entry is charged against it by sizeOf.
                final int memClass =
                    (int) (Runtime.getRuntime().totalMemory() / 1024) / 8;
                memoryCache = new LruCache<String, String>(memClass) {
                    @Override
                    protected int sizeOf(String key, String value) {
                        // An entry costs the byte length of its JSON value in the platform default
                        // charset; the key adds nothing.
                        return sizeInBytes(key, value);
                    }

                    protected int sizeInBytes(String key, String value) {
                        return value.getBytes().length;
                    }
                };
            }
            if (diskCache == null) {
                File cacheFile = getCacheFile("cache");
                if (!cacheFile.exists()) {
                    cacheFile.mkdirs();
                }
                // The app's versionCode is the cache version, so DiskLruCache discards old entries
                // after an app update; each entry holds one value and the total is capped at
                // 10,485,760 bytes.
                diskCache =
                    DiskLruCache.open(cacheFile, ContextHolder.context.getPackageManager()
                        .getPackageInfo(ContextHolder.context.getPackageName(), 0).versionCode,
                        1, 1024 * 1024 * 10);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Errors are only logged, leaving diskCache null, and put then keeps values in memory
            // only.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存文件
     */
    public File getCacheFile(String childName) {
        String cachePath;
        // Above API 18 the first of getExternalCacheDirs is used when external storage is mounted
        // or built in; otherwise, or when that array is empty, the internal cache directory is
        // used.
        if (SystemUtils.getSdkInt() > 18) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
                File[] externalCacheDirs = ContextCompat.getExternalCacheDirs(ContextHolder.context);
                if (externalCacheDirs != null && externalCacheDirs.length > 0) {
                    for (int i = 0; i < externalCacheDirs.length; i++) {
                        Log.e("cache manager", "Android路径：" + i + "," + externalCacheDirs[i]);
                    }
                    cachePath =
                        externalCacheDirs[0].toString() + File.separator;
                } else {
                    cachePath = ContextHolder.context.getCacheDir().getPath();
                }
            } else {
                cachePath = ContextHolder.context.getCacheDir().getPath();
            }
        } else {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
                cachePath = ContextHolder.context.getExternalCacheDir().getPath();
            } else {
                cachePath = ContextHolder.context.getCacheDir().getPath();
            }
        }
        // Only the path is built here; initCaches creates the directory when it is missing.
        return new File(cachePath + File.separator + childName);
    }

    /**
     * 保存缓存数据
     */
    public void put(final String key, Object value) {
        Gson gson = new Gson();

        // 对象序列化
        final String json = NBSGsonInstrumentation.toJson(gson, value);

        // get applies the same KeyUtils transformation, so both methods must be given the same raw
        // key.
        String key2 = KeyUtils.getKey(key);

        /** 写入内存缓存 */
        memoryCache.put(key2, json);
        if (diskCache == null) {
            return;
        }
        /** 写入磁盘缓存 */
        OutputStream out = null;
        BufferedOutputStream bos = null;
        DiskLruCache.Editor edtor = null;
        try {
            edtor = diskCache.edit(key2);
            // DiskLruCache returns no editor while another edit of the same key is open, and in
            // that case the disk write is skipped.
            if (edtor == null) {
                return;
            }
            out = edtor.newOutputStream(0);
            bos = new BufferedOutputStream(out);
            bos.write(json.getBytes(), 0, json.getBytes().length);
            bos.flush();
            edtor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            if (edtor != null) {
                try {
                    // Aborting discards the partial disk write; the memory copy made above stays.
                    edtor.abort();
                } catch (Exception ignored) {
                }
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取缓存数据 1、先读取内存缓存、若有返回，没有读取磁盘缓存、 2、若磁盘缓存也没有，则返回null
     */
    public <T> T get(String key, Type type) {
        Gson gson = new Gson();
        T obj = null;
        /**读取内存缓存*/
        String key2 = KeyUtils.getKey(key);
        String json = memoryCache.get(key2);
        // An empty string counts as a miss and falls through to the disk read.
        if (!TextUtils.isEmpty(json)) {
            obj = (T) NBSGsonInstrumentation.fromJson(gson, json, type);
        } else {
            /**读取磁盘缓存*/
            StringBuffer buffer = new StringBuffer();
            InputStream in = null;
            BufferedReader reader = null;
            try {
                DiskLruCache.Snapshot value = diskCache.get(key2);
                if (value == null) {
                    return null;
                }
                in = value.getInputStream(0);
                reader = new BufferedReader(new InputStreamReader(in));
                String temp;
                // Lines are joined without newline characters, which does no harm to Gson's
                // default compact output.
                while ((temp = reader.readLine()) != null) {
                    buffer.append(temp);
                }
                json = buffer.toString();
                if (!TextUtils.isEmpty(json)) {
                    obj = (T) NBSGsonInstrumentation.fromJson(gson, json, type);
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return obj;
    }


}
