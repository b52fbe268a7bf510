/*
 * Runs one live class through the DWLive SDK, with a DWLivePlayer drawing video into a TextureView
 * and a DocView drawing slides. The expected call order is init, then bind, then process and
 * startPlay. init builds the player and the inflated views, and bind places them in the view
 * builder's containers and creates the mic and broadcast helpers. startPlay logs in, and a
 * successful login registers dwLiveListener. That listener turns room events into chat messages,
 * broadcasts, online counts, page numbers and the end-of-stream screen, posting view work to the
 * main thread. The main container's tag, TAG_DOC or TAG_VIDEO, records which view is currently
 * large, and every swap reads and rewrites it.
 */
package duia.living.sdk.living.play.playerkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.FloatWindowHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.SystemTimeHelper;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.model.LivingSendGiftEntity;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.utils.tongji.LivingTimePollingUtils;
import duia.living.sdk.core.view.control.ContorlActionCallBack;
import duia.living.sdk.core.view.control.living.LivingControlCallBack;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.living.chat.kit.ChatContract;
import duia.living.sdk.living.play.bean.CCLoginMsgBean;
import duia.living.sdk.living.play.bean.DuiaBroadCastMsg;
import duia.living.sdk.living.play.manager.LivingBroadcastHelper;
import duia.living.sdk.living.play.manager.LivingCCMicManager;
import duia.living.sdk.living.play.presenter.DuiaLivingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.webrtc.SurfaceViewRenderer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 直播-cc类
 */
public class DuiaLivingCCKit implements IDuiaLivingKit {
    /**
     * Read only in onSurfaceTextureAvailable. A new surface is attached to the player, or starts
     * the stream, only while this is false.
     */
    private boolean isOnResumeStart = false;
    private Context context;

    /**
     * Inflated player layout holding the TextureView and both WebRTC renderers. It moves between
     * the main container and the small sub container as the views swap.
     */
    private ViewGroup view_ccplayer;
    /**
     * Used only to obtain the DocView at inflate time. init then empties it so the DocView can be
     * given another parent.
     */
    private ViewGroup view_ccdoc;

    /**
     * Its SurfaceTexture becomes the player's output through surfaceTextureListener.
     */
    private TextureView cclive_playerView;
    /**
     * Both renderers are passed to LivingCCMicManager.initRtc in bind and are only used by the mic
     * manager.
     */
    SurfaceViewRenderer localRender;
    SurfaceViewRenderer remoteRender;

