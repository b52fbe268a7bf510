/*
 * Builds a Retrofit service for one form POST on ApiManager.baseUrl, behind a lazily created,
 * synchronized singleton. Without an RxJava adapter, getFinishedNum returns a plain Retrofit Call
 * whose BaseModle body Gson reads with an Integer payload. Nothing is sent until that Call is
 * executed or enqueued.
 */
package com.garvador.app.Tiiku.Duia.KJZ.api;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Learning statistics of the shell ("我的" finished count), on ApiManager's host.
 */
public class StatsApi {
    private static StatsApi instance;
    private final Service service;

    interface Service {
        @FormUrlEncoded
        @POST("stats/getFinishedNum")
        Call<BaseModle<Integer>> getFinishedNum(@FieldMap Map<String, String> map);
    }

    private StatsApi() {
        // The base URL is taken once, at first use; "local" means the app.local.api system
        // property, anything else the release host.
        service = new Retrofit.Builder().baseUrl(ApiManager.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Service.class);
    }

    /**
     * synchronized, so concurrent first calls still create exactly one instance.
     */
    public static synchronized StatsApi getInstance() {
        if (instance == null) {
            instance = new StatsApi();
        }
        return instance;
    }

    /** map holds skuId and userId. */
    public Call<BaseModle<Integer>> getFinishedNum(Map<String, String> map) {
        // Every map entry becomes a form field of the request body.
        return service.getFinishedNum(map);
    }
}
