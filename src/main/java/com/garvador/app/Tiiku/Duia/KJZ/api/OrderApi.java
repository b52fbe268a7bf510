/*
 * Declares a Retrofit form POST to submitOrder that sends a user id and a commodity id and returns
 * an order wrapped in the shared response model.
 */
package com.garvador.app.Tiiku.Duia.KJZ.api;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.OrderForGoods;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {

    @FormUrlEncoded
    @POST("submitOrder")
    Call<BaseModle<OrderForGoods>> submitOrder(@Field("userId")String userId, @Field("comId")String comId);
}
