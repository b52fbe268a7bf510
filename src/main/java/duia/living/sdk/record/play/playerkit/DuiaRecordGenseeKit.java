/*
 * Plays back a recorded class through the VOD player SDK and keeps the host screen's views in step
 * with it. bind() inflates the video and document views, places them in the host containers and
 * wires the control bar, then builds the login parameters and the VodSite listener. startPlay()
 * either plays a file path directly or asks VodSite for a vod id and plays that id once it
 * arrives. Player callbacks keep currentPosition and videoTotalTime in milliseconds and update
 * seek bars, time labels and outline chapters, mostly on the main thread. Offline chat history
 * from process() is turned into chatEntities and list_chatTime, which are matched to each position
 * update and seek.
 */
package duia.living.sdk.record.play.playerkit;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.PageInfo;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.ChatUtils;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.TimeUtils;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.view.control.living.LivingAnyTimeClassRoomCloseCallBack;
import duia.living.sdk.core.view.control.record.RecordACESeekToCallback;
import duia.living.sdk.core.view.control.record.RecordControlCallBack;
import duia.living.sdk.core.view.control.record.RecordControlView;
import duia.living.sdk.core.view.control.record.RecordPlayObserver;
import duia.living.sdk.core.view.control.record.RecordSubject;
import duia.living.sdk.core.widget.AnyTimeClassRoomExaminationView;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.record.chat.contract.ChatContract;
import duia.living.sdk.record.chat.entity.VodChatMessage;
import duia.living.sdk.record.chat.kit.RecordChatTimeLinkerKit;
import duia.living.sdk.record.chat.presenter.RecordGenseeChatPresenter;
import duia.living.sdk.record.dg.entity.ChapterInfo;
import duia.living.sdk.record.dg.widget.RecordDGView;
import duia.living.sdk.record.play.contract.Contract;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放播放器
 */

public class DuiaRecordGenseeKit implements ChatContract.view, IDuiaRecordGenseeKit {

    private LayoutInflater inflater;

    LinearLayout cast_record_ppt_lin;
    RelativeLayout cast_record_rl;
    GSDocViewGx replay_docView;
    GSVideoView replay_videoView;
    /**
     * Becomes true the first time onVideoSize reports a non-zero width and height, and nothing
     * here sets it back.
     */
    boolean isResetVideoSize = false;
    /**
     * Empty observer that initPlayer attaches to the shared RecordSubject and onDestroy detaches,
     * so both calls must use this same instance.
     */
    RecordPlayObserver recordPlayControl = new RecordPlayObserver() {};
    boolean isDoubleClicked = false; //标识是否双击控制条
    /**
     * Timestamps of the last two touches from SystemClock.uptimeMillis, oldest at index 0 and
     * newest at index 1. A double tap is when the two differ by less than 300 ms.
     */
    long[] mHits = new long[2];
    /**
     * Held across changeBeisu calls, so a speed value with no match there keeps the previous
     * PlaySpeed.
     */
    PlaySpeed ps = PlaySpeed.SPEED_NORMAL;//播放速度控制 默认1倍
    /**
     * Position in milliseconds. It is written by onPosition, seekTo, seekto and replayVideo.
     * onInit reads it to choose where playback starts, so a position stored before the player is
     * ready is used as the resume point.
     */
    int currentPosition;  //视频当前时间
    /**
     * Total length in milliseconds, set in onInit. It is 0 until then, so every near-end check
     * compares against 0 before initialisation.
     */
    int videoTotalTime;//视频总时间
    RecordControlView controlView;
    RecordViewBuilder viewBuilder;  //控制组件类
    RecordDataBuilder recordDataBuilder;//数据组件类

    private VODPlayer mVodPlayer;
    private InitParam initParam;
    private VodSite vodSite;
    boolean isonPlayResume;
    //回放聊天相关----------------------------------------------------------
    RecordGenseeChatPresenter presenter;
    //回放聊天相关----------------------------------------------------------

    public ArrayList<VodChatMessage> list_chatTempData;//回放聊天数据临时使用
    /**
     * Filled together with list_chatTime from the same loop in chatDataOK, one entry per history
     * message. The two lists therefore have equal length and matching order.
     */
    ArrayList<DuiaChatMessage> chatEntities = new ArrayList<>();//聊天消息列表
    ArrayList<String> list_chatTime = new ArrayList<>();
    private RecordDGView mRecordDGView;

    /**
     * One entry per page of every document, in document order and then page order. dgInit rebuilds
     * it, and both the outline view in the layout and the popup outline from onDaGang read it.
     */
    public List<ChapterInfo> chapterList = new ArrayList<>();
    /**
     * Latest non-zero video width and height from onVideoSize. Both stay 0 until such a size is
     * reported.
     */
    double mVideoWidth = 0;
    double mVideoHeight = 0;

    /**
     * Shared RecordSubject obtained in initPlayer. onPosition pushes the displayed time and labels
     * to the control view through it.
     */
    RecordSubject mSubject;

    /**
     * No setup happens here; the host must call bind, then startPlay and process.
     */
    @Override
    public void init() {

    }

    /**
     * Must run before startPlay: initPlayer creates vodSite and initParam, which startPlay uses.
     * viewBuilder must already own its containers and control view, because initView adds children
     * to them at once.
     */
    @Override
    public void bind(RecordViewBuilder viewBuilder,RecordDataBuilder recordDataBuilder) {
        this.viewBuilder =viewBuilder;
        this.recordDataBuilder =recordDataBuilder;
        initView();
        initPlayer();
    }

