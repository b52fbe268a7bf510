/*
 * Builds one OkHttpClient when the class loads, with 15-second connect, read and write timeouts,
 * and gives every caller that same instance.
 */
package com.evdanix.tool_core.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * One OkHttp client shared by every tool_core Retrofit.
 */
public class HttpClientProvider {
    /**
     * Sharing one instance lets all callers use the same connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    public static OkHttpClient getOkHttpClient() {
        return client;
    }
}
