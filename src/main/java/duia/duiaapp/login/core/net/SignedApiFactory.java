/*
 * Same scheme as RegisterApiFactory, but clients come from SignedHttpClientFactory. One Retrofit
 * instance for the default base URL from Environment2 is cached and shared under the class lock.
 * Any other base URL gets a new Retrofit and client on each call.
 */
package duia.duiaapp.login.core.net;

import java.util.HashMap;
import java.util.Map;

import duia.duiaapp.login.core.helper.Environment2;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Desc: 负责根据接口生成请求的工厂类
 */
public class SignedApiFactory {
  private static final String baseUrl = Environment2.getApiBaseUrl();
  private static Map<String, Retrofit> retrofitCache = new HashMap<>();

  private SignedApiFactory() {
  }

  public static <T> T create(Class<T> service) {
    return createWithBaseUrl(baseUrl, service);
  }

  public static <T> T createWithBaseUrl(String baseUrl, Class<T> service) {
    synchronized (SignedApiFactory.class) {
      Retrofit retrofit = retrofitCache.get(baseUrl);
      if (retrofit == null) {
        retrofit = buildRetrofit(baseUrl);
        // Only the default base URL is cached, so the map holds at most one entry.
        if (SignedApiFactory.baseUrl.equals(baseUrl)) {
          retrofitCache.put(baseUrl, retrofit);
        }
      }
      return createService(retrofit, service);
    }
  }

  private static <T> T createService(Retrofit retrofit, Class<T> service) {
    return retrofit.create(service);
  }

  private static Retrofit buildRetrofit(String baseUrl) {
    return new Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(SignedHttpClientFactory.createClient())
      .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .build();
  }
}