    /**
     * Starts the offline chat load. The presenter reports back through chatDataOK or
     * chatDataFaile.
     */
    @Override
    public void process() {
        initOthers();
    }

    private void initOthers() {
        // The presenter gets this kit as its view, so its results land in the ChatContract.view
        // methods below.
        presenter =new RecordGenseeChatPresenter(this);
        presenter.getOffLineChatData();
    }

    private void initView() {
        inflater = LayoutInflater.from(ApplicationsHelper.context());
        // Both layouts are inflated without a parent only to obtain the SDK video and document
        // views they contain.
        cast_record_rl = (RelativeLayout) inflater.inflate(R.layout.lv_layout_castrecord, null);
        cast_record_ppt_lin = (LinearLayout) inflater.inflate(R.layout.lv_layout_castppt, null);
        replay_videoView = (GSVideoView) cast_record_rl.findViewById(R.id.cast_videoView);
        replay_docView = (GSDocViewGx) cast_record_ppt_lin.findViewById(R.id.cast_docView);
        // Shows the lv_icon_playerbg bitmap in the video view as its background.
        replay_videoView.renderDrawble(NBSBitmapFactoryInstrumentation.decodeResource(ApplicationsHelper.context().getResources(), R.drawable.lv_icon_playerbg), true);
        // An Android view can have only one parent. Emptying both inflated roots detaches the two
        // SDK views so they can be added to the host containers below.
        cast_record_rl.removeAllViews();
        cast_record_ppt_lin.removeAllViews();
        // The tag records which view fills the large top area: TAG_DOC for the document, TAG_VIDEO
        // for the video. resetPlayUI and reversalPlayUI switch it, and exchangeView,
        // resetLivingPlayUI and the close button branch on it.
        viewBuilder.getRecord_topContainl().setTag("TAG_DOC");
        viewBuilder.getRecord_topContainl().addView(replay_docView);
        viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_videoView);

        //录播服务控制按钮
        controlView = viewBuilder.getControlView();
        if (controlView != null) {
            controlView.setActionCallBack(controlCallBack);
        }

