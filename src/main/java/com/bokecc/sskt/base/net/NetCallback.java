/*
 * Receives either a response or a failure for a NetCall, together with that call.
 */
package com.bokecc.sskt.base.net;

/**
 * 功能描述: 用于规范本sdk的回调
 */
public interface NetCallback {
    void onResponse(NetCall call, HttpResponse response);

    void onFailure(NetCall call, Throwable t);
}
