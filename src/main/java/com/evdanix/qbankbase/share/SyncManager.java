package com.evdanix.qbankbase.share;

import android.content.Context;

/**
 * Brings local question-bank data in line with the server after a switch. Answers are not kept
 * on the device in this build, so there is nothing to upload.
 */
public class SyncManager {

    private static SyncManager instance;

    private SyncManager() {
    }

    public static synchronized SyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    public void sync() {
    }
}
