package com.evdanix.specialarea.view.observer;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Base observer of the view model's requests; subclasses override onNext and onError.
 */
public class ResultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("SpecialArea", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
