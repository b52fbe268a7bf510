/*
 * Issues the payment-related requests and forwards their results to an MVPModelCallbacks supplied
 * by the caller. Each Rx method picks the ServiceGenerator service for the host that serves its
 * endpoint, applies RxSchedulers.compose() and subscribes a BaseObserver whose onSuccess passes
 * the payload on. The order-detail and WeChat-package methods leave exceptions and errors to
 * BaseObserver alone, while getPayState and shareGoodsDetailContent also report them to the
 * callbacks. The share-buy request instead builds its own bare Retrofit on the sso host and
 * enqueues a plain Call.
 */
package pay.clientZfb.paypost;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import pay.clientZfb.net.BaseModel;
import pay.clientZfb.net.BaseObserver;
import pay.clientZfb.net.MVPModelCallbacks;
import pay.clientZfb.net.RestCoreApi;
import pay.clientZfb.net.RxSchedulers;
import pay.clientZfb.net.ServiceGenerator;
import pay.clientZfb.paypost.creater.PayCreater;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 接口请求的地方
 */

public class PayModel {

    /**
     * When oldbook is true the request goes to the new pay host's bookOrder/findPayDetails; when
     * false it goes to the old API host's duiaApp/findPayDetails. Both deliver a PayListEntity. In
     * both branches callbacks is used only in onSuccess, so the caller is not told of failures
     * through it.
     */
    public void findPayDetails(String orderId, boolean oldbook, final MVPModelCallbacks<PayListEntity> callbacks) {
        if (oldbook) {
            ServiceGenerator.getNewService(RestCoreApi.class)
                    .findBookPayDetails(orderId)
                    .compose(RxSchedulers.<BaseModel<PayListEntity>>compose())
                    .subscribe(new BaseObserver<PayListEntity>() {
                        // This override only calls super. The Disposable is not kept here, so
                        // PayModel has no way to cancel the request.
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        protected void onSuccess(PayListEntity payListEntity) {
                            callbacks.onSuccess(payListEntity);
                        }

                        @Override
                        protected void onException(BaseModel payListEntity) {
                            // Business exceptions stop in BaseObserver, and callbacks is not
                            // notified.
                            super.onException(payListEntity);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Transport errors likewise end in BaseObserver without reaching
                            // callbacks.
                            super.onError(throwable);
                        }
                    });
        } else {
            // The old API host is the one base URL that ServiceGenerator caches, so repeated calls
            // here reuse its Retrofit.
            ServiceGenerator.getOldService(RestCoreApi.class)
                    .findPayDetails(orderId)
                    .compose(RxSchedulers.<BaseModel<PayListEntity>>compose())
                    .subscribe(new BaseObserver<PayListEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        protected void onSuccess(PayListEntity payListEntity) {
                            callbacks.onSuccess(payListEntity);
                        }

                        @Override
                        protected void onException(BaseModel payListEntity) {
                            super.onException(payListEntity);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    }

    /**
     * Both branches use the WeChat host and send orderId as the form field id. As with oldbook in
     * findPayDetails, true selects the book endpoint getBookWxPayPackage, and false selects
     * getSJWxPayPackage.
     */
    public void wxWapPayPackage(String orderId, boolean newbook, final MVPModelCallbacks<WxPayBean> callbacks) {
        if (newbook) {
            ServiceGenerator.getWXPayService(RestCoreApi.class)
                    .wxBookWapPayPackage(orderId)
                    .compose(RxSchedulers.<BaseModel<WxPayBean>>compose())
                    .subscribe(new BaseObserver<WxPayBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        protected void onSuccess(WxPayBean wxPayBean) {
                            callbacks.onSuccess(wxPayBean);
                        }

                        @Override
                        protected void onException(BaseModel wxPayBean) {
                            super.onException(wxPayBean);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        } else {
            ServiceGenerator.getWXPayService(RestCoreApi.class)
                    .wxWapPayPackage(orderId)
                    .compose(RxSchedulers.<BaseModel<WxPayBean>>compose())
                    .subscribe(new BaseObserver<WxPayBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        protected void onSuccess(WxPayBean wxPayBean) {
                            callbacks.onSuccess(wxPayBean);
                        }

                        @Override
                        protected void onException(BaseModel wxPayBean) {
                            // As in findPayDetails, failures are handled only by BaseObserver, and
                            // callbacks hears only success.
                            super.onException(wxPayBean);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    }


    /*****
     * *******************************************新接口地址**********************************************************
     ****/

    public void findBookPayDetails(String orderId,  final MVPModelCallbacks<PayListEntity> callbacks) {
        // This sends the same request as the true branch of findPayDetails, without the flag, and
        // likewise reports only success to callbacks.
        ServiceGenerator.getNewService(RestCoreApi.class)
                .findBookPayDetails(orderId)
                .compose(RxSchedulers.<BaseModel<PayListEntity>>compose())
                .subscribe(new BaseObserver<PayListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(PayListEntity payListEntity) {
                        callbacks.onSuccess(payListEntity);
                    }

                    @Override
                    protected void onException(BaseModel payListEntity) {
                        super.onException(payListEntity);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * This sends the same request as the true branch of wxWapPayPackage, with the same
     * success-only reporting.
     */
    public void wxBookWapPayPackage( String orderId,  final MVPModelCallbacks<WxPayBean> callbacks) {
            ServiceGenerator.getWXPayService(RestCoreApi.class)
                    .wxBookWapPayPackage(orderId)
                    .compose(RxSchedulers.<BaseModel<WxPayBean>>compose())
                    .subscribe(new BaseObserver<WxPayBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        protected void onSuccess(WxPayBean wxPayBean) {
                            callbacks.onSuccess(wxPayBean);
                        }

                        @Override
                        protected void onException(BaseModel wxPayBean) {
                            super.onException(wxPayBean);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
       /** 微信分享购买 **/
    public static void goodsDetailShareBuyShared(String urls, final MVPModelCallbacks<String> callbacks) {
        // Unlike the other methods, this one is static and builds a one-off Retrofit with no
        // client, converter or call adapter. It therefore uses Retrofit's own default OkHttp
        // client rather than HttpUtils, returns a raw ResponseBody Call and bypasses RxSchedulers.
        // A full URL in urls replaces the sso base through @Url, while a relative one resolves
        // against it.
        new Retrofit.Builder().baseUrl(ServiceGenerator.apiWapFreeURL())
                .build()
                .create(RestCoreApi.class)
                .goodsDetailShareBuyShared(urls)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only status 200 reports success, and it passes an empty string rather
                        // than the body. Any other status, including other 2xx codes, is
                        // reported through onError.
                        if (response.code() == 200) {
                            callbacks.onSuccess("");
                        } else {
                            callbacks.onError(new Exception("HTTP " + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // This receives failures where no HTTP response arrived, such as IO errors
                        // or a cancelled call.
                        callbacks.onError(t);
                    }
                });
    }

    /**
     * Unlike the order calls, this method notifies callbacks on both failure paths, so the caller
     * learns of business errors through onException and transport errors through onError.
     */
    public void getPayState(String orderid, final MVPModelCallbacks<PayStateEntity> callbacks) {
        ServiceGenerator.getNewService(RestCoreApi.class)
                .getPayState(orderid)
                .compose(RxSchedulers.<BaseModel<PayStateEntity>>compose())
                .subscribe(new BaseObserver<PayStateEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(PayStateEntity entity) {
                        callbacks.onSuccess(entity);
                    }

                    @Override
                    protected void onException(BaseModel entity) {
                        super.onException(entity);
                        // super runs first, so BaseObserver's own handling of the exception
                        // finishes before the caller's callback sees it.
                        callbacks.onException(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The same order holds here: BaseObserver handles the error before
                        // callbacks.onError is called.
                        callbacks.onError(e);
                    }
                });
    }

    /**
     * appType and shareTypeId are read from PayCreater at call time and posted to
     * appShare/findCommonShareList on the course API host, DOMAIN_BASE.
     */
    public void shareGoodsDetailContent(final MVPModelCallbacks<ShareContentEntity> callbacks) {
            ServiceGenerator.getService(RestCoreApi.class)
                    .getShareContent(PayCreater.getInstance().appType, PayCreater.getInstance().shareTypeId)
                    .compose(RxSchedulers.<BaseModel<ShareContentEntity>>compose())
                    .subscribe(new BaseObserver<ShareContentEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        protected void onSuccess(ShareContentEntity entity) {
                            callbacks.onSuccess(entity);
                        }

                        @Override
                        protected void onException(BaseModel entity) {
                            super.onException(entity);
                            // As in getPayState, BaseObserver's handling runs first and then
                            // callbacks is told, on both the exception and the error paths.
                            callbacks.onException(entity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callbacks.onError(e);
                        }
                    });

    }

}
