/*
 * Supplies the figures for a user's "me" screen: a finished count fetched with an enqueued
 * Retrofit call, a red-dot count fetched as an RxJava stream, and a boolean array of week states
 * read synchronously from WeekStatusUtils. The two network results go back through CountCallback
 * and RedDotCallback, which MeStatsPresenter implements. Neither request keeps any state in the
 * model.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.model;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.luntan.api.ApiProvider;
import com.garvador.app.Tiiku.Duia.KJZ.api.StatsApi;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.image.WeekStatusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeStatsModel {

    /**
     * Outcomes map as follows: a present body with a null resInfo gives onSuccess2(0), and a
     * present resInfo gives its value. A null body gives onError, which also covers non-2xx
     * responses because Retrofit leaves body() null for them. A transport failure also gives
     * onError.
     */
    public void loadCount(Map<String, String> map, final CountCallback callback) {
        StatsApi.getInstance().getFinishedNum(map).enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                if (response.body() != null) {
                    if (response.body().getResInfo() != null) {
                        // The null check above is needed because unboxing a null Integer here
                        // would throw inside the callback.
                        int count = response.body().getResInfo();
                        callback.onSuccess2(count);
                    } else {
                        callback.onSuccess2(0);
                    }
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                callback.onError();
            }
        });
    }

    /**
     * params must hold "userId" as a decimal long; Long.parseLong throws NumberFormatException for
     * a missing or non-numeric value, before any request is made. The request runs on the io
     * scheduler and results arrive on the Android main thread.
     */
    public void loadRedDot(Map<String, String> params, final RedDotCallback callback) {
        ApiProvider.Companion.getInstance()
                .getRedDotCount(Long.parseLong(params.get("userId")))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<com.evdanix.duiba.base_core.http.BaseModle<String>>() {
                    @Override
                    public void onSuccess(com.evdanix.duiba.base_core.http.BaseModle<String> model) {
                        String resInfo = model.getResInfo();
                        // Null or empty maps to "0", so an empty reply reaches the callback as
                        // onRedDot(0).
                        resInfo = resInfo == null || TextUtils.isEmpty(resInfo) ? "0" : resInfo;
                        int reddot = Integer.parseInt(resInfo);
                        // Negative counts are clamped: "-3" becomes onRedDot(0), while "5" stays
                        // onRedDot(5).
                        if (reddot > 0) {
                            callback.onRedDot(reddot);
                        } else {
                            callback.onRedDot(0);
                        }
                    }

                    // On failure the callback receives no onRedDot call, so the shown count keeps
                    // its previous value.
                    @Override
                    public void onFailure(com.evdanix.duiba.base_core.http.BaseModle<String> baseModle, Throwable throwable) {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The Disposable goes out to the callback so the subscription can be
                        // cancelled from outside; the model keeps no reference to it.
                        callback.onSubscribe2(disposable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Synchronous, unlike the other two loaders; no callback is involved.
     */
    public boolean[] getWeekLearnStates(Context context) {
        return WeekStatusUtils.loadWeekStatus(context);
    }

    public interface CountCallback {
        void onSuccess2(int num);
        void onError();
    }
    public interface RedDotCallback {
        void onRedDot(int num);
        void onSubscribe2(Disposable disposable);
    }

}
