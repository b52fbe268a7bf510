/*
 * Loads one of three forum topic lists, chosen by an integer type code, through TopicListApiImpl
 * and turns each reply into one of four TopicListCallback outcomes: data, empty, error or
 * subscription handle. Type 1 fetches general topics and reports them only for a logged-in user.
 * Type 2 fetches replies addressed to the user, and type 3 fetches a general page without the app
 * type. sendReport posts a report and ignores the reply.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.model;

import com.evdanix.config.AppConfig;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.luntan.topiclist.api.TopicListApiImpl;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe;
import com.garvador.app.Tiiku.Duia.KJZ.api.ReportApi;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicListModel {

    /**
     * onSuccess is generic so that one callback type can carry either TopicGeneral or
     * TopicGeneralRelyMe lists; the receiver must know which type it requested and cast
     * accordingly.
     */
    public interface TopicListCallback {
        void onSubscribe3(Disposable disposable);

        <T> void onSuccess(List<T> data);

        void onEmpty();

        void onError();
    }

    /**
     * param must hold numeric "userId" and "pageSize"; parse errors are thrown synchronously to
     * the caller. A type other than 1, 2 or 3 sends no request and triggers no callback.
     */
    public void loadTopics(Map<String, String> param, int type, final TopicListCallback callback) {
        switch (type) {
            case 1:
                // The same userId fills both of the first two arguments, followed by 0L, the page
                // size and AppConfig.appType.
                new TopicListApiImpl().getTopicGeneralList(Long.parseLong(param.get("userId"))
                        , Long.parseLong(param.get("userId")), 0L,
                        Integer.parseInt(param.get("pageSize")), AppConfig.appType, new OnHttpResponseListenner2<List<TopicGeneral>>() {
                            @Override
                            public void onSuccsess(List<TopicGeneral> data) {
                                if (data != null && data.size() > 0) {
                                    // The login state is checked when the reply arrives, so a
                                    // non-empty list fetched after logout is reported as empty.
                                    if (UserSessionHelper.isLoggedIn()) {
                                        callback.onSuccess(data);
                                    } else {
                                        callback.onEmpty();
                                    }
                                } else {
                                    callback.onEmpty();
                                }
                            }

                            @Override
                            public void onFailure(List<TopicGeneral> data, Throwable throwable) {
                                callback.onError();
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                callback.onSubscribe3(disposable);
                            }
                        });
                // Without this break, type 1 would fall through and also send the type 2 request,
                // firing the callbacks twice.
                break;
            case 2:
                // The reply-to-me variant has no login check: any non-empty list goes straight to
                // onSuccess.
                new TopicListApiImpl().getTopicGeneralRelyMeList(Long.parseLong(param.get("userId"))
                        , 0L, Integer.parseInt(param.get("pageSize")),
                        AppConfig.appType, new OnHttpResponseListenner2<List<TopicGeneralRelyMe>>() {
                            @Override
                            public void onSuccsess(List<TopicGeneralRelyMe> data) {
                                if (data != null && data.size() > 0) {
                                    callback.onSuccess(data);
                                } else {
                                    callback.onEmpty();
                                }
                            }

                            @Override
                            public void onFailure(List<TopicGeneralRelyMe> data, Throwable throwable) {
                                callback.onError();
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                callback.onSubscribe3(disposable);
                            }
                        });
                break;
            case 3:
                // Type 3 passes no AppConfig.appType and, like type 2, skips the login check.
                new TopicListApiImpl().getTopicGeneralPage(Long.parseLong(param.get("userId"))
                        , Long.parseLong(param.get("userId")), 0L, Integer.parseInt(param.get("pageSize")), new OnHttpResponseListenner2<List<TopicGeneral>>() {
                            @Override
                            public void onSuccsess(List<TopicGeneral> data) {
                                if (data != null && data.size() > 0) {
                                    callback.onSuccess(data);
                                } else {
                                    callback.onEmpty();
                                }
                            }

                            @Override
                            public void onFailure(List<TopicGeneral> data, Throwable throwable) {
                                callback.onError();
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                callback.onSubscribe3(disposable);
                            }
                        });
                break;
        }
    }

    /**
     * This is fire-and-forget: both Retrofit callbacks are empty, so neither success nor failure
     * reaches the caller.
     */
    public void sendReport(Map<String, String> params) {
        ReportApi.getInstance().sendReport(params).enqueue(new Callback<BaseModle<String>>() {
            @Override
            public void onResponse(Call<BaseModle<String>> call, Response<BaseModle<String>> response) {

            }

            @Override
            public void onFailure(Call<BaseModle<String>> call, Throwable t) {

            }
        });
    }

}
