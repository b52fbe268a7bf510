/*
 * Sends HTTP requests through one shared OkHttp client and reports each result to an HttpCallback
 * on the main thread. request checks connectivity, then chooses JSON POST, form POST or GET. Each
 * builder rewrites http: URLs to https and passes the request to enqueue, which starts it
 * asynchronously. Results and early errors go through dispatchResult, which turns a numeric code
 * into onSuccess or onError.
 */
package com.bokecc.sskt.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bokecc.sskt.parser.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {

    private static final String      TAG       = HttpClient.class.getSimpleName();
    private static final MediaType   JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    // okhttp
    private static       OkHttpClient client = new OkHttpClient();
    // 用于分发回调结果
    private static Handler handler = new Handler(Looper.getMainLooper());

    private HttpClient() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the enqueued Call so the caller can cancel it, or null when nothing was sent; any
     * method value other than 2 is sent as GET.
     */
    public static Call request(@NonNull Context context, @NonNull OKHttpOptions options, HttpCallback callback){
        Call call = null;
        if (NetworkUtil.isNetworkAvailable(context)) {
            // 2 为 POST，POST 时 0 为 JSON
            if (options.getMethod() == 2) {
                call = (options.getBodyType() == 0
                        ? postJson(options, callback)
                        : postForm(options, callback));
            } else {
                call = get2(options, callback);
            }
        } else {
            // Code 1001 reaches the callback later on the main thread, after request has already
            // returned null.
            dispatchResult(1001, null, "设备没有连接到网络,请检查!!!", callback);
        }
        return call;
    }

    /**
     * 本地http转https
     */
    private static String toHttps(String url) {
        // The check is case-sensitive: only URLs starting with lowercase http: change, while https
        // URLs and URLs without a scheme pass through.
        if (!url.startsWith("https://") && url.startsWith("http:")) {
            url = "https" + url.substring(url.indexOf(":"));
        }
        return url;
    }

    // =============================== POST =====================================



    private static Call postForm(OKHttpOptions options, HttpCallback callback) {
        if (TextUtils.isEmpty(options.getUrl())) {
            dispatchResult(1004, null, "url == null", callback);
            return null;
        }

        FormBody.Builder builder = new FormBody.Builder();
        if (options.getParams() != null && options.getParams().size() >= 1) {
            for (Map.Entry<String, Object> param : options.getParams().entrySet()) {
                // Values go through String.valueOf, so a null value is sent as the text null.
                builder.add(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        FormBody body = builder.build();
        return enqueue(new Request.Builder().post(body).url(toHttps(options.getUrl())).build(), callback);
    }

    private static Call postJson(OKHttpOptions options, HttpCallback callback) {
        if (TextUtils.isEmpty(options.getUrl())) {
            dispatchResult(1004, null, "url == null", callback);
            return null;
        }
        JSONObject json = new JSONObject();
        if (options.getParams() != null && options.getParams().size() >= 1) {
            for (Map.Entry<String, Object> stringStringEntry : options.getParams().entrySet()) {
                // An entry that JSONObject rejects is only printed and skipped; the remaining
                // entries are still sent.
                try {
                    json.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        RequestBody requestBody = RequestBody.create(JSON_TYPE, NBSJSONObjectInstrumentation.toString(json));
        return enqueue(new Request.Builder().post(requestBody).url(toHttps(options.getUrl())).build(), callback);
    }

    // ================================ GET =================================
    private static Call get2(OKHttpOptions options, HttpCallback callback) {
        if (TextUtils.isEmpty(options.getUrl())) {
            dispatchResult(1004, null, "url == null", callback);
            return null;
        }

        String url;
        // The query is added after the https rewrite; appendQuery needs this non-empty check
        // because it trims a trailing separator.
        if (options.getParams() != null && options.getParams().size() >= 1) {
            url = appendQuery(toHttps(options.getUrl()), options.getParams());
        } else {
            url = toHttps(options.getUrl());
        }

        Call call = null;
        try {
            // Sends a no-cache directive so no cached response is served without revalidation.
            call = enqueue(new Request.Builder()
                                     .get()
                                     .url(url)
                                     .cacheControl(new CacheControl.Builder().noCache().build())
                                     .build(), callback);
        } catch (IllegalArgumentException | java.lang.NullPointerException e) {
            // A URL that Request.Builder rejects throws here on the calling thread; it becomes
            // 1004 with the exception message, which may be null.
            dispatchResult(1004, null, e.getMessage(), callback);
        }
        return call;
    }



    private static Call enqueue(Request request, HttpCallback callback) {
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A cancelled Call maps to 2001, which dispatchResult drops, so cancellation
                // produces no callback.
                if (call.isCanceled()) {
                    HttpClient.dispatchResult(2001, null, null, callback);
                } else {
                    LogUtil.error(TAG, call.request().toString() + " - " + e.toString());
                    HttpClient.dispatchResult(1002, null, "请求失败,请重试", callback);
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {

                if (call.isCanceled()) {
                    response.close();
                    HttpClient.dispatchResult(2001, null, null, callback);
                } else if (response.isSuccessful()) {
                    // string() reads the whole body on the worker thread and closes it, so only
                    // text crosses to the main thread.
                    HttpClient.dispatchResult(200, response.body().string(), null, callback);
                } else {
                    LogUtil.error(TAG, "[ " + response.message() + " ]");
                    response.close();
                    // Any non-2xx status becomes 1003; the server's status message is only logged.
                    HttpClient.dispatchResult(1003, null, "响应失败", callback);
                }
            }
        });
        return call;
    }

    // =============================== common =================================

    private static String appendQuery(String url, Map<String, Object> params) {
        // Joins params as key=value pairs without encoding. For a map yielding a=1 then b=x this
        // builds a=1&b=x&, the trailing & is removed, giving url?a=1&b=x; an empty map would make
        // the delete throw.
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> objectEntry : params.entrySet()) {
            stringBuilder.append(objectEntry.getKey()).append("=").append(objectEntry.getValue()).append("&");
        }
        url += "?" + stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length()).toString();
        return url;
    }


    /**
     * 通过 handler 分发回调结果，2001（已取消）不回调
     */
    private static void dispatchResult(final int code, final String body, final String message, final HttpCallback callback) {
        // Every result, even one found on the calling thread, is posted to the main looper and
        // runs after this method returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Only 200 means success; any other code except 2001, such as 1001 to 1004,
                    // goes to onError with a message that may be null.
                    if (code == 200) {
                        callback.onSuccess(body);
                    } else if (code != 2001) {
                        callback.onError(code, message);
                    }
                }
            }
        });
    }

}
