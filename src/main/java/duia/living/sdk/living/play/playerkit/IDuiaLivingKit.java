/*
 * Contract implemented by the Gensee and CC kits that DuiaLivingKitProxy drives: setup and
 * binding, playback, the mic, Activity lifecycle and configuration changes, headset, Bluetooth and
 * phone-call notices, and a UI reset.
 */
package duia.living.sdk.living.play.playerkit;

import android.content.Context;
import android.content.res.Configuration;

import duia.living.sdk.living.play.presenter.DuiaLivingListener;

public interface IDuiaLivingKit {
    void init(Context context);
    void bind(ViewBuilder viewBuilder);
    void bindListener(DuiaLivingListener listener);
    DuiaLivingListener getListener();
    Object getCore();
    void process();
    void startPlay();
    /**
     * micType is an int forwarded unchanged from the proxy.
     */
    void onUpMic(int micType);
    void onConfigurationChanged(Configuration newConfig);
    void onResume();
    void onPause();
    void onStop();
    void onDestory();
    //耳机、蓝牙
    void headsetDiscon();
    void headsetcon();
    void bluetoothDiscon();
    void bluetoothCon();
    //电话
    void phoneBussy(String manOfphone);
    void phoneIdle();

    void resetLivingPlayUI();
}
