package com.evdanix.video.utils;

/**
 * The end of a watch-history upload or download: onResult(true) when the server took it,
 * onResult(false) when it answered with an error state, onError when the request failed.
 */
public interface ResultCallback {
    void onResult(boolean success);

    void onError(Throwable e);
}
