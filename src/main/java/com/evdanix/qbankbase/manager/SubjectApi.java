/*
 * Wraps question-bank backend calls. Each method builds a parameter map with short keys, sends it
 * to the base URL from ApiUrls through RetrofitHelper, and subscribes the caller's Observer. Every
 * stream is bound to the given lifecycle, runs its request on the RxJava io scheduler, and
 * delivers results on the Android main thread. Banner data comes from a separate banner API that
 * takes positional arguments instead of a map.
 */
package com.evdanix.qbankbase.manager;

import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.BannerEntity;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.KTBaseModel;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.net.RetrofitHelper;
import com.evdanix.qbankbase.share.ApiUrls;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class SubjectApi {

    /**
     * 首页加载试卷列表
     *
     * @param provider    Rxjava2 LifecycleProvider
     * @param skuCode     skuCode
     * @param subjectCode subjectCode，为0时不传
     * @param listType    listType
     * @param observer    Observer
     */
    public void getHomeSubjectList(LifecycleProvider provider,
                                   int skuCode, int subjectCode, int listType,
                                   Observer<BaseModle<ASList<Subject>>> observer) {
        // Keys "a", "b" and "c" carry skuCode, subjectCode and listType in that order.
        HashMap<String, Object> map = new HashMap<>();
        map.put("a", skuCode);
        // A subjectCode of 0 is left out of the map entirely rather than sent as 0.
        if (subjectCode != 0) {
            map.put("b", subjectCode);
        }
        map.put("c", listType);
        // The parameters are logged as JSON, which matches what the map holds when it is sent.
        Log.e("QBankLog", "homeSubjectList: " + new Gson().toJson(map));
        // bindToLifecycle ends the stream when the provider's lifecycle ends. subscribeOn moves
        // the network work to the io scheduler, and observeOn delivers callbacks to the observer
        // on the main thread.
        RetrofitHelper.getQbankApi().getHomeSubjectList(ApiUrls.getBaseUrl(), map)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取用户科目统计信息
     *
     * @param provider    Rxjava2 LifecycleProvider
     * @param userId      用户ID
     * @param subjectCode subjectCode
     * @param observer    Observer
     */
    public void getUserSubjectStatistics(LifecycleProvider provider,
                                         int userId, int subjectCode,
                                         Observer<BaseModle<UserSubjectStatistics>> observer) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("a", userId);
        map.put("b", subjectCode);
        Log.e("QBankLog", "getUserSubjectStatistics: " + new Gson().toJson(map));
        RetrofitHelper.getQbankApi().getUserSubjectStatistics(ApiUrls.getBaseUrl(), map)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Uses the same endpoint as getUserSubjectStatistics, adding key "e" only when examId is
     * non-zero. With examId 0, the request is identical to the plain version.
     */
    public void getUserSubjectStatisticsByExam(LifecycleProvider provider,
                                         int userId, int subjectCode,int examId,
                                         Observer<BaseModle<UserSubjectStatistics>> observer) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("a", userId);
        map.put("b", subjectCode);
        if(examId!=0){
            map.put("e",examId);
        }
        Log.e("QBankLog", "getUserSubjectStatistics: " + new Gson().toJson(map));
        RetrofitHelper.getQbankApi().getUserSubjectStatistics(ApiUrls.getBaseUrl(), map)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Calls the banner API directly with positional arguments. No base URL is passed and no
     * parameters are logged.
     */
    public void getBannerList(LifecycleProvider provider,
                              int bannerId, int customerCode, int clientCode,
                              Observer<KTBaseModel<List<BannerEntity>>> observer) {
        RetrofitHelper.getBannerApi().getBannerList(bannerId, customerCode, clientCode)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
