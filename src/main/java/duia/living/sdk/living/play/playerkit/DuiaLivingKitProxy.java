/*
 * Chooses one IDuiaLivingKit implementation when constructed and forwards every call to it
 * unchanged. The choice is fixed for the proxy's lifetime, so the live data in LVDataTransfer must
 * be set before the proxy is created.
 */
package duia.living.sdk.living.play.playerkit;

import android.content.Context;
import android.content.res.Configuration;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.presenter.DuiaLivingListener;

public class DuiaLivingKitProxy {
    private IDuiaLivingKit livingKit;
    public DuiaLivingKitProxy() {
        //action 32 表示gensee直播
        if(LVDataTransfer.getInstance().getLvData().containAction(32)){
            livingKit=new DuiaLivingGenseeKit();
        }else {
            //默认是cc直播
            livingKit=new DuiaLivingCCKit();
        }
    }
    public void init(Context context){
        livingKit.init(context);
    }
    public void bind(ViewBuilder viewBuilder){
        livingKit.bind(viewBuilder);
    }
    public void bindListener(DuiaLivingListener listener){
        livingKit.bindListener(listener);
    }
    public DuiaLivingListener getListener(){
        return livingKit.getListener();
    }
    public Object getCore(){
        return livingKit.getCore();
    }
    public void process(){
        livingKit.process();
    }
    public void startPlay(){
        livingKit.startPlay();
    }
    public void onUpMic(int micType){
        livingKit.onUpMic(micType);
    }
    public void onConfigurationChanged(Configuration newConfig){
        livingKit.onConfigurationChanged(newConfig);
    }
    public void onResume(){
        livingKit.onResume();
    }
    public void onPause(){
        livingKit.onPause();
    }
    public void onStop(){
        livingKit.onStop();;
    }
    public void onDestory(){
       livingKit.onDestory();
    }
    //phone_call,耳机插拔
    public void receiverPhoneBussy(String manOfphone){
        livingKit.phoneBussy(manOfphone);
    }
    public void receiverPhoneIdle(){
        livingKit.phoneIdle();
    }
    public void headsetDisconnect(){livingKit.headsetDiscon();}
    public void headsetConnect(){livingKit.headsetcon();}
    public void bluetoothDisconnect(){livingKit.bluetoothDiscon();}
    public void bluetoothConnect(){livingKit.bluetoothCon();}
    public void resetLivingPlayUI(){
        livingKit.resetLivingPlayUI();
    }
}
