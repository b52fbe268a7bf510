/*
 * Keeps string responses in a disk cache under a "HttpCache" directory, keyed by URL.
 * buildCacheKeyFromQuery parses a query string into a map and passes it to buildCacheKey.
 * buildCacheKey drops one slash of a doubled slash after the scheme and appends the parameters in
 * sorted order, so the same parameters given in any order produce the same key.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.network.DiskCache;
import com.evdanix.tool_core.util.LogUtils;
import com.evdanix.tool_core.util.StorageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpCacheHelper2 {

  /**
   * Opened once, at class load, in the app's disk cache directory, with a size cap of 50 * 1024 *
   * 1024 = 52,428,800 bytes.
   */
  static final DiskCache cache = DiskCache.open(
      StorageUtils.getDiskCacheDir(ApplicationHolder.getApplication().getApplicationContext(), "HttpCache"),
      50 * 1024 * 1024,
      99999
  );

  public static void putCache(String cacheKey, String content) {
    // The default expiry is 7 days: 7 * 24 * 60 * 60 = 604,800 seconds.
    putCacheWithExpiry(cacheKey, content, 7 * 24 * 60 * 60);
  }

  public static void putCacheWithExpiry(String cacheKey, String content, int expirySeconds) {
    cache.put(cacheKey, content, expirySeconds);
  }

  /**
   * 生成缓存 Key 方法二
   * 方便使用
   *
   * @param url         url完整路径
   * @param queryString url后面网址
   * @return 缓存 Key
   */
  public static String buildCacheKeyFromQuery(String url, String queryString) {
    Map<String, String> parameters = null;
    // Without at least one '=' the map stays null, and the key is just the normalised URL.
    if (queryString != null && !queryString.isEmpty() && queryString.contains("=")) {
      parameters = new HashMap<>();
      String[] values = queryString.split("&");
      for (String value : values) {
        // Pieces such as "=x", "x=" and "flag" are skipped. The split happens at the first '=', so
        // "a=b=c" gives key "a" and value "b=c". A repeated key keeps its last value.
        if (value.contains("=") && !value.startsWith("=") && !value.endsWith("=")) {
          int index = value.indexOf("=");
          String k = value.substring(0, index);
          String v = value.substring(index + 1);
          parameters.put(k, v);
        }
      }
    }
    return buildCacheKey(url, parameters);
  }
  /**
   * 生成缓存 Key
   *
   * @param url        url完整路径
   * @param parameters url后面的拼接数据，参数必须为String类型
   * @return 缓存 Key
   */
  public static String buildCacheKey(String url, Map<String, String> parameters) {
    // A null or empty URL yields an empty key after logging.
    if (url == null || url.isEmpty()) {
      LogUtils.errorWithDefaultTag("url is null");
      return "";
    }
    if (url.contains("http://") || url.contains("https://")) {
      // drop one slash of a "//" that follows the scheme
      int position = url.lastIndexOf("//");
      if (position > url.indexOf("http") + "https://".length() - 1) {
        url = url.substring(0, position) + url.substring(position + 1);
      }
    } else {
      // A URL without a scheme is still used as the key; the only consequence is the error log.
      LogUtils.error("APP_CACHE", "请在进行网络缓存操作时提供完整URL ："
          + "\n newKey(String url, Map<String, String> map)"
          + "\n your url is :" + url);
    }
    if (parameters != null && !parameters.isEmpty()) {
      List<String> removeKey = new ArrayList<>();
      for (Map.Entry<String, String> entry : parameters.entrySet()) {
        //拼接 key1=v1&key2=v2
        removeKey.add(entry.getKey() + "=" + entry.getValue() + "&");
      }
      // Whole "k=v&" strings are sorted, so {b=2, a=1} becomes "a=1&b=2&" before the trailing '&'
      // is trimmed.
      Collections.sort(removeKey);
      StringBuilder newKey = new StringBuilder();
      for (String temp : removeKey) {
        newKey.append(temp);
      }
      //去掉最后一个 &
      if (newKey.length() > 0) {
        newKey.deleteCharAt(newKey.length() - 1);
      }

      // "?" is appended without checking for an existing query, so the parameters follow the URL
      // text as given.
      url += "?" + newKey.toString();

    }
    return url;
  }
}