        // The close button on the small window hides it with an animation and then sets it GONE.
        // The control bar's toggle type is set from whichever view is on top.
        viewBuilder.getRecord_secondaryContain().getView_living_close().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                    }
                });

                // Toggle type is 1 when the video is on top and 2 when the document is. onToggle
                // and resetLivingPlayUI use type 0 when the small window is shown again.
                if (viewBuilder.getRecord_topContainl().getTag() == "TAG_VIDEO") {
                    viewBuilder.getControlView().setToggleTypeView(1);
                } else {
                    viewBuilder.getControlView().setToggleTypeView(2);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The SDK flag turns off touch handling on the document view.
        replay_docView.setTouchforbidden(true);
        // Runs on every touch of the small window while the play-end view is hidden. Returning
        // false leaves the event unconsumed, so the view's own handling still runs.
        viewBuilder.getRecord_secondaryContain().getView_living_container().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!viewBuilder.getControlView().mPlayEndViewIsShow){
                    // Example: touches at 1000 ms and 1200 ms leave mHits at [1000, 1200]. The 200
                    // ms gap is below 300, so it counts as a double tap. A later touch at 2000 ms
                    // gives a gap of 800 and toggles the close button instead.
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1); //将之前的位置左移一位
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis(); //记录点击时间
                    if (mHits[mHits.length - 1] - mHits[0] < 300) {//双击屏幕
                        // A double tap before the first onPlayResume does nothing at all, neither
                        // a swap nor a close-button toggle.
                        if (isonPlayResume) {//过滤刚进入直播间触发双击方法
                            exchangeView();
                        }
                    } else {
                        viewBuilder.getRecord_secondaryContain().changeCloseState();
                    }
                }
                return false;
            }
        });

        //随堂考试跳转进度
        viewBuilder.getExaminationView().setSeekTo(new RecordACESeekToCallback() {
            @Override
            public void aceSeekTo(long seekToTime) {
                // After playback has ended, replayVideo also restores the layout when the target
                // is 0. Otherwise a plain seek is enough. The play icon is set in both cases.
                if (viewBuilder.getControlView().mPlayEndViewIsShow){
                    replayVideo((int) seekToTime);
                }else{
                    seekTo((int) seekToTime);
                }
                viewBuilder.getControlView().setPlayStateIcon("play");
            }
        });

        // The online config string must contain "gx" + skuID + "|". For example, sku 12 looks for
        // "gx12|", and the trailing bar keeps sku 1 ("gx1|") from matching that entry. The flag is
        // only ever set here, never cleared.
        if (StringUtils.subStrNull(OnlineConfigManager.getInstance().getConfigParams(ApplicationsHelper.context(),"SKU_zmgx")).contains("gx" + LVDataTransfer.getInstance().getLvData().skuID + "|")) {
            LVDataTransfer.getInstance().getDataBean().ifZMGX = true;
        }
        // Does nothing unless ifZMGX is set.
        resetZMGXUI();
    }

    /**
     * ifZMGX 时只保留视频 UI。
     */
    private void resetZMGXUI() {
        if (LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            // Emptying the small window's inner container first detaches replay_videoView from its
            // parent, so the addView into the top container cannot fail with "child already has a
            // parent". The small window and the toggle button are then hidden, leaving only the
            // video on screen.
            viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
            viewBuilder.getRecord_secondaryContain().removeAllViews();
            viewBuilder.getRecord_topContainl().removeAllViews();
            viewBuilder.getRecord_topContainl().addView(replay_videoView);
            viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                @Override
                public void callback() {
                    viewBuilder.getRecord_secondaryContain().getView_living_container().setVisibility(View.GONE);
                    viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                    viewBuilder.getControlView().getToggleView().setVisibility(View.GONE);
                }
            });
        }
    }

    private void initPlayer() {
        mSubject = RecordSubject.getRecordSubject();

        // Attach happens before any playback, so RecordSubject already holds this observer when
        // onPosition starts pushing state.
        mSubject.attach(recordPlayControl);

        initRecordParam();
        // The listener is set before startPlay can call getVodObject, so onVodObject and onVodErr
        // are always delivered here.
        vodSite = new VodSite(ApplicationsHelper.context());
        vodSite.setVodListener(onVodListener);
    }

    /**
     * The player is created only on the first call and reused afterwards. The document fill mode
     * depends on orientation: fill in portrait, adapt-to-height in landscape. The SDK views are
     * bound to the player once, at creation.
     */
    @Override
    public void startPlay() {
        if (mVodPlayer ==null) {
            mVodPlayer = new VODPlayer();
            if (LivingUtils.isPortrait()){
                replay_docView.showFillView();
            } else {
                replay_docView.showAdaptViewHeight();
            }
            mVodPlayer.setGSVideoView(replay_videoView);
            mVodPlayer.setGSDocViewGx(replay_docView);
        }
        // With action 128 present, the stored filePath is played directly and VodSite is skipped.
        // Otherwise getVodObject runs asynchronously, the loading state shows, and onVodObject
        // later plays the returned id.
        if (LVDataTransfer.getInstance().getLvData().containAction(128)) {
            mVodPlayer.play(LVDataTransfer.getInstance().getLvData().filePath, onVodPlayListener, "",false);
        } else {
            vodSite.getVodObject(initParam);
            viewBuilder.getControlView().showLoading();
        }
    }

    @Override
    public void replayVideo(int currentPosition) {
        this.currentPosition =currentPosition;
        // Only a restart from 0 rebuilds the layout: document on top, video small. resetZMGXUI
        // runs after resetPlayUI so that, in the ifZMGX case, the video ends up alone on top.
        if (currentPosition == 0) {
            resetPlayUI();
            viewBuilder.getControlView().showContent();
            resetZMGXUI();
        }
        seekTo(currentPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In portrait, and not ifZMGX, the small window's position is reset after a 200 ms delay.
        // The no-argument Handler posts to the calling thread's Looper.
        if (LivingUtils.isPortrait() && !LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != viewBuilder.getRecord_secondaryContain()) {
                        viewBuilder.getRecord_secondaryContain().resetPos();
                    }
                }
            }, 200);
        }
    }

    /**
     * 重置横竖屏时的播放view
     */
    @Override
    public void resetLivingPlayUI() {
        // Rebuilds the current arrangement (the view chosen by the top tag stays on top) so the
        // document's fill mode matches the new orientation. In the ifZMGX case reversalPlayUI
        // always puts the video on top.
        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            //恢复小屏幕播放
            porResetSmall();
            if ("TAG_DOC".equals(viewBuilder.getRecord_topContainl().getTag())) {
                resetPlayUI();
            } else {
                reversalPlayUI();
            }
            // Skipped only in portrait with currentFragmentMode above 1. For example, mode 2 in
            // portrait leaves the small window untouched, while landscape always hides it.
            if (!(LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1 && LivingUtils.isPortrait())) {
                if (LivingUtils.isPortrait()) {
                    viewBuilder.getRecord_secondaryContain().resetPos();
                    viewBuilder.getControlView().setToggleTypeView(0);
                    viewBuilder.getRecord_secondaryContain().showView(new LivingSubContainerView.animationListener() {
                        @Override
                        public void callback() {
                            viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    landscapeResetSmall();
                }
            }
        } else {
            reversalPlayUI();
        }
    }

    /**
     * Public entry that stores the position and seeks. seekTo itself also stores the position.
     */
    @Override
    public void seekto(int position) {
        this.currentPosition =position;
        seekTo(currentPosition);
    }

    /**
     * 横屏时隐藏小屏 正竖屏与横屏时View设定不一样。
     */
    private void landscapeResetSmall() {
        // Hides three levels in turn: the small window, its inner container and that container's
        // first child. Each level is null-checked, so a missing level stops the walk.
        // porResetSmall makes the same three levels visible again.
        if (null != viewBuilder.getRecord_secondaryContain()) {
            viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
            if (null != viewBuilder.getRecord_secondaryContain().getView_living_container()) {
                viewBuilder.getRecord_secondaryContain().getView_living_container().setVisibility(View.GONE);
                if (null != viewBuilder.getRecord_secondaryContain().getView_living_container().getChildAt(0)) {
                    viewBuilder.getRecord_secondaryContain().getView_living_container().getChildAt(0).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 竖屏时恢复小屏方法 正竖屏与横屏时View设定不一样。
     */
    private void porResetSmall() {
        if (null != viewBuilder.getRecord_secondaryContain()) {
            viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
            if (null != viewBuilder.getRecord_secondaryContain().getView_living_container()) {
                viewBuilder.getRecord_secondaryContain().getView_living_container().setVisibility(View.VISIBLE);
                if (null != viewBuilder.getRecord_secondaryContain().getView_living_container().getChildAt(0)) {
                    viewBuilder.getRecord_secondaryContain().getView_living_container().getChildAt(0).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds the login parameters that getVodObject uses. The live id comes from vodPlayUrl and
     * the service type is ST_CASTLINE.
     */
    private void initRecordParam() {
        initParam = new InitParam();
        initParam.setDomain("vod-site.example");
        initParam.setLiveId(LVDataTransfer.getInstance().getLvData().vodPlayUrl);
        initParam.setLoginAccount("account@vod-site.example");
        initParam.setLoginPwd("LOGIN_PASSWORD_PLACEHOLDER");
        initParam.setVodPwd("");
        // A username that subStrNull turns into an empty string is replaced by the chat module's
        // default nickname. Any other username is used as stored.
        String nickname = StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().username);
        if (nickname.equals("")) {
            nickname = ChatResourceManager.DEFAULTNICKNAME;
        } else {
            nickname = LVDataTransfer.getInstance().getLvData().username;
        }
        initParam.setNickName(nickname);
        initParam.setServiceType(ServiceType.ST_CASTLINE);
    }

    /**
     * Only onVodObject and onVodErr act; the history and detail callbacks just log.
     */
    VodSite.OnVodListener onVodListener = new VodSite.OnVodListener() {

        @Override
        public void onChatHistory(String arg0, List<ChatMsg> arg1, int flag, boolean fromBegin) {
            Log.e("回放", "DuiaRecordCastKit>>" + "onChatHistory>>s:" + arg0);
            Log.e("回放", "DuiaRecordCastKit>>" + "onChatHistory>>list:" + (arg1 != null ? arg1.size() : 0));
        }

        @Override
        public void onQaHistory(String arg0, List<QAMsg> arg1, int arg2, boolean arg3) {
            Log.e("回放", "DuiaRecordCastKit>>" + "onQaHistory>>s:" + arg0);
            Log.e("回放", "DuiaRecordCastKit>>" + "onQaHistory>>list:" + (arg1 != null ? arg1.size() : 0));

        }

        // mVodPlayer already exists here, because startPlay creates it before calling
        // getVodObject. Playback is started on the main thread.
        @Override
        public void onVodObject(final String vodId) {
            Log.e("回放", "DuiaRecordCastKit>>" + "onVodObject>>vodId:" + vodId);
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int value) {
                    mVodPlayer.play(vodId, onVodPlayListener, "",false);
                }
            });
        }

        // The page shown depends only on the code: -104 shows the no-network page, -101 the
        // bad-network page, and any other code the record-create page.
        @Override
        public void onVodErr(final int errCode) {
            Log.e("回放", "DuiaRecordCastKit>>" + "onVodErr>>errCode:" + errCode);
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int value) {
                    getErrMsg(errCode);
                    if (errCode == -104) {
                        viewBuilder.getRoot().showNetError();
                    } else if (errCode == -101) {
                        viewBuilder.getRoot().showNetBad();
                    } else {
                        viewBuilder.getRoot().showRecordCreate();
                    }

                }
            });

        }

        @Override
        public void onVodDetail(VodObject arg0) {
            Log.e("回放", "DuiaRecordCastKit>>" + "onVodDetail>>");
        }
    };

    private void dgInit(List<DocInfo> dglist){
        Log.e("回放", "DuiaRecordCastKit>>" + "onDocInfo>>list:" + (dglist != null ? dglist.size() : 0));
        // A null or empty list leaves chapterList as it was. Clearing first stops entries from
        // doubling, since both onInit and onDocInfo call this method.
        if (dglist != null && dglist.size() > 0) {
            chapterList.clear();
            for (DocInfo info1 : dglist) {
                List<PageInfo> pageList = info1.getPages();
                // Documents without pages add nothing. For example, documents with 3, 0 and 2
                // pages give 5 chapters, each with its page timestamp and title and play state 1.
                if (pageList == null || pageList.size() <= 0) {
                    continue;
                }
                for (int i = 0; i < pageList.size(); i++) {
                    PageInfo info = pageList.get(i);
                    ChapterInfo chapter = new ChapterInfo();
                    chapter.setPageTimeStamp(info.getTimeStamp());
                    chapter.setPageTitle(info.getTitle());
                    chapter.setPlayState(1);
                    chapterList.add(chapter);
                }
            }
            // The list is handed to the outline view on the main thread. A tapped item's position
            // goes straight to seekTo.
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int value) {
                    if (viewBuilder.getDGView() != null) {
                        viewBuilder.getDGView().setData(chapterList, new RecordDGView.IOnDGItemClickListener() {
                            @Override
                            public void OnDGItemClickListener(int position) {
                                seekTo(position);
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Callbacks from the player. Those that change views mostly go through runInMainThread.
     * onSeek, onAudioLevel and onChatCensor are left empty.
     */
    VODPlayer.OnVodPlayListener onVodPlayListener = new VODPlayer.OnVodPlayListener() {
        @Override
        public void onPlayPause() {
            Log.e("回放", "DuiaRecordCastKit>>" + "onPlayPause>>");
            // Only after the play-end view has appeared does a pause clear the small window's
            // inner container.
            if (viewBuilder.getControlView().mPlayEndViewIsShow){
                Log.e("回放", "DuiaRecordCastKit>>" + "onPlayPause>>1111");
                if (viewBuilder.getRecord_secondaryContain() != null){
                    viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
                    Log.e("回放", "DuiaRecordCastKit>>" + "onPlayPause>>2222");
                }
            }
        }

        @Override
        public void onDocInfo(List<DocInfo> dglist) {
            dgInit(dglist);
        }

        // Once set, the flag stays true; nothing here clears it. It lets double taps on the small
        // window swap views.
        @Override
        public void onPlayResume() {
            isonPlayResume = true;
            Log.e("回放", "DuiaRecordCastKit>>" + "onPlayResume>>");
        }

        @Override
        public void onSeek(int arg0) {
        }

        @Override
        public void onAudioLevel(int arg0) {
        }

        // Clears the small window's inner container whenever playback stops.
        @Override
        public void onPlayStop() {
            Log.e("回放", "DuiaRecordCastKit>>" + "onPlayStop>>");
            if (viewBuilder.getRecord_secondaryContain() != null){
                viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
            }
        }

        @Override
        public void onVideoStart() {
            Log.e("回放", "DuiaRecordCastKit>>" + "onVideoStart>>111");
        }

        // Only the first value is forwarded to the outline view's onPageChanges, on the main
        // thread. All three values are logged.
        @Override
        public void onPageSize(final int i, final int i1, final int i2) {
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int value) {
                    viewBuilder.getDGView().onPageChanges(i);
                }
            });
            Log.e("回放", "DuiaRecordCastKit>>" + "onPageSize>>i:" + i + ">>i1:" + i1 + ">>i2:" + i2);
        }

        @Override
        public void onChat(List<ChatMsg> chatList) {
            Log.e("回放", "DuiaRecordCastKit>>" + "onChat>>list:" + (chatList != null ? chatList.size() : 0));
        }

        // Seek bars count whole seconds. For example, a total of 3,605,400 ms gives a maximum of
        // 3605.
        @Override
        public void onInit(int stopType, boolean isRecord, int totalTime, List<DocInfo> docInfos) {
            dgInit(docInfos);
            videoTotalTime = totalTime;
            viewBuilder.getControlView().get_P_SeekBarView().setMax(videoTotalTime/1000);
            viewBuilder.getControlView().get_L_SeekBarView().setMax(videoTotalTime/1000);

            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int value) {
                    // Example: total 600,000 ms and a saved position of 598,500 ms are 1,500 ms
                    // apart. That is under 3,000, so playback restarts from 0 instead of resuming
                    // at the very end.
                    if(Math.abs(currentPosition -videoTotalTime)<3000){//当前时间接近总时间时从0ms处开始播放
                        currentPosition =0;
                    }
                    viewBuilder.getRoot().showContent();
                    mVodPlayer.seekTo(currentPosition);
                }
            });
            LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying = true;
        }

        @Override
        public void onError(int i) {
            LoggerHelper.e("onError>>[i]>>" + i, "",false,
                    "回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        @Override
        public void onCaching(final boolean b) {
            Log.e("回放", "DuiaRecordCastKit>>" + "onCaching>>b:" + b);
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int value) {
                    // Caching with no network and without action 0x100 shows the network-error
                    // state; otherwise it shows loading. The end of caching always returns to
                    // content.
                    if (b) {
                        if (!CommonUtils.hasNetWorkConection() && !LVDataTransfer.getInstance().getLvData().containAction(0x100)) {
                            viewBuilder.getControlView().showNetError();
                        } else {
                            viewBuilder.getControlView().showLoading();
                        }

                    } else {
                        viewBuilder.getControlView().showContent();
                    }
                }
            });
        }

        @Override
        public void onChatCensor(String arg0, String arg1) {
        }

        @Override
        public void onPosition(final int position) {
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int value) {
                    // Updates are ignored while the play-end view is shown, so the stored position
                    // keeps its last value. The raw position is stored, and the displayed one may
                    // be snapped.
                    if(!viewBuilder.getControlView().mPlayEndViewIsShow){
                        currentPosition = position;
                        // Within 5 s of the end the label shows the total. For example, with a
                        // total of 600,000 and a position of 596,000 the gap is 4,000, so 600
                        // seconds is displayed.
                        int showPosition = position;
                        //接近总时间时按总时间显示
                        if(Math.abs(videoTotalTime - showPosition)<5000) {
                            showPosition = videoTotalTime;
                        }
                        String currentTimeformat = TimeUtils.getTime(showPosition / 1000);
                        String vidotototaltimeformat = TimeUtils.getTime(videoTotalTime / 1000);
                        LoggerHelper.e("mianThreadCallBack>>currentPos:"+showPosition+">>"+currentTimeformat+"videoTotalTime:"+vidotototaltimeformat+"videoSize:"+videoTotalTime, "",false,
                                "回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        mSubject.setRecordState(controlView, showPosition, videoTotalTime, currentTimeformat, vidotototaltimeformat);
                        // Chat is matched against the raw position, not the snapped display value,
                        // using the normal-play mode.
                        RecordChatTimeLinkerKit.linkChatMessage(position, Contract.PlayModel.PLAY_COMMON,recordDataBuilder,chatEntities,list_chatTime);
                    }

                }
            });

        }

        @Override
        public void onVideoSize(int i, int i1, int i2) {
            Log.e("回放", "DuiaRecordCastKit>>" + "onPageSize>>i:" + i + ">>i1:" + i1 + ">>i2:" + i2);
            // i is the position; the size (i1 x i2) is stored only when both are non-zero.
            if (i1 != 0 && i2 != 0) {
                mVideoWidth = i1;
                mVideoHeight = i2;
                // The flag is only ever raised, so repeated size reports overwrite the width and
                // height but leave it true.
                if (!isResetVideoSize) {
                    isResetVideoSize = true;
                }
            }
        }
    };

    /**
     * Maps SDK error codes to messages; any code not listed yields an empty string.
     */
    private String getErrMsg(int errCode) {
        String errMsg = "";
        switch (errCode) {
            case -201:
                errMsg = "请先调用getVodObject";
                break;
            case -107:
                errMsg = "请检查参数";
                break;
            case -106:
                errMsg = "请检查填写的serviceType";
                break;
            case -105:
                errMsg = "数据过期";
                break;
            case -104:
                errMsg = "无网络请检查网络连接";
                break;
            case -103:
                errMsg = "站点不可用";
                break;
            case -101:
                errMsg = "超时";
                break;
            case -100:
                errMsg = "domain 不正确";
                break;
            case 14:
                errMsg = "调用getVodObject失败";
                break;
            case 15:
                errMsg = "点播编号不存在或点播不存在";
                break;
            case 16:
                errMsg = "点播密码错误";
                break;
            case 17:
                errMsg = "登录帐号或登录密码错误";
                break;
            case 18:
                errMsg = "不支持移动设备";
                break;
            default:
                break;
        }

        return errMsg;
    }

    /**
     * Handles control-bar actions. It keeps its own quiz view reference and a double-click play
     * flag.
     */
    RecordControlCallBack controlCallBack = new RecordControlCallBack() {

        QuestionPostsView mQuestionPostsView;
        // Starts true and flips on every double click. It only picks the icon passed to
        // setDoubleClickRecordStateIcon; the player itself is not paused here.
        boolean isPlay = true;

        @Override
        public void onPlay() {
            /*回放播放*/
            setPlayerStatus(true);
        }

        @Override
        public void onPause() {
            /*回放暂停*/
            setPlayerStatus(false);
        }

        @Override
        public void onSeekBarStopTouch(int currentPos) {
            // With no network and without action 0x80, a drag release only shows a toast and the
            // position is not sent to the player.
            if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context()) && !(LVDataTransfer.getInstance().getLvData().containAction(0x80))) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
                return;
            }
            seekTo(currentPos);
        }

        // The outline popup is created once and reused. Its background and data are reset on every
        // open, so it always shows the current chapterList.
        @Override
        public void onDaGang() {
            if (mRecordDGView == null){
                mRecordDGView = new RecordDGView(ApplicationsHelper.context());
            }
            mRecordDGView.findViewById(R.id.dg_layout).setBackgroundColor(Color.parseColor("#33252525"));
            mRecordDGView.showDG();
            mRecordDGView.setData(chapterList, new RecordDGView.IOnDGItemClickListener() {
                @Override
                public void OnDGItemClickListener(final int position) {
                    // Same rule as the examination seek: after the end, replayVideo restores the
                    // layout for position 0; otherwise a plain seek is used.
                    if (viewBuilder.getControlView().mPlayEndViewIsShow){
                        replayVideo(position);
                    }else{
                        seekTo(position);
                    }
                    viewBuilder.getControlView().setPlayStateIcon("play");
                }
            });
            viewBuilder.getControlView().showFunctionLayout(mRecordDGView);
        }

        @Override
        public void onRatio(int ratioType) {

        }

        @Override
        public void onQuiz() {

            // Needs a network connection. Action 0x8 blocks the quiz with its own toast, and each
            // open creates a new question view.
            if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
                return;
            }

            if (LVDataTransfer.getInstance().getLvData().containAction(0x8)) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_noquiz));
                return;
            }
            mQuestionPostsView = new QuestionPostsView(viewBuilder.getRoot().getContext());
            viewBuilder.getControlView().showFunctionLayout(mQuestionPostsView);

        }

        @Override
        public void onData() {
            // Casts the root's context to DActivity, which throws ClassCastException if the root
            // lives in any other kind of context. The dialog type depends on the login flag.
            if (LVDataTransfer.getInstance().getLvData().isLogin )
                LivingDialogUtils.showZLLogin(((DActivity) viewBuilder.getRoot().getContext()).getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
            else {
                LivingDialogUtils.showZLLogin(((DActivity) viewBuilder.getRoot().getContext()).getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_GOLOGIN);
            }

        }

        @Override
        public void onSuiTangKao() {
            // The examination view's seek here always does a plain seek. The seek set up in
            // initView also handles the play-end case.
            AnyTimeClassRoomExaminationView examinationView =LVDataTransfer.getInstance().getExaminationView(viewBuilder.getRoot().getContext());
            /**
             *  ---------随堂考试回放相关方法设置开始.---------
             */
            //随堂考试seek.
            examinationView.setSeekTo(new RecordACESeekToCallback() {
                @Override
                public void aceSeekTo(long seekToTime) {
                    seekTo((int) seekToTime);
                    viewBuilder.getControlView().setPlayStateIcon("play");
                }
            });
            //关闭
            examinationView.closeView(new LivingAnyTimeClassRoomCloseCallBack() {
                @Override
                public void classroomClose() {
                    viewBuilder.getControlView().hideFunctionLayout();
                }
            });
            viewBuilder.getControlView().showFunctionLayout(examinationView);
        }

        @Override
        public void onChangeProgress(int progress) {
            // Rounds to whole seconds. Example: progress 125,600 gives 125.6, rounded to 126, so
            // 126,000. With a total of 126,500 the gap is 500, under 1,000, so the total is shown
            // instead.
            double roundTime = Math.round(progress / 1000.0);
            int roundProgress = Integer.parseInt(String.valueOf((long) roundTime * 1000));
            // Integer.parseInt of the text form converts the long back to int. Portrait gets the
            // current time only; landscape gets "current/total".
            int totalTime  =Integer.parseInt(String.valueOf(getTotalDuration()));
            //与总时间相差不到1秒时显示总时间
            if(Math.abs(totalTime-roundProgress)<1000) {
                roundProgress = totalTime;
            }
            String currentTimestring = TimeUtils.getTime(roundProgress / 1000);
            controlView.get_P_CurrentTimeView().setText(currentTimestring);
            String totalTimeString = TimeUtils.getTime(totalTime / 1000);
            controlView.get_l_CurrentOrSumTimeView().setText(currentTimestring + "/" + totalTimeString);
        }

        @Override
        public void changeBeisu(float mSpeed) {
            // Float comparison is exact here, because 1, 1.25, 1.5 and 2 are exactly
            // representable. Any other value keeps the previous ps, and it is still re-applied.
            if (mSpeed == 1) {
                ps = PlaySpeed.SPEED_NORMAL;
            } else if (mSpeed == 1.25f) {
                ps = PlaySpeed.SPEED_125;
            } else if (mSpeed == 1.5f) {
                ps = PlaySpeed.SPEED_150;
            } else if (mSpeed == 2) {
                ps = PlaySpeed.SPEED_200;
            }
            // If the player does not exist yet, only ps changes.
            if (null != mVodPlayer) {
                mVodPlayer.setSpeed(ps, null);
            }
        }

        // Swaps views when the small window is visible or when currentFragmentMode is above 1.
        // Otherwise the hidden small window is shown again with toggle type 0.
        @Override
        public void onToggle() {
            if(viewBuilder.getRecord_secondaryContain().getVisibility() == View.VISIBLE){
                exchangeView();
            } else if(LVDataTransfer.getInstance().getDataBean().currentFragmentMode>1){
                exchangeView();
            } else {
                viewBuilder.getControlView().setToggleTypeView(0);
                viewBuilder.getRecord_secondaryContain().showView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        @Override
        public void onClickContorl(boolean isDoubleClick) {
            // A double click only flips the icon flag; a single click hides the small window's
            // close button.
            if(isDoubleClick){
                Log.e("回放", "DuiaRecordCastKit>>" + "RecordControlCallBack>>onDoubleClick");
                if(isPlay){
                    isPlay = false;
                }else{
                    isPlay = true;
                }
                viewBuilder.getControlView().setDoubleClickRecordStateIcon(isPlay);
            }else {
                viewBuilder.getRecord_secondaryContain().hideSubContainerClose();
            }
        }

        // Position 0 makes replayVideo rebuild the layout before seeking.
        @Override
        public void onReplay() {
            replayVideo(0);
        }
    };

    /**
     * 交换小屏与讲义两个View
     */
    private void exchangeView() {
        // Whichever view is on top goes to the small window. In portrait with currentFragmentMode
        // above 1 the small window is then hidden, so only the enlarged view remains.
        if ("TAG_VIDEO".equals(viewBuilder.getRecord_topContainl().getTag())) {
            resetPlayUI();
        } else {
            reversalPlayUI();
        }
        if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1 && LivingUtils.isPortrait()) {
            viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                @Override
                public void callback() {
                    viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 将讲义放大，视频小屏化
     */
    public void resetPlayUI() {
        // Any exception is printed and swallowed, so a failure part-way can leave the views only
        // partly moved.
        try {
            viewBuilder.getRecord_topContainl().setTag("TAG_DOC");
            // Both views are detached from their current parents first, because adding a view that
            // still has a parent throws IllegalStateException.
            if (replay_docView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_docView.getParent()).removeView(replay_docView);
            }
            if (replay_videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_videoView.getParent()).removeView(replay_videoView);
            }
            replay_docView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_topContainl().addView(replay_docView);
            if (LivingUtils.isPortrait()){
                replay_docView.showFillView();
            } else {
                replay_docView.showAdaptViewHeight();
            }
            replay_videoView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_videoView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 逆向交换资源，视频放大，讲义小屏化
     */
    public void reversalPlayUI() {
        try {
            viewBuilder.getRecord_topContainl().setTag("TAG_VIDEO");
            if (replay_videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_videoView.getParent()).removeView(replay_videoView);
            }
            if (replay_docView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_docView.getParent()).removeView(replay_docView);
            }
            replay_videoView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_topContainl().addView(replay_videoView);
            // In the small window the document always uses adapt-to-height, whatever the
            // orientation.
            replay_docView.showAdaptViewHeight();
            replay_docView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_docView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Without a player only currentPosition is stored, and onInit later seeks to it.
     */
    private void seekTo(int progress) {
        currentPosition =progress;
        if (null != mVodPlayer) {
            // A target within 1,000 ms of the end, inclusive, pauses instead of seeking. Example:
            // total 600,000 and target 599,200 pause. Before onInit the total is 0, so any target
            // up to 1,000 ms pauses.
            if(Math.abs(videoTotalTime -progress)<=1000){
                LoggerHelper.e("seekTo>>[position]>>"+videoTotalTime + ">>position:"+progress,"",false,
                        "回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                mVodPlayer.pause();
            }else{
                // Resuming after the seek means a seek also restarts paused playback.
                mVodPlayer.seekTo(progress);
                mVodPlayer.resume();
            }

            // Chat is matched in seek mode after the seek or pause has been issued.
            RecordChatTimeLinkerKit.linkChatMessage(progress, Contract.PlayModel.PLAY_SEEKTOUCH,recordDataBuilder,chatEntities,list_chatTime);
        }
    }

    /**
     * Has no null check, so it needs startPlay to have created the player.
     */
    public void setPlayerStatus(boolean isResume) {
        if (isResume) {
            mVodPlayer.resume();
        } else {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        // Resumes only when the play-end view is hidden, the control's state is not "pause" and
        // the player exists. The conditions are evaluated left to right.
        if(!viewBuilder.getControlView().mPlayEndViewIsShow && !viewBuilder.getControlView().getCurrentPlayState().equals("pause") && viewBuilder != null && mVodPlayer!=null ) {
            mVodPlayer.resume();
        }
    }

    @Override
    public void onPause() {
        if (null != mVodPlayer) {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // The observer is detached before the player is torn down.
        if (mSubject != null) {
            mSubject.detach(recordPlayControl);
        }
        //先stop再release
        if (null != mVodPlayer) {
            mVodPlayer.stop();
        }
        if (null != mVodPlayer) {
            mVodPlayer.release();
        }
        LoggerHelper.e("onDestroy>>[]>>","",false,
                "回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Emptying both containers detaches the SDK views from the host layout.
        if (null != viewBuilder.getRecord_topContainl()) {
            viewBuilder.getRecord_topContainl().removeAllViews();
        }
        if (null != viewBuilder.getRecord_secondaryContain()) {
            viewBuilder.getRecord_secondaryContain().removeAllViews();
        }
    }

    /**
     * 点播回放历史消息数据处理成功方法
     *
     */
    @Override
    public void chatDataOK(Object o) {
        // Cleared at once, so stale messages are gone even if the new data turns out empty. On
        // null or empty data list_chatTime keeps its previous contents.
        chatEntities.clear();
        list_chatTempData = (ArrayList<VodChatMessage>) o;
        if (list_chatTempData ==null || list_chatTempData.size()==0) {
            return;
        }

        final ArrayList<String> chatTimes = new ArrayList<>();
        final ArrayList<DuiaChatMessage> chatMessages = new ArrayList<>();

        // The message list is built on a new thread into local lists, so the shared lists stay
        // untouched until the main-thread swap.
        Observable<ArrayList<VodChatMessage>> chatMessagesIntable = Observable.just(list_chatTempData);

        chatMessagesIntable.subscribeOn(Schedulers.newThread()).subscribe(new Consumer<ArrayList<VodChatMessage>>() {
            @Override
            public void accept(ArrayList<VodChatMessage> vodChatMessages) throws Exception {
                for (VodChatMessage _vodChatMessage : vodChatMessages) {
                    //存聊天内容的时间轴
                    chatTimes.add(_vodChatMessage.getTime());
                    DuiaChatMessage chatMessage =new DuiaChatMessage();
                    chatMessage.setSendName(_vodChatMessage.getSender());
                    // Every history message gets chat type -1 before ChatUtils.chatTransform
                    // converts it.
                    chatMessage.setChatType(-1);
                    chatMessage.setStrRich(_vodChatMessage.getMsg());
                    chatMessage.setSendTime(_vodChatMessage.getTime());
                    chatMessage.setHeadImg(_vodChatMessage.getSendHeadImg());

                    DuiaChatMessage transformedChatMessage = ChatUtils.chatTransform(chatMessage);
                    chatMessages.add(transformedChatMessage);

                }
                // The swap happens on the main thread, where onPosition also reads these lists, so
                // matching never sees a half-built list.
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                    @Override
                    public void mianThreadCallBack(int value) {
                        // Reassigning list_chatTime while refilling chatEntities keeps both lists
                        // the same length, in the same order.
                        list_chatTime = chatTimes;
                        chatEntities.clear();
                        chatEntities.addAll(chatMessages);
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

    }

    /**
     * 点播回放历史消息数据处理失败方法
     */
    @Override
    public void chatDataFaile(Object o, int faileType) {
        // Only failure type 1 is logged; other types are ignored.
        if (1 == faileType) {
            LoggerHelper.e("chatDataFaile>>[o, faileType]>>"+"聊天记录获取失败","",false,
                    "回放>>"+"行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    /**
     * Milliseconds, as last stored by a seek, replay or position update.
     */
    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Milliseconds from onInit; 0 before it runs.
     */
    @Override
    public int getTotalDuration() {
        return videoTotalTime;
    }
}
