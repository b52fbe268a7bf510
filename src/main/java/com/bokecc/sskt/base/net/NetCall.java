/*
 * Minimal asynchronous call contract: enqueue with a callback, and query cancellation.
 */
package com.bokecc.sskt.base.net;

/**
 * 功能描述: 请求的基础接口
 */
public interface NetCall {
    void enqueue(NetCallback callback);

    boolean isCanceled();
}
