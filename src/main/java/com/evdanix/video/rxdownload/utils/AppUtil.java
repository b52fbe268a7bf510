/*
 * Two static helpers: a connectivity check against the system connectivity service, and a trimmer
 * that cuts a URL down to its scheme and host part.
 */
package com.evdanix.video.rxdownload.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtil {
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    if (mNetworkInfo.isConnected()) {
                        // Both isConnected and a CONNECTED state are required. A missing service,
                        // no active network or any exception falls through to false.
                        if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) { // 当前所连接的网络可用
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public static String getBasUrl(String url){
        String head = "";
        int index = url.indexOf("://");
        if (index != -1) {
            head = url.substring(0, index + 3);
            url = url.substring(index + 3);
        }
        index = url.indexOf("/");
        if (index != -1) {
            url = url.substring(0, index + 1);
        }
        return head + url;
    }
    
}
