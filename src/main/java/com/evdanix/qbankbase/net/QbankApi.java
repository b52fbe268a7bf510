/*
 * Describes each question-bank request for Retrofit as a form POST whose answer Gson parses into a
 * BaseModle around the matching bean. The host is pasted unencoded in front of the endpoint name,
 * so the full URL comes from the caller and not from the Retrofit base URL. Each Observable sends
 * its request when subscribed, and a null key or value in the map makes Retrofit throw while
 * building the call.
 */
package com.evdanix.qbankbase.net;

import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.CityList;
import com.evdanix.qbankbase.bean.CollectListVo;
import com.evdanix.qbankbase.bean.EmptyVo;
import com.evdanix.qbankbase.bean.ErrorListVo;
import com.evdanix.qbankbase.bean.ExampointListVo;
import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.bean.XqListVo;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Question-bank endpoints; the first argument is the host (ApiUrls.getBaseUrl()), the map holds
 * the single-letter parameters.
 */
public interface QbankApi {

    /**
     * Subjects of a sku with their modules, inside an "as" list.
     */
    @FormUrlEncoded
    @POST("{baseUrl}getHomeSubjectList")
    Observable<BaseModle<ASList<Subject>>> getHomeSubjectList(@Path(value = "baseUrl", encoded = true) String baseUrl, @FieldMap HashMap<String, Object> map);

    /**
     * The user's counts in the current subject: papers done, wrong and collected questions.
     */
    @FormUrlEncoded
    @POST("{baseUrl}getUserSubjectStatistics")
    Observable<BaseModle<UserSubjectStatistics>> getUserSubjectStatistics(@Path(value = "baseUrl", encoded = true) String baseUrl, @FieldMap HashMap<String, Object> map);

    /**
     * A page of collected questions, read from the key list.
     */
    @FormUrlEncoded
    @POST("{baseUrl}getCollectList")
    Observable<BaseModle<CollectListVo>> getCollectList(@Path(value = "baseUrl", encoded = true) String baseUrl, @FieldMap HashMap<String, Object> map);

    /**
     * The data is parsed as a plain Object; callers only need the state.
     */
    @FormUrlEncoded
    @POST("{baseUrl}removeCollect")
    Observable<BaseModle<Object>> removeCollect(@Path(value = "baseUrl", encoded = true) String baseUrl, @FieldMap HashMap<String, Object> map);

    /**
     * Wrong-question groups, read from the key as, unlike the collect list.
     */
    @FormUrlEncoded
    @POST("{baseUrl}getErrorList")
    Observable<BaseModle<ErrorListVo>> getErrorList(@Path(value = "baseUrl", encoded = true) String baseUrl, @FieldMap HashMap<String, Object> map);

    /**
     * EmptyVo: only the state of this answer matters.
     */
    @FormUrlEncoded
    @POST("{baseUrl}removeError")
    Observable<BaseModle<EmptyVo>> removeError(@Path(value = "baseUrl", encoded = true) String baseUrl, @FieldMap HashMap<String, Object> map);

    /**
     * Papers of a type, each with its pagerState.
     */
    @FormUrlEncoded
    @POST("{baseUrl}getPaperList")
    Observable<BaseModle<PaperList>> getPaperList(@Path(value = "baseUrl", encoded = true) String baseUrl, @FieldMap HashMap<String, Object> map);

    /**
     * Years for the past-paper filter, in the same shape as getExampointYearList.
     */
    @FormUrlEncoded
    @POST("{baseUrl}getPaperListYear")
    Observable<BaseModle<ListYearVo>> getPaperListYear(@Path(value = "baseUrl", encoded = true) String baseUrl, @FieldMap HashMap<String, Object> map);

    /**
     * Cities offered by the past-paper filter.
     */
    @FormUrlEncoded
    @POST("{baseUrl}getPaperListCity")
    Observable<BaseModle<CityList>> getPaperListCity(@Path(value = "baseUrl", encoded = true) String baseUrl, @FieldMap HashMap<String, Object> map);

    @FormUrlEncoded
    @POST("{baseUrl}getExampointYearList")
    Observable<BaseModle<ListYearVo>> getExampointYearList(@Path(value = "baseUrl", encoded = true) String baseUrl, @FieldMap HashMap<String, Object> map);

    /**
     * Exam points of a subject, each able to hold child points.
     */
    @FormUrlEncoded
    @POST("{baseUrl}getExampointList")
    Observable<BaseModle<ExampointListVo>> getExampointList(@Path(value = "baseUrl", encoded = true) String baseUrl, @FieldMap HashMap<String, Object> map);

    /**
     * Sections with their chapters.
     */
    @FormUrlEncoded
    @POST("{baseUrl}getXqList")
    Observable<BaseModle<XqListVo>> getXqList(@Path(value = "baseUrl", encoded = true) String baseUrl, @FieldMap HashMap<String, Object> map);
}
