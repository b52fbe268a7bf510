/*
 * Adapts an OkHttp Call to the NetCall contract. enqueue builds the OkHttp request lazily through
 * the RequestFactory under the object's lock and marks the call as executed. It then hands OkHttp
 * a callback that converts the raw Response into an HttpResponse. The executed, call and failure
 * fields are touched inside synchronized blocks, while canceled is volatile so isCanceled can read
 * it without locking. cloneCall gives a fresh, unexecuted instance sharing the same factory.
 */
package com.bokecc.sskt.base.net;

import android.support.annotation.Nullable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 功能描述: okhttp请求的封装
 */
final class OkHttpCall implements NetCall {

    private RequestFactory requestFactory;
    private volatile boolean canceled;
    private @Nullable Throwable failure;
    private boolean executed;
    private Call call;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneCall();
    }

    OkHttpCall(RequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    //创建okhttp的Call
    private Call createRawCall() throws IOException {
        Request request = requestFactory.createRequest();
        Call call = requestFactory.httpClient.newCall(request);
        if (call == null) {
            throw new NullPointerException("httpClient returned null by newCall");
        }
        return call;
    }

    //简单转化
    private HttpResponse parseResponse(Response rawResponse) throws IOException {
        ResponseBody rawBody = rawResponse.body();
        return new HttpResponse(rawResponse, rawBody);
    }

    //异步回调 本质是okhttp异步回调的封装
    @Override public void enqueue(final NetCallback callback) {
        //非空处理
        Preconditions.checkNotNull(callback, "callback == null");

        Call call;
        Throwable failure;
        synchronized (this) {
            // A second enqueue on the same instance throws IllegalStateException; cloneCall is the
            // way to repeat the request.
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;

            call = this.call;
            failure = this.failure;

            if (call == null && failure == null) {
                try {
                    // Any throwable from building the request, including a null Call from the
                    // client, is stored and reported through the callback rather than thrown.
                    call = this.call = createRawCall();
                } catch (Throwable e) {
                    failure = this.failure = e;
                }
            }
        }

        //创建失败则直接回调失败
        if (failure != null) {
            // Creation failures reach the callback synchronously on the caller's thread, not on an
            // OkHttp thread.
            callback.onFailure(this, failure);
            return;
        }

        //已取消时先取消call，请求仍然入队，由okhttp回调失败
        if (canceled) {
            call.cancel();
        }

        call.enqueue(new Callback() {
            @Override public void onResponse(Call call, Response rawResponse) throws IOException {
                // The body is read here on OkHttp's background thread, before the callback sees
                // it.
                notifySuccess(parseResponse(rawResponse));
            }

            @Override public void onFailure(Call call, IOException e) {
                notifyFailure(e);
            }

            private void notifyFailure(Throwable e) {
                // Exceptions thrown by the user callback are caught and printed, so they do not
                // escape into OkHttp's dispatcher.
                try {
                    //回调
                    callback.onFailure(OkHttpCall.this, e);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            private void notifySuccess(HttpResponse response) {
                try {
                    //回调
                    callback.onResponse(OkHttpCall.this, response);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    @Override public boolean isCanceled() {
        if (canceled) {
            return true;
        }
        synchronized (this) {
            return call != null && call.isCanceled();
        }
    }

    public NetCall cloneCall() {
        return new OkHttpCall(requestFactory);
    }
}
