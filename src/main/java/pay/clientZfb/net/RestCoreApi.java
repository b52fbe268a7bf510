/*
 * Declares the Retrofit endpoints for order details, WeChat pay packages, pay status and share
 * text. ServiceGenerator builds an implementation of this interface for a chosen base URL, and
 * PayModel calls it. The form-encoded POST methods return RxJava Observables that wrap BaseModel.
 * The share-buy call is instead a plain GET whose address is passed at call time through @Url, and
 * it returns a Retrofit Call of the raw ResponseBody.
 */
package pay.clientZfb.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import pay.clientZfb.paypost.PayListEntity;
import pay.clientZfb.paypost.PayStateEntity;
import pay.clientZfb.paypost.ShareContentEntity;
import pay.clientZfb.paypost.WxPayBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * One interface serves every base URL, so PayModel pairs each method with a host. Book details and
 * pay state go to the new pay host, and old order details to the old API host. Both pay-package
 * calls go to the WeChat host, share text to the default course host, and the share-buy GET to the
 * sso host.
 */
public interface RestCoreApi {

    /**********************新接口**************************/
    @FormUrlEncoded
    @POST(RestApi.BOOK_FINDPAYDETAIL)
    Observable<BaseModel<PayListEntity>> findBookPayDetails(@Field("orderId") String orderId);

    /**
     * 微信支付(商城使用)
     * @param orderId   购买的商品Id
     */
    @FormUrlEncoded
    @POST(RestApi.BOOK_GETSJWXPAYPACKAGR)
    Observable<BaseModel<WxPayBean>> wxBookWapPayPackage(@Field("id") String orderId);

    /**
     * 微信分享购买
     */
    @GET
    Call<ResponseBody> goodsDetailShareBuyShared(@Url String url);

    /**
     * 获取支付状态
     */
    @FormUrlEncoded
    @POST(RestApi.PAY_STATE)
    Observable<BaseModel<PayStateEntity>> getPayState(@Field("orderId") String orderId);



    /**********************以前的接口****************************/

    /***
     * 获取购买订单
     */
    @FormUrlEncoded
    @POST(RestApi.FINDPAYDETAIL)
    Observable<BaseModel<PayListEntity>> findPayDetails(@Field("orderId") String orderId);

    /**
     * 微信支付(公共)
     * @param orderId   购买的商品Id
     */
    @FormUrlEncoded
    @POST(RestApi.GETSJWXPAYPACKAGR)
    Observable<BaseModel<WxPayBean>> wxWapPayPackage(@Field("id") String orderId);

    /**
     * 获取商品详情分享文案
     */
    @FormUrlEncoded
    @POST(RestApi.GET_SHARECONTENT)
    Observable<BaseModel<ShareContentEntity>> getShareContent(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);

}
