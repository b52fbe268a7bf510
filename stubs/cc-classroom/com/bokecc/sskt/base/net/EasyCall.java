// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) EasyCall, missing from the
// commit: one OkHttp call, answered to an EasyCallback (or to the SDK's NetCallback).
package com.bokecc.sskt.base.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class EasyCall implements NetCall {

    private final Call call;

    EasyCall(Call call) {
        this.call = call;
    }

    public void enqueue(final EasyCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call raw, IOException e) {
                if (callback != null) callback.onFailure(EasyCall.this, e);
            }

            @Override
            public void onResponse(Call raw, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (callback != null) callback.onSuccess(EasyCall.this, new NetResponse(body));
            }
        });
    }

    @Override
    public void enqueue(final NetCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call raw, IOException e) {
                callback.onFailure(EasyCall.this, e);
            }

            @Override
            public void onResponse(Call raw, Response response) throws IOException {
                callback.onResponse(EasyCall.this, new HttpResponse(response, response.body()));
            }
        });
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }
}
