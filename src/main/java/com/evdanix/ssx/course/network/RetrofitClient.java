/*
 * A singleton that builds one OkHttpClient with a RequestInspector interceptor, plus optional body
 * logging, and a Gson converter, then caches Retrofit instances by base URL. init creates the
 * default Retrofit. create2 returns services from a cached instance, or derives a new Retrofit
 * from the default one that shares its client and factories.
 */
package com.evdanix.ssx.course.network;

import com.evdanix.signature.RequestInspector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient<T> {
    private OkHttpClient client;
    private Map<String, Retrofit> retrofits = new HashMap<>();
    private Retrofit retrofit;

    private RetrofitClient() {
    }

    /**
     * Each call replaces the client and the default Retrofit. Instances already cached for other
     * URLs keep the client they were built with.
     */
    public void init(String baseUrl, boolean isLog) {
        if (isLog) {
            // Application interceptors run in the order they are added, so the logger sees
            // requests before RequestInspector changes them. BODY level logs full request and
            // response bodies.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            client = new OkHttpClient.Builder().addInterceptor(interceptor)
                    .addInterceptor(new RequestInspector())
                    .build();
        } else {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInspector())
                    .build();
        }
        // setVersion(1.0) makes Gson honour @Since and @Until annotations, and serializeNulls
        // writes null fields out instead of dropping them.
        Gson gson = new GsonBuilder()
                .setVersion(1.0)
                .serializeNulls()
                .create();
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        retrofits.put(baseUrl, retrofit);
    }

    /**
     * 用于生成不存在的baseUrl的service
     */
    public <T> T create2(final Class<T> service, String baseUrl) {
        if (retrofits.containsKey(baseUrl)) {
            return retrofits.get(baseUrl).create(service);
        }
        // If init was never called, this URL becomes the default. The code then still builds a
        // copy below, which replaces the cache entry init just made.
        if (retrofit == null) {
            init(baseUrl, false);
        }
        // newBuilder keeps the client, converter and call adapter, and only the base URL changes.
        Retrofit.Builder builder = retrofit.newBuilder();
        Retrofit rf = builder.baseUrl(baseUrl).build();
        retrofits.put(baseUrl, rf);
        return rf.create(service);
    }

    public static RetrofitClient getInstance() {
        return RetrofitClientHolder.INSTANCE;
    }


    /**
     * The instance is created when getInstance first touches this holder class.
     */
    protected static class RetrofitClientHolder {
        public static final RetrofitClient INSTANCE = new RetrofitClient();
    }
}
