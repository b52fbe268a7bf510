package com.evdanix.video.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.video.rxdownload.download.courseware.RxDownManager;

/**
 * A card being taken out: the running downloads, which may write to it, are stopped.
 */
public class RemoveSDcardReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_EJECT.equals(intent.getAction())) {
            RxDownManager.getInstance().stopAllDown();
        }
    }
}
