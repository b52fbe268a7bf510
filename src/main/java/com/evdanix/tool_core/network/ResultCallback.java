/*
 * Receives one request's result, its ApiError, or a thrown exception.
 */
package com.evdanix.tool_core.network;

/**
 * Network Request callback
 */
public interface ResultCallback<T> {
    void onSuccess(T response);

    void onFailure(ApiError apiError);

    void onError(Throwable error);
}
