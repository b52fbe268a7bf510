/*
 * Plays back recorded classes through the replay SDK, in one of two modes: online after a login,
 * or offline from an unzipped local package when action 256 is set. The order of calls is init,
 * then bind, then startPlay. bind builds the video TextureView and the document DocView and
 * creates the IjkMediaPlayer with its listeners. startPlay then either hands the player to the
 * local replay directly or logs in first and hands it to the online replay. Playback itself starts
 * once the texture surface is available, and onPrepared restores the saved position and creates
 * the timer task. The two views are moved between the top container and the secondary container,
 * and the tag TAG_DOC or TAG_VIDEO on the top container records which one is currently large.
 */
package duia.living.sdk.record.play.playerkit;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.ChatUtils;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.guide.util.ScreenUtils;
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
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.living.LivingAnyTimeClassRoomCloseCallBack;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;
import duia.living.sdk.core.view.control.record.RecordACEQbankCallback;
import duia.living.sdk.core.view.control.record.RecordACESeekToCallback;
import duia.living.sdk.core.view.control.record.RecordControlCallBack;
import duia.living.sdk.core.view.control.record.RecordControlView;
import duia.living.sdk.core.view.control.record.RecordPlayObserver;
import duia.living.sdk.core.view.control.record.RecordSubject;
import duia.living.sdk.core.widget.AnyTimeClassRoomExaminationView;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.record.chat.kit.RecordChatTimeLinkerKit;
import duia.living.sdk.record.dg.entity.ChapterInfo;
import duia.living.sdk.record.dg.widget.RecordDGView;
import duia.living.sdk.record.play.chain.interceptor.RecordACEQBankInterceptor;
import duia.living.sdk.record.play.contract.Contract;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Owns one IjkMediaPlayer, both replay singletons and the two display views for a session; the
 * host calls the lifecycle methods, and the controls reach it through controlCallBack and the SDK
 * listeners declared below.
 */
public class DuiaRecordCCKit implements IDuiaRecordCCKit {
    private LayoutInflater inflater;
    RecordViewBuilder viewBuilder;
    RecordDataBuilder recordDataBuilder;
    /**
     * Both inflated layouts only supply the video and document views; they are emptied in initView
     * so the views have no parent and can be added to the builder's containers.
     */
    private RelativeLayout cc_record_rl;
    private LinearLayout cc_record_ppt_layout;
    /**
     * Both singletons are fetched when the field is initialised, and initPlayer destroys any
     * earlier session on them before this kit uses them.
     */
    private DWLiveReplay dwLiveReplay = DWLiveReplay.getInstance();
    private DWLiveLocalReplay dwLiveLocalReplay = DWLiveLocalReplay.getInstance();
    private WindowManager wm;
    private IjkMediaPlayer player;
    private TextureView replay_videoView;
    private DocView replay_docView;
    /**
     * Wraps the TextureView's SurfaceTexture and is replaced each time the texture becomes
     * available; while it is null, onResume does nothing.
     */
    Surface surface;
    /**
     * Set true in onPrepared and reset to false in onPause.
     */
    boolean isPrepared = false;
    boolean isComplete = false;
    boolean isOnPause = false;
    /**
     * Set when onResume has already restarted the replay with the surface, so that
     * onSurfaceTextureAvailable does not start it a second time.
     */
    boolean isOnResumeStart = false;
    /**
     * Only keeps the video size from being logged more than once; mVideoWidth and mVideoHeight are
     * still updated on every nonzero report.
     */
    boolean isResetVideoSize = false;
    /**
     * Playback position in milliseconds. seekTo, seekto, replayVideo and onPause write it, and
     * onPrepared seeks back to it after the player is prepared again.
     */
    long currentPosition;
    /**
     * Recreated in each onPrepared with this kit as its argument, and cancelled in destroyPlayer.
     */
    DuiaRecordTimerTask timerTask;
    /**
     * A value of "2" makes login use the token from getViewerToken; any other value uses the play
     * pass from the transfer data.
     */
    String cc_login_type;
    RecordSubject mSubject;
    /**
     * Only 1.0, 1.25, 1.5 and 2.0 are accepted by changeBeisu; the field starts at 1.0.
     */
    float cSpeed = 1.0f; // 倍速
    RecordControlView controlView;

    /**
     * Parallel to list_chatTime: entry i there holds the millisecond time of entry i here as a
     * string. It stays null until the first chat callback and is nulled again in onDestroy.
     */
    ArrayList<DuiaChatMessage> chatEntities;
    ArrayList<String> list_chatTime = new ArrayList<>();

    //大纲
    RecordDGView mRecordDGView;
    /**
     * Built from the replay's page list with timestamps in milliseconds; onPageChange uses its
     * size to decide whether a page number can be shown, and it is only cleared, never nulled, in
     * onDestroy.
     */
    public List<ChapterInfo> chapterList = new ArrayList<>();

    @Override
    public void init() {
        // Uses the application context, so this lookup does not depend on any activity.
        wm = (WindowManager) ApplicationsHelper.context().getSystemService(ApplicationsHelper.context().WINDOW_SERVICE);
    }

    @Override
    public void bind(RecordViewBuilder viewBuilder, RecordDataBuilder recordDataBuilder) {
        // The builders must be stored before initView runs, because initView reads the control
        // view and the examination view from viewBuilder.
        this.viewBuilder = viewBuilder;
        this.recordDataBuilder = recordDataBuilder;
        initView();
        // initPlayer must come after initView, because it registers the surface listener on
        // replay_videoView, which initView looks up.
        initPlayer();

    }

    @Override
    public void process() {

    }

    /**
     * A position of 0 means a full restart: the document goes back on top and the video into the
     * small window, the control view shows its content, and the ZMGX check runs again. Any other
     * position is a plain seek. For example, onReplay calls replayVideo(0), while an outline click
     * on a finished video passes its own position.
     */
    @Override
    public void replayVideo(int position) {
        currentPosition = position;
        if (position == 0) {
            resetPlayUI();
            viewBuilder.getControlView().showContent();
            resetZMGXUI();
        }
        seekTo(position);
    }

