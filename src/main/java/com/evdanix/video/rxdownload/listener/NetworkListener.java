/*
 * init registers the receiver on the application context for every connectivity-change broadcast,
 * and each broadcast resumes the download queue only when a network is available.
 */
package com.evdanix.video.rxdownload.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.evdanix.video.rxdownload.download.courseware.RxDownManager;
import com.evdanix.video.rxdownload.utils.AppUtil;
import com.evdanix.video.utils.AppContextProvider;

/**
 * Starts the next waiting download when the network comes back.
 */
public class NetworkListener extends BroadcastReceiver {

    public void init() {
        AppContextProvider.getContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked on each broadcast because the same action arrives when a network is lost as well
        // as when one is gained.
        if (AppUtil.isNetworkAvailable(context)) {
            RxDownManager.getInstance().startDown();
        }
    }
}
