/*
 * Retrofit declarations of three form-encoded POSTs for a class and sku. They fetch the user's
 * standing, the sign-in state and the rank tags, each wrapped in an Observable of the result
 * wrapper.
 */
package com.evdanix.specialarea.model.remote.api;

import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.model.bean.UserSign;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The user's data in the special area: standing, sign-in and tags.
 */
public interface SpecialAreaApi {

    @FormUrlEncoded
    @POST("area/userData")
    Observable<ResultBean<SpecialUserBean>> getUserData(@Field("classId") long classId, @Field("skuId") long skuId);

    @FormUrlEncoded
    @POST("area/userSign")
    Observable<ResultBean<UserSign>> getUserSign(@Field("classId") long classId, @Field("skuId") long skuId);

    @FormUrlEncoded
    @POST("area/myRankAfter")
    Observable<ResultBean<List<String>>> getMyRankAfter(@Field("skuId") long skuId, @Field("classId") long classId);
}
