/*
 * Tracks a viewer's microphone state in a Gensee live class and keeps two mic icons in step with
 * it: the one in the container control and the one in the chat input's mic layout. A user tap
 * enters through upMic, which reads the icon's mic_type tag (20 idle, 22 hand raised, 21 speaking)
 * and routes to handsup or downMic. Teacher invitations enter through onInvite, and server notices
 * enter through onMicNotify, which also acknowledges the invitation. Each path that changes an
 * icon also updates isHandsUp and/or isSpeaking, so the tag and the flags move as a pair.
 */
package duia.living.sdk.living.play.manager;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.gensee.player.Player;

import duia.living.sdk.R;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.dialog.LivingPublicDialog;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.LivingPermissionsHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.view.control.publicdialogcallback.PublicDialogLeftBtnCallBack;
import duia.living.sdk.core.view.control.publicdialogcallback.PublicDialogRightBtnCallBack;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class LivingGenseeMicManager {
    Context context;
    /**
     * Set true only inside handsup's permission callback, and cleared by every path that takes the
     * viewer off the mic.
     */
    public boolean isHandsUp=false;
    public boolean isSpeaking=false;
    /**
     * This flag and blutoothState are not written in this class; only handsup reads them, to
     * refuse a raised hand.
     */
    public boolean headsetAvailable=false;
    public boolean blutoothState=false;
    Player player;
    ViewBuilder viewBuilder;
    /**
     * Stored only when an invitation is accepted and later echoed in every inviteAck; it stays 0
     * until the first acceptance.
     */
    private int inviteMediaType;
    private AlertDialog dialog;
    public LivingGenseeMicManager(Context context,Player player,ViewBuilder viewBuilder){
        this.context=context;
        this.player=player;
        this.viewBuilder=viewBuilder;
    }
    //上麦
    public void upMic(){
        // getTag returns Object, and equals(20) autoboxes to Integer, so the tag must be stored as
        // an Integer or none of the three branches match.
        if(viewBuilder.getContainerControl().getUpMic().getTag(R.id.mic_type).equals(20)){//1.点击上麦图标后--上麦,handup
            handsup();
        }else if(viewBuilder.getContainerControl().getUpMic().getTag(R.id.mic_type).equals(22)){//取消上麦--下麦
            // Tag 22 means the hand is raised, so cancelling uses the HANDSUP branch, which resets
            // at once without a confirmation dialog.
            downMic(LivingGenseeMicManager.MICSTATE.HANDSUP);
        }
        else if(viewBuilder.getContainerControl().getUpMic().getTag(R.id.mic_type).equals(21)){//2、下麦--下麦
            // Tag 21 means the viewer is speaking, so leaving goes through downMic's confirmation
            // dialog.
            downMic(LivingGenseeMicManager.MICSTATE.MICING);
        }
    }
    //老师邀请连麦，accept决定是否开麦
    public void onInvite(int mediaType,boolean accept) {
        postInvite(mediaType, accept);
    }
    /**
     * A declined invitation leaves inviteMediaType at its previous value, which onMicNotify then
     * sends back in its ack.
     */
    private void postInvite(final int inviteMediaType, boolean accept) {
        if (accept) {
            this.inviteMediaType=inviteMediaType;
            accept(true);
        } else {
            accept(false);
        }
    }

    private void accept(boolean mic) {
        // The mic is opened or closed first, then the icons follow; accept(true) leaves isHandsUp
        // untouched, while accept(false) clears both flags.
        player.openMic(ApplicationsHelper.context(), mic, null);
        if(mic){//上麦
            viewBuilder.getContainerControl().setMicIcon(21);
            viewBuilder.getView_chatinput().getBmc_layout().setMicINGIcon();
            isSpeaking=true;
        }else{//下麦
            viewBuilder.getContainerControl().setMicIcon(20);
            viewBuilder.getView_chatinput().getBmc_layout().setMicDownIcon();
            isHandsUp=false;
            isSpeaking=false;
        }
    }
    //连麦状态通知回调，更新麦克风图标和状态并答复邀请
    public void onMicNotify(int notify){
        // Notice 1 means the mic is granted, 2 rejected, 3 failed to open; any other value is
        // ignored.
        switch (notify){
            case 1://上麦---视为点击上麦图标申请成功
                // subscribeOn the main thread runs the icon update there, and the error consumer
                // swallows failures; the inviteAck below is sent from the calling thread without
                // waiting for it.
                Observable.just(0).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        viewBuilder.getContainerControl().setMicIcon(21);
                        viewBuilder.getView_chatinput().getBmc_layout().setMicINGIcon();
                        isSpeaking=true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
                player.inviteAck(inviteMediaType, true, null); break;


            case 2://拒绝
                //取消handsup
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                    @Override
                    public void mianThreadCallBack(int type) {
                        player.handUp(false, null);
                        viewBuilder.getContainerControl().setMicIcon(20);
                        viewBuilder.getView_chatinput().getBmc_layout().setMicDownIcon();
                        isHandsUp=false;
                        isSpeaking=false;
                    }
                });
                player.inviteAck(inviteMediaType, false, null);
                break;
            case 3://上麦失败，关闭麦克风并下麦
                Observable.just(0).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        ToastHelper.showCenterMessage("麦克风打开失败，请重试并允许程序打开麦克风");
                        viewBuilder.getContainerControl().setMicIcon(20);
                        viewBuilder.getView_chatinput().getBmc_layout().setMicDownIcon();
                        isHandsUp=false;
                        isSpeaking=false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
                // After queuing the UI reset, the mic is closed so no half-open mic is left, then
                // the invitation is declined.
                player.openMic(ApplicationsHelper.context(), false, null);
                player.inviteAck(inviteMediaType, false, null);break;
        }
    }

    //申请上麦（举手）
    public void handsup() {
        // Checks run in order: network, already speaking (which offers to leave instead), the
        // Bluetooth flag, a Bluetooth headset, and a missing wired headset; only when all pass are
        // permissions requested.
        if(!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
        }else if(isSpeaking){//判断是否正在上麦，如果是则取消上麦
            downMic(LivingGenseeMicManager.MICSTATE.MICING);
        }
        else if(blutoothState){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_bluetoothnomic));
        }else if(BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET)!= BluetoothProfile.STATE_DISCONNECTED){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_bluetoothnomic));
        }
        else if(!headsetAvailable){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_showheadset));
        }else{
            // context must be a DActivity for this cast, and state changes only happen inside the
            // permission callback.
            new LivingPermissionsHelper().checkHandupPermission((DActivity) context, new LivingPermissionsHelper.LivingHandsUpPermission() {
                @Override
                public void ownAllPermission() {
                    player.handUp(true, null);
                    viewBuilder.getContainerControl().setMicIcon(22);
                    viewBuilder.getView_chatinput().getBmc_layout().setMicHandsup();
                    isHandsUp=true;
                    ToastHelper.showCenterMessage("申请成功，请等待老师连麦");
                }
            });
        }
    }
    //下麦二次确认弹框
    public  void downMic(final LivingGenseeMicManager.MICSTATE micstate){
        // Only MICING asks for confirmation; HANDSUP and HEADSETDISCON both take the else branch
        // and reset at once.
        if(micstate== LivingGenseeMicManager.MICSTATE.MICING){
            LivingPublicDialog.getInstance().setContent("确认下麦吗？").setRightButton( "确定", new PublicDialogRightBtnCallBack() {
                @Override
                public void rightButtonClick() {
                    // Runs only on confirm: the mic closes, the hand lowers and both icons return
                    // to idle (20); cancel leaves everything as it was.
                    player.openMic(ApplicationsHelper.context(), false, null);
                    player.handUp(false, null);
                    viewBuilder.getContainerControl().setMicIcon(20);
                    viewBuilder.getView_chatinput().getBmc_layout().setMicDownIcon();
                    isHandsUp=false;
                    isSpeaking=false;
                }
            }).setLeftButton("取消", new PublicDialogLeftBtnCallBack() {
                @Override
                public void leftButtnClick() {
                }
            }).show(((DActivity) context).getSupportFragmentManager(), null);
        }else{
            //取消举手，直接下麦
            player.handUp(false, null);
            viewBuilder.getContainerControl().setMicIcon(20);
            viewBuilder.getView_chatinput().getBmc_layout().setMicDownIcon();
            isHandsUp=false;
            isSpeaking=false;
        }
    }
    /**
     * Both audio setters skip a null player; true marks the phone as busy and false marks it idle.
     */
    public void setSpeakPhoneBussy(){
        if(player!=null){
            player.audioSet(true);
        }
    }
    public void setSpeakPhoneIdle(){
        if(player!=null){
            player.audioSet(false);
        }
    }
    /**
     * downMic tests only for MICING, so the other two values behave the same there.
     */
    public enum MICSTATE{
        MICING,//正在上麦
        HANDSUP,//正在hadnsup
        HEADSETDISCON;//耳机断开
    }

}
