/*
 * Forwards the three comparison calls to the CompareApi proxy taken from the inherited service
 * provider and returns Retrofit's Observables unchanged. It adds no caching, threading or error
 * handling, so subscribers choose schedulers and deal with failures themselves.
 */
package com.evdanix.specialarea.model.remote.repository;

import com.evdanix.specialarea.model.SpecialAreaModelHolder;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialCompareBean;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.specialarea.model.remote.api.CompareApi;

import io.reactivex.Observable;

import java.util.List;

public class CompareRepository extends BaseRepository {

    public CompareRepository(SpecialAreaModelHolder component) {
        super(component);
    }

    public Observable<ResultBean<List<SpecialLearnCalendarBean>>> getLearnCalendar(long classId, long skuId, long startTime, long endTime) {
        // The proxy is looked up from serviceProvider on every call instead of being kept in a
        // field.
        CompareApi api = serviceProvider.getService(CompareApi.class);
        // Nothing is sent here: Retrofit's RxJava Observable issues the request only when it is
        // subscribed.
        return api.getLearnCalendar(classId, skuId, startTime, endTime);
    }

    public Observable<ResultBean<SpecialCompareBean>> getSpecialCompare(long classId, long skuId) {
        CompareApi api = serviceProvider.getService(CompareApi.class);
        return api.getSpecialCompare(classId, skuId);
    }

    public Observable<ResultBean<SpecialVideoAndQuestionBean>> getVideoAndQuestions(long startTime, long endTime) {
        CompareApi api = serviceProvider.getService(CompareApi.class);
        // The time window passes straight through; no ids are added from the config.
        return api.getVideoAndQuestions(startTime, endTime);
    }
}
