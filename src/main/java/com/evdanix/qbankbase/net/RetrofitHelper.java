/*
 * Builds Retrofit services with Gson parsing and RxJava2 Observables, caching one of each behind
 * synchronized getters.
 */
package com.evdanix.qbankbase.net;

import com.evdanix.qbankbase.share.ApiUrls;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the question bank, made on first use.
 */
public class RetrofitHelper {

    private static QbankApi qbankApi;
    private static BannerApi bannerApi;
    private static String bannerBaseUrl;

    /**
     * Each call builds a fresh Retrofit with the base URL ApiUrls gives at that moment.
     */
    private static Retrofit retrofit() {
        return new Retrofit.Builder()
                .baseUrl(ApiUrls.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Built once: QbankApi calls carry their own host, so the base URL captured here does not bind
     * them.
     */
    public static synchronized QbankApi getQbankApi() {
        if (qbankApi == null) {
            qbankApi = retrofit().create(QbankApi.class);
        }
        return qbankApi;
    }

    public static synchronized BannerApi getBannerApi() {
        String baseUrl = ApiUrls.getBaseUrl();
        // Rebuilt when the host differs from the one it was built with, since banner paths resolve
        // against the base URL; e.g. after server code 1 becomes 3, the next call builds a new
        // service.
        if (bannerApi == null || !baseUrl.equals(bannerBaseUrl)) {
            bannerApi = retrofit().create(BannerApi.class);
            bannerBaseUrl = baseUrl;
        }
        return bannerApi;
    }
}
