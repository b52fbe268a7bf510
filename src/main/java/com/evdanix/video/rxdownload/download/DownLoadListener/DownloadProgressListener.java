package com.evdanix.video.rxdownload.download.DownLoadListener;

/**
 * Bytes of the current response read so far and its length (-1 when unknown).
 */
public interface DownloadProgressListener {
    void update(long read, long count, boolean done);
}
