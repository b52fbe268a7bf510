/*
 * Model base that creates its API object on first use and runs requests whose results go to an
 * HttpCallback. Each request's Disposable is collected in one CompositeDisposable, so release()
 * cancels everything still pending.
 */
package duia.duiaapp.login.core.base.basemvp;

import duia.duiaapp.login.core.base.contract.Releasable;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver2;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.RxTransformers;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A model: its API object from createModel(), requests answered to an HttpCallback, all pending
 * requests dropped on release().
 */
public abstract class BaseRepository implements Releasable {
    private Object model;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract Object createModel();

    public Object getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    protected <T> void subscribe2(Observable<BaseModel<T>> observable, final HttpCallback<T> callback) {
        observable.compose(RxTransformers.<T>applySchedulers())
                .subscribe(new BaseObserver2<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Recording the Disposable here, at subscription time, is what lets
                        // release() cut off a request before its reply comes back.
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(T t) {
                        callback.onSuccess(t);
                    }

                    @Override
                    protected void onFailed(BaseModel model) {
                        callback.onFailed(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base class's error handling runs first, then the caller's callback
                        // gets the same Throwable.
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    @Override
    public void release() {
        // CompositeDisposable.clear disposes the pending requests but, unlike dispose, leaves the
        // container usable, so subscribe2 still works after a release.
        disposables.clear();
    }
}
