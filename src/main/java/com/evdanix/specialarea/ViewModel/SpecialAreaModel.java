/*
 * ViewModel that fetches area data from four repositories and exposes each result as a LiveData.
 * Every getter creates a fresh LiveData, subscribes to a repository stream on the IO scheduler and
 * sets the value on the main thread. It returns the LiveData at once, before any data arrives.
 * Most requests read the area and subject ids held in static fields, so setIds must run before
 * them, and its values are seen by every instance. getUserSign also keeps a SharedPreferences flag
 * so that sign data already recorded is not fetched again.
 */
package com.evdanix.specialarea.ViewModel;

import android.app.Application;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evdanix.specialarea.util.CacheKeys;
import com.evdanix.specialarea.util.SpHelper;
import com.evdanix.specialarea.model.remote.repository.CompareRepository;
import com.evdanix.specialarea.model.remote.repository.LogisticsRepository;
import com.evdanix.specialarea.model.remote.repository.SpecialAreaRepository;
import com.evdanix.specialarea.model.remote.repository.UserRepository;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialCompareBean;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;
import com.evdanix.specialarea.model.bean.UserSign;
import com.evdanix.specialarea.view.observer.ResultObserver;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * viewModel
 */
public class SpecialAreaModel extends BaseViewModel implements LifecycleObserver {

    /**
     * These public fields are never assigned in this class, yet each getter dereferences one. Each
     * must be set before its getter is called, or a NullPointerException follows.
     */
    public SpecialAreaRepository dataRepository;
    public UserRepository userRepository;
    public CompareRepository compareRepository;
    public LogisticsRepository logisticsRepository;

    /**
     * Static, so ids set through any instance are used by every instance's requests until setIds
     * is called again.
     */
    private static long areaId;
    private static long subjectId;

    public SpecialAreaModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Writes the shared static ids. Call it before getSpecialUser, getLearnCalendar, getUserSign,
     * getSpecialCompare, getUserLogistics or getSpecialTags, which all read them.
     */
    public void setIds(long areaId , long subjectId){
        SpecialAreaModel.areaId = areaId;
        SpecialAreaModel.subjectId = subjectId;
    }

