// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) DeviceInfo, missing from the
// commit: the device, network and app figures the room client reports.
package com.bokecc.sskt.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public final class DeviceInfo {

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Rounds a rate to two decimals.
     */
    public static double roundRate(double rate) {
        return Math.round(rate * 100) / 100.0;
    }
}