    /**
     * Looks up the two player views, detaches them from their inflated layouts, and wires the
     * control and examination callbacks. Offline playback also builds its layout here, because no
     * login callback will do it later.
     */
    private void initView() {
        inflater = LayoutInflater.from(ApplicationsHelper.context());
        cc_record_rl = (RelativeLayout) inflater.inflate(R.layout.lv_layout_ccrecord, null);
        cc_record_ppt_layout = (LinearLayout) inflater.inflate(R.layout.lv_layout_record_ccppt, null);
        replay_videoView = (TextureView) cc_record_rl.findViewById(R.id.replay_videoView);
        replay_docView = (DocView) cc_record_ppt_layout.findViewById(R.id.replay_docView);
        // Android refuses addView for a view that still has a parent, so both views are detached
        // here before later code places them in the containers.
        cc_record_ppt_layout.removeAllViews();
        cc_record_rl.removeAllViews();
        controlView = viewBuilder.getControlView();
        if (controlView != null) {
            controlView.setActionCallBack(controlCallBack);
        }
        // Action 256 marks offline playback from local files; online playback instead builds this
        // layout in the login success callback.
        if (LVDataTransfer.getInstance().getLvData().containAction(256)) {
            resetUI();
        }
        // When the end-of-play view is showing, replayVideo also rebuilds the layout before
        // seeking. Otherwise a plain seek is enough. In both cases the icon is set to play,
        // because seekTo also starts the player.
        viewBuilder.getExaminationView().setSeekTo(new RecordACESeekToCallback() {
            @Override
            public void aceSeekTo(long time) {
                if (viewBuilder.getControlView().mPlayEndViewIsShow) {
                    replayVideo((int) time);
                } else {
                    seekTo((int) time);
                }
                viewBuilder.getControlView().setPlayStateIcon("play");
            }
        });
    }

