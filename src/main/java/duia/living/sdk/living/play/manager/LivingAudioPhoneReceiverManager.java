/*
 * Registers receivers for wired and Bluetooth headset changes and for phone-call broadcasts on the
 * application context, each built with mProxy. init creates and registers both receivers. release
 * unregisters them through the same fields, so init must run before release.
 */
package duia.living.sdk.living.play.manager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothHeadset;
import android.content.IntentFilter;

import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.living.play.manager.receiver.HeadsetPlugReceiver;
import duia.living.sdk.living.play.manager.receiver.PhoneBroadcastReceiver;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * Registers headset and phone-call receivers on the application context, until release. Both
 * receivers forward events to mProxy.
 */
public class LivingAudioPhoneReceiverManager {
    /**
     * These receivers stay null until init runs.
     */
    PhoneBroadcastReceiver phoneBroadcastReceiver;
    HeadsetPlugReceiver headsetPlugReceiver;
    public ViewBuilder viewBuilder;
    public DuiaLivingKitProxy mProxy;

    public LivingAudioPhoneReceiverManager(ViewBuilder viewBuilder, DuiaLivingKitProxy mProxy) {
        this.mProxy = mProxy;
        this.viewBuilder = viewBuilder;
    }

    /**
     * 初始化
     */
    public void init(){
        // Registers the headset receiver first, then the phone receiver.
        registerHeadsetPlugReceiver();
        registerPhoneComming();
    }

    private void registerHeadsetPlugReceiver() {
        headsetPlugReceiver = new HeadsetPlugReceiver(mProxy);
        @SuppressLint("WrongConstant") IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction("android.intent.action.HEADSET_PLUG");
        ApplicationsHelper.context().registerReceiver(headsetPlugReceiver, mediaFilter);
        //蓝牙耳机插拔监听
        IntentFilter bluetoothFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // The same headset receiver instance is registered under two filters. A single
        // unregisterReceiver call removes both registrations.
        ApplicationsHelper.context().registerReceiver(headsetPlugReceiver, bluetoothFilter);//注册监听

    }


    /**
     * 注册电话监听广播
     */
    public void registerPhoneComming() {
        LoggerHelper.e("registerPhoneComming>>[]>>注册电话监听", "", false,
                "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        // The highest priority asks to receive ordered broadcasts before lower-priority receivers.
        filter.setPriority(Integer.MAX_VALUE);
        // A new instance is created on every call. init calls this once, and release unregisters it.
        ApplicationsHelper.context().registerReceiver(phoneBroadcastReceiver = new PhoneBroadcastReceiver(mProxy), filter);
    }

    /**
     * Unregisters both receivers, so a closed room's proxy is not kept.
     */
    public void release() {
        // Both receivers are unregistered through the fields that init filled.
        ApplicationsHelper.context().unregisterReceiver(headsetPlugReceiver);
        ApplicationsHelper.context().unregisterReceiver(phoneBroadcastReceiver);
    }
}
