/*
 * Builds Retrofit service proxies for a base URL. The three configured API hosts each share one
 * cached Retrofit instance. Every instance uses the shared OkHttp client, Gson conversion and the
 * RxJava2 call adapter.
 */
package com.evdanix.tool_core.network;

import java.util.HashMap;
import java.util.Map;

import com.evdanix.tool_core.helper.ApiEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

  private static final String apiUrl = ApiEnvironment.getApiUrl();
  private static final String ketangUrl = ApiEnvironment.getKetangApiUrl();
  private static final String classbbsUrl = ApiEnvironment.getClassbbsApiUrl();

  /**
   * A plain HashMap that is read and written only under the RetrofitFactory class lock.
   */
  private static Map<String, Retrofit> retrofitCache = new HashMap<>();

  public static <T> T createDefaultService(Class<T> service) {
    return createServiceForUrl(ketangUrl, service);
  }

  public static <T> T createAltService(Class<T> service) {
    return createServiceForUrl(apiUrl, service);
  }

  public static <T> T createServiceForUrl(String url, Class<T> service) {
    synchronized (RetrofitFactory.class) {
      Retrofit retrofit = retrofitCache.get(url);
      if (retrofit == null) {
        retrofit = buildRetrofit(url);

        // Only the three configured hosts are cached. Any other URL builds a fresh Retrofit on
        // each call and leaves the map unchanged.
        if (ketangUrl.equals(url) || classbbsUrl.equals(url) || apiUrl.equals(url)) {
          retrofitCache.put(url, retrofit);
        }
      }
      return createServiceFrom(retrofit, service);
    }
  }

  private static <T> T createServiceFrom(Retrofit retrofit, Class<T> service) {
    return retrofit.create(service);
  }

  private static Retrofit buildRetrofit(String baseUrl) {
    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(HttpClientProvider.getOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
  }
}
