/*
 * Retrofit service in which each method POSTs form-encoded fields and returns an RxJava Observable
 * of a KeTangHttpResult wrapping its payload. The paths start with "/", so Retrofit resolves them
 * against the host root and drops any path in the base URL.
 */
package com.evdanix.ssx.course.api;

import com.evdanix.ssx.course.bean.AdvertisingVo;
import com.evdanix.ssx.course.bean.GoodsBean;
import com.evdanix.ssx.course.bean.KeTangHttpResult;
import com.evdanix.ssx.course.bean.PubicClassBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CourseApi {
    /**
     * 获取今日直播
     */
    @FormUrlEncoded
    @POST("/live/findToday")
    Observable<KeTangHttpResult<List<PubicClassBean>>> getTodayClasses(@Field(value="skuId") int skuId);
    
    /**
     * Sends liveCourseId and type and yields a single Integer.
     */
    @FormUrlEncoded
    @POST("/live/getSubscribeNum")
    Observable<KeTangHttpResult<Integer>> getSubscribeNum(@Field(value="liveCourseId") int liveCourseId,@Field(value="type") int type);


    /**
     * Sends four int fields, appType, skuId, position and platform, and yields a list of banners.
     */
    @FormUrlEncoded
    @POST("/appBanner/findBannerList")
    Observable<KeTangHttpResult<List<AdvertisingVo>>> getBanners(@Field(value="appType") int appType,@Field(value="skuId") int skuId,@Field(value="position") int position,@Field(value="platform") int platform);

    @FormUrlEncoded
    @POST("/commodity/commodityAllList")
    Observable<KeTangHttpResult<List<GoodsBean>>> getGoods(@Field(value="skuId") int skuId);


}
