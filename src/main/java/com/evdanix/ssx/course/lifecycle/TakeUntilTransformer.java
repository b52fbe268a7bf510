/*
 * Ends any RxJava stream type early once an external signal Observable emits. One instance serves
 * all five stream types through compose, and each apply adapts the signal to that type before
 * attaching it. For most types this is takeUntil; Completable instead races the upstream against
 * an error.
 */
package com.evdanix.ssx.course.lifecycle;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import org.reactivestreams.Publisher;

public class TakeUntilTransformer<T> implements CompletableTransformer, FlowableTransformer<T, T>, MaybeTransformer<T, T>, ObservableTransformer<T, T>, SingleTransformer<T, T> {

    private Observable<?> lifecycleSignal;

    public TakeUntilTransformer(Observable<?> lifecycleSignal){
        this.lifecycleSignal = lifecycleSignal;
    }



    @Override
    public CompletableSource apply(Completable upstream) {
        // The upstream races a Completable that fails with CancellationException on the first
        // signal item, and whichever terminates first wins, so a cancelled Completable ends with
        // that error rather than completing.
        return Completable.ambArray(upstream, lifecycleSignal.flatMapCompletable(LifecycleFunctions.cancelCompletable));
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // LATEST keeps only the newest signal item if the Flowable side lags; takeUntil needs just
        // the first one.
        return upstream.takeUntil(lifecycleSignal.toFlowable(BackpressureStrategy.LATEST));
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        // Only the first signal item is used as the stop trigger.
        return upstream.takeUntil(lifecycleSignal.firstElement());
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(lifecycleSignal);
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // When the first signal item arrives, the Single ends with a CancellationException instead
        // of its value.
        return upstream.takeUntil(lifecycleSignal.firstOrError());
    }
}
