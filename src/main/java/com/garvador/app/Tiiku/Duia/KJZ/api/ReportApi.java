/*
 * Builds a Retrofit service for one form POST on the base URL from ApiManager.baseUrl, behind a
 * lazily created, synchronized singleton. No RxJava adapter is added, so sendReport returns a
 * plain Retrofit Call. Nothing is sent until the caller executes or enqueues that Call.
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
 * Reports (complaints) about forum replies, on ApiManager's host.
 */
public class ReportApi {
    private static ReportApi instance;
    private final Service service;

    interface Service {
        @FormUrlEncoded
        @POST("report/sendReport")
        Call<BaseModle<String>> sendReport(@FieldMap Map<String, String> map);
    }

    private ReportApi() {
        // The host is read once, when the singleton is first built; a later change to the api_env
        // string has no effect on this instance.
        service = new Retrofit.Builder().baseUrl(ApiManager.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Service.class);
    }

    /**
     * synchronized so that two threads calling at once still create only one instance.
     */
    public static synchronized ReportApi getInstance() {
        if (instance == null) {
            instance = new ReportApi();
        }
        return instance;
    }

    /** Sends the report fields as a form. */
    public Call<BaseModle<String>> sendReport(Map<String, String> map) {
        // Each map entry becomes one form field of the request body.
        return service.sendReport(map);
    }
}
