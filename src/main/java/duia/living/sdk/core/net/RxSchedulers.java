/*
 * ObservableTransformer for use with compose: the upstream request subscribes on the io pool, and
 * downstream observers such as BaseObserver run on the Android main thread.
 */
package duia.living.sdk.core.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests run on io, answers arrive on the main thread.
 */
public class RxSchedulers {
    public static <T> ObservableTransformer<BaseModel<T>, BaseModel<T>> compose() {
        return new ObservableTransformer<BaseModel<T>, BaseModel<T>>() {
            @Override
            public ObservableSource<BaseModel<T>> apply(Observable<BaseModel<T>> upstream) {
                // subscribeOn takes effect wherever it sits in the chain, while observeOn moves
                // only what comes after it.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
