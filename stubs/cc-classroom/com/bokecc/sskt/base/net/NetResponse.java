// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) NetResponse, missing from the
// commit: the body of an answered request.
package com.bokecc.sskt.base.net;

public final class NetResponse {

    private final String body;

    NetResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
