package com.evdanix.video.download.manager;

/**
 * Answers of DownloadManager.addDownload.
 */
public class DownloadHelper {

    /** state 1 download started, 2 the video is already cached, 3 it is already queued, 0 no address. */
    public interface AddDownloadCallback {
        void onResult(int state, String msg);
    }
}