    /**
     * The player gets no data source here; the replay SDK receives it later through
     * setReplayParams and drives it. Destroying the singletons first clears any state left from an
     * earlier session.
     */
    private void initPlayer() {
        if (dwLiveReplay != null) {
            dwLiveReplay.onDestroy();
        }
        if (dwLiveLocalReplay != null) {
            dwLiveLocalReplay.onDestroy();
        }
        cc_login_type = LivingUtils.getCCLoginType(ApplicationsHelper.context());
        mSubject = RecordSubject.getRecordSubject();
        // Detached again in onDestroy, so each attach has a matching detach for the shared
        // subject.
        mSubject.attach(recordPlayControl);
        // This listener starts the replay, so it must be registered before the view is attached to
        // a window and gets its texture.
        replay_videoView.setSurfaceTextureListener(surfaceTextureListener);

        player = new IjkMediaPlayer();
        player.setOnPreparedListener(onPreparedListener);
        player.setOnInfoListener(onInfoListener);
        player.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        // Despite the field name, this is the seek-complete listener; it treats a seek that lands
        // exactly on the duration as the end of playback.
        player.setOnSeekCompleteListener(onVideoPlayCompleteListener);
        player.setOnCompletionListener(onCompletionListener);
        player.setOnErrorListener(onErrorListener);
        player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {//当前缓存的百分比
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
            }
        });

    }

    /**
     * Does nothing if bind has not run. It shows loading first; offline playback reveals the root
     * at once, while online playback waits for the login result before any replay parameters are
     * set.
     */
    @Override
    public void startPlay() {
        if (viewBuilder != null) {

            viewBuilder.getControlView().showLoading();
            if (LVDataTransfer.getInstance().getLvData().containAction(256)) {
                // Only configures the local replay with the unzipped package folder; playback
                // actually begins when start is called with the surface in
                // onSurfaceTextureAvailable or onResume.
                dwLiveLocalReplay.setReplayParams(dwLiveLocalReplayListener,
                        player,
                        replay_docView,
                        ToolUtils.getUnzipDir(LVDataTransfer.getInstance().getLvData().filePath));
                viewBuilder.getRoot().showContent();
            } else {
                login();
            }
        }
    }

    //横竖屏切换会自动调用此回调
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs; the line number is read from the current thread's stack trace, as the other
        // log calls in this class do.
        LoggerHelper.e(">>6666666", "", false,
                "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * Rebuilds the layout while keeping the current arrangement: with TAG_DOC the document goes
     * back on top, otherwise the video does. Outside ZMGX mode it then shows the small window,
     * unless the screen is portrait and the fragment mode is above 1. In ZMGX mode only the video
     * layout is used.
     */
    @Override
    public void resetLivingPlayUI() {
        LoggerHelper.e(">>999999999", "", false,
                "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {//不是直面高校
            if ("TAG_DOC".equals(viewBuilder.getRecord_topContainl().getTag())) {
                resetPlayUI();
            } else {
                reversalPlayUI();
            }
            // Mode values above 1 in portrait show the large chat room, as exchangeView also
            // notes, so in that case the small window stays hidden.
            if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode <= 1 || !LivingUtils.isPortrait()) {
                viewBuilder.getControlView().setToggleTypeView(0);
                viewBuilder.getRecord_secondaryContain().showView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            reversalPlayUI();
        }

    }

    /**
     * Only records the position and does not seek; the player moves there the next time onPrepared
     * runs. This is unlike the private seekTo, which also seeks and starts the player.
     */
    @Override
    public void seekto(int position) {
        currentPosition = position;
    }

    //隐藏副容器及其中的视图
    private void landscapeResetSmall() {
        if (viewBuilder.getRecord_secondaryContain() != null) {
            viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
            if (viewBuilder.getRecord_secondaryContain().getChildCount() > 0) {
                if (viewBuilder.getRecord_secondaryContain().getChildAt(0) instanceof DocView) {
                    if (replay_docView != null) {
                        replay_docView.setVisibility(View.GONE);
                    }
                } else if (viewBuilder.getRecord_secondaryContain().getChildAt(0) instanceof TextureView) {
                    if (replay_videoView != null) {
                        replay_videoView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Builds the login info from the transfer data and starts the online replay login. On success,
     * the replay is bound to the player and the document view and the layout is built; on failure,
     * the activity is closed.
     */
    private void login() {
        // An empty or null user name falls back to the default nickname from ChatResourceManager.
        String userName = StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().username).equals("") ? ChatResourceManager.DEFAULTNICKNAME : LVDataTransfer.getInstance().getLvData().username;
        String password;
        if ("2".equals(cc_login_type)) {
            password = getViewerToken();
            Log.e("CCRecordPlayer", "ccrecord>>CCRecordPlayer>>>startSite>ViewerToken start:1配接口验证+后台挂了不能播2配免密验证+后台挂了也能播");
        } else {
            password = LVDataTransfer.getInstance().getLvData().play_pass;
            Log.e("CCRecordPlayer", "ccrecord>>CCRecordPlayer>>>startSite>PlayPass start:");
        }
        // The password goes through the same subStrNull normalisation that is applied to the user
        // name before it is compared.
        password = StringUtils.subStrNull(password);
        final ReplayLoginInfo info = new ReplayLoginInfo();
        info.setUserId("YOUR_CC_USER_ID");
        // The value of vodPlayUrl is used as the room id, while the live id and the record id come
        // from their own fields.
        info.setRoomId(LVDataTransfer.getInstance().getLvData().vodPlayUrl);
        info.setLiveId(LVDataTransfer.getInstance().getLvData().vodccLiveId);
        info.setRecordId(LVDataTransfer.getInstance().getLvData().vodccRecordId);
        info.setViewerName(userName);
        info.setViewerToken(password);
        // Login parameters must be set before startLogin. Both callbacks post their view work to
        // the main thread through runInMainThread.
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                // Replay parameters are set directly on the callback's thread, and only the view
                // changes below are posted to the main thread.
                dwLiveReplay.setReplayParams(myDWLiveReplayListener,
                        ApplicationsHelper.context(),
                        player,
                        replay_docView);
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                    @Override
                    public void mianThreadCallBack(int tag) {
                        LoggerHelper.e("mianThreadCallBack>>[v1]>>登录成功", "", false,
                                "回放DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        // Builds the initial layout, with the document on top and the video in the
                        // small window, and then makes the small window visible.
                        resetUI();
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onException(final DWLiveException e) {
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                    @Override
                    public void mianThreadCallBack(int tag) {
                        if (e != null && e.getMessage() != null) {
                            LoggerHelper.e("mianThreadCallBack>>[v1]>>" + e.getMessage() + "errocode" + e.getErrorCode(), "", false,
                                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                        ToastHelper.showCenterMessage("播放失败,请重新进入");
                        ((DActivity) viewBuilder.getRoot().getContext()).finish();
                        LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
                    }
                });
            }
        }, info);
        // The result arrives asynchronously through the listener passed to setLoginParams above.
        DWLiveReplay.getInstance().startLogin();
    }

    /**
     * Builds the default layout, with the document large and the video in the small window. The
     * close button and the double-tap swap are wired to the small window here.
     */
    private void resetUI() {

        // A container is cleared only when its first child is one of the two player views, so a
        // container that holds other content at index 0 is left as it is.
        if (viewBuilder.getRecord_topContainl().getChildAt(0) instanceof TextureView
                || viewBuilder.getRecord_topContainl().getChildAt(0) instanceof DocView) {
            viewBuilder.getRecord_topContainl().removeAllViews();
        }
        if (viewBuilder.getRecord_secondaryContain().getView_living_container().getChildAt(0) instanceof TextureView
                || viewBuilder.getRecord_secondaryContain().getView_living_container().getChildAt(0) instanceof DocView) {

            viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
        }

        viewBuilder.getRecord_topContainl().setTag("TAG_DOC");
        viewBuilder.getRecord_topContainl().addView(replay_docView);
        if (LivingUtils.isPortrait()) {
            // In portrait the document is sized at screen width by width × 10 / 16; for example, a
            // 1080 px wide screen gives a 1080 × 675 area.
            replay_docView.setDocLayoutParams(ScreenUtils.getScreenWidth(ApplicationsHelper.context()), ScreenUtils.getScreenWidth(ApplicationsHelper.context()) * 10 / 16, true, false);
        }
        viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_videoView);
        // Closing the small window sets the toggle type to 1 when the video is on top and to 2
        // when the document is on top; showing the window again elsewhere uses type 0.
        viewBuilder.getRecord_secondaryContain().getView_living_close().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                    }
                });
                if (viewBuilder.getRecord_topContainl().getChildAt(0) != null) {
                    if (viewBuilder.getRecord_topContainl().getChildAt(0) instanceof TextureView) {
                        controlView.setToggleTypeView(1);
                    } else if (viewBuilder.getRecord_topContainl().getChildAt(0) instanceof DocView) {
                        controlView.setToggleTypeView(2);
                    }
                }
            }
        });

        // mHits keeps the times of the last two motion events. Two events less than 300 ms apart
        // swap the views, and any other event toggles the close button. For example, events at
        // 1000 and 1200 ms are 200 ms apart and swap the views. Returning false leaves the event
        // unconsumed.
        viewBuilder.getRecord_secondaryContain().getView_living_container().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Once the end-of-play view is shown, touches on the small window are ignored.
                if (!viewBuilder.getControlView().mPlayEndViewIsShow) {//播放结束视图不显示
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    //实现数组的位移拷贝，把下标1后面的元素拷贝至0下标开始的位置，拷贝的个数为src.length-1（09|10）
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    //获取开机到现在的毫秒数（10|10）
                    if (mHits[mHits.length - 1] - mHits[0] < 300) {
                        exchangeView();
                    } else {
                        viewBuilder.getRecord_secondaryContain().changeCloseState();
                    }
                }
                return false;
            }
        });


    }

    /**
     * When the replay template's pdfView value is anything other than "1", ZMGX mode is set and
     * the video alone fills the top container. The secondary container and the toggle are then
     * hidden. Offline mode reads the template from the local replay and online mode from the
     * online replay, and a null template changes nothing.
     */
    private void resetZMGXUI() {
        if (LVDataTransfer.getInstance().getLvData().containAction(256)) {
            if (dwLiveLocalReplay.getTemplateInfo() != null
                    && !StringUtils.subStrNull(dwLiveLocalReplay.getTemplateInfo().getPdfView()).equals("1")) {
                LVDataTransfer.getInstance().getDataBean().ifZMGX = true;
                // Clearing all three containers first detaches the video view from wherever it
                // was, which is needed before it can be added to the top container.
                viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
                viewBuilder.getRecord_secondaryContain().removeAllViews();
                viewBuilder.getRecord_topContainl().removeAllViews();
                viewBuilder.getRecord_topContainl().addView(replay_videoView);
                viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        // The offline branch also hides the inner living container itself, which
                        // the online branch below does not do.
                        viewBuilder.getRecord_secondaryContain().getView_living_container().setVisibility(View.GONE);
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                        viewBuilder.getControlView().getToggleView().setVisibility(View.GONE);
                    }
                });
            }
        } else {
            if (dwLiveReplay.getTemplateInfo() != null
                    && !StringUtils.subStrNull(dwLiveReplay.getTemplateInfo().getPdfView()).equals("1")) {
                LVDataTransfer.getInstance().getDataBean().ifZMGX = true;
                viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
                viewBuilder.getRecord_secondaryContain().removeAllViews();
                viewBuilder.getRecord_topContainl().removeAllViews();
                viewBuilder.getRecord_topContainl().addView(replay_videoView);
                viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                        viewBuilder.getControlView().getToggleView().setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Resumes only when a surface exists. If the player is playable and not at the end, it
     * continues from the current position. If the player is at the end or not playable, the replay
     * SDK is restarted with the surface, and isOnResumeStart is set so that the surface listener
     * will not start it again.
     */
    @Override
    public void onResume() {
        // 播放结束或暂停状态下不恢复播放
        if (!viewBuilder.getControlView().mPlayEndViewIsShow && !viewBuilder.getControlView().getCurrentPlayState().equals("pause") || viewBuilder == null) {
            isOnResumeStart = false;
            Log.e("回放", "DuiaRecordCCKit>>onResume>>000");
            if (surface != null) {
                Log.e("回放", "DuiaRecordCCKit>>onResume>>111");
                if (player != null) {
                    if (player.isPlayable()) {
                        // A position equal to the duration means playback has finished, so the
                        // replay is started fresh instead of simply unpausing. For example,
                        // 3,600,000 == 3,600,000 takes this branch.
                        if (player.getCurrentPosition() == player.getDuration()) {
                            if (LVDataTransfer.getInstance().getLvData().containAction(256)) {
                                dwLiveLocalReplay.start(surface);
                                isOnResumeStart = true;
                            } else {
                                dwLiveReplay.start(surface);
                                isOnResumeStart = true;
                            }

                        } else {
                            player.start();
                            player.seekTo(player.getCurrentPosition());
                        }
                    } else {

                        if (LVDataTransfer.getInstance().getLvData().containAction(256)) {
                            dwLiveLocalReplay.start(surface);
                            isOnResumeStart = true;
                        } else {
                            dwLiveReplay.start(surface);
                            isOnResumeStart = true;
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Clearing isPrepared and saving the position lets the next onPrepared seek back to where
        // playback stopped. Player exceptions are logged and never rethrown.
        isPrepared = false;
        isOnPause = true;
        try {
            if (player != null) {
                player.pause();
                currentPosition = player.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHelper.e("onPause>>[异常]>>" + e.getMessage(), "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    @Override
    public void onStop() {
    }

    /**
     * The player and the timer are torn down first, then the observer and both replay sessions are
     * released, and finally the containers and cached data are cleared. Any exception in the
     * second phase is logged and the remaining steps are skipped.
     */
    @Override
    public void onDestroy() {
        LoggerHelper.e("onDestroy>>[开始销毁]>>", "", false,
                "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        destroyPlayer();
        try {
            if (mSubject != null) {
                mSubject.detach(recordPlayControl);
            }
            if (dwLiveLocalReplay != null) {
                dwLiveLocalReplay.onDestroy();
            }
            if (dwLiveReplay != null) {
                dwLiveReplay.onDestroy();
            }
            if (myDWLiveReplayListener != null) {
                myDWLiveReplayListener = null;
            }
            if (viewBuilder != null && viewBuilder.getRecord_topContainl() != null) {
                viewBuilder.getRecord_topContainl().removeAllViews();
            }
            if (viewBuilder != null && viewBuilder.getRecord_secondaryContain() != null) {
                viewBuilder.getRecord_secondaryContain().removeAllViews();
            }
            if (chatEntities != null) {
                chatEntities.clear();
                // Nulling the chat lists makes the local chat callback's main-thread null check
                // skip any merge that arrives after destruction.
                chatEntities = null;
            }
            if (list_chatTime != null) {
                list_chatTime.clear();
                list_chatTime = null;
            }
            if (chapterList != null) {
                chapterList.clear();
            }
            // Clears the question list held in the shared data bean, so that the next session
            // starts without it.
            LVDataTransfer.getInstance().getDataBean().record_question_list = null;
            LoggerHelper.e("onDestroy>>[销毁完成...]>>", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());


        } catch (Exception e) {
            e.printStackTrace();
            LoggerHelper.e("onDestroy>>[异常]>>" + e.getMessage(), "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    /**
     * Cancels the timer task before pausing, stopping and releasing the player. The player
     * reference itself is kept, and any failure is logged.
     */
    private void destroyPlayer() {
        try {

            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            if (player != null) {
                player.pause();
                player.stop();
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHelper.e("destroyPlayer>>[异常]>>" + e.getMessage(), "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }


    /**
     * 设置播放状态flag
     */
    public void setPlayerStatus(boolean flag) {
        if (flag) {
            // 开始
            player.start();
        } else {
            // 暂停
            player.pause();
        }
    }

    /**
     * Swaps which view is large. With TAG_VIDEO the document moves to the top on a black
     * background; otherwise the video does. In portrait with the large chat room showing, the
     * small window is hidden after the swap.
     */
    private void exchangeView() {
        if ("TAG_VIDEO".equals(viewBuilder.getRecord_topContainl().getTag())) {
            viewBuilder.getRecord_topContainl().setBackgroundColor(ApplicationsHelper.context().getResources().getColor(R.color.black));
            resetPlayUI();
        } else {
            reversalPlayUI();
        }
        if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1 && LivingUtils.isPortrait()) {//显示的是大班聊天室

            viewBuilder.getRecord_secondaryContain().hideView(new LivingSubContainerView.animationListener() {
                @Override
                public void callback() {
                    viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Puts the document on top and the video in the small window, and shows the ratio control.
     * Each view is removed from its current parent first so that addView does not fail. Any
     * exception is only printed.
     */
    private void resetPlayUI() {
        try {
            if (ToolUtils.NonNull(viewBuilder)) {
                viewBuilder.getRecordContainerControl().GenOrCCRatioIsShow(View.VISIBLE);
            }
            viewBuilder.getRecord_topContainl().setPadding(0, 0, 0, 0);
            viewBuilder.getRecord_topContainl().setTag("TAG_DOC");
            if (replay_docView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_docView.getParent()).removeView(replay_docView);
            }
            if (replay_videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_videoView.getParent()).removeView(replay_videoView);
            }
            replay_docView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_topContainl().addView(replay_docView);
            replay_videoView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_videoView);
            // The saved ratio setting is applied again to the document image after the move.
            ToolUtils.setRatioStatus(ApplicationsHelper.context(), replay_docView.getImageView());
            LoggerHelper.e(">>aaaaaaaaa", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the video on top and the document in the small window, and hides the ratio control. Any
     * exception is only printed.
     */
    private void reversalPlayUI() {
        try {
            if (ToolUtils.NonNull(viewBuilder)) {
                viewBuilder.getRecordContainerControl().GenOrCCRatioIsShow(View.GONE);
            }
            viewBuilder.getRecord_topContainl().setTag("TAG_VIDEO");
            if (replay_videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_videoView.getParent()).removeView(replay_videoView);
            }
            if (replay_docView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replay_docView.getParent()).removeView(replay_docView);
            }
            replay_videoView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_topContainl().addView(replay_videoView);
            // Sizes the top area from the last nonzero video size reported by onVideoSizeChanged;
            // both values stay 0 until the first report.
            ToolUtils.changeCCVideoSize(mVideoWidth, mVideoHeight, viewBuilder.getRecord_topContainl());
            replay_docView.setVisibility(View.VISIBLE);
            viewBuilder.getRecord_secondaryContain().getView_living_container().addView(replay_docView);
            // In the small window the document image is stretched to fill it, ignoring its aspect
            // ratio.
            replay_docView.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
            LoggerHelper.e(">>bbbbbbbbbb", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridges the TextureView to playback. If the player is already playing, only the new surface
     * is attached. If not, the replay is started with the surface, unless onResume has just done
     * so.
     */
    TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture s, int width, int height) {
            Log.e("回放", "DuiaRecordCCKit>>surfaceTextureListener>>onSurfaceTextureAvailable");
            try {
                // A new Surface is built on every availability, for example after the view is
                // re-added to a container, and onResume reuses it.
                surface = new Surface(s);
                if (!isOnResumeStart) {
                    if (player.isPlaying()) {
                        player.setSurface(surface);
                        Log.e("回放", "DuiaRecordCCKit>>surfaceTextureListener>>onSurfaceTextureAvailable>>111");
                    } else {
                        if (LVDataTransfer.getInstance().getLvData().containAction(256)) {
                            dwLiveLocalReplay.start(surface);
                        } else {
                            dwLiveReplay.start(surface);
                        }

                        Log.e("回放", "DuiaRecordCCKit>>surfaceTextureListener>>onSurfaceTextureAvailable>>222");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            LoggerHelper.e("onSurfaceTextureDestroyed>>[surface]>>", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            // Returning false tells TextureView not to release the SurfaceTexture itself.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };


    /**
     * Starts the player and seeks to the saved position, unless that position is within 3000 ms of
     * the end, in which case playback starts from 0. For example, with a duration of 3,600,000 and
     * a saved position of 3,598,500 the gap is 1500, so playback restarts at 0. Any previous timer
     * task is replaced, and the ZMGX check runs now that the template is known.
     */
    IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            Log.e("回放", "DuiaRecordCCKit>>onPreparedListener>>onPrepared");
            isPrepared = true;
            player.start();
            LoggerHelper.e("onPrepared>>[iMediaPlayer]>>" + player.getDuration() + "currentPosition:" + currentPosition, "", false,
                    "回放DuiaRecordCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (Math.abs(player.getDuration() - currentPosition) < 3000) {
                currentPosition = 0;
            }
            player.seekTo(currentPosition);
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            timerTask = new DuiaRecordTimerTask(DuiaRecordCCKit.this);
            resetZMGXUI();
        }
    };

    /**
     * Ignored while the control state is "pause". Otherwise the events are posted to the main
     * thread: the first rendered frame reveals the content, and buffering start and end toggle
     * between loading and content. A network error is shown instead when there is no connection
     * and the playback is not offline. Returning false leaves the events unhandled for the player.
     */
    IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, final int i, int i1) {
            if (!viewBuilder.getControlView().getCurrentPlayState().equals("pause")) {
                BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                    @Override
                    public void mianThreadCallBack(int tag) {
                        switch (i) {
                            case IjkMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                LoggerHelper.e("accept>>[integer]>>第一次进入 开始播放", "", false,
                                        "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                                viewBuilder.getRoot().showContent();
                                viewBuilder.getControlView().showContent();
                                break;
                            case IjkMediaPlayer.MEDIA_INFO_BUFFERING_START:
                                LoggerHelper.e("accept>>[integer]>>缓存中", "", false,
                                        "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                                if (!CommonUtils.hasNetWorkConection() && !LVDataTransfer.getInstance().getLvData().containAction(256)) {
                                    viewBuilder.getControlView().showNetError();
                                } else {
                                    viewBuilder.getControlView().showLoading();
                                }

                                break;
                            case IjkMediaPlayer.MEDIA_INFO_BUFFERING_END:
                                LoggerHelper.e("accept>>[integer]>>缓存完毕", "", false,
                                        "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                                if (!CommonUtils.hasNetWorkConection() && !LVDataTransfer.getInstance().getLvData().containAction(256)) {
                                    viewBuilder.getControlView().showNetError();
                                } else {
                                    viewBuilder.getControlView().showContent();
                                }


                                break;

                        }
                    }
                });
            }
            return false;
        }
    };


    /**
     * Last nonzero video size in pixels, read by reversalPlayUI when the video is moved to the
     * top.
     */
    double mVideoWidth = 0;
    double mVideoHeight = 0;
    IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
            // Reports with a zero width or height are skipped so that they cannot overwrite a
            // valid size.
            if (width != 0 && height != 0) {
                mVideoWidth = width;
                mVideoHeight = height;
                if (!isResetVideoSize) {
                    Log.e("回放", "DuiaRecordCCKit>>onVideoSizeChangedListener>>onVideoSizeChanged>>width" + width + ">>height" + height);
                    isResetVideoSize = true;
                }

            }
        }
    };
    IMediaPlayer.OnSeekCompleteListener onVideoPlayCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            // A seek that ends exactly at the duration empties the small window; any other seek
            // only logs.
            if (iMediaPlayer.getCurrentPosition() == iMediaPlayer.getDuration()) {
                if (viewBuilder.getRecord_secondaryContain() != null) {
                    viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
                }
                LoggerHelper.e("onSeekComplete>>[iMediaPlayer]>>onVideoPlayCompleteListener 播放完成", "", false,
                        "回放DuiaRecordCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            } else {
                LoggerHelper.e("onSeekComplete>>[iMediaPlayer]>>onVideoPlayCompleteListener初始化完成", "", false,
                        "回放DuiaRecordCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }
    };
    IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        //回调此接口代表播放出错
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            LoggerHelper.e("onError>>[iMediaPlayer, i, i1]>>播放失败", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            return false;
        }
    };
    IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            // Marks playback as finished; this is the only place in this class that sets the flag.
            isComplete = true;
            LoggerHelper.e("onCompletion>>[iMediaPlayer]>>OnCompletionListener 完成", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    };

    /**
     * Registered with the RecordSubject in initPlayer and detached in onDestroy; it overrides
     * nothing.
     */
    RecordPlayObserver recordPlayControl = new RecordPlayObserver() {

    };

    /**
     * Carries out the control view's actions, such as speed, play and pause, seeking, replay, and
     * the outline, quiz, material, ratio, toggle and exam panels.
     */
    RecordControlCallBack controlCallBack = new RecordControlCallBack() {

        @Override
        public void changeBeisu(float beisu) {
            // Any speed outside the four accepted values leaves cSpeed unchanged but still sends
            // it again. The speed goes to both replay singletons so that it holds in either mode.
            if (beisu == 1.0f) {
                cSpeed = 1.0f;
            } else if (beisu == 1.25f) {
                cSpeed = 1.25f;
            } else if (beisu == 1.5f) {
                cSpeed = 1.5f;
            } else if (beisu == 2.0f) {
                cSpeed = 2.0f;
            }
            DWLiveReplay.getInstance().setSpeed(cSpeed);
            DWLiveLocalReplay.getInstance().setSpeed(cSpeed);

        }

        @Override
        public void onPlay() {
            setPlayerStatus(true);
        }

        @Override
        public void onPause() {
            setPlayerStatus(false);
        }

        @Override
        public void onSeekBarStopTouch(int pro) {
            // Seeking needs a network connection unless playback is offline; otherwise a toast is
            // shown and the position is left unchanged.
            if (LivingUtils.hasNetWorkConection(ApplicationsHelper.context()) || LVDataTransfer.getInstance().getLvData().containAction(256)) {
                Log.e("回放", "DuiaRecordCCKit>>onSeekBarStopTouch>>" + player.isPlayable() + player.isPlaying());
                seekTo(pro);
            } else {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
            }

        }

        @Override
        public void onReplay() {
            replayVideo(0);
        }

        @Override
        public void onDaGang() {
            // The outline view is created once and reused on later calls. Each call refreshes its
            // data from chapterList and shows it in the function layout.
            if (mRecordDGView == null) {
                mRecordDGView = new RecordDGView(ApplicationsHelper.context());
            }
            mRecordDGView.findViewById(R.id.dg_layout).setBackgroundColor(Color.parseColor("#33252525"));
            mRecordDGView.showDG();
            // The value reported by the outline is passed straight on as a playback position; when
            // the video has ended, replayVideo also restores the layout.
            mRecordDGView.setData(chapterList, new RecordDGView.IOnDGItemClickListener() {
                @Override
                public void OnDGItemClickListener(int position) {
                    if (viewBuilder.getControlView().mPlayEndViewIsShow) {
                        replayVideo(position);
                    } else {
                        seekTo(position);
                    }
                    viewBuilder.getControlView().setPlayStateIcon("play");
                }
            });
            viewBuilder.getControlView().showFunctionLayout(mRecordDGView);
        }

        QuestionPostsView mQuestionPostsView;

        @Override
        public void onQuiz() {
            // Requires a network connection, and action 8 blocks the quiz with a toast. A new
            // QuestionPostsView is created on each call and closing it hides the function layout.
            if (LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                if (!LVDataTransfer.getInstance().getLvData().containAction(8)) {
                    mQuestionPostsView = new QuestionPostsView(viewBuilder.getRoot().getContext());
                    mQuestionPostsView.closeView(new LivingQuestionCloseCallBack() {
                        @Override
                        public void QuestionPostsClose() {
                            viewBuilder.getControlView().hideFunctionLayout();
                        }
                    });
                    viewBuilder.getControlView().showFunctionLayout(mQuestionPostsView);
                } else {
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_noquiz));
                }
            } else {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
            }
        }

        @Override
        public void onData() {
            // The login flag in the transfer data picks which variant of the dialog is shown.
            if (LVDataTransfer.getInstance().getLvData().isLogin) {
                LivingDialogUtils.showZLLogin(((DActivity) viewBuilder.getRoot().getContext()).getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
            } else {
                LivingDialogUtils.showZLLogin(((DActivity) viewBuilder.getRoot().getContext()).getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_GOLOGIN);
            }
        }

        @Override
        public void onRatio(int repxly) {
            // The argument is not read; the current ratio setting is simply applied again to the
            // document image.
            ToolUtils.setRatioStatus(ApplicationsHelper.context(), replay_docView.getImageView());
        }

        @Override
        public void onClickContorl(boolean isDoubleClick) {
            // The icon is updated from the player's actual state after the toggle, so it stays in
            // step even if start or pause did not take effect.
            if (isDoubleClick) {//双击改变视频/ppt的暂停/继续播放状态
                Log.e("回放", "DuiaRecordCCKit>>RecordControlCallBack>>onDoubleClick");
                if (player.isPlaying()) {
                    setPlayerStatus(false);
                } else {
                    setPlayerStatus(true);
                }
                viewBuilder.getControlView().setDoubleClickRecordStateIcon(player.isPlaying());
            } else {
                // A single click only hides the close button on the small window.
                viewBuilder.getRecord_secondaryContain().hideSubContainerClose();
            }

        }

        @Override
        public void onSuiTangKao() {
            // The examination view comes from LVDataTransfer. Its seek callback always does a
            // plain seekTo, unlike the one in initView, which restarts when the end view is
            // showing.
            AnyTimeClassRoomExaminationView mExaminationView = LVDataTransfer.getInstance().getExaminationView(viewBuilder.getRoot().getContext());
            mExaminationView.setSeekTo(new RecordACESeekToCallback() {
                @Override
                public void aceSeekTo(long time) {
                    seekTo((int) time);
                    viewBuilder.getControlView().setPlayStateIcon("play");
                }
            });
            mExaminationView.closeView(new LivingAnyTimeClassRoomCloseCallBack() {
                @Override
                public void classroomClose() {
                    viewBuilder.getControlView().hideFunctionLayout();
                }
            });
            viewBuilder.getControlView().showFunctionLayout(mExaminationView);
        }

        @Override
        public void onChangeProgress(int progress) {//拖动进度条的时候 影视时间显示联动
            // Rounds the dragged position to the nearest second and snaps it to the duration when
            // it is within 1 s of it. For example, with a duration of 60,400, a progress of 59,600
            // rounds to 60,000 and then snaps to 60,400, so 60 s is shown.
            int currentTemporary = Integer.parseInt(String.valueOf(Math.round(progress / 1000.0) * 1000));
            int durationTemp = Integer.parseInt(String.valueOf(player.getDuration()));
            if (Math.abs(durationTemp - currentTemporary) < 1000) {
                currentTemporary = durationTemp;
            }
            String currentTime = TimeUtils.getTime(currentTemporary / 1000);
            controlView.get_P_CurrentTimeView().setText(currentTime);
            String sumTime = TimeUtils.getTime(durationTemp / 1000);
            controlView.get_l_CurrentOrSumTimeView().setText(currentTime + "/" + sumTime);
        }

        @Override
        public void onToggle() {
            // If the small window is visible, or the large chat room is showing, the views are
            // swapped. Otherwise the small window is shown with toggle type 0.
            if (viewBuilder.getRecord_secondaryContain().getVisibility() == View.VISIBLE) {
                exchangeView();
            } else {
                if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode > 1) {//显示的是大班聊天室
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
        }
    };
    /**
     * Times of the last two touch events for the double-tap test; both start at 0, so the first
     * event always counts as a single tap.
     */
    long[] mHits = new long[2];

    /**
     * Stores the position, seeks, and starts the player, so a seek also resumes paused playback,
     * which is why callers set the icon to play. Chat messages are re-linked to the new time once
     * chat has loaded, and any exception is logged.
     */
    private void seekTo(int pro) {
        try {
            currentPosition = pro;
            player.seekTo(pro);
            player.start();
            if (chatEntities != null && chatEntities.size() > 0) {
                RecordChatTimeLinkerKit.linkChatMessage(pro,
                        Contract.PlayModel.PLAY_SEEKTOUCH,
                        recordDataBuilder,
                        chatEntities,
                        list_chatTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHelper.e("seekTo>>[异常]>>" + e.getMessage(), "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    /**
     * Returns the player that bind created, or null before bind.
     */
    @Override
    public IjkMediaPlayer getCCPlayer() {
        return player;
    }

    //DWLiveReplayListener
    private DWLiveReplayListener myDWLiveReplayListener = new DWLiveReplayListener() {
        // Shows the content on the main thread and sets ifVodNormalPlaying in the shared data
        // bean.
        @Override
        public void onInitFinished() {
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int tag) {
                    viewBuilder.getRoot().showContent();
                }
            });
            LoggerHelper.e("onInitFinished>>[]>>", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying = true;
        }

        // Switches the root to its showRecordCreate state; the exception details are not logged.
        @Override
        public void onException(DWLiveException exception) {
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int tag) {
                    viewBuilder.getRoot().showRecordCreate();
                }
            });
            LoggerHelper.e("onException>>[exception]>>", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        // With a total page count of 0 and the document on top, the top background turns white.
        // Otherwise, if chapterList has an entry for the page, the background turns black, the
        // outline is synced to the current position and a 1-based page label is shown. For
        // example, page 0 of 12 shows "1/12".
        @Override
        public void onPageChange(String docId, String docName, final int pageNum, final int docTotalPage) {
            LoggerHelper.e("onPageChange>>[docId, docName, pageNum, docTotalPage]>>" + pageNum + "///" + docTotalPage, "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int tag) {
                    if (docTotalPage == 0) {//没有数据
                        if ("TAG_DOC".equals(viewBuilder.getRecord_topContainl().getTag())) {
                            viewBuilder.getRecord_topContainl().setBackgroundColor(ApplicationsHelper.context().getResources().getColor(R.color.white));
                        }
                    } else {
                        // The size check needs at least pageNum + 1 chapters; page 3, for example,
                        // needs 4 entries, so a page change before the page list has loaded is
                        // ignored.
                        if (chapterList != null && chapterList.size() > 0 && chapterList.size() >= pageNum + 1) {
                            viewBuilder.getRecord_topContainl().setBackgroundColor(ApplicationsHelper.context().getResources().getColor(R.color.black));
                            if (ToolUtils.NonNull(viewBuilder, viewBuilder.getDGView())) {
                                viewBuilder.getDGView()
                                        .onPageChangesCC(player != null ? player.getCurrentPosition() : 0);
                            }
                            viewBuilder.getControlView().getPPTNumView().setText(pageNum + 1 + "/" + docTotalPage);
                        }
                    }
                }
            });
        }

        // Stores the broadcast list in the shared bean. If the question list has not loaded yet,
        // the interceptor fetches it first and filters the list only on success. Errors and
        // exceptions from the interceptor are ignored.
        @Override
        public void onBroadCastMessage(final ArrayList<ReplayBroadCastMsg> broadCastMsgList) {
            LVDataTransfer.getInstance().getDataBean().broadCastMsgList = broadCastMsgList;
            LoggerHelper.e("onBroadCastMessage>>[broadCastMsgList]>>" + (broadCastMsgList != null ? broadCastMsgList.toString() : 0), "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (LVDataTransfer.getInstance().getDataBean().questionList == null) {
                RecordACEQBankInterceptor mRecordACEQBankInterceptor = new RecordACEQBankInterceptor(viewBuilder, new RecordACEQbankCallback() {
                    @Override
                    public void onSuccess() {
                        ToolUtils.filterData(broadCastMsgList, viewBuilder);
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onException() {

                    }
                });
                mRecordACEQBankInterceptor.intercept(null, null);
            } else {
                ToolUtils.filterData(broadCastMsgList, viewBuilder);
            }
        }

        // Without a scheduler, Observable.just runs the consumer synchronously on the callback's
        // thread. Each message is converted through ChatUtils, and its time in seconds is stored
        // as a millisecond string; for example, 75 becomes "75000".
        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> chatMsgSet) {
            // chatEntities is replaced on each call, while list_chatTime keeps its earlier entries
            // and only has new ones appended.
            chatEntities = new ArrayList<>();
            final TreeSet<ReplayChatMsg> set = chatMsgSet;
            Observable.just(chatMsgSet)
                    .subscribe(new Consumer<TreeSet<ReplayChatMsg>>() {
                        @Override
                        public void accept(TreeSet<ReplayChatMsg> replayChatMsgs) throws Exception {

                            for (ReplayChatMsg replayChatMsg : set) {
                                DuiaChatMessage mm = new DuiaChatMessage();
                                mm.setSendName(replayChatMsg.getUserName());
                                mm.setCCCustomUa(replayChatMsg.getUserCustomMark());
                                mm.setChatType(-2);
                                mm.setStrRich(replayChatMsg.getContent());
                                mm.setVipState(0);
                                mm.setUserRole(replayChatMsg.getUserRole());//用户的身份级别
                                mm.setHeadImg(replayChatMsg.getAvatar());//用户头像地址

                                DuiaChatMessage entity = ChatUtils.chatTransform(mm);
                                chatEntities.add(entity);
                                long a = replayChatMsg.getTime() * 1000;
                                list_chatTime.add(a + "");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        }

        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgSet) {

        }

        // Rebuilds chapterList, creating it if it is null, with page times converted from seconds
        // to milliseconds. The result is pushed to the builder's outline view, where a click
        // always does a plain seekTo.
        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> pageInfoList) {
            if (pageInfoList != null) {
                if (chapterList != null) {
                    chapterList.clear();
                } else {
                    chapterList = new ArrayList<>();
                }
                for (int i = 0; i < pageInfoList.size(); i++) {
                    ChapterInfo bean = new ChapterInfo();
                    bean.setPageTimeStamp(pageInfoList.get(i).getTime() * 1000);
                    bean.setPageTitle(pageInfoList.get(i).getPageTitle());
                    bean.setPlayState(1);

                    chapterList.add(bean);
                }
                if (viewBuilder != null && viewBuilder.getDGView() != null) {
                    viewBuilder.getDGView().setData(chapterList, new RecordDGView.IOnDGItemClickListener() {
                        @Override
                        public void OnDGItemClickListener(int position) {
                            seekTo(position);
                            viewBuilder.getControlView().setPlayStateIcon("play");
                        }
                    });
                }
            }

        }
    };

    //DWLiveLocalReplayListener 本地离线回放
    private DWLiveLocalReplayListener dwLiveLocalReplayListener = new DWLiveLocalReplayListener() {
        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgSet) {

        }

        // Converts the messages on a new thread into local lists, then merges them into the shared
        // lists on the main thread. The null check there skips the merge if onDestroy has already
        // nulled the lists.
        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> chatMsgSet) {
            // Resetting the list here, before the background work, means the merge always adds to
            // a fresh list, while list_chatTime is not reset.
            chatEntities = new ArrayList<>();
            Observable.just(chatMsgSet)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Consumer<TreeSet<ReplayChatMsg>>() {
                        @Override
                        public void accept(TreeSet<ReplayChatMsg> replayChatMsgs) throws Exception {
                            final ArrayList<DuiaChatMessage> entities = new ArrayList<>();
                            final ArrayList<String> times = new ArrayList<>();
                            for (ReplayChatMsg replayChatMsg : replayChatMsgs) {
                                DuiaChatMessage mm = new DuiaChatMessage();
                                mm.setSendName(replayChatMsg.getUserName());
                                mm.setCCCustomUa(replayChatMsg.getUserCustomMark());
                                mm.setChatType(-2);
                                mm.setStrRich(replayChatMsg.getContent());
                                mm.setUserRole(replayChatMsg.getUserRole());//用户的身份级别
                                mm.setHeadImg(replayChatMsg.getAvatar());//用户头像地址

                                DuiaChatMessage entity = ChatUtils.chatTransform(mm);
                                entities.add(entity);
                                long a = replayChatMsg.getTime() * 1000;
                                times.add(a + "");
                            }
                            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                                @Override
                                public void mianThreadCallBack(int tag) {
                                    if (chatEntities != null && list_chatTime != null) {
                                        chatEntities.addAll(entities);
                                        list_chatTime.addAll(times);
                                    }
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

        // Works the same as the online broadcast handler, except that it logs only the size of the
        // list.
        @Override
        public void onBroadCastMessage(final ArrayList<ReplayBroadCastMsg> broadCastMsgList) {
            LVDataTransfer.getInstance().getDataBean().broadCastMsgList = broadCastMsgList;
            LoggerHelper.e("onBroadCastMessage>>[broadCastMsgList]>>" + (broadCastMsgList != null ? broadCastMsgList.size() : 0), "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (LVDataTransfer.getInstance().getDataBean().questionList == null) {
                RecordACEQBankInterceptor mRecordACEQBankInterceptor = new RecordACEQBankInterceptor(viewBuilder, new RecordACEQbankCallback() {
                    @Override
                    public void onSuccess() {
                        ToolUtils.filterData(broadCastMsgList, viewBuilder);
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onException() {

                    }
                });
                mRecordACEQBankInterceptor.intercept(null, null);
            } else {
                ToolUtils.filterData(broadCastMsgList, viewBuilder);
            }
        }

        // Relies on chapterList being non-null, which holds because onDestroy only clears it.
        // Unlike the online handler, an outline click restarts through replayVideo when the end
        // view is showing.
        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> pageInfoList) {
            if (pageInfoList != null) {
                chapterList.clear();
                for (int i = 0; i < pageInfoList.size(); i++) {
                    ChapterInfo bean = new ChapterInfo();
                    bean.setPageTimeStamp(pageInfoList.get(i).getTime() * 1000);
                    bean.setPageTitle(pageInfoList.get(i).getPageTitle());
                    bean.setPlayState(1);

                    chapterList.add(bean);
                }
                if (viewBuilder.getDGView() != null) {
                    viewBuilder.getDGView().setData(chapterList, new RecordDGView.IOnDGItemClickListener() {
                        @Override
                        public void OnDGItemClickListener(int position) {
                            if (viewBuilder.getControlView().mPlayEndViewIsShow) {
                                replayVideo(position);
                            } else {
                                seekTo(position);
                            }
                            viewBuilder.getControlView().setPlayStateIcon("play");
                        }
                    });
                }
            }
        }

        // Same page handling as the online listener: a white background for an empty document,
        // otherwise a black background, an outline sync and a 1-based page label.
        @Override
        public void onPageChange(String docId, String docName, final int pageNum, final int docTotalPage) {
            LoggerHelper.e("onPageChange>>[docId, docName, pageNum, docTotalPage]>>" + pageNum + "///" + docTotalPage, "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int tag) {
                    if (docTotalPage == 0) {//没有数据
                        if ("TAG_DOC".equals(viewBuilder.getRecord_topContainl().getTag())) {
                            viewBuilder.getRecord_topContainl().setBackgroundColor(ApplicationsHelper.context().getResources().getColor(R.color.white));
                        }
                    } else {
                        if (chapterList != null && chapterList.size() > 0 && chapterList.size() >= pageNum + 1) {
                            viewBuilder.getRecord_topContainl().setBackgroundColor(ApplicationsHelper.context().getResources().getColor(R.color.black));
                            if (ToolUtils.NonNull(viewBuilder, viewBuilder.getDGView())) {
                                viewBuilder.getDGView()
                                        .onPageChangesCC(player != null ? player.getCurrentPosition() : 0);
                            }
                            viewBuilder.getControlView().getPPTNumView().setText(pageNum + 1 + "/" + docTotalPage);
                        }
                    }
                }
            });
        }

        // Logs and switches the root to its showRecordCreate state on the main thread.
        @Override
        public void onException(DWLiveException exception) {
            LoggerHelper.e("onException>>[e]>>", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
                @Override
                public void mianThreadCallBack(int tag) {
                    viewBuilder.getRoot().showRecordCreate();
                }
            });
        }

        // Only logs; resetZMGXUI reads the template from the replay itself.
        @Override
        public void onInfo(TemplateInfo templateInfo, RoomInfo roomInfo) {
            LoggerHelper.e("onInfo>>[templateInfo, roomInfo]>>", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }

        // Unlike the online listener, this does not reveal the content, because startPlay already
        // did so for offline playback.
        @Override
        public void onInitFinished() {
            LoggerHelper.e("onInitFinished>>[]>>", "", false,
                    "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying = true;
        }
    };

    /**
     * Runs on the main thread. The argument is the current position in milliseconds. While playing
     * and before the end view appears, it rounds the position like onChangeProgress, updates the
     * controls through the subject and links chat at the raw time. When not playing and the end
     * view is showing outside ZMGX mode, it empties the small window and shows the placeholder
     * background.
     */
    @Override
    public void setCurrentTime(final long duration) {
        BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
            @Override
            public void mianThreadCallBack(int tag) {
                if (player.isPlaying()) {
                    if (!viewBuilder.getControlView().mPlayEndViewIsShow) {//播放结束视图不显示
                        if (!viewBuilder.getControlView().getCurrentPlayState().equals("play")) {
                            viewBuilder.getControlView().setPlayStateIcon("play");
                        }
                        // Rounded to the nearest second and snapped to the duration within 1 s.
                        // For example, a position of 59,499 rounds to 59,000, and with a duration
                        // of 59,900 that is within 1 s, so it becomes 59,900.
                        int currentTemporary = Integer.parseInt(String.valueOf(Math.round(duration / 1000.0) * 1000));
                        int durationTemp = Integer.parseInt(String.valueOf(player.getDuration()));
                        if (Math.abs(durationTemp - currentTemporary) < 1000) {
                            currentTemporary = durationTemp;
                        }
                        String currentTime = TimeUtils.getTime(currentTemporary / 1000);
                        String sumTime = TimeUtils.getTime(durationTemp / 1000);
                        mSubject.setRecordState(controlView, currentTemporary, durationTemp, currentTime, sumTime);

                        // Chat is linked with the unrounded position, so messages follow the exact
                        // time and not the displayed one.
                        RecordChatTimeLinkerKit.linkChatMessage(duration,
                                Contract.PlayModel.PLAY_COMMON,
                                recordDataBuilder,
                                chatEntities,
                                list_chatTime);

                    }
                } else {
                    if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {//不是直面高校
                        if (viewBuilder.getRecord_secondaryContain() != null) {
                            if (viewBuilder.getControlView().mPlayEndViewIsShow) {//播放结束视图显示
                                viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
                                viewBuilder.getRecord_secondaryContain().getView_living_container().setBackground(ContextCompat.getDrawable(ApplicationsHelper.context(), R.drawable.lv_icon_playerbg));
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Returns an empty token when userID is 0 or -1. Otherwise it DES-encrypts the decimal string
     * of the user id with the constant key.
     */
    private String getViewerToken() {
        long userid = LVDataTransfer.getInstance().getLvData().userID;//开启免密验证 userid必须调用初始化
        if (userid != 0 && userid != -1) {
            return LivingUtils.DESEncrypt(String.valueOf(userid), "YOUR_CC_DES_KEY");
        }
        return "";
    }

}
