/*
 * A Retrofit interface with static helpers. getService builds a client on the host from
 * getBaseUrl, and its Gson converter turns the welfare answer into a BaseModle of NewUserWelfare.
 * getImageUrl uses the same host choice for relative picture paths.
 */
package com.evdanix.puwmanager;

import android.content.Context;

import com.evdanix.puwmanager.newuserwelfare.bean.BaseModle;
import com.evdanix.puwmanager.newuserwelfare.bean.NewUserWelfare;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Beginner-welfare service; host by apiEnv (rdtest / test / local / release).
 */
public interface NewUserWelfareApi {

    @GET("newUserWelfare/getBeginnerWelfare")
    Call<BaseModle<List<NewUserWelfare>>> getBeginnerWelfare(@Query("skuId") int skuId, @Query("scId") int scId);

    /**
     * A new Retrofit instance is built on every call; nothing is cached.
     */
    static NewUserWelfareApi getService(String apiEnv) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl(apiEnv))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NewUserWelfareApi.class);
    }

    /**
     * picUrl as is when absolute, else on the host of apiEnv.
     */
    static String getImageUrl(Context context, String picUrl, String apiEnv) {
        // Any picUrl starting with http, https included, is returned unchanged. Other paths are
        // appended straight to the host.
        return picUrl.startsWith("http") ? picUrl : getBaseUrl(apiEnv) + picUrl;
    }

    /**
     * Any other value, null or empty included, selects the release host.
     */
    static String getBaseUrl(String apiEnv) {
        if ("rdtest".equals(apiEnv)) {
            return "http://api.rd.vendor.example/";
        } else if ("test".equals(apiEnv)) {
            return "http://api.test.vendor.example/";
        } else if ("local".equals(apiEnv)) {
            return System.getProperty("app.local.api");
        }
        return "http://api.vendor.example/";
    }
}
