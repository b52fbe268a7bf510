/*
 * Manages a two-way audio/video call between the viewer and a teacher on top of a CC live stream.
 * initRtc must run first: it stores the views and player, creates one EGL context shared by both
 * WebRTC renderers, and registers rtcClientListener with DWLive. User actions enter through upMic,
 * onApplyRtc and onCancelRtc. SDK callbacks in the listener replace the live player view with the
 * remote renderer when a call starts, and hideSpeak restores it on hang-up, error or revoked
 * permission. The flags isRtc, isSpeaking and isAllowRtc are shared by these paths, and a
 * once-per-second Timer hangs up after ten seconds without network.
 */
package duia.living.sdk.living.play.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bokecc.a.a.a_2;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.rtc.RtcClient;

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

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

/**
 * CC连麦管理
 */

public class LivingCCMicManager {
    /**
     * Must be a DActivity, because onApplyRtc casts it for the permission check and onCancelRtc
     * uses it for the dialog's fragment manager.
     */
    Context context;
    DWLive dwLive;
    public final static boolean RTC_AUDIO=false;;
    /**
     * Written directly in onAllowSpeakStatus before the UI work is posted; onApplyRtc refuses to
     * apply while it is false.
     */
    public boolean isAllowRtc=false;//是否允许开启连麦
    /**
     * Set through setPlayerOnPrepared; reloadVideo restarts the stream only when this is true.
     */
    boolean isPrepared=false;//播放器是否准备完成
    SurfaceViewRenderer localRender;//画面小的view
    SurfaceViewRenderer remoteRender;//画面大的view
    TextureView cclive_playerView;
    DWLivePlayer player;
    /**
     * Set true only after permissions are granted in onApplyRtc, and cleared by hideSpeak or a
     * revoked allow-speak status. Together with isSpeaking, it decides whether hideSpeak tears
     * anything down.
     */
    public boolean isRtc=false;//已申请连麦或连麦中
    /**
     * Guards onEnterSpeak so repeated enter callbacks set the call up only once. It also decides
     * whether the camera is closed on revoke, phone call or destroy.
     */
    public boolean isSpeaking=false;;//连麦接通状态
    /**
     * Created lazily by startCmTimer and reused across calls; only onDestory cancels it and sets
     * it to null.
     */
    private Timer cmTimer;
    private TimerTask cmTimerTask;
    /**
     * Non-null while a ten-second hang-up countdown is pending, which stops start10sTimerTask from
     * scheduling a second one.
     */
    private TimerTask cm10sTimerTask;
    ViewBuilder viewBuilder;
    /**
     * Width and height of the remote picture. Zeros mean unknown, and getRemoteRenderSizeParams
     * then falls back to 600x400.
     */
    private int[] mVideoSizes = new int[2];//连麦大窗口画面尺寸
    /**
     * Set by callers; onApplyRtc refuses to apply when this is false or when blutoothState is
     * true.
     */
    public boolean headsetAvailable=false;//是否有耳机
    public boolean blutoothState=false;//是否有蓝牙连接
    /**
     * Created anew on each onEnterSpeak and null before the first one, so every use checks for
     * null.
     */
    a_2 mAudioManager;//声音管理
    /**
     * Set by setCurrentSurface; reloadVideo passes it to restartVideo so the stream resumes on
     * this surface.
     */
    Surface surface;
    /**
     * Released and set to null in onDestory after both renderers are released.
     */
    private EglBase rootEglBase;
    public void initRtc(Context mcontext, SurfaceViewRenderer localRender, SurfaceViewRenderer remoteRender,
                        TextureView cclive_playerView, DWLivePlayer player, ViewBuilder viewBuilder) {
        this.context=mcontext;
        this.localRender=localRender;
        this.remoteRender=remoteRender;
        this.cclive_playerView=cclive_playerView;
        this.player=player;
        this.viewBuilder=viewBuilder;
        dwLive = DWLive.getInstance();
        //初始化渲染画面
        rootEglBase = EglBase.create();
        // Both renderers are initialised with the same EGL context before setRtcClientParameters
        // hands them to the SDK.
        localRender.init(rootEglBase.getEglBaseContext(), null);
        remoteRender.init(rootEglBase.getEglBaseContext(), null);
        // Mirrors the viewer's own camera picture.
        localRender.setMirror(true);
        // 本地画面置于媒体层之上
        localRender.setZOrderMediaOverlay(true);
        // Registers rtcClientListener, so none of the callbacks below can fire before initRtc has
        // run.
        dwLive.setRtcClientParameters(rtcClientListener, localRender, remoteRender);
    }

