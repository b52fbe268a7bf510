/*
 * Reports whether the device currently has an available active network.
 */
package com.bokecc.sskt.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager != null) {
            NetworkInfo network = conManager.getActiveNetworkInfo();
            // A missing ConnectivityManager or no active network both yield false; a true result
            // does not prove a server is reachable.
            isAvailable = network != null && network.isAvailable();
        }
        return isAvailable;
    }

}