    /**
     * 获取专区信息
     */
    public MutableLiveData<ResultBean<SpecialUserBean>> getSpecialUser(){
        final MutableLiveData<ResultBean<SpecialUserBean>> liveData = createLiveData(SpecialUserBean.class);
        dataRepository.getUserData(areaId , subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<SpecialUserBean>>() {
                    @Override
                    public void onNext(ResultBean<SpecialUserBean> specialInfoBeanResultBean) {
                        // super.onNext runs first, so ResultObserver's own handling happens before
                        // observers get the value.
                        super.onNext(specialInfoBeanResultBean);
                        // setValue is allowed here because observeOn(mainThread) delivers this
                        // callback on the main thread; LiveData.setValue throws when called from
                        // any other thread.
                        liveData.setValue(specialInfoBeanResultBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Failure is reported as a null value, so observers must treat null as an
                        // error rather than as an empty result.
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }

    /**
     * 获取考试目标指定时间点后的特训日历
     */
    public MutableLiveData<ResultBean<List<SpecialLearnCalendarBean>>> getLearnCalendar(long startTime, long endTime){
        // An anonymous TypeToken subclass captures the full generic List type, which a plain class
        // literal cannot express.
        final MutableLiveData<ResultBean<List<SpecialLearnCalendarBean>>> liveData = createLiveData(new TypeToken<List<SpecialLearnCalendarBean>>(){}.getType());
        compareRepository.getLearnCalendar(areaId , subjectId , startTime , endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<List<SpecialLearnCalendarBean>>>() {
                    // Only onNext is overridden here, so a failed request goes to ResultObserver's
                    // onError and this LiveData receives no value at all, not null.
                    @Override
                    public void onNext(ResultBean<List<SpecialLearnCalendarBean>> listResultBean) {
                        super.onNext(listResultBean);
                        liveData.setValue(listResultBean);
                    }
                });
        return liveData;
    }

    /**
     * 获取专区首页打卡数据
     */
    public MutableLiveData<ResultBean<UserSign>> getUserSign(){
        final MutableLiveData<ResultBean<UserSign>> liveData = createLiveData(UserSign.class);
        String cacheKey = CacheKeys.getSignKey();
        // The key is the sign key with both ids appended as text: ids 3 and 12 give the sign key
        // followed by "312". The empty default means no flag is stored.
        String s = SpHelper.getInstance(getApplication()).get(cacheKey + areaId + subjectId, "");
        // 已有打卡缓存时不再请求
        if ( ! TextUtils.isEmpty(s)) {
            // A stored flag means sign data was already fetched for this area and subject, so
            // observers get null at once and no request is made.
            liveData.setValue(null);
            return liveData;
        }
        dataRepository.getUserSign(areaId , subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<UserSign>>() {
                    @Override
                    public void onNext(ResultBean<UserSign> userSignResultBean) {
                        super.onNext(userSignResultBean);
                        // Only a non-null response with state 0 writes the flag, so any other
                        // outcome leaves the next call free to request again.
                        if (userSignResultBean != null && userSignResultBean.getState() == 0){
                            String s = CacheKeys.getSignKey();
                            // This key must be built exactly like the one read above, or the skip
                            // check will never match.
                            SpHelper.getInstance(getApplication()).put(s + areaId + subjectId, "1");
                        }
                        // The response is posted whether or not the flag was written.
                        liveData.setValue(userSignResultBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // As in getSpecialUser, a failure reaches observers as null.
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }

    /**
     * 获取专区考试与学习目标对比信息
     */
    public MutableLiveData<ResultBean<SpecialCompareBean>> getSpecialCompare(){
        final MutableLiveData<ResultBean<SpecialCompareBean>> liveData = createLiveData(SpecialCompareBean.class);
        compareRepository.getSpecialCompare(areaId , subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<SpecialCompareBean>>() {
                    // As in getLearnCalendar, only a successful response reaches this LiveData.
                    @Override
                    public void onNext(ResultBean<SpecialCompareBean> specialCompareBeanResultBean) {
                        super.onNext(specialCompareBeanResultBean);
                        liveData.setValue(specialCompareBeanResultBean);
                    }
                });
        return liveData;
    }

    /**
     * 获取用户进度
     */
    public MutableLiveData<ResultBean<UserLogsticsBean>> getUserLogistics(){
        final MutableLiveData<ResultBean<UserLogsticsBean>> liveData = createLiveData(UserLogsticsBean.class);
        logisticsRepository.getUserLogistics(areaId , subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<UserLogsticsBean>>() {
                    @Override
                    public void onNext(ResultBean<UserLogsticsBean> userLogsticsBeanResultBean) {
                        super.onNext(userLogsticsBeanResultBean);
                        liveData.setValue(userLogsticsBeanResultBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }

    /**
     * 获取专区每日视频与习题
     */
    public MutableLiveData<ResultBean<SpecialVideoAndQuestionBean>> getVideoAndQuestions(long startTime , long endTime){
        final MutableLiveData<ResultBean<SpecialVideoAndQuestionBean>> liveData = createLiveData(SpecialVideoAndQuestionBean.class);
        // Only the time range is sent; the stored area and subject ids play no part in this
        // request.
        compareRepository.getVideoAndQuestions(startTime , endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<SpecialVideoAndQuestionBean>>() {
                    @Override
                    public void onNext(ResultBean<SpecialVideoAndQuestionBean> specialVideoQuestionPairBeanResultBean) {
                        super.onNext(specialVideoQuestionPairBeanResultBean);
                        liveData.setValue(specialVideoQuestionPairBeanResultBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }

    /**
     * 获取标签
     */
    public MutableLiveData<ResultBean<List<String>>> getSpecialTags(){
        final MutableLiveData<ResultBean<List<String>>> liveData = createLiveData(new TypeToken<List<String>>() {}.getType());
        // The subject id is passed first here, the reverse of the order used in the other calls.
        dataRepository.getMyRankAfter(subjectId , areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<List<String>>>() {
                    @Override
                    public void onNext(ResultBean<List<String>> listResultBean) {
                        super.onNext(listResultBean);
                        liveData.setValue(listResultBean);
                    }
                });
        return liveData;
    }

    /**
     * 获取专区标题
     */
    public MutableLiveData<ResultBean<String>> getSpecialTitle(long subjectId){
        final MutableLiveData<ResultBean<String>> liveData = createLiveData(String.class);
        // The parameter shadows the static subjectId, so this request uses the value passed in,
        // not the one from setIds.
        logisticsRepository.getSpecialTitle(subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultBean<String>>() {
                    @Override
                    public void onNext(ResultBean<String> listResultBean) {
                        super.onNext(listResultBean);
                        liveData.setValue(listResultBean);
                    }
                });
        return liveData;
    }



}