    //操作连麦
    public void upMic() {
        // The tag values match the icons set elsewhere: 20 after hideSpeak (apply), 22 after a
        // successful application (withdraw it), and 21 on entering a call (confirm the hang-up).
        // Any other value does nothing.
        if (viewBuilder.getContainerControl().getUpMic().getTag(R.id.mic_type).equals(20)){
            onApplyRtc();
        }else if (viewBuilder.getContainerControl().getUpMic().getTag(R.id.mic_type).equals(22)){
            onCancelRtc(MICSTATE.HANDSUP);
        }else if (viewBuilder.getContainerControl().getUpMic().getTag(R.id.mic_type).equals(21)){
            onCancelRtc(MICSTATE.MICING);
        }
    }
    /**
     * Restarts the live stream after a call ends, but only when the player is stopped and was
     * prepared. Exceptions are printed and the player stays stopped.
     */
    private void reloadVideo(){
        if (!player.isPlaying() && isPrepared){
            try {
                dwLive.restartVideo(surface);
            }catch (IOException e) {
                e.printStackTrace();
            }catch (DWLiveException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * MICING asks for confirmation in onCancelRtc; HANDSUP and HEADSETDISCON withdraw the
     * application directly.
     */
    public enum MICSTATE{
        MICING,HANDSUP,HEADSETDISCON
    }
    /**
     * Each callback does its view work inside BindingClickHelper.runInMainThread. Only isAllowRtc
     * and the remote size are set directly in the callback.
     */
    private RtcClient.RtcClientListener rtcClientListener=new RtcClient.RtcClientListener() {
        /**
         * 进入连麦
         * 1.如果在连麦中：不进行操作
         * 2.如果无连麦：暂停播放器，隐藏播放器，显示对方的大窗口画面，
         * 设置麦图标，播放声音，标记连麦状态，启动网络检测计时器
         */
        @Override
        public void onEnterSpeak(String maxsize) {
            //连麦分辨率
            processRemoteVideoSize(maxsize);
            BindingClickHelper.runInMainThread(0, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int code) {
                    // The player is stopped so it does not keep playing under the remote renderer.
                    // The renderer's layout uses the size that processRemoteVideoSize parsed just
                    // before.
                    if (!isSpeaking) {
                        player.pause();
                        player.stop();
                        cclive_playerView.setVisibility(View.INVISIBLE);
                        localRender.setVisibility(View.INVISIBLE);
                        remoteRender.setVisibility(View.VISIBLE);
                        remoteRender.setLayoutParams(getRemoteRenderSizeParams());
                        viewBuilder.getContainerControl().setMicIcon(21);
                        viewBuilder.getView_chatinput().getBmc_layout().setMicINGIcon();
                        mAudioManager=a_2.a(ApplicationsHelper.context(),null);
                        mAudioManager.a();
                        isSpeaking=true;
                        DWLive.getInstance().setDefaultPlayMode(DWLive.PlayMode.VIDEO);
                        dwLive.removeLocalRender();
                        // Starts the per-second network check, which can hang up after ten seconds
                        // offline.
                        startCmTimer();
                    }
                }
            });

        }

        /**
         * 是否允许上麦
         */
        @Override
        public void onAllowSpeakStatus(final boolean isAllowSpeak) {
            isAllowRtc=isAllowSpeak;
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int code) {
                    // The renderers are hidden unless the call is both allowed and live, and the
                    // full teardown runs only when permission is revoked. For example, allowed but
                    // not yet speaking only hides the renderers, while allowed and speaking
                    // changes nothing.
                    if (!isAllowSpeak || !isSpeaking) {
                        if (localRender != null) {
                            localRender.setVisibility(View.GONE);
                        }
                        if (remoteRender != null) {
                            remoteRender.setVisibility(View.GONE);
                        }
                        if (!isAllowSpeak) {
                            // Closes the camera only if a call was live. The flags, timers and
                            // player view then return to idle, and the stream restarts.
                            if (isSpeaking) {
                                dwLive.closeCamera();
                            }
                            isSpeaking=false;
                            isRtc=false;
                            stopCmTimer();
                            cancel10sTimerTask();
                            cclive_playerView.setVisibility(View.VISIBLE);
                            reloadVideo();
                        }
                    }
                }
            });
        }

        @Override
        public void onCameraOpen(int i, int i1) {

        }

        /**
         * 对方离开连麦
         */
        @Override
        public void onDisconnectSpeak() {
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int code) {
                    if (mAudioManager!=null){
                        mAudioManager.b();
                    }
                    // hideSpeak also sets the mic icon back to 20, so the next upMic click applies
                    // again.
                    hideSpeak();
                }
            });

        }

        /**
         * 连麦出现错误
         */
        @Override
        public void onSpeakError(final Exception e) {
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int code) {
                    // Shows the SDK error text, then does the same teardown as a remote
                    // disconnect.
                    Toast.makeText(ApplicationsHelper.context(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    if (mAudioManager!=null){
                        mAudioManager.b();
                    }
                    hideSpeak();
                }
            });
        }
    };
    /**
     * 连麦窗口的布局
     */
    private RelativeLayout.LayoutParams getRemoteRenderSizeParams() {
        int width, height;
        int wwidth, wheight;
        int layoutWidth, layoutHeight;
        // The available area is the full display width by one third of its height in portrait, and
        // the whole display in landscape.
        WindowManager wm = (WindowManager) ApplicationsHelper.context().getSystemService(Context.WINDOW_SERVICE);
        if (LivingUtils.isPortrait()) {
            width = wm.getDefaultDisplay().getWidth();
            height = wm.getDefaultDisplay().getHeight() / 3;
        } else {
            width = wm.getDefaultDisplay().getWidth();
            height = wm.getDefaultDisplay().getHeight();
        }

        wwidth = mVideoSizes[0];
        wheight = mVideoSizes[1];

        if (wwidth == 0) wwidth = 600;
        if (wheight == 0) wheight = 400;

        // Small pictures are scaled up to the largest size that fits. For example, in portrait on
        // a 1080x1920 display the area is 1080x640. With the default 600x400, the ratio is
        // min(1.8, 1.6) = 1.6, which gives 960x640.
        if (wwidth <= width && wheight <= height) {
            float ratio = Math.min((float) width / wwidth, (float) height / wheight);
            layoutWidth = (int) Math.ceil(wwidth * ratio);
            layoutHeight = (int) Math.ceil(ratio * wheight);
        } else {
            // Larger pictures are divided by the bigger overshoot. For example, 1600x1000 in a
            // 1080x640 area gives max(1.481, 1.5625) = 1.5625, so 1024x640 with the aspect ratio
            // kept.
            float ratio = Math.max((float) wwidth / width, (float) wheight / height);
            layoutWidth = (int) Math.ceil(wwidth / ratio);
            layoutHeight = (int) Math.ceil(wheight / ratio);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        // The view is centred, leaving bars on whichever side the aspect ratio does not fill.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        return params;
    }
    /**
     * 开始连麦后每秒检测一次网络状态
     * 1.如果有网重置10秒
     * 2.没有网络开始10秒计时
     * 3.10秒网络未连接者挂断
     */
    private void startCmTimer() {
        // The Timer is reused, but a fresh TimerTask is built each time because a cancelled
        // TimerTask cannot be scheduled again.
        if (cmTimer == null) {
            cmTimer = new Timer();
        }
        if (cmTimerTask != null) {
            cmTimerTask.cancel();
        }
        cmTimerTask = new TimerTask() {
            @Override
            public void run() {
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                    @Override
                    public void mianThreadCallBack(int code) {
                        if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                            start10sTimerTask();
                        } else {
                            cancel10sTimerTask();
                        }
                    }
                });
            }
        };
        // The first check runs immediately, then once per second on the Timer thread, and each
        // result is handled on the main thread.
        cmTimer.schedule(cmTimerTask, 0, 1 * 1000);
    }
    private void stopCmTimer() {
        if (cmTimerTask != null) {
            cmTimerTask.cancel();
        }
    }
    private void start10sTimerTask() {
        // While a countdown is pending, further offline ticks do nothing, so the ten seconds count
        // from the first failed check instead of restarting every second.
        if (cm10sTimerTask == null) {
            cm10sTimerTask = new TimerTask() {
                @Override
                public void run() {
                    BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                        @Override
                        public void mianThreadCallBack(int code) {
                            // Hangs up at the SDK and restores the player view, then stops both
                            // tasks so no checks run until the next call.
                            dwLive.disConnectSpeak();
                            hideSpeak();
                            stopCmTimer();
                            cancel10sTimerTask();
                            showNoNetworkView();
                        }
                    });
                }
            };
            // A one-shot task on the same Timer that startCmTimer created.
            cmTimer.schedule(cm10sTimerTask, 10 * 1000);
        }
    }

    private void cancel10sTimerTask() {
        if (cm10sTimerTask != null) {
            cm10sTimerTask.cancel();
            // Setting the field to null lets start10sTimerTask schedule a fresh countdown on the
            // next outage.
            cm10sTimerTask = null;
        }
    }

    /**
     * 挂断后将隐藏连麦的画面
     */
    private void hideSpeak() {
        // Only an applied or live call is torn down. The audio helper and mic icons below are
        // reset in every case, so a second call only repeats that reset.
        if (isRtc || isSpeaking) {
            dwLive.closeCamera();
            if (localRender != null) {
                localRender.setVisibility(View.GONE);
            }
            if (remoteRender != null) {
                remoteRender.setVisibility(View.GONE);
            }
            cclive_playerView.setVisibility(View.VISIBLE);
            isRtc=false;
            isSpeaking =false;
            stopCmTimer();
            reloadVideo();
        }
        if (mAudioManager!=null){
            mAudioManager.b();
        }
        if (viewBuilder. getView_chatinput()!=null){
            viewBuilder.getContainerControl().setMicIcon(20);
            if (viewBuilder.getView_chatinput().getBmc_layout()!=null){
                viewBuilder.getView_chatinput().getBmc_layout().setMicDownIcon();
            }
        }
    }
    public void showNoNetworkView() {
        // Closes the camera on the calling thread, while the toast is posted to the main thread.
        DWLive.getInstance().closeCamera();
        BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
            @Override
            public void mianThreadCallBack(int code) {
                ToastHelper.showCenterMessage("当前网络连接断开");
            }
        });
    }

    private void processRemoteVideoSize(String videoSize) {
        // Expects "WIDTHxHEIGHT", such as "1280x720". A string without x, or with non-numeric
        // parts, throws from the array index or from parseInt.
        String[] widthAndHeight = videoSize.split("x");
        double ratio = (double) Integer.parseInt(widthAndHeight[0]) / Integer.parseInt(widthAndHeight[1]);
        // Only a ratio near 16:9 changes the size. For example, 1280/720 = 1.777 sets 1600x1000,
        // while 640x480 (1.333) leaves the array with its earlier values.
        if (ratio > 1.76 && ratio < 1.79) {
            mVideoSizes[0] = 1600;
            mVideoSizes[1] = 1000;
        }
    }
    /**
     * 申请连麦
     * 1.无网提示
     * 2.判断是否允许连麦
     * 3.连麦中则取消连麦
     * 4.判断蓝牙连接和是否插入耳机
     * 5.申请麦权限
     */
    public void onApplyRtc() {
        // The checks run in this order, and the first one that fails shows its toast and stops.
        if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
        } else if (!isAllowRtc) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_unablemic));
        } else {
            // Clicking apply during a live call opens the hang-up confirmation instead.
            if (isSpeaking) {
                onCancelRtc(MICSTATE.MICING);
            }else {
                if (blutoothState){
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_bluetoothnomic));
                }else if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) !=BluetoothProfile.STATE_DISCONNECTED){
                    // Besides the blutoothState flag, the system Bluetooth headset profile blocks
                    // applying in any state other than disconnected, including connecting.
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_bluetoothnomic));
                }
                else if (!headsetAvailable){
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_showheadset));
                }else {
                    LivingPermissionsHelper permissionsHelper=new LivingPermissionsHelper();
                    // Only the all-granted callback is handled here, so isRtc and startRtcConnect
                    // depend on every permission being granted.
                    permissionsHelper.checkHandupPermission((DActivity)context, new LivingPermissionsHelper.LivingHandsUpPermission() {
                        @Override
                        public void ownAllPermission() {
                            if (viewBuilder.getContainerControl()!=null){
                                viewBuilder.getContainerControl().setMicIcon(22);
                            }
                            if (viewBuilder.getView_chatinput()!=null){
                                viewBuilder. getView_chatinput().getBmc_layout().setMicHandsup();
                            }
                            ToastHelper.showCenterMessage("申请成功，请等待老师连麦");
                            // isRtc is set before startRtcConnect, so any cancel or hang-up from
                            // this point is torn down by hideSpeak.
                            isRtc=true;
                            dwLive.startRtcConnect();
                        }
                    });
                }
            }
        }
    }

    /**
     * 取消连麦
     * 连麦中弹窗确认后断开，申请中直接断开
     */
    public void onCancelRtc(final MICSTATE micstate){
        // A live call is dropped only after the user confirms; the left button leaves the call
        // untouched.
        if (micstate==MICSTATE.MICING){
            LivingPublicDialog.getInstance()
                    .setContent("确认下麦吗？")
                    .setRightButton("确定", new PublicDialogRightBtnCallBack() {
                        @Override
                        public void rightButtonClick() {
                            dwLive.disConnectSpeak();
                            hideSpeak();
                        }
                    }).setLeftButton("取消", new PublicDialogLeftBtnCallBack() {
                @Override
                public void leftButtnClick() {

                }
            }).show(((DActivity)context) .getSupportFragmentManager(),null);
        }else {
            // A pending application is withdrawn without asking.
            dwLive.disConnectApplySpeak();
            hideSpeak();
        }
    }

    /**
     * 播放器准备状态赋值，是否可以重启画面
     * @param done
     */
    public void setPlayerOnPrepared(boolean done) {
        isPrepared=done;
    }
    /**
     * The camera, renderers and EGL are released first inside one try, so a failure there is
     * printed and the timers are still stopped afterwards.
     */
    public void onDestory(){
        try {
            if (isSpeaking){
                dwLive.closeCamera();
            }
            // An exception from either release skips the remaining releases in the try.
            localRender.release();
            remoteRender.release();
            if (rootEglBase != null) {
                rootEglBase.release();
                rootEglBase = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        cancel10sTimerTask();
        stopCmTimer();
        // Cancelling the Timer ends its thread. Setting it to null lets a later startCmTimer build
        // a new one, because a cancelled Timer cannot schedule tasks.
        if (cmTimer != null) {
            cmTimer.cancel();
            cmTimer = null;
        }
    }

    /**
     * reloadVideo uses whichever surface was set here last.
     */
    public void setCurrentSurface(Surface surface) {
        this.surface=surface;
    }

    /**
     * 如果有电话打入
     * 1.如果播放器正在播放，则暂停播放器
     * 2.更新声音管理状态
     * 3.连麦中则挂断连麦
     */
    public void setSpeakPhoneBussy() {
        // Pausing the player and calling a(false) happen only once the audio helper exists, that
        // is, after at least one call has been entered.
        if (mAudioManager!=null){
            try {
                if (player!=null && player.isPlaying()){
                    player.pause();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            mAudioManager.a(false);
        }
        // A live call is disconnected at the SDK and then hidden locally.
        if (isSpeaking){
            dwLive.disConnectSpeak();
            hideSpeak();
        }
    }

    /**
     * Mirrors setSpeakPhoneBussy with a(true). start is called whenever a player exists, whether
     * or not it was playing before the phone call.
     */
    public void setSpeakPhoneIdle() {
        if (mAudioManager!=null){
            try {
                if (player!=null){
                    player.start();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            mAudioManager.a(true);
        }
    }

}
