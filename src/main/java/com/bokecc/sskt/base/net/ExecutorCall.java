/*
 * Wraps another NetCall so its completion callbacks run on a given Executor instead of the
 * delegate's thread. enqueue installs an inner callback on the delegate, and each result is
 * reposted to the executor. There, cancellation and HTTP status are checked before the caller's
 * callback runs, always with this wrapper as the call argument. A null callback is accepted, and
 * its results are then dropped.
 */
package com.bokecc.sskt.base.net;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * 功能描述: callback执行的代理，在指定的Executor上回调
 */
public class ExecutorCall implements NetCall {
    final Executor callbackExecutor;
    final NetCall delegate;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneCall();
    }

    public ExecutorCall(Executor callbackExecutor, NetCall delegate) {
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
    }

    @Override public void enqueue(final NetCallback callback) {
        delegate.enqueue(new NetCallback() {
            @Override public void onResponse(NetCall call, final HttpResponse response) {
                // Cancellation is checked inside the posted task, so a cancel that lands after the
                // response arrives but before the executor runs still becomes a failure. A non-2xx
                // response becomes an HttpException.
                callbackExecutor.execute(new Runnable() {
                    @Override public void run() {
                        if (callback != null) {
                            if (delegate.isCanceled()) {
                                // Deliver an IOException when the call was canceled.
                                callback.onFailure(ExecutorCall.this, new IOException("Canceled"));
                            } else {
                                if (response.isSuccessful()) {
                                    callback.onResponse(ExecutorCall.this, response);
                                } else {
                                    callback.onFailure(ExecutorCall.this,new HttpException(response));
                                }
                            }
                        }
                    }
                });
            }

            @Override public void onFailure(NetCall call, final Throwable t) {
                callbackExecutor.execute(new Runnable() {
                    @Override public void run() {
                        if (callback != null) {
                            callback.onFailure(ExecutorCall.this, t);
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancellation state lives only in the delegate, so the wrapper reports whatever the delegate
     * reports.
     */
    @Override public boolean isCanceled() {
        return delegate.isCanceled();
    }

    public NetCall cloneCall() {
        return new ExecutorCall(callbackExecutor, delegate);
    }
}
