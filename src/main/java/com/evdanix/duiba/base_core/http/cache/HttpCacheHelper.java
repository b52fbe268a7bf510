/*
 * Stores HTTP response strings in a disk cache held in one static ACache, keyed by the URL plus
 * its query parameters in sorted order. newKey builds that key from a query string or a parameter
 * map. put writes a string with a seven-day lifetime and get reads it back. getCacheObject chains
 * newKey, get and Gson to return a typed object. The cache is obtained in a static field
 * initializer, so the application context from ApplicationHelper must exist before this class is
 * first touched.
 */
package com.evdanix.duiba.base_core.http.cache;

import android.text.TextUtils;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpCacheHelper {

    private static final String CACHE_NAME = "HttpCache";
    // 缓存50m
    private static final int MAX_SIZE = 50 * 1024 * 1024;
    // 缓存的数目
    private static final int MAX_COUNT = 99999;
    //缓存的保存时间
    private static final int SAVE_TIME = 7 * 24 * 60 * 60;//缓存一周的时间
    static final ACache mAcache = ACache.get(ApplicationHelper.Companion.getMAppContext(), CACHE_NAME, MAX_SIZE,
            MAX_COUNT);

    private HttpCacheHelper() {
    }

    //缓存数据
    public static void put(String key, String value) {
        mAcache.put(key, value, SAVE_TIME);
    }

    //读取缓存
    public static String get(String key) {
        String value = mAcache.getAsString(key);
        if (value == null) {
            // A miss comes back as an empty string rather than null, so callers test the result
            // with TextUtils.isEmpty.
            value = "";
        }
        return value;
    }

    //生成key
    public static String newKey(String url, String queryParams) {
        Map<String, Object> map = null;
        if (queryParams != null && !queryParams.isEmpty()) {
            if (queryParams.contains("=")) {
                map = new HashMap<>();
                String[] params = queryParams.split("&");
                for (String param : params) {
                    // Pairs with no '=' or with an empty name or value are dropped. Only the first
                    // '=' splits, so "a=b=c" gives name a and value "b=c". A string with no '=' at
                    // all leaves the map null, and the key is then null.
                    if (param.contains("=") && !param.startsWith("=") && !param.endsWith("=")) {
                        int a = param.indexOf("=");
                        map.put(param.substring(0, a), param.substring(a + 1));
                    }
                }
            }
        }
        return newKey(url, map);
    }

    //生成key
    public static String newKey(String url, Map<String, Object> map) {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("-----url is null-----");
        }
        if (url.contains("http://") || url.contains("https://")) {
            int f = url.lastIndexOf("//");
            int ff = url.indexOf("http") + "https://".length() - 1;
            if (f > ff) {
                url = url.substring(0, f) + url.substring(f + 1);
            }
        } else {
            com.tencent.mars.xlog.Log.e("DUIA_", "请在进行网络缓存操作时提供完整URL ：\n" +
                    " newKey(String url, Map<String, String> map)\n" +
                    " you url is :" + url);
        }

        String key = null;
        if (map != null && !map.isEmpty()) {
            List<String> keys = new ArrayList();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                keys.add(entry.getKey() + "=" + entry.getValue() + "&");
            }
            //对key进行排序后生成唯一key
            Collections.sort(keys);

            StringBuilder sb = new StringBuilder();
            for (String ks : keys) {
                sb.append(ks);
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            key = url + "?" + sb.toString();
        }

        // Null when the map is null or empty, so getCacheObject then skips the cache entirely.
        return key;
    }

    // 根据配置生成url和传参的方式，获取缓存
    public static <T> T getCacheObject(String url, Map<String, Object> map, TypeToken<T> token) {
        T t = null;
        String key = HttpCacheHelper.newKey(url, map);
        if (!TextUtils.isEmpty(key)) {
            String cacheStr = HttpCacheHelper.get(key);
            if (!TextUtils.isEmpty(cacheStr)) {
                Gson gson = new Gson();
                t = gson.fromJson(cacheStr, token.getType());
            }
        }
        return t;
    }

}
