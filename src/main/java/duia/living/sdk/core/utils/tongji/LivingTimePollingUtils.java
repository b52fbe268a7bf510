/*
 * Runs a one-shot delay (timer) and a repeating interval (interval) on RxJava, with callbacks
 * delivered on the Android main thread. Both store their subscription in the one static
 * mDisposable. The last timer or interval started is therefore the only one cancel can dispose. A
 * new start replaces that reference without disposing the earlier subscription.
 */
package duia.living.sdk.core.utils.tongji;

import android.support.annotation.NonNull;

import duia.living.sdk.core.helper.common.LoggerHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 直播的定时统计
 */

public class LivingTimePollingUtils {

    /**
     * Shared by timer, interval and cancel. It always holds the most recently started
     * subscription.
     */
    private static Disposable mDisposable;

    /**
     * 多少毫秒之后执行下一步next
     *
     * @param milliseconds 延迟的毫秒数
     * @param next         到时后的回调
     */
    public static void timer(long milliseconds, final IRxNext next) {
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // Keeps this timer's own handle so onComplete can tell whether a newer
                    // subscription has replaced it.
                    private Disposable mTimerDisposable;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mTimerDisposable = d;
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // This disposes whichever subscription is current, even when it belongs to
                        // a later call.
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        // Cancelling only when the shared handle still points to this timer keeps
                        // a finished old timer from disposing a newer interval.
                        if (mDisposable == mTimerDisposable) {
                            cancel();
                        }
                    }
                });

    }

    /**
     * 每隔milliseconds毫秒执行一次，为0时按两分钟
     *
     * @param milliseconds 间隔的毫秒数
     * @param next         每次到时的回调
     */
    public static void interval(long milliseconds, final IRxNext next) {
        try {
            long intervalMilliseconds = milliseconds;
            // A zero interval means two minutes: 2*60*1000 = 120000 ms. Other values are used as
            // given.
            if (milliseconds == 0) {
                intervalMilliseconds = 2 * 60 * 1000;
            }
            // Frame index 2 of the current thread's stack is the caller of interval, so the log
            // shows the caller's line.
            LoggerHelper.e("interval>>[" + "milliseconds, next]" + ">>" + "LivingTimePollingUtils - interval", "", false, "直播>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            // The first tick arrives after one full period, with values 0, 1, 2 and so on. The
            // stream never completes, so it runs until cancel disposes it.
            Observable.interval(intervalMilliseconds, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(@NonNull Long number) {
                            if (next != null) {
                                next.doNext(number);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancel() {
        try {
            // The check lets repeated cancel calls do nothing once the subscription is disposed or
            // was never set.
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
                LoggerHelper.e("cancel>>" + "[" + "]" + ">>" + "直播统计时长取消订阅", "", false, "直播>>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface IRxNext {
        void doNext(long number);
    }

}
