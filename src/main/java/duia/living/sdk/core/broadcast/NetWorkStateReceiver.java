/*
 * Turns each connectivity broadcast into two flags for the room's callback and does nothing while
 * no callback is set.
 */
package duia.living.sdk.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import duia.living.sdk.core.view.control.NetWorkStatusCallback;

/**
 * Tells the room when the network changes (CONNECTIVITY_ACTION): connected, and over mobile data.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    private NetWorkStatusCallback callback;

    public void setCallback(NetWorkStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback == null) return;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both read as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // Examples: no network gives (false, false), connected Wi-Fi gives (true, false), and
        // connected cellular gives (true, true).
        boolean mobile = connected && info.getType() == ConnectivityManager.TYPE_MOBILE;
        callback.netStatus(connected, mobile);
    }
}
