/*
 * Base RxJava observer for pay requests that answer with a BaseModel. onNext routes state 0 to the
 * subclass's onSuccess with resInfo, and any other state to onException, which by default only
 * logs. Transport failures arrive in onError, which also only logs. The subscription is kept in
 * disposable so subclasses can cancel it.
 */
package pay.clientZfb.net;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Splits a server answer: state 0 goes to onSuccess with resInfo, any other state to onException.
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    private static final String TAG = "payment";

    protected Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(BaseModel<T> model) {
        if (model.getState() == 0) {
            onSuccess(model.getResInfo());
        } else {
            onException(model);
        }
    }

    protected abstract void onSuccess(T t);

    protected void onException(BaseModel model) {
        Log.w(TAG, "state " + model.getState() + ": " + model.getStateInfo());
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
