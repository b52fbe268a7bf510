package duia.duiaapp.login.core.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxTransformers {
    /** Requests run on the io threads, answers come back on the main thread. */
    public static <T> ObservableTransformer<BaseModel<T>, BaseModel<T>> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
