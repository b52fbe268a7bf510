// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) RequestFactory, missing from
// the commit: the client and the request that OkHttpCall makes its okhttp Call from.
package com.bokecc.sskt.base.net;

import okhttp3.OkHttpClient;
import okhttp3.Request;

final class RequestFactory {

    final OkHttpClient httpClient;
    private final Request request;

    RequestFactory(OkHttpClient httpClient, Request request) {
        this.httpClient = httpClient;
        this.request = request;
    }

    Request createRequest() {
        return request;
    }
}
