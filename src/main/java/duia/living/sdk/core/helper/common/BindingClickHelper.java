/*
 * Wraps views in RxView click streams with throttleFirst, so only the first tap of each window
 * reaches the listener. Two public entry points use a 500 ms window, the network one uses 1000 ms,
 * and all three feed one private method. doSomeThingDelay and runInMainThread deliver callbacks on
 * the Android main thread. doSomeThingDelay fires after a timer and hands back the Disposable.
 */
package duia.living.sdk.core.helper.common;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import duia.living.sdk.core.base.BaseViewImpl;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Click binding for the living SDK's views (Rx, throttled so a double tap fires once), plus a
 * delayed call and a hop to the main thread.
 */
public class BindingClickHelper {

    public interface DisposableImpl {
        void getDisposable(Disposable disposable);
    }

    public interface MainThreadDoCallBack {
        void mianThreadCallBack(int threadId);
    }

    public static void setOnClickListener(final View view, final BaseViewImpl.OnClickListener listener) {
        clicks(view, listener, 500);
    }

    public static void clicks(final View view, final BaseViewImpl.OnClickListener listener) {
        clicks(view, listener, 500);
    }

    /**
     * For buttons that start a request: one click per second.
     */
    public static void setOnClickListenerNetRequest(final View view, final BaseViewImpl.OnClickListener listener) {
        clicks(view, listener, 1000);
    }

    /**
     * Example with a 500 ms window: taps at 0, 200 and 600 ms give two calls, at 0 and 600,
     * because the 200 ms tap falls inside the window opened at 0.
     */
    private static void clicks(final View view, final BaseViewImpl.OnClickListener listener, long throttleMs) {
        // A null view binds nothing.
        if (view == null) return;
        RxView.clicks(view)
                .throttleFirst(throttleMs, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (listener != null) listener.onClick(view);
                    }
                }, new Consumer<Throwable>() {
                    // Stream errors, including one thrown by the listener, are logged instead of
                    // crashing. The stream then ends, so the view no longer reacts to clicks.
                    @Override
                    public void accept(Throwable throwable) {
                        LoggerHelper.e("clicks>>" + throwable, "", false, "BindingClickHelper");
                    }
                });
    }

    public static void doSomeThingDelay(TimeUnit unit, long delay, DisposableImpl disposableImpl, final BaseViewImpl.DoSomeThingDelay callback) {
        // Observable.timer emits 0 once after the delay, so onDelay always receives 0; observeOn
        // moves that delivery to the main thread.
        Disposable d = Observable.timer(delay, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        callback.onDelay(aLong);
                    }
                });
        // The Disposable is handed out so the caller can cancel before the timer fires; without
        // disposableImpl there is no handle to cancel it.
        if (disposableImpl != null) disposableImpl.getDisposable(d);
    }

    public static void runInMainThread(final int threadId, final MainThreadDoCallBack callBack) {
        // scheduleDirect queues the callback on the main thread; threadId is passed through
        // unchanged so the callee can tell calls apart.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                callBack.mianThreadCallBack(threadId);
            }
        });
    }
}
