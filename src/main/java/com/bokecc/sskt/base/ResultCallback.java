/*
 * Reports an asynchronous outcome: data on success, otherwise an error code and message.
 */
package com.bokecc.sskt.base;

/**
 * 结果返回
 */

public interface ResultCallback<T> {
    void onSuccess(T data);
    void onError(int code, String error);
}
