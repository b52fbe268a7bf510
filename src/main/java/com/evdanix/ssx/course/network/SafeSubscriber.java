package com.evdanix.ssx.course.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Observer that hands results and failures to two consumers; an exception thrown by the result
 * consumer goes to the failure consumer, and one thrown there is dropped, so a callback never
 * crashes the stream.
 */
public class SafeSubscriber<T> implements Observer<T> {
    private final Consumer<T> onNext;
    private final Consumer<Throwable> onError;

    public SafeSubscriber(Consumer<T> onNext, Consumer<Throwable> onError) {
        this.onNext = onNext;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        try {
            onNext.accept(t);
        } catch (Throwable e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            onError.accept(e);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onComplete() {
    }
}
