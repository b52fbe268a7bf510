/*
 * Receiver that turns outgoing-call broadcasts and phone-state broadcasts into the live kit
 * proxy's busy and idle calls.
 */
package duia.living.sdk.living.play.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;

/**
 * Tells the live kit when a call starts (incoming ringing / answered, or outgoing) and ends.
 */
public class PhoneBroadcastReceiver extends BroadcastReceiver {
    private final DuiaLivingKitProxy proxy;

    public PhoneBroadcastReceiver(DuiaLivingKitProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An outgoing call is handled first and the method returns, so that broadcast never
        // reaches the state checks below.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            proxy.receiverPhoneBussy(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // IDLE means no call is active. Any other state (ringing or off-hook) counts as busy and
        // passes the incoming number, which getStringExtra returns as null when the extra is
        // absent. A broadcast with no state extra does nothing.
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            proxy.receiverPhoneIdle();
        } else if (state != null) {
            proxy.receiverPhoneBussy(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
        }
    }
}