    /**
     * Given to DWLive in setDWLivePlayParams after login. resetPlayUI and reversalPlayUI move it
     * between the main and sub containers.
     */
    private DocView cclive_docView;
    /**
     * Both are replaced on every init. The player is released in destroyPlayer and only reset in
     * onStreamEnd.
     */
    private DWLive dwLive;
    private DWLivePlayer player;
    /**
     * Wraps the TextureView's current SurfaceTexture. It is created when the texture becomes
     * available, shared with the mic manager, and released and set to null when the texture is
     * destroyed.
     */
    public Surface surface;
    private DuiaLivingListener livingListener;
    private ViewBuilder viewBuilder;
    /**
     * Created lazily in bind and reused afterwards. The phone, headset, surface and prepare
     * callbacks dereference it, so bind must run before them.
     */
    LivingCCMicManager livingCCMicManager;
    LivingBroadcastHelper livingBroadcastHelper;
    @Override
    public void init(Context context) {
        LoggerHelper.e("init>>[context]>>直播初始化","",false,"直播"+this.getClass().getSimpleName()+">>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        this.context = context;
        // If an earlier init already fetched a DWLive, that instance's onDestroy runs before
        // getInstance is called again.
        if(dwLive!=null){
            dwLive.onDestroy();
        }
        dwLive = DWLive.getInstance();
        player = new DWLivePlayer(context);
        player.setVolume(1, 1);
        player.setOnPreparedListener(onPreparedListener);
        player.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        player.setOnInfoListener(onInfoListener);

        // Inflated with a null parent so neither view is attached yet. bind and the swap methods
        // later decide which container each one goes into.
        view_ccplayer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.lv_layout_ccliving, null);
        view_ccdoc = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.lv_layout_record_ccppt, null);
        cclive_playerView = (TextureView) view_ccplayer.findViewById(R.id.pc_live_play);
        cclive_playerView.setSurfaceTextureListener(surfaceTextureListener);
        localRender = (SurfaceViewRenderer) view_ccplayer.findViewById(R.id.svr_local_render);
        remoteRender = (SurfaceViewRenderer) view_ccplayer.findViewById(R.id.svr_remote_render);
        cclive_docView = (DocView) view_ccdoc.findViewById(R.id.replay_docView);
        //从原布局中移出docView，之后才能添加到其他容器
        view_ccdoc.removeAllViews();
    }

    /**
     * 释放player 的资源
     * */
    private void destroyPlayer(){
        // Shuts down in this order: player pause, stop and release, then the mic manager, then
        // DWLive stop and destroy. A single try wraps all of it, so an exception in an early step
        // skips every later step.
        try{
            if(player!=null){
                player.pause();
                player.stop();
                player.release();
            }
            if(livingCCMicManager!=null){
                livingCCMicManager.onDestory();
            }
            if (dwLive!=null) {
                dwLive.stop();
                dwLive.onDestroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void bind(ViewBuilder viewBuilder) {
        // Expects the DocView and view_ccplayer to have no parent, as they are after init, because
        // ViewGroup.addView rejects a child that already has one.
        this.viewBuilder = viewBuilder;
        /**
         * 设置主图层的容器为document
         * */
        viewBuilder.getContainerMain().setTag("TAG_DOC");
        viewBuilder.getContainerMain().addView(cclive_docView);
        LoggerHelper.e("bind>>[viewBuilder]>>"+viewBuilder.getContainerMain().getWidth()+">>"+viewBuilder.getContainerMain().getHeight(),"",false,"直播"+this.getClass().getSimpleName()+">>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        viewBuilder.getContainerSub().getView_living_container().addView(view_ccplayer);
        // The mic manager and broadcast helper are built only on the first bind. initRtc still
        // runs on every bind, with the current renderers, TextureView, player and view builder.
        if(livingCCMicManager==null){
            livingCCMicManager=new LivingCCMicManager();
        }
        livingCCMicManager.initRtc(context,localRender,remoteRender,cclive_playerView,player,viewBuilder);
        if(livingBroadcastHelper==null){
            livingBroadcastHelper=new LivingBroadcastHelper(context,viewBuilder);
        }
        LoggerHelper.e("bind>>[viewBuilder]>>数据绑定","",false,"直播"+this.getClass().getSimpleName()+">>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    @Override
    public void bindListener(DuiaLivingListener livingListener) {
        this.livingListener =livingListener;
    }

    @Override
    public DuiaLivingListener getListener() {
        return this.livingListener;
    }

    @Override
    public Object getCore() {
        return dwLive;
    }

    @Override
    public void process() {
        // Uses viewBuilder, so it must follow bind. It wires the control bar callbacks and the
        // touch and close handlers of the small window.
        viewBuilder.getContainerControl().setActionCallBack(controlCallBack);
        initLivingAction();
    }

    @Override
    public void startPlay() {
        // Builds a LoginInfo from the viewer name, token, custom UA and room id, then starts
        // login. The result arrives asynchronously in dwLiveLoginListener, which registers the
        // room listener on success.
        viewBuilder.getContainerControl().showLoading();
        String customUa = getCustomUa();
        String playPass = "";
        // TextUtils.isEmpty also covers null, so a missing play_pass becomes the empty string.
        if (TextUtils.isEmpty(LVDataTransfer.getInstance().getLvData().play_pass)) {
            playPass = "";
        } else {
            playPass = LVDataTransfer.getInstance().getLvData().play_pass;
        }

        LoginInfo info = new LoginInfo();
        // An empty or null username is replaced by the default nickname, both in the LoginInfo and
        // in the shared data. When containAction(512) holds, the VIP suffix is appended once and
        // stored back. For example, "Tom" becomes "Tom" plus the suffix on the first call. On the
        // next call the stored name already contains the suffix, so it is passed unchanged.
        if (StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().username).equals("")) {
            info.setViewerName(ChatResourceManager.DEFAULTNICKNAME);
            LVDataTransfer.getInstance().getLvData().username = ChatResourceManager.DEFAULTNICKNAME;
        } else {
            if (LVDataTransfer.getInstance().getLvData().containAction(512)) {
                if (!LVDataTransfer.getInstance().getLvData().username.contains(ChatResourceManager.VIP)) {
                    info.setViewerName(LVDataTransfer.getInstance().getLvData().username + ChatResourceManager.VIP);
                    LVDataTransfer.getInstance().getLvData().username = LVDataTransfer.getInstance().getLvData().username+ ChatResourceManager.VIP;
                } else {
                    info.setViewerName(LVDataTransfer.getInstance().getLvData().username);
                }
            } else {
                info.setViewerName(LVDataTransfer.getInstance().getLvData().username);
            }
        }
        // For login type "2", the token is the encrypted user id, falling back to playPass when
        // getViewerToken returns "". Every other login type uses playPass.
        if ("2".equals(LivingUtils.getCCLoginType(ApplicationsHelper.context()))) {
            String viewerToken = getViewerToken();
            if (!TextUtils.isEmpty(viewerToken)) {
                info.setViewerToken(viewerToken);
            } else {
                info.setViewerToken(playPass);
            }
        } else {
            info.setViewerToken(playPass);
        }
        info.setViewerCustomUa(customUa);
        info.setRoomId(LVDataTransfer.getInstance().getLvData().liveId);
        info.setUserId("YOUR_CC_USER_ID");
        // The login listener and parameters must be set before startLogin, since that call uses
        // them.
        dwLive.setDWLiveLoginParams(dwLiveLoginListener, info);
        dwLive.startLogin();//登录cc
        LoggerHelper.e("startPlay>>[RoomId]>>开始播放", "", false, "直播"+this.getClass().getSimpleName()+">>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // no action
    }

    @Override
    public void onUpMic(int type) {
        if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
        } else {
            if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_canotmic));//禁止上麦
                return;
            }
            if (!LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                if (LVDataTransfer.getInstance().getLvData().isLogin) {
                    if(type==12){
                        livingCCMicManager.onCancelRtc(LivingCCMicManager.MICSTATE.HANDSUP);
                    }else if(type==17){
                        if(livingCCMicManager!=null){
                            livingCCMicManager.onApplyRtc();
                        }
                    }else if(type==18){
                        livingCCMicManager.onCancelRtc(LivingCCMicManager.MICSTATE.MICING);
                    }
                } else {
                    LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_MIC, ((DActivity) context).getSupportFragmentManager(), "登录后上麦", "老师才知道你的名字哦");
                }
            }
        }
    }

    @Override
    public void onResume() {

    }


    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        LoggerHelper.e("onStop>>[]>>onstop","",false,"直播"+this.getClass().getSimpleName()+">>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    @Override
    public void onDestory() {
        destroyPlayer();
        LoggerHelper.e("onDestory>>[]>>页面销毁", "", false, "直播"+this.getClass().getSimpleName()+">>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    @Override
    public void phoneBussy(String reason) {
        LoggerHelper.e("phoneBussy>>[]>>电话过来或者铃声响起:" + reason, "", false, "直播电话"+this.getClass().getSimpleName()+">>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Forwards the call state to the mic manager, which must already exist from bind.
        // phoneIdle below does the same for the idle state.
        livingCCMicManager.setSpeakPhoneBussy();
    }

    @Override
    public void phoneIdle() {
        LoggerHelper.e("phoneIdle>>[]>>电话空闲", "", false, "直播电话"+this.getClass().getSimpleName()+">>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        livingCCMicManager.setSpeakPhoneIdle();
    }

    @Override
    public void headsetDiscon() {
        LoggerHelper.e("headsetDiscon>>[]>>耳机断开", "", false, "直播耳机"+this.getClass().getSimpleName()+">>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        // The headset and bluetooth handlers only set flags on the mic manager. The manager reads
        // the flags on its own.
        livingCCMicManager.headsetAvailable = false;
    }

    @Override
    public void headsetcon() {
        livingCCMicManager.headsetAvailable = true;
        LoggerHelper.e("headsetcon>>[]>>耳机接入", "", false, "直播耳机"+this.getClass().getSimpleName()+">>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    @Override
    public void bluetoothDiscon() {
        LoggerHelper.e("bluetoothDiscon>>[]>>蓝牙耳机断开", "", false, "直播"+this.getClass().getSimpleName()+">>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        livingCCMicManager.blutoothState = false;
    }

    @Override
    public void bluetoothCon() {
        LoggerHelper.e("bluetoothCon>>[]>>蓝牙耳机连接", "", false, "直播"+this.getClass().getSimpleName()+">>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        livingCCMicManager.blutoothState = true;
    }

    /**
     * Holds the two most recent ACTION_UP times in uptime milliseconds, oldest first. Both start
     * at 0.
     */
    long[] mHits = new long[2];

    private void initLivingAction() {
        // Handles taps on the small window only while the stream has not ended. Returning false
        // lets the container's own touch handling still run.
        viewBuilder.getContainerSub().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // Shifts the old time left and stores the new one. For example, ups at
                        // 1000 and 1250 differ by 250, which is under 300, so the views swap. Ups
                        // at 1000 and 1400 differ by 400, so only the close button is toggled. On
                        // the first tap the older slot is still 0, so the difference equals the
                        // uptime and is almost never under 300.
                        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                        //双击切换主副画面
                        if (mHits[mHits.length - 1] - mHits[0] < 300) {
                            exchangeView();
                        } else {
                            viewBuilder.getContainerSub().changeCloseState();
                        }
                    }


                }
                return false;
            }
        });
        // Closing animates the small window out and sets it GONE in the animation callback. The
        // toggle button then shows type 1 if video is currently main, or type 2 if not. The enter
        // and exit calls bracket the handler for click tracing.
        viewBuilder.getContainerSub().getView_living_close().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                viewBuilder.getContainerSub().hideView(new LivingSubContainerView.animationListener(){

                    @Override
                    public void callback() {
                        viewBuilder.getContainerSub().setVisibility(View.GONE);
                    }
                });
                if (viewBuilder.getContainerMain().getTag() == "TAG_VIDEO") {
                    viewBuilder.getContainerControl().setToggleTypeView(1);
                } else {
                    viewBuilder.getContainerControl().setToggleTypeView(2);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    @Override
    public void resetLivingPlayUI() {
        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            if ("TAG_DOC".equals(viewBuilder.getContainerMain().getTag())) {
                resetPlayUI();
            } else {
                reversalPlayUI();
            }
            if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1&&LivingUtils.isPortrait()) {

            } else {
                viewBuilder.getContainerControl().setToggleTypeView(0);
                viewBuilder.getContainerSub().showView(new LivingSubContainerView.animationListener(){

                    @Override
                    public void callback() {
                        viewBuilder.getContainerSub().setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            reversalPlayUI();
        }
    }
    private void exchangeView() {
        // Chooses the opposite of the current arrangement: TAG_VIDEO switches back to the document
        // layout, and anything else switches to the video layout. In portrait with
        // currentFragmentMode above 1, the small window is hidden after the swap.
        if ("TAG_VIDEO".equals(viewBuilder.getContainerMain().getTag())) {
            resetPlayUI();
        } else {
            reversalPlayUI();
        }
        if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1&&LivingUtils.isPortrait()) {
            viewBuilder.getContainerSub().hideView(new LivingSubContainerView.animationListener(){

                @Override
                public void callback() {
                    viewBuilder.getContainerSub().setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Puts the DocView in the main container and the player in the small window. Both views are
     * removed from their current parents first, because a view can have only one parent and the
     * order of the previous layout is unknown.
     */
    public void resetPlayUI() {
        try {
            if (ToolUtils.NonNull(viewBuilder)) {
                // Passes 0, the value of View.VISIBLE, where reversalPlayUI passes View.GONE.
                viewBuilder.getContainerControl().GenOrCCRatioIsShow(0);
            }
            view_ccplayer.setPadding(0, 0, 0, 0);//去除padding
            viewBuilder.getContainerMain().setTag("TAG_DOC");//docView主播放器用于显示ppt文档
            if (cclive_docView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cclive_docView.getParent()).removeView(cclive_docView);
            }
            if (view_ccplayer.getParent() instanceof ViewGroup) {
                ((ViewGroup) view_ccplayer.getParent()).removeView(view_ccplayer);
            }
            cclive_docView.setVisibility(View.VISIBLE);
            viewBuilder.getContainerMain().addView(cclive_docView);
            view_ccplayer.setVisibility(View.VISIBLE);
            viewBuilder.getContainerSub().getView_living_container().addView(view_ccplayer);
            // In portrait the slide fits centred inside the large area. In landscape the scale
            // comes from setRatioStatus, the same call onRatio uses.
            if (LivingUtils.isPortrait()) {
                cclive_docView.getImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                ToolUtils.setRatioStatus(context, cclive_docView.getImageView());
            }
            LoggerHelper.e("exchangeView>>[]>>" + cclive_docView.getWidth() + ".." + cclive_docView.getHeight(), "", false, "直播"+this.getClass().getSimpleName()+">>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts video in the main container, sized from the last reported video dimensions, and the
     * DocView in the small window.
     */
    public void reversalPlayUI() {
        try {
            if (ToolUtils.NonNull(viewBuilder)) {
                viewBuilder.getContainerControl().GenOrCCRatioIsShow(View.GONE);
            }
            viewBuilder.getContainerMain().setTag("TAG_VIDEO");//cclive_playerView主播放器用于显示视频
            if (view_ccplayer.getParent() instanceof ViewGroup) {
                ((ViewGroup) view_ccplayer.getParent()).removeView(view_ccplayer);
            }
            if (cclive_docView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cclive_docView.getParent()).removeView(cclive_docView);
            }
            //这里先把view_ccplayer添加到容器内 否则计算容器大小的时候会因为没添加到容器内获取不到容器的宽高
            view_ccplayer.setVisibility(View.VISIBLE);
            viewBuilder.getContainerMain().addView(view_ccplayer);
            // Uses mVideoWidth and mVideoHeight from onVideoSizeChanged. Both are still 0.0 if no
            // size has been reported yet.
            ToolUtils.changeCCVideoSize(mVideoWidth,mVideoHeight,view_ccplayer);
            cclive_docView.setVisibility(View.VISIBLE);

            viewBuilder.getContainerSub().getView_living_container().addView(cclive_docView);
            // In portrait the slide is stretched with FIT_XY to fill the small window. In
            // landscape setRatioStatus decides the scale.
            if (LivingUtils.isPortrait()) {
                cclive_docView.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                ToolUtils.setRatioStatus(context, cclive_docView.getImageView());
            }
            LoggerHelper.e("exchangeView>>[]>>" + cclive_docView.getWidth() + ".." + cclive_docView.getHeight(), "", false, "直播>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Produces the JSON custom UA sent at login. userVip is 1 when containAction(512) holds,
     * otherwise 0. liveFlag is "public" for action 1, "live" for action 2 (action 1 is checked
     * first), and "" when neither holds. Serialization goes through Gson behind the
     * instrumentation wrapper.
     */
    private String getCustomUa() {
        CCLoginMsgBean cCLoginMsgBean = new CCLoginMsgBean();
        LivingVodBean dataBean = LVDataTransfer.getInstance().getLvData();
        String liveFlag = "";
        int userVip = 0;
        if (dataBean.containAction(512)) {
            userVip = 1;
        }
        if (dataBean.containAction(1)) {
            liveFlag = "public";
        } else if (dataBean.containAction(2)) {
            liveFlag = "live";
        }
        cCLoginMsgBean.setUserVip(userVip);//是否是VIP
        cCLoginMsgBean.setPlatform(1);//所属平台
        cCLoginMsgBean.setLiveFlag(liveFlag);//直播类型
        cCLoginMsgBean.setImeiCode(CommonUtils.getUniqueID(ApplicationsHelper.context()));//该手机唯一的标识
        cCLoginMsgBean.setAppType(LivingCreater.getInstance().appType);
        String clCustomMag = NBSGsonInstrumentation.toJson(new Gson(), cCLoginMsgBean);
        return clCustomMag;
    }

    /**
     * A userID of 0 or -1 returns "", which makes startPlay fall back to playPass. Any other id is
     * converted to its decimal string and DES-encrypted.
     */
    private String getViewerToken() {
        int userID = LVDataTransfer.getInstance().getLvData().userID;
        if (userID != 0 && userID != -1) {
            return LivingUtils.DESEncrypt(String.valueOf(userID), "YOUR_DES_KEY");
        }
        return "";
    }


    /**
     * Login callbacks can arrive off the main thread, so view changes are posted through
     * runInMainThread.
     */
    private DWLiveLoginListener dwLiveLoginListener = new DWLiveLoginListener() {
        /**
         * 登录成功回调方法
         */
        public void onLogin(final TemplateInfo templateInfo, Viewer viewer, RoomInfo info, PublishInfo publishInfo) {
            // Registers the room listener, DocView and player with DWLive. Room events start
            // reaching dwLiveListener only after this call.
            dwLive.setDWLivePlayParams(dwLiveListener, context, cclive_docView, player);//添加直播Listener
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int requestCode) {
                    LoggerHelper.e("mianThreadCallBack>>[v1]>>登录成功","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    if(viewBuilder!=null&&viewBuilder.getContainerSub()!=null){
                        viewBuilder.getContainerSub().setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // A failed login logs the SDK message and error code if present, shows a toast, and
        // finishes the activity. It then clears livingIsShow in the shared data. context must be a
        // DActivity.
        public void onException(final DWLiveException e) {
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int requestCode) {
                    if (e != null && e.getMessage() != null) {
                        LoggerHelper.e("mianThreadCallBack>>[v1]>>" + e.getMessage() + "errocode" + e.getErrorCode(), "", false, "回放>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                    LoggerHelper.e("mianThreadCallBack>>[v1]>>登录失败","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    ToastHelper.showCenterMessage("播放失败,请重新进入");
                    ((DActivity) context).finish();
                    LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
                }
            });

        }

    };
    /**
     * Most callbacks only log. Those that touch views post to the main thread, while the chat
     * callbacks call livingListener directly on the calling thread.
     */
    private DWLiveListener dwLiveListener = new DWLiveListener() {
        public void onQuestion(Question question) {
            LoggerHelper.e("onQuestion>>[question]>>","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }


        /**
         * @param status
         *            直播状态
         */
        public void onLiveStatus(final DWLive.PlayStatus status) {
            // PREPARING shows the no-class screen in the root view. Every other status shows the
            // content.
            if (status == DWLive.PlayStatus.PREPARING) {
                LoggerHelper.e("onLiveStatus>>[playStatus]>>PREPARING","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                    @Override
                    public void mianThreadCallBack(int requestCode) {
                        viewBuilder.getmRoot().showNotCourse();
                    }
                });
            } else {
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                    @Override
                    public void mianThreadCallBack(int requestCode) {
                        LoggerHelper.e("onLiveStatus>>[playStatus]>>playing","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        viewBuilder.getmRoot().showContent();
                    }
                });
            }
        }

        /**
         * 当直播结束回调
         */
        public void onStreamEnd(boolean b) {
            // Stops the stream in place. The player is reset rather than released, so the object
            // stays usable, unlike in destroyPlayer. Setting isAllowRtc to false stops the mic
            // manager from starting new mic sessions.
            LoggerHelper.e("onStreamEnd>>[b]>>直播结束","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (cclive_docView != null) {
                cclive_docView.clearDrawInfo();
            }
            livingCCMicManager.isAllowRtc=false;
            player.pause();
            player.stop();
            player.reset();
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int requestCode) {
                    // Once isLivingEnd is true, the tap, toggle, quiz and mic handlers in this
                    // class do nothing. onPrepared sets it back to false.
                    LVDataTransfer.getInstance().getDataBean().isLivingEnd = true;
                    viewBuilder.getContainerSub().getView_living_container().removeAllViews();
                    viewBuilder.getContainerControl().showLivingEnd();
                    FloatWindowHelper.getInstance().showEnd();
                    LivingTimePollingUtils.cancel();
                }
            });
        }

        // A null list changes nothing. A non-null list, even an empty one, first clears the chat
        // data, then replays each entry as chat type 2 flagged as history.
        public void onHistoryChatMessage(final ArrayList<ChatMessage> chatlist) {
            LoggerHelper.e("onHistoryChatMessage>>[arrayList]>>" + (chatlist != null ? chatlist.size() : "chatlist is null"),"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (livingListener != null && chatlist != null) {
                livingListener.clearDatas();
                DuiaChatMessage duiaChatMessage = null;
                for (ChatMessage chatMessage : chatlist) {
                    duiaChatMessage = new DuiaChatMessage();
                    duiaChatMessage.setViewerId(chatMessage.getUserId());
                    duiaChatMessage.setUserRole(chatMessage.getUserRole());
                    duiaChatMessage.setSendName(chatMessage.getUserName());
                    duiaChatMessage.setCCCustomUa(chatMessage.getUserCustomMark());
                    duiaChatMessage.setHeadImg(chatMessage.getAvatar());
                    duiaChatMessage.setStrText(chatMessage.getMessage());
                    duiaChatMessage.setStrRich(chatMessage.getMessage());
                    duiaChatMessage.setChatType(2);
                    duiaChatMessage.setHistoryType(true);
                    livingListener.onHaveMessage(duiaChatMessage);
                }
            }
        }

        /**
         * @param chatMessage
         *            公聊消息
         */
        public void onPublicChatMessage(ChatMessage chatMessage) {
            // Maps the SDK message field by field into a chat-type-2 message. Unlike history
            // entries, the history flag is not set.
            LoggerHelper.e("onPublicChatMessage>>message>>" + (chatMessage != null ? (chatMessage.getUserId()+"聊天体:"+chatMessage.getMessage()) : "chatMessage is null"),"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            LoggerHelper.e("onPublicChatMessage>>[chatMessage]>>" + chatMessage.getUserName()+chatMessage.getUserCustomMark(),"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (livingListener != null) {
                DuiaChatMessage duiaChatMessage=new DuiaChatMessage();
                duiaChatMessage.setViewerId(chatMessage.getUserId());
                duiaChatMessage.setUserRole(chatMessage.getUserRole());
                duiaChatMessage.setSendName(chatMessage.getUserName());
                duiaChatMessage.setCCCustomUa(chatMessage.getUserCustomMark());
                duiaChatMessage.setHeadImg(chatMessage.getAvatar());
                duiaChatMessage.setStrText(chatMessage.getMessage());
                duiaChatMessage.setStrRich(chatMessage.getMessage());
                duiaChatMessage.setChatType(2);
                livingListener.onHaveMessage(duiaChatMessage);
            }
        }

        /**
         * @param chatMessage
         *            禁言或解禁消息
         */
        public void onSilenceUserChatMessage(ChatMessage chatMessage) {
            // Mute and unmute notices go into the chat stream with the same mapping as public
            // messages.
            LoggerHelper.e("onSilenceUserChatMessage>>[chatMessage]>>" + (chatMessage != null ? chatMessage.getMessage() : "chatMessage is null"),"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (livingListener != null) {
                DuiaChatMessage duiaChatMessage=new DuiaChatMessage();
                duiaChatMessage.setViewerId(chatMessage.getUserId());
                duiaChatMessage.setUserRole(chatMessage.getUserRole());
                duiaChatMessage.setSendName(chatMessage.getUserName());
                duiaChatMessage.setCCCustomUa(chatMessage.getUserCustomMark());
                duiaChatMessage.setHeadImg(chatMessage.getAvatar());
                duiaChatMessage.setStrText(chatMessage.getMessage());
                duiaChatMessage.setStrRich(chatMessage.getMessage());
                duiaChatMessage.setChatType(2);
                livingListener.onHaveMessage(duiaChatMessage);
            }
        }

        /**
         * @param chatMessage
         *            私聊提问消息
         */
        public void onPrivateQuestionChatMessage(ChatMessage chatMessage) {
            LoggerHelper.e("onPrivateQuestionChatMessage>>[chatMessage]>>" + (chatMessage != null ? chatMessage.getMessage() : "chatMessage is null"),"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        /**
         * @param chatMessage
         *            私聊回答消息
         */
        public void onPrivateAnswerChatMessage(ChatMessage chatMessage) {
            LoggerHelper.e("onPrivateAnswerChatMessage>>[chatMessage]>>" + (chatMessage != null ? chatMessage.getMessage() : "chatMessage is null"),"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        /**
         * @param privateChatInfo
         *            接收到的私聊消息
         */
        public void onPrivateChat(PrivateChatInfo privateChatInfo) {
            // Private chat info has no avatar or custom mark, so both are sent as empty strings.
            LoggerHelper.e("onPrivateChat>>[chatMessage]>>" + (privateChatInfo != null ? privateChatInfo.getFromUserRole() : "privateChatInfo is null"),"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (livingListener != null) {
                DuiaChatMessage duiaChatMessage=new DuiaChatMessage();
                duiaChatMessage.setViewerId(privateChatInfo.getFromUserId());
                duiaChatMessage.setUserRole(privateChatInfo.getFromUserRole());
                duiaChatMessage.setSendName(privateChatInfo.getFromUserName());
                duiaChatMessage.setCCCustomUa("");
                duiaChatMessage.setHeadImg("");
                duiaChatMessage.setStrText(privateChatInfo.getMsg());
                duiaChatMessage.setStrRich(privateChatInfo.getMsg());
                duiaChatMessage.setChatType(2);
                livingListener.onHaveMessage(duiaChatMessage);
            }
        }

        /**
         * @param privateChatInfo
         *            接收到自己发送的私聊消息
         */
        public void onPrivateChatSelf(PrivateChatInfo privateChatInfo) {
            LoggerHelper.e("onPrivateAnswerChatMessage>>[chatMessage]>>" + (privateChatInfo != null ? privateChatInfo.getFromUserRole() : "privateChatInfo is null"),"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        /**
         * @param i
         *            直播间人数
         */
        @Override
        public void onUserCountMessage(final int i) {
            // The count is passed as the request code, but the callback reads the captured i
            // instead. When action 1 is absent, the room signature is shown in place of a count.
            // Otherwise a zero count is shown as 1, multiplied by peopleCountMultiple. For
            // example, 0 with a multiple of 3 shows 3, and 50 with a multiple of 2 shows 100.
            BindingClickHelper.runInMainThread(i, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int requestCode) {
                    if(viewBuilder.getTv_online_count()!=null){
                        if(!LVDataTransfer.getInstance().getLvData().containAction(1)){
                            viewBuilder.getTv_online_count().setText(LVDataTransfer.getInstance().getLvData().liveRoomSignature);
                        }else{
                            viewBuilder.getTv_online_count().setText((i!=0?i:1)*LVDataTransfer.getInstance().getDataBean().peopleCountMultiple+"人在线");
                        }
                    }
                }
            });
        }

        /**
         * 页面换页的通知
         *
         * @param docId
         *            文档的ID
         * @param docName
         *            文档的名称
         * @param pageNum
         *            当前需要显示的文档页码
         * @param docTotalPage
         *            当前这个文档的总页数
         */
        @Override
        public void onPageChange(String docId, String docName, final int pageNum, final int docTotalPage) {
            LoggerHelper.e("onPageChange>>[docId, docName, pageNum, docTotalPage]>>" + pageNum + "//" + (docTotalPage),"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int requestCode) {
                    // A total of 0 only turns the main background white and leaves the page label
                    // as it was. Otherwise the background turns black and pageNum, which is
                    // zero-based, is shown one-based. For example, pageNum 0 of 10 shows "1/10".
                    if (docTotalPage == 0) {
                        if(viewBuilder!=null&&viewBuilder.getContainerMain()!=null){
                            viewBuilder.getContainerMain().setBackgroundColor(ApplicationsHelper.context().getResources().getColor(R.color.white));//设置播放器背景颜色为白色
                        }
                    } else {
                        if(viewBuilder!=null&&viewBuilder.getContainerMain()!=null){
                            viewBuilder.getContainerMain().setBackgroundColor(ApplicationsHelper.context().getResources().getColor(R.color.black));
                        }
                        if(viewBuilder!=null&&viewBuilder.getContainerControl()!=null&&viewBuilder.getContainerControl().getPPTNumView()!=null){
                            viewBuilder.getContainerControl().getPPTNumView().setText((pageNum + 1) + "/" + (docTotalPage));
                        }
                    }
                }
            });
        }

        /**
         * 发布公告回调
         *
         * @param isShow
         *            是否显示公告
         * @param content
         *            公告的内容
         */
        @Override
        public void onAnnouncement(boolean isShow, String content) {

        }

        /**
         *
         * @param content 系统消息
         */
        @Override
        public void onNotification(String content) {
            LoggerHelper.e("onNotification>>[s]>>"+content,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        /**
         * 广播历史消息
         *
         * @param broadCastMsgs
         */
        @Override
        public void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> broadCastMsgs) {
            // Only the first history entry is shown. Its time is the parsed live start time plus
            // the entry's offset multiplied by 1000. For example, an offset of 90 lands 90000 ms
            // after the start.
            if (broadCastMsgs != null && broadCastMsgs.size() > 0) {
                BroadCastMsg broadCastMsg = broadCastMsgs.get(0);
                DuiaBroadCastMsg duiaBroadCastMsg = new DuiaBroadCastMsg();
                duiaBroadCastMsg.content = (broadCastMsg.getContent());
                duiaBroadCastMsg.time = (ToolUtils.getStringToDate(DWLive.getInstance().getLiveInfo().getLiveStartTime(), "yyyy-MM-dd HH:mm:ss") + broadCastMsg.getTime() * 1000);
                livingBroadcastHelper.onPublicMsg(duiaBroadCastMsg);
            }
            LoggerHelper.e("onHistoryBroadcastMsg>>[arrayList]>>"+broadCastMsgs,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        /**
         * @param content 广播内容
         */
        @Override
        public void onBroadcastMsg(String content) {
            // A live broadcast is stamped with the helper's current time rather than a server
            // time.
            DuiaBroadCastMsg duiaBroadCastMsg = new DuiaBroadCastMsg();
            duiaBroadCastMsg.content = content;
            duiaBroadCastMsg.time = SystemTimeHelper.getInstance().currentTimeMillis();
            livingBroadcastHelper.onPublicMsg(duiaBroadCastMsg);
            LoggerHelper.e("onBroadcastMsg>>[s]>>"+content,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onInformation(String information) {
            LoggerHelper.e("onInformation>>[s]>>"+information,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            // Every information callback shows the forbidden-to-speak toast. The text itself is
            // only logged.
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int requestCode) {
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_forbid_speak));

                }
            });

        }

        @Override
        public void onException(DWLiveException e) {
            LoggerHelper.e("onException>>[e]>>"+e,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }


        @Override
        public void onRollCall(int i) {
        }

        @Override
        public void onStartLottery(String s) {
            LoggerHelper.e("onStartLottery>>[s]>>"+s,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onLotteryResult(boolean b, String s, String s1, String s2) {
            LoggerHelper.e("onLotteryResult>>[b, s, s1, s2]>>","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        /**
         * 当抽奖停止回调
         */
        @Override
        public void onStopLottery(String lotteryId) {

        }

        /**
         * 当投票开始回调
         *
         * @param voteId
         * @param voteType
         */
        @Override
        public void onVoteStart(int voteId, int voteType) {
            LoggerHelper.e("onVoteStart>>[i, i1]>>"+voteId+">>"+voteType,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        /**
         * 当投票停止回调
         */
        @Override
        public void onVoteStop() {
            LoggerHelper.e("onVoteStop>>[]>>","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        /**
         * 当投票结果回调
         *
         * @param jsonObject
         *            投票结果信息
         */
        @Override
        public void onVoteResult(JSONObject jsonObject) {
            LoggerHelper.e("onVoteResult>>[jsonObject]>>"+jsonObject,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        /**
         * 获取直播统计参数回调
         *
         * @param map
         */
        @Override
        public void onStatisticsParams(Map<String, String> map) {
            LoggerHelper.e("onStatisticsParams>>[map]>>"+map,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onKickOut() {
            // Being kicked out finishes the activity, shows a toast, and clears livingIsShow.
            LoggerHelper.e("onKickOut>>[]>>","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int requestCode) {
                    ((DActivity) context).finish();
                    ToastHelper.showCenterMessage("您已被踢出直播间");
                    LVDataTransfer.getInstance().getDataBean().livingIsShow = false;

                }
            });
        }

        /**
         * 当直播间初始化完毕时回调
         *
         * @param state
         *            初始化状态
         * @param qualities
         *            支持的清晰度列表
         */
        @Override
        public void onInitFinished(int state, List<QualityInfo> qualities) {
            LoggerHelper.e("onInitFinished>>[i, list]>>"+state+">>"+(qualities!= null ? qualities.size() : "chatMessage is null"),"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        /**
         * 更新直播流的播放时长
         *
         * @param playedTime
         *            流播放时长
         */
        @Override
        public void onLivePlayedTime(int playedTime) {
            LoggerHelper.e("onLivePlayedTime>>[i]>>"+playedTime,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        /**
         * 更新播放时间发生异常
         *
         * @param e
         *            异常
         */
        @Override
        public void onLivePlayedTimeException(Exception e) {
            LoggerHelper.e("onLivePlayedTimeException>>[e]>>"+e,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        /**
         * 流是否是回放流回调
         *
         * @param b
         */
        @Override
        public void isPlayedBack(boolean b) {
            LoggerHelper.e("isPlayedBack>>[b]>>"+b,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        /**
         * 自定义广播回调
         *
         * @param msg
         */
        @Override
        public void onCustomMessage(String msg) {
            LoggerHelper.e("onCustomMessage>>[s]>>"+msg,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        /**
         * 直播间推流被禁用回调
         *
         * @param s
         */
        @Override
        public void onBanStream(String s) {
            LoggerHelper.e("onBanStream>>[s]>>"+s,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        /**
         * 直播间推流被解禁回调
         */
        @Override
        public void onUnbanStream() {
            LoggerHelper.e("onUnbanStream>>[]>>","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onPublishQuestion(String s) {
            LoggerHelper.e("onPublishQuestion>>[s]>>","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onAnswer(Answer answer) {
            LoggerHelper.e("onAnswer>>[answer]>>","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        public void onQuestionnairePublish(QuestionnaireInfo questionnaireInfo) {
            LoggerHelper.e("onQuestionnairePublish>>[questionnaireInfo]>>"+(questionnaireInfo != null ? questionnaireInfo.getTitle() : "questionnaireInfo is null"),"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onQuestionnaireStop(String questionnaireId) {

        }

        @Override
        public void onExeternalQuestionnairePublish(String url, String publisher) {

        }
    };
    /**
     * Starts playback as soon as the stream is ready, tells the mic manager, and clears
     * isLivingEnd.
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener=new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if(player!=null){
                player.start();
            }
            livingCCMicManager.setPlayerOnPrepared(true);
            LVDataTransfer.getInstance().getDataBean().isLivingEnd = false;
            LoggerHelper.e("onPrepared>>[iMediaPlayer]>>准备成功"+iMediaPlayer.getCurrentPosition(),"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            // The block is skipped when dwLive or its template is null. Otherwise, unless the
            // template's pdfView is "1", ifZMGX is set and video becomes the only view. The video
            // is moved into the main container, the toggle button is hidden, and the small window
            // is animated out. The main container's tag is not changed here.
            if (dwLive != null && dwLive.getTemplateInfo() != null && !StringUtils.subStrNull(dwLive.getTemplateInfo().getPdfView()).equals("1")) {
                LVDataTransfer.getInstance().getDataBean().ifZMGX = true;
                // Both views are detached first, so the following addView does not fail on a view
                // that still has a parent.
                try{
                    if (view_ccplayer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view_ccplayer.getParent()).removeView(view_ccplayer);
                    }
                    if (cclive_docView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) cclive_docView.getParent()).removeView(cclive_docView);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                ToolUtils.changeCCVideoSize(mVideoWidth, mVideoHeight, view_ccplayer);
                viewBuilder.getContainerMain().addView(view_ccplayer);

                viewBuilder.getContainerControl().getToggleView().setVisibility(View.GONE);
                viewBuilder.getContainerSub().hideView(new LivingSubContainerView.animationListener(){

                    @Override
                    public void callback() {
                        viewBuilder.getContainerSub().setVisibility(View.GONE);
                    }
                });
            }
        }
    };
    /**
     * Buffering start (701) shows the loading indicator. Buffering end (702) or the first rendered
     * frame show content. Returning false leaves these events unconsumed.
     */
    private IMediaPlayer.OnInfoListener onInfoListener=new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            switch (i) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START://701
                    LoggerHelper.e("onInfo>>[iMediaPlayer, i, i1]>>缓存中","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    viewBuilder.getContainerControl().showLoading();//正在加载
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END://702
                    LoggerHelper.e("onInfo>>[iMediaPlayer, i, i1]>>缓存完毕","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    viewBuilder.getContainerControl().showContent();//加载完毕
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    LoggerHelper.e("onInfo>>[iMediaPlayer, i, i1]>>开始播放","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    viewBuilder.getContainerControl().showContent();
                    break;
            }
            return false;
        }
    };
    /**
     * Hold the last non-zero video size. Both stay 0.0 until the player reports one.
     */
    double mVideoWidth=0.0d;
    double mVideoHeight=0.0d;
    boolean isResetVideoSize=false;
    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener=new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
            // A 0 width or height is ignored, so a 0x0 report keeps the previous size. The last
            // two arguments are not used.
            if (i != 0 && i1 != 0) {
                mVideoWidth = i;
                mVideoHeight = i1;
                if(!isResetVideoSize){
                    isResetVideoSize=true;
                }
            }
        }
    };
    /**
     * Each new SurfaceTexture is wrapped in a fresh Surface and handed to the mic manager.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener=new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
            LoggerHelper.e("onSurfaceTextureAvailable>>[surfaceTexture, width, height]>>000>>"+i+"height:"+i1,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            surface = new Surface(surfaceTexture);
            livingCCMicManager.setCurrentSurface(surface);
            if (!isOnResumeStart) {
                LoggerHelper.e("onSurfaceTextureAvailable>>[surfaceTexture, width, height]>>111>>"+i+"height:"+i1,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                // If the player is already playing, only its output is redirected to the new
                // surface. Otherwise dwLive.start(surface) starts the stream, which leads to
                // onPrepared.
                if (player.isPlaying()) {
                    player.setSurface(surface);
                    LoggerHelper.e("onSurfaceTextureAvailable>>[surfaceTexture, width, height]>>222>>"+i+"height:"+i1,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                } else {
                    dwLive.start(surface);
                    LoggerHelper.e("onSurfaceTextureAvailable>>[surfaceTexture, width, height]>>333>>"+i+"height:"+i1,"",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // The player, which keeps playing while the page is stopped, is taken off the surface
            // before it is released; onSurfaceTextureAvailable hands it the new one. At destroy
            // the player is already released.
            try {
                player.setSurface(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
            // Returning true tells the TextureView that the SurfaceTexture may now be released.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    /**
     * A new instance is created for each quiz opening.
     */
    QuestionPostsView questionPostsView;
    /**
     * Handles the control bar actions. Several of them read the shared network, login and
     * isLivingEnd state before doing anything.
     */
    private ContorlActionCallBack controlCallBack = new LivingControlCallBack() {
        @Override
        public void onToggle() {
            if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
            } else {
                if (!LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                    if (viewBuilder.getContainerSub().getVisibility() == View.VISIBLE) {
                        exchangeView();
                    } else {
                        if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1) {
                            exchangeView();
                        } else {
                            viewBuilder.getContainerControl().setToggleTypeView(0);
                            viewBuilder.getContainerSub().showView(new LivingSubContainerView.animationListener(){

                                @Override
                                public void callback() {
                                    viewBuilder.getContainerSub().setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                }
            }

        }

        @Override
        public void onData() {
            // Shows the same login-gated dialog, choosing the logged-in or go-to-login variant.
            if (LVDataTransfer.getInstance().getLvData().isLogin) {
                LivingDialogUtils.showZLLogin(((DActivity) context).getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
            } else {
                LivingDialogUtils.showZLLogin(((DActivity) context).getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_GOLOGIN);
            }
        }

        @Override
        public void onRatio(int ratio) {
            ToolUtils.setRatioStatus(context, cclive_docView.getImageView());
        }

        @Override
        public void onQuiz() {
            // Passes the same network, containAction(8) and isLivingEnd gate as the mic actions.
            // It then shows a question form in the function layout, and closing the form hides
            // that layout again.
            if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
            } else {
                if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_noquiz));//禁止提问
                } else if (!LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                    questionPostsView = new QuestionPostsView(context);
                    questionPostsView.closeView(new LivingQuestionCloseCallBack() {
                        @Override
                        public void QuestionPostsClose() {
                            viewBuilder.getContainerControl().hideFunctionLayout();
                        }
                    });
                    viewBuilder.getContainerControl().showFunctionLayout(questionPostsView);
                }
            }
        }

        @Override
        public void onTeacherMark() {
            // Switches the view pager to page 1 with smooth scrolling.
            DuiaLivingCCKit.this.viewBuilder.getViewPager().setCurrentItem(1,true);
        }

        @Override
        public void onGift(final LivingSendGiftEntity giftEntity, final ChatContract.ChatSendCallBack presenter) {
            // Prefers the view builder's chat input. It falls back to the chat input stored in the
            // shared data bean, and sends nothing if neither exists.
            if (viewBuilder.getView_chatinput() != null&&viewBuilder!=null) {
                viewBuilder.getView_chatinput().sendGift(giftEntity,presenter);
            } else if (LVDataTransfer.getInstance().getDataBean().chatInputView != null) {
                LVDataTransfer.getInstance().getDataBean().chatInputView.sendGift(giftEntity, presenter);
            }
        }

        @Override
        public void upMic() {
            if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
            } else {
                if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_canotmic));//禁止上麦
                    return;
                } else {
                    if (!LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                        LoggerHelper.e("upMic>>[controlView]>>11111111111111","",false,"直播DuiaLivingCCKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        if (LVDataTransfer.getInstance().getLvData().isLogin) {
                            if (livingCCMicManager != null) {
                                livingCCMicManager.upMic();
                            }
                        } else {
                            LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_MIC, ((DActivity) context).getSupportFragmentManager(), "登录后上麦", "老师才知道你的名字哦");
                        }
                    }
                    return;
                }
            }

        }

        @Override
        public void onClickContorl(boolean isShow) {
            // Only a hide request is acted on, hiding the small window's close button. A show
            // request does nothing.
            if(!isShow){
                viewBuilder.getContainerSub().hideSubContainerClose();
            }
        }
    };
}
