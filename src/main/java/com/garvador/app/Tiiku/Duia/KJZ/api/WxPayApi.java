/*
 * Declares a Retrofit form POST to getSJWxPayPackage that sends a record id and an app flag and
 * returns WeChat payment package data wrapped in the shared response model.
 */
package com.garvador.app.Tiiku.Duia.KJZ.api;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.WxPayBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 微信支付
 */
public interface WxPayApi {

    @FormUrlEncoded
    @POST("getSJWxPayPackage")
    Call<BaseModle<WxPayBean>> getWxPayPackage(@Field("id")Long id,
                                               @Field("appFlag")int appFlag);

}
