/*
 * Gives each model a service created on first use and a single path for requests. deploy applies
 * RxSchedulers' transformer, subscribes a BaseObserver, and forwards its success, server-exception
 * and error results to the caller's callbacks.
 */
package duia.living.sdk.core.base.basemvp;

import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.MVPModelCallbacks;
import duia.living.sdk.core.net.RxSchedulers;
import io.reactivex.Observable;

/**
 * Model base: its service (from initApi, made once) and deploy, which runs a request and hands the
 * answer to the callbacks.
 */
public abstract class MvpBaseModel<A> {
    private A api;

    protected abstract A initApi();

    protected A getApi() {
        // Created on the first call, then reused for every later call.
        if (api == null) api = initApi();
        return api;
    }

    protected <T> void deploy(Observable<BaseModel<T>> observable, final MVPModelCallbacks<T> callbacks) {
        observable.compose(RxSchedulers.<T>compose()).subscribe(new BaseObserver<T>() {
            @Override
            protected void onSuccess(T t) {
                callbacks.onSuccess(t);
            }

            @Override
            protected void onException(BaseModel model) {
                // On both failure paths the superclass handling runs before the caller's callback.
                super.onException(model);
                callbacks.onException(model);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callbacks.onError(e);
            }
        });
    }
}
