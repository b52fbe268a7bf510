/*
 * Retrofit declarations for listing the user's parcels by class and sku, and for deleting one
 * parcel by id. Both are form-encoded POSTs returning Observables of the result wrapper.
 */
package com.evdanix.specialarea.model.remote.api;

import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The user's parcels.
 */
public interface LogisticsApi {

    @FormUrlEncoded
    @POST("area/logistics")
    Observable<ResultBean<UserLogsticsBean>> getUserLogistics(@Field("classId") long classId, @Field("skuId") long skuId);

    @FormUrlEncoded
    @POST("area/logistics/delete")
    Observable<ResultBean<String>> deleteLogistics(@Field("id") long id);
}
