package com.evdanix.video.rxdownload.listener;

/**
 * A screen's view of one download task: progress while it runs, and its pause, stop and error.
 */
public abstract class HttpDownOnNextListener {
    public abstract void updateProgress(long readLength, long countLength);

    public void onPuase() {
    }

    public void onStop() {
    }

    public void onError(Throwable e) {
    }
}
