/*
 * Retrofit declarations of three form-encoded POST calls: the learning calendar, the
 * user-versus-average comparison, and the day's videos and questions. Each returns an RxJava
 * Observable of the result wrapper, and each long parameter is sent as a form field under the name
 * in its @Field annotation.
 */
package com.evdanix.specialarea.model.remote.api;

import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialCompareBean;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The user's learning against the area's average, the learning record and the day's material.
 */
public interface CompareApi {

    @FormUrlEncoded
    @POST("area/learnCalendar")
    Observable<ResultBean<List<SpecialLearnCalendarBean>>> getLearnCalendar(@Field("classId") long classId, @Field("skuId") long skuId,
                                                                            @Field("startTime") long startTime, @Field("endTime") long endTime);

    @FormUrlEncoded
    @POST("area/compare")
    Observable<ResultBean<SpecialCompareBean>> getSpecialCompare(@Field("classId") long classId, @Field("skuId") long skuId);

    @FormUrlEncoded
    @POST("area/videoAndQuestions")
    Observable<ResultBean<SpecialVideoAndQuestionBean>> getVideoAndQuestions(@Field("startTime") long startTime, @Field("endTime") long endTime);
}
