/*
 * Adapts an RxJava Observer to the reply envelope: each onNext checks state and calls either
 * onSuccess with resInfo or onFailed with the whole model. Subclasses must implement onSuccess,
 * while onFailed does nothing unless overridden.
 */
package duia.duiaapp.login.core.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Splits a reply: state 0 goes to onSuccess with resInfo, any other state to onFailed.
 */
public abstract class BaseObserver2<T> implements Observer<BaseModel<T>> {

    protected abstract void onSuccess(T t);

    protected void onFailed(BaseModel model) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModel<T> model) {
        if (model.getState() == 0) {
            onSuccess(model.getResInfo());
        } else {
            onFailed(model);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport or parsing errors end here and are only logged. Neither onSuccess nor onFailed
        // runs, so a subclass that must clear a loading state has to override onError too.
        LogUtils.XLogUtils.info("login_http", "request error: " + e);
    }

    @Override
    public void onComplete() {
    }
}
