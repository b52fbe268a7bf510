/*
 * Receives a request's result: the body on success, or an error code and message.
 */
package com.bokecc.sskt.net;

public interface HttpCallback {

    void onSuccess(String result);

    void onError(int errorCode, String errorMsg);

}
