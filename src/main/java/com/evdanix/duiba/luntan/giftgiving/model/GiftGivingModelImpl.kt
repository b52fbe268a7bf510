/*
 * Implements GiftGivingModel over Retrofit and RxJava. The gift list and balance come from
 * ApiProvider.forumHttpApi, while sending a gift builds a GiftGivingApi service on
 * HttpUrlUtils.baseUrl. All three calls share request, which runs the call on the IO scheduler,
 * delivers on the Android main thread and unwraps resInfo for the listener. Int user ids are
 * widened to Long before they reach the APIs.
 */
package com.evdanix.duiba.luntan.giftgiving.model

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.api.ApiProvider
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

class GiftGivingModelImpl : GiftGivingModel {

    /**
     * 送礼接口（论坛接口里没有声明）
     */
    interface GiftGivingApi {
        /**
         * @param uid 送礼用户
         * @param tuid 收礼用户
         * @param gid 礼物（商品）id
         */
        @FormUrlEncoded
        @POST("goods/give")
        fun giveGift(@Field("uid") uid: Long, @Field("tuid") tuid: Long, @Field("gid") gid: Long): Observable<BaseModle<Int>>
    }

    /**
     * The listener receives the Disposable in onSubscribe, so cancelling is left to the caller;
     * onFailure passes resInfo only when a response body is present, otherwise null, together with
     * the error.
     */
    private fun <T> request(observable: Observable<BaseModle<T>>, listener: OnHttpResponseListenner2<T>) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<BaseModle<T>>() {
                    override fun onSubscribe(d: Disposable) {
                        listener.onSubscribe(d)
                    }

                    override fun onSuccess(baseModule: BaseModle<T>) {
                        listener.onSuccsess(baseModule.resInfo)
                    }

                    override fun onFailure(baseModule: BaseModle<T>?, e: Throwable) {
                        listener.onFailure(baseModule?.resInfo, e)
                    }

                    // Completion is not forwarded; the listener hears only subscription, success
                    // and failure.
                    override fun onComplete() {
                    }
                })
    }

    override fun getGiftList(uid: Int, type: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<List<GoodsDetail>>) =
            request(ApiProvider.forumHttpApi.getGoodsList(uid.toLong(), type, mid, len), listener)

    override fun getUserIntegral(uid: Int, listener: OnHttpResponseListenner2<UserIntegral>) =
            request(ApiProvider.forumHttpApi.getUserIntegral(uid.toLong()), listener)

    /**
     * A new service instance is created on each gift-sending call.
     */
    override fun giveGift(uid: Int, targetUserId: Long, goodsId: Long, listener: OnHttpResponseListenner2<Int>) =
            request(HttpServer.createBaseService(HttpUrlUtils.baseUrl, GiftGivingApi::class.java).giveGift(uid.toLong(), targetUserId, goodsId), listener)
}
