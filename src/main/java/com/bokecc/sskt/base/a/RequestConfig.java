/*
 * Settings holder for a timeout, a retry count and a StreamHolder callback; the fields start at 0,
 * 0 and null until their setters run.
 */
package com.bokecc.sskt.base.a;

import com.bokecc.sskt.base.StreamHolder;

public class RequestConfig {
    private int timeout;
    private int retryCount;
    private StreamHolder callback;

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setCallback(StreamHolder callback) {
        this.callback = callback;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
