/*
 * Stores HTTP response text in a disk cache under a key built from the request URL and its
 * parameters. newKeyFromQuery parses an "a=1&b=2" string into a map and passes it to newKey2.
 * newKey2 tidies the URL and appends the parameters in sorted order, so the same parameters in any
 * order give the same key. HttpCacheInterceptor2 builds keys this way and then calls put.
 */
package duia.duiaapp.login.core.net;

import android.util.Log;

import com.evdanix.tool_core.network.DiskCache;
import com.evdanix.tool_core.util.StorageUtils;

import com.evdanix.tool_core.helper.ApplicationHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpCache {

  /**
   * Opened once, when this class is first loaded, in a directory named HttpCache-login under the
   * app's disk cache directory.
   */
  static final DiskCache cache = DiskCache.open(
          StorageUtils.getDiskCacheDir(ApplicationHolder.getApplication().getApplicationContext(), "HttpCache-login"),
          52428800L, 99999);

  /**
   * The lifetime argument works out to 60*60*24*7 = 604800.
   */
  public static void put(String url_params, String data) {
    //7天
    cache.put(url_params, data, 60 * 60 * 24 * 7);
  }

  /**
   * Pairs with no '=', or with '=' at the start or end, are skipped. Only the first '=' splits a
   * pair, so "a=b=c" gives key a with value "b=c". A repeated key keeps its last value. A null or
   * empty query, or one without '=', leaves params null, so the key is the tidied URL alone.
   */
  public static String newKeyFromQuery(String realUrl, String queryParamString) {
    Map<String, String> params = null;
    if (queryParamString != null && !queryParamString.isEmpty() && queryParamString.contains("=")) {
      params = new HashMap<>();
      String[] paramsEntry = queryParamString.split("&");
      for (String s : paramsEntry) {
        if (!s.contains("=") || s.startsWith("=") || s.endsWith("=")) {
          continue;
        }
        int index = s.indexOf("=");
        params.put(s.substring(0, index), s.substring(index + 1));
      }
    }
    return newKey2(realUrl, params);
  }

  /**
   * 拼接mUrl和参数，作为key使用
   */
  public static String newKey2(String url, Map<String, String> params) {
    if (url == null || url.isEmpty())
      throw new IllegalArgumentException("-----url is null-----");

    if (url.contains("http://") || url.contains("https://")) {
      int index = url.lastIndexOf("//");
      if (index > (url.indexOf("http") + "https://".length() - 1))
        url = url.substring(0, index) + url.substring(index + 1);
    } else
      Log.e("DUIA_", "请在进行网络缓存操作时提供完整URL ：" + "\n" +
              " newKey(String url, Map<String, String> map)" + "\n" +
              " you url is :" + url);

    // Without parameters the key has no '?'.
    if (params == null || params.isEmpty()) {
      return url;
    }

    List<String> paramsList = new ArrayList<>();
    Iterator iterator = params.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, String> entry = (Map.Entry) iterator.next();
      paramsList.add(entry.getKey() + "=" + entry.getValue() + "&");
    }

    // Sorting the "k=v&" strings makes the key independent of map order. Example: {b=2, a=1} gives
    // "url?a=1&b=2".
    Collections.sort(paramsList);
    StringBuilder newParams = new StringBuilder();
    for (String s : paramsList) {
      newParams.append(s);
    }

    //去掉结尾的'&'
    if (newParams.length() > 0)
      newParams.deleteCharAt(newParams.length() - 1);

    url = url + "?" + newParams.toString();
    return url;
  }

}
