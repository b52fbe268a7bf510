/*
 * Fetches share content for a sku from the API on an IO thread and delivers it to a callback on
 * the main thread. The request is bound to a lifecycle provider, so it is dropped when that
 * lifecycle ends. The callback receives the payload, or null when the response is null or the
 * request fails.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.content.Context;

import com.evdanix.config.AppConfig;
import com.garvador.app.Tiiku.Duia.KJZ.api.ApiManager;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.ShareContentVo;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 分享内容加载器
 */
public class ShareContentLoader  {

    /**
     * Receives the loaded content on the main thread; the value can be null.
     */
    public interface ShareCallback {
        void onShareContent(ShareContentVo shareContent);
    }

    Context context;

    public ShareContentLoader(Context context) {
        this.context = context;
    }


    public void loadShareContent(LifecycleProvider provider, int skuId, final ShareCallback callback) {
        // compose(bindToLifecycle) sits between subscribeOn and observeOn. When the provider's
        // lifecycle ends, the stream completes, and neither onNext nor onError reaches the
        // callback, so it may never be called at all.
        ApiManager.getInstance().getShareContent(AppConfig.APP_TYPE, skuId).subscribeOn(Schedulers.io()).compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModle<ShareContentVo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModle<ShareContentVo> shareContentVoBaseModle) {
                        handleShareResult(shareContentVoBaseModle);
                    }

                    // A response with a null resInfo also passes null through, so the callback has
                    // to handle null on both paths.
                    public void handleShareResult(BaseModle<ShareContentVo> entity) {
                        if (entity != null) {
                            ShareContentVo shareContentVo = entity.getResInfo();
                            callback.onShareContent(shareContentVo);
                        } else {
                            callback.onShareContent(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are printed and reported to the callback as null content instead
                        // of being propagated.
                        e.printStackTrace();
                        callback.onShareContent(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
