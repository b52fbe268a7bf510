// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) EasyClient, missing from the
// commit: makes OkHttp calls for paths under a base URL. A GET carries the parameters in the query,
// a POST as a form.
package com.bokecc.sskt.base.net;

import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class EasyClient {

    private final OkHttpClient client = new OkHttpClient();
    private final String baseUrl;

    private EasyClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static final class Builder {

        private String baseUrl;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public EasyClient build() {
            return new EasyClient(baseUrl);
        }
    }

    public EasyCall newCall(String url, EasyOptions options) {
        return new EasyCall(rawCall(url, options));
    }

    /**
     * A request that is sent once its callback is set.
     */
    public EasyRequest newRequest(String url, EasyOptions options) {
        return new EasyRequest(rawCall(url, options));
    }

    private Call rawCall(String url, EasyOptions options) {
        HttpUrl.Builder httpUrl = HttpUrl.get(url.startsWith("http") ? url : baseUrl + url).newBuilder();
        Request.Builder request = new Request.Builder();
        if (options.method == 2) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : options.params.entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            request.post(form.build());
        } else {
            for (Map.Entry<String, Object> param : options.params.entrySet()) {
                httpUrl.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return client.newCall(request.url(httpUrl.build()).build());
    }
}
