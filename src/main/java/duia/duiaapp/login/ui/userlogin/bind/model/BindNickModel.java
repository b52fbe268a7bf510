/*
 * Sends the nickname update request and keeps its subscription so that it can be cancelled.
 * updateUserName builds a signed LoginApi, applies the shared scheduler transformer and forwards
 * success, server failure and transport error to the caller's HttpCallback. dispose cancels any
 * request still pending.
 */
package duia.duiaapp.login.ui.userlogin.bind.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver2;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.RxTransformers;
import duia.duiaapp.login.core.net.SignedApiFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class BindNickModel {
    /**
     * Holds the subscription of every request this model starts, so dispose can cancel them all
     * together.
     */
    private final CompositeDisposable disposables;

    public BindNickModel() {
        this.disposables = new CompositeDisposable();
    }

    public void updateUserName(int userId,String type, String username, final HttpCallback<List<String>> listener) {
        SignedApiFactory.create(LoginApi.class).updateUserName(userId,type, username)
                .compose(RxTransformers.<List<String>>applySchedulers())
                .subscribe(new BaseObserver2<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered before any response arrives, so a dispose
                        // during the call cancels it and the listener gets no callback.
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onFailed(BaseModel model) {
                        super.onFailed(model);
                        listener.onFailed(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.onError(e);
                    }
                });
    }

    /**
     * clear disposes the current subscriptions but leaves the container usable, unlike dispose on
     * the composite, so updateUserName still works afterwards.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}
