/*
 * Ends a question-bank Observable chain: onNext reads the state, onError catches transport
 * failures, and both lead into onFailure, which subclasses may override.
 */
package com.evdanix.qbankbase.observer;

import com.evdanix.library.util.ToastUtils;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.share.AppContext;
import com.evdanix.qbankbase.ui.base.BaseView;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps a question-bank answer: state 0 gives onSuccess(data), any other state or a failed
 * request gives onFailure, which by default tells the user when a view is attached.
 */
public abstract class BaseObserver2<T> implements Observer<BaseModle<T>> {

    private final BaseView view;

    public BaseObserver2() {
        this(null);
    }

    public BaseObserver2(BaseView view) {
        this.view = view;
    }

    public abstract void onSuccess(T t);

    /**
     * code is the server state or -1 for a transport error; msg is stateInfo or a fixed network
     * text. It always logs, but toasts only when built with a view and msg is non-null.
     */
    public void onFailure(int code, String msg, String detail) {
        Log.e("QBankLog", "onFailure: " + code + " " + msg + " " + detail);
        if (view != null && msg != null) {
            ToastUtils.showToast(AppContext.getContext(), msg);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModle<T> model) {
        if (model.getState() == 0) {
            // data may be null when the answer has no resInfo.
            onSuccess(model.getData());
        } else {
            onFailure(model.getState(), model.getStateInfo(), null);
        }
    }

    @Override
    public void onError(Throwable e) {
        // detail carries the throwable's text for the log; msg is the fixed network-error text the
        // user sees.
        onFailure(-1, "网络异常", String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }
}
