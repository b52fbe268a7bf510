/*
 * Declares one form POST for the home banners; its path is relative, so it resolves against the
 * Retrofit base URL.
 */
package com.evdanix.qbankbase.net;

import com.evdanix.qbankbase.bean.BannerEntity;
import com.evdanix.qbankbase.bean.KTBaseModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Banners of the question-bank home.
 */
public interface BannerApi {

    /**
     * A state 0 answer holds the banners in resInfo; RetrofitHelper.getBannerApi rebuilds this
     * service when the host changes.
     */
    @FormUrlEncoded
    @POST("getBannerList")
    Observable<KTBaseModel<List<BannerEntity>>> getBannerList(@Field("bannerId") int bannerId, @Field("customerCode") int customerCode, @Field("clientCode") int clientCode);
}
