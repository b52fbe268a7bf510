/*
 * Holds an OkHttp response together with its body text, which is read once at construction. The
 * text can then be fetched repeatedly, while status and message come from the raw response.
 */
package com.bokecc.sskt.base.net;

import android.support.annotation.Nullable;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 功能描述: 标准的http Response封装
 */
public final class HttpResponse{
    private final Response rawResponse;
    private final @Nullable ResponseBody body;
    private final String bodyString;

    HttpResponse(Response rawResponse, @Nullable ResponseBody body) throws IOException {
        this.rawResponse = rawResponse;
        this.body = body;
        // ResponseBody.string() reads the whole body and closes it, so the text must be cached
        // here. A read error surfaces as the constructor's IOException.
        bodyString = body.string();
    }

    /**
     * Response的body字符串
     */
    public String bodyString() {
        return bodyString;
    }

    /**
     * http的状态描述
     */
    public String message() {
        return rawResponse.message();
    }

    /**
     * 状态码是否为2xx
     */
    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }

    /**
     * 功能描述: 调试输出
     */
    @Override public String toString() {
        return rawResponse.toString();
    }
}
