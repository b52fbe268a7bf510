/*
 * Carries a non-2xx HttpResponse as an IOException whose message is the response's HTTP status
 * text, such as "Not Found" for a 404.
 */
package com.bokecc.sskt.base.net;

import java.io.IOException;

/**
 * 功能描述: http请求状态错误，即非标准的HttpResponse
 */
public class HttpException extends IOException {
    private HttpResponse response;
    public HttpException(HttpResponse response){
        this.response = response;
    }

    @Override
    public String getMessage() {
        return response.message();
    }
}
