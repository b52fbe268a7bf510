/*
 * RxJava Observer for BaseModel answers: subclasses implement onSuccess and may override
 * onException, while onError only logs transport errors. onSubscribe drops the Disposable, so this
 * class cannot cancel the subscription.
 */
package duia.living.sdk.core.net;

import duia.living.sdk.core.helper.common.LoggerHelper;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps a BaseModel answer: state 0 goes to onSuccess with resInfo, any other state to
 * onException with the whole answer.
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    protected abstract void onSuccess(T t);

    protected void onException(BaseModel model) {
        LoggerHelper.e("onException>>" + (model == null ? null : model.getStateInfo()), "", false, "BaseObserver");
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModel<T> model) {
        // A null answer or any nonzero state, such as 1, goes to onException. When the state is 0,
        // onSuccess may still receive a null resInfo.
        if (model != null && model.getState() == 0) {
            onSuccess(model.getResInfo());
        } else {
            onException(model);
        }
    }

    @Override
    public void onError(Throwable e) {
        LoggerHelper.e("onError>>" + e, "", false, "BaseObserver");
    }

    @Override
    public void onComplete() {
    }
}
