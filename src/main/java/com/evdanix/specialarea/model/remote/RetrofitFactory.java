/*
 * Creates Retrofit service proxies and keeps one Retrofit per base URL in a static map, so
 * repeated calls with the same URL reuse one client. Each new Retrofit gets its own OkHttpClient
 * with 5-second connect and read timeouts, the RequestInspector interceptor and body-level
 * logging. It converts bodies with Gson and adapts calls to RxJava 2 types.
 */
package com.evdanix.specialarea.model.remote;

import com.evdanix.signature.RequestInspector;
import com.evdanix.specialarea.util.AppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    private static Map<String, Retrofit> retrofitCache = new HashMap<>();

    /**
     * 创建代理，指定自定义baseurl
     */
    public static <T> T createService(String baseUrl, Class<T> apiService) {
        // The class lock makes the lookup and insert one step, so two threads cannot build two
        // Retrofits for the same URL.
        synchronized (RetrofitFactory.class) {
            Retrofit retrofit = retrofitCache.get(baseUrl);
            if (retrofit == null) {
                retrofit = buildRetrofit(baseUrl);
                retrofitCache.put(baseUrl, retrofit);
            }
            return retrofit.create(apiService);
        }
    }

    /**
     * 构建retrofit
     */
    private static Retrofit buildRetrofit(String baseurl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseurl)
                .client(buildClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * 构建okhttpclient
     */
    public static OkHttpClient buildClient() {
        //日志拦截器
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        //设置请求过滤的水平,body,基本,头
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Application interceptors run in the order added, so the logger sees each request after
        // RequestInspector has handled it.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new RequestInspector())
                .addInterceptor(interceptor)
                .build();
        return client;
    }

    /**
     * 创建代理，默认BaseUrl
     */
    public static <T> T createDefaultService(Class<T> serviceClass) {
        // The base URL is read from AppConfig on every call, so it also serves as the cache key in
        // createService.
        return createService(AppConfig.getInstance().getBaseUrl(), serviceClass);
    }
}
