/*
 * Accepts broadcasts and does nothing with them, since onReceive is empty.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KjbLibReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
