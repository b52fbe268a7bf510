/*
 * Switches the audio route between speaker, wired headset and Bluetooth SCO in response to
 * call-state, headset, Bluetooth and audio-noisy broadcasts. onReceive first gets the AudioManager
 * lazily and registers phoneListener for call-state changes, then applies routing for the
 * broadcast's action. The listener mutes all session audio through CCInteractSession while a call
 * rings or is off-hook, and restores it when the line goes idle. speakerDefault is the shared
 * state: the routing branches write it, and the idle handler reads it to decide whether the
 * speaker comes back on.
 */
package com.bokecc.sskt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.Timer;
import java.util.TimerTask;

public class MyBroadcastReceiver extends BroadcastReceiver {
    /**
     * Taken from the application context on the first broadcast. phoneListener is registered only
     * inside onReceive, after this field is set, so its callbacks see a non-null manager.
     */
    private AudioManager audioManager;

    /**
     * True when the speaker should be the route after a call ends. SCO or a plugged headset sets
     * it false. Unplugging or a noisy reset sets it true again.
     */
    private boolean speakerDefault = true;

    private static MyBroadcastReceiver instance = null;

    /**
     * Set on ringing or off-hook so that the idle state re-enables session audio once per call,
     * not on every idle report.
     */
    private boolean wasInCall = false;

    private MyBroadcastReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (audioManager == null) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        // Every action other than an outgoing call, including the audio actions handled below,
        // runs the call-state registration again.
        if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {   //拨出广播为了获得拨出电话
            String phoneNum = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);   //拨出电话
        } else {                       //电话状态广播
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); //获得TelephonyManager对象管理接听的状态
            if(tm != null) {
                tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);    //将状态关联到phoneListener中处理
            }
        }

        if(action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)){
            // 1 is AudioManager.SCO_AUDIO_STATE_CONNECTED. The default of -1 makes a broadcast
            // without the extra skip this branch.
            if (intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1) == 1) {
                audioManager.setBluetoothScoOn(true);  //打开SCO
                audioManager.startBluetoothSco();
                speakerDefault = false;
            }
        }

        // A noisy broadcast, such as wired headphones being pulled, drops SCO and headset routing
        // and falls back to the speaker rule.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            resetAudioRoute();
        } else if(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // Connected and connecting both start SCO and clear speakerDefault. Disconnected and
            // disconnecting change nothing here, so the route stays until a noisy or unplug event
            // resets it.
            if (intent.getExtras().getInt("android.bluetooth.profile.extra.STATE") == BluetoothAdapter.STATE_DISCONNECTED) {
            } else if (intent.getExtras().getInt("android.bluetooth.profile.extra.STATE") == BluetoothAdapter.STATE_CONNECTED) {
                audioManager.setBluetoothScoOn(true);
                audioManager.startBluetoothSco();
                speakerDefault = false;
            } else if (intent.getExtras().getInt("android.bluetooth.profile.extra.STATE") == BluetoothAdapter.STATE_DISCONNECTING) {
            } else if (intent.getExtras().getInt("android.bluetooth.profile.extra.STATE") == BluetoothAdapter.STATE_CONNECTING) {
                audioManager.setBluetoothScoOn(true);
                audioManager.startBluetoothSco();
                speakerDefault = false;
            }
        } else if(intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            // State 0 means unplugged and 1 means plugged. A missing extra defaults to 0 and is
            // handled as an unplug.
            int state = intent.getIntExtra("state", 0);
            if (state == 0) {
                // For the listed device models the speaker is forced off after unplugging, while
                // other devices switch to it. The first model is matched exactly, the others by
                // whether the listed string contains Build.MODEL.
                if ("MI 5".equals(Build.MODEL)
                        || "vivo Xplay5".contains(Build.MODEL)
                        || "vivo play5".contains(Build.MODEL)
                        || "OPPO R9s".contains(Build.MODEL)
                        || "CPN-AL00".contains(Build.MODEL)
                        || "CPN-W09".contains(Build.MODEL)) {
                    audioManager.setSpeakerphoneOn(false);
                } else {
                    audioManager.setSpeakerphoneOn(true);
                }
                speakerDefault = true;
            } else if (state == 1) {
                speakerDefault = false;
                audioManager.setSpeakerphoneOn(false);
            }
        }
    }

    /**
     * Stops SCO and wired routing first, then picks the speaker state with the same device-model
     * rule as the unplug branch, and marks the speaker as the default route.
     */
    private void resetAudioRoute() {
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setWiredHeadsetOn(false);
        if ("MI 5".equals(Build.MODEL)
                || "vivo Xplay5".contains(Build.MODEL)
                || "vivo play5".contains(Build.MODEL)
                || "OPPO R9s".contains(Build.MODEL)
                || "CPN-AL00".contains(Build.MODEL)
                || "CPN-W09".contains(Build.MODEL)) {
            audioManager.setSpeakerphoneOn(false);
        } else {
            audioManager.setSpeakerphoneOn(true);
        }
        speakerDefault = true;
    }

    /**
     * Ringing and off-hook disable all session audio and the speaker. Idle restores session audio
     * when a call happened, then re-applies the route from speakerDefault.
     */
    PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch(state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // Guards against re-enabling audio on the idle report that arrives right after
                    // registration, when no call took place.
                    if (wasInCall) {
                        CCInteractSession.getInstance().setAllAudioEnabled(true);
                        wasInCall = false;
                    }
                    if (speakerDefault) {
                        if ("MI 5".equals(Build.MODEL)
                                || "vivo Xplay5".contains(Build.MODEL)
                                || "vivo play5".contains(Build.MODEL)
                                || "OPPO R9s".contains(Build.MODEL)
                                || "CPN-AL00".contains(Build.MODEL)
                                || "CPN-W09".contains(Build.MODEL)) {
                            audioManager.setSpeakerphoneOn(false);
                        } else {
                            // The speaker is set on again after 1000 ms on a Timer thread, and
                            // only when it reports off.
                            if (!audioManager.isSpeakerphoneOn()) {
                                final Timer timer = new Timer();
                                TimerTask timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        audioManager.setSpeakerphoneOn(true);
                                        timer.cancel();
                                    }
                                };
                                timer.schedule(timerTask, 1000);
                            }
                        }
                    } else {
                        // When a headset or SCO held the route before the call, the speaker is
                        // kept off.
                        audioManager.setSpeakerphoneOn(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    CCInteractSession.getInstance().setAllAudioEnabled(false);
                    audioManager.setSpeakerphoneOn(false);
                    wasInCall = true;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    CCInteractSession.getInstance().setAllAudioEnabled(false);
                    audioManager.setSpeakerphoneOn(false);
                    wasInCall = true;
                    break;
            }
        }
    };
}
