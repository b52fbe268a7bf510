// Stands in for the CC interactive-classroom SDK's (com.bokecc.sskt) NetStatusReceive, missing from
// the commit: the connectivity receiver that tells its observers the network changed.
package com.bokecc.sskt.net;

import android.content.Context;
import android.content.Intent;

public class NetStatusReceive extends ObservableBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        notifyObservers();
    }
}
