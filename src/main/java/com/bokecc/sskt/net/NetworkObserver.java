/*
 * Callback run for each registered observer when ObservableBroadcastReceiver notifies its
 * observers.
 */
package com.bokecc.sskt.net;

public interface NetworkObserver {
    void onChanged();
}
