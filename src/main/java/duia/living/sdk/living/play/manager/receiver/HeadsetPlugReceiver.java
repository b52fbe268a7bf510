/*
 * Broadcast receiver that maps wired-headset plug events and Bluetooth headset connection changes
 * onto the kit proxy's connect and disconnect calls.
 */
package duia.living.sdk.living.play.manager.receiver;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;

/**
 * Tells the live kit when a wired or Bluetooth headset comes or goes.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {
    private final DuiaLivingKitProxy proxy;

    public HeadsetPlugReceiver(DuiaLivingKitProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.HEADSET_PLUG".equals(action)) {
            // The wired plug extra "state" is 1 when a headset is plugged in. A missing extra
            // defaults to 0 and counts as unplugged.
            if (intent.getIntExtra("state", 0) == 1) proxy.headsetConnect();
            else proxy.headsetDisconnect();
        } else if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
            // A missing extra defaults to STATE_DISCONNECTED. The in-between CONNECTING and
            // DISCONNECTING states match neither branch and are ignored.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            if (state == BluetoothProfile.STATE_CONNECTED) proxy.bluetoothConnect();
            else if (state == BluetoothProfile.STATE_DISCONNECTED) proxy.bluetoothDisconnect();
        }
    }
}
