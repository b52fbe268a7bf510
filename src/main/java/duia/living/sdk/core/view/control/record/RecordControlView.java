/*
 * Overlays playback controls on a recorded video: one inflated layout holds a portrait bar (top
 * seek bar, play/pause, times) and a landscape bar, and each button runs a command object built
 * around one shared RecordControlAction. Seeks, speed choices and play state changes go to the
 * RecordControlCallBack given through setActionCallBack, so that call must come before any seek or
 * tap reaches this view. Rotations arrive through a ComponentCallbacks registered on the
 * application context, which copies play tag, progress, max and time text between the two bars and
 * shows guide pages in landscape. Touches forwarded to exchangeOnTouch feed a GestureDetector:
 * horizontal drags edit a position in seconds and seek on release, quick double taps go to the
 * callback, and single taps toggle the overlay, which otherwise hides itself after a five second
 * timer. destroy unregisters the configuration callback.
 */
package duia.living.sdk.core.view.control.record;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import duia.living.sdk.core.base.BaseViewBuilder;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.guide.NewbieGuide;
import duia.living.sdk.core.guide.core.Controller;
import duia.living.sdk.core.guide.listener.OnGuideChangedListener;
import duia.living.sdk.core.guide.listener.OnLayoutInflatedListener;
import duia.living.sdk.core.guide.model.GuidePage;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.LivingStatusBarHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.TimeUtils;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.ContorlActionCallBack;
import duia.living.sdk.core.view.control.ControlBackConmmand;
import duia.living.sdk.core.view.control.ControlConsultConmmand;
import duia.living.sdk.core.view.control.ControlDanmakuConmmand;
import duia.living.sdk.core.view.control.ControlFullScreenConmmand;
import duia.living.sdk.core.view.control.ControlQuizCommand;
import duia.living.sdk.core.view.control.ControlRatioCommand;
import duia.living.sdk.core.view.control.ControlShareConmmand;
import duia.living.sdk.core.view.control.ControlToggleConmmand;
import duia.living.sdk.core.view.control.LivingStateLayout;
import duia.living.sdk.core.view.control.living.ContorlBackActionCallBack;
import duia.living.sdk.core.view.control.record.controlcommand.ControlBeisuConmmand;
import duia.living.sdk.core.view.control.record.controlcommand.ControlDaGangCommand;
import duia.living.sdk.core.view.control.record.controlcommand.ControlPlayOrPauseConmmand;
import duia.living.sdk.core.view.control.record.controlcommand.ControlSuiTangKaoCommand;

import master.flame.danmaku.ui.widget.DanmakuView;

/***
 * 包含（P时）上面返回，下面全屏切换按钮布局
 * 包含（L时）上面发布和退出布局，下面返回，流畅度，全屏-隐收布局
 */
public class RecordControlView extends RelativeLayout implements GestureDetector.OnGestureListener, BaseViewImpl.OnClickListener ,RecordControlViewImpl{
    //手势滑动进行快进
    private static final int GESTURE_MODIFY_PROGRESS = 1;
    /**
     * Threshold in dp, converted by CommonUtils.dip2px, that one onScroll event must move
     * horizontally before the drag position changes by 3 seconds.
     */
    private static final float STEP_PROGRESS = 2f;
    /**
     * Receives control actions; the seek, speed and play/pause paths cast it to
     * RecordControlCallBack, so whatever is passed to setActionCallBack must implement that
     * interface for those paths to work.
     */
    ContorlActionCallBack mCallback;
    ContorlBackActionCallBack mBackActionCallBack;
    BaseViewBuilder mViewBuilder;

    /**
     * Drag-edited position in seconds: copied from changeingplayPos on every onDown, stepped by
     * onScroll, and multiplied by 1000 when playSeting hands it to onSeekBarStopTouch.
     */
    private int mCurrentPlayPos;
    /**
     * Total duration in seconds as set by setRecordPlayPos; bounds the forward drag in onScroll.
     */
    private int videoTotalTime;
    /**
     * Shared subject from RecordSubject.getRecordSubject(); mPlayObserver is attached in build and
     * detached in onDetachedFromWindow.
     */
    final RecordSubject mRecordSubject = RecordSubject.getRecordSubject();
    private ImageView mRecord_back;
    private ImageView mRecord_full_screen;
    private ImageView mRecord_toggle;
    private ImageView mRecord_share;
    private ImageView mRecord_danmaku;//弹幕按钮
    /**
     * True between showRecordPlayEndView and hideRecordPlayEndView; while set, the portrait toggle
     * click is ignored and exchangeOnTouch neither reports taps nor toggles the overlay.
     */
    public  boolean mPlayEndViewIsShow;

    private ImageView mIv_record_beisu;//倍速
    private ImageView mIv_record_p_playorpause;
    private SeekBar mRecord_p_seekbar;//上方的进度条
    private LinearLayout mLl_record_p_bottom;//上方的布局
    private TextView mTv_record_ppt_num;
    private ImageView mIv_record_consult_or_data;//资料 咨询
    private ImageView mIv_record_dagang;//大纲
    private ImageView mIv_record_quiz;//练习题
    private ImageView iv_record_suitangkao;//随堂考
    private ImageView iv_record_ratio;//清晰度 或  流畅度

    private RelativeLayout gesture_progress_layout;
    private TextView mTvGetureProgressTime;//中间进度条时间的文本

    private FrameLayout mFl_record_l_function_layout;//下方随堂考等

    private FrameLayout mFl_record_l_bottom;//下方的布局
    private ImageView mL_playorpause;
    private SeekBar mL_seekbar;//下方的进度条
    private ImageView mRecord_l_toggle;
    private ImageView mL_full_screen;

    private RelativeLayout mRl_record__others;
    private LivingStateLayout mRecordRootView;

    private ControlToggleConmmand mToggleConmmand;
    private ControlShareConmmand mShareConmmand;
    private ControlBackConmmand mBackConmmand;
    private ControlPlayOrPauseConmmand mPlayOrPauseConmmand;
    private ControlBeisuConmmand mBeisuConmmand;

    private ControlDanmakuConmmand mDanmakuConmmand;
    private ControlConsultConmmand mConsultConmmand;
    private ControlDaGangCommand mDaGangCommand;
    private ControlQuizCommand mQuizCommand;
    private ControlSuiTangKaoCommand mSuiTangKaoCommand;
    private ControlRatioCommand mRatioCommand;

    private DanmakuView mRecord_danmakuView;
    /**
     * Built with the application context and installed as the status view of the root layout in
     * build; supplies the loading, network error, speed and play-end screens.
     */
    RecordStatusView mRecordStatusView = new RecordStatusView(ApplicationsHelper.context());
    /**
     * Key for the second, keyed tag on the consult/data button, holding "consult" or "datum";
     * onClick reads it to pick the action.
     */
    public int VIEW_FUNTION_TAG = R.id.control_function;

    ControlFullScreenConmmand controlFullScreenConmmand;

    Context context;
    private CountDownTimer mDownTimer;
    float xDown, xUp;
    float yDown, yUp;
    /**
     * Times of the last two tap releases from SystemClock.uptimeMillis(); two releases less than
     * 300 ms apart count as a double tap in exchangeOnTouch.
     */
    private long[] mHits = new long[2];

    /**
     * One instance shared by every command created in build, so all buttons act through the same
     * object.
     */
    RecordControlAction recordControlAction ;

    /**
     * Latest player position in whole seconds from setRecordPlayPos; onDown copies it into
     * mCurrentPlayPos so each drag starts from the current playback point.
     */
    private int changeingplayPos;
    /**
     * Guide controllers kept so that the portrait branch of the configuration callback can remove
     * them on rotation.
     */
    private Controller mRecordDanmuGuide;
    private Controller mPPTModeGuide;

    /**
     * All three constructors store the context and call build, so views, listeners and commands
     * exist once construction ends.
     */
    public RecordControlView(Context context) {
        super(context);
        this.context = context ;
        build();
    }

    public RecordControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;
        build();
    }

    public RecordControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context ;
        build();
    }

    public ImageView getRecord_full_screen() {
        return mRecord_full_screen;
    }

    /**
     * Must run after the context is stored: it inflates into this view, then looks up children,
     * then wires listeners and commands, because every later step uses the fields found here.
     */
    private void build() {

        LayoutInflater.from(context).inflate(R.layout.lv_layout_control_recordview, this);

        mRecord_back = findViewById(R.id.record_back);
        mRecord_full_screen = findViewById(R.id.record_full_screen);
        mRecord_toggle = findViewById(R.id.record_toggle);
        mRecord_share = findViewById(R.id.record_share);
        mRecord_danmaku = findViewById(R.id.record_danmaku);
        mRecordRootView = findViewById(R.id.rl_record_rootView);
        mRl_record__others = findViewById(R.id.rl_record__others);//合并其他所有视图的大容器

        mTv_record_ppt_num = findViewById(R.id.tv_record_ppt_num);
        mIv_record_beisu = findViewById(R.id.iv_record_beisu);
        mIv_record_p_playorpause = findViewById(R.id.iv_record_playorpause);
        mRecord_p_seekbar = findViewById(R.id.record_seekbar);
        mLl_record_p_bottom = findViewById(R.id.ll_record_p_bottom);
        mIv_record_consult_or_data = findViewById(R.id.iv_record_consult_or_data);

        mFl_record_l_bottom = findViewById(R.id.fl_record_l_bottom);
        mL_playorpause = findViewById(R.id.iv_record_l_playorpause);
        mL_seekbar = findViewById(R.id.record_l_seekbar);
        mRecord_l_toggle = findViewById(R.id.record_l_toggle);
        mL_full_screen = findViewById(R.id.record_l_full_screen);

        gesture_progress_layout = findViewById(R.id.gesture_progress_layout);
        mTvGetureProgressTime = findViewById(R.id.tv_geture_progress_time);

        mIv_record_dagang = findViewById(R.id.iv_record_dagang);
        mIv_record_quiz = findViewById(R.id.iv_record_quiz);
        iv_record_suitangkao = findViewById(R.id.iv_record_suitangkao);
        iv_record_ratio = findViewById(R.id.iv_record_ratio);

        mRecord_danmakuView = (DanmakuView) findViewById(R.id.record_danmakuView);
        mFl_record_l_function_layout = findViewById(R.id.fl_record_l_function_layout);

        //设置状态视图
        ((LivingStateLayout)getControlRootView())
                .setStatusView(mRecordStatusView);
        // Gives the status view a reference back to this control view.
        mRecordStatusView.setControlView(this);
        //注册事件
        BindingClickHelper.setOnClickListener(mRecord_back, this);
        // BindingClickHelper routes clicks on each bound view to onClick below, where the view id
        // picks the command.
        BindingClickHelper.setOnClickListener(mRecord_full_screen, this);
        BindingClickHelper.setOnClickListener(mRecord_toggle, this);
        BindingClickHelper.setOnClickListener(mRecord_share, this);
        BindingClickHelper.setOnClickListener(mRecord_danmaku, this);
        BindingClickHelper.setOnClickListener(mIv_record_beisu, this);
        BindingClickHelper.setOnClickListener(mIv_record_p_playorpause, this);
        BindingClickHelper.setOnClickListener(mIv_record_consult_or_data, this);
        BindingClickHelper.setOnClickListener(mL_playorpause, this);
        BindingClickHelper.setOnClickListener(mRecord_l_toggle, this);
        BindingClickHelper.setOnClickListener(mL_full_screen, this);
        BindingClickHelper.setOnClickListener(mIv_record_dagang, this);
        BindingClickHelper.setOnClickListener(mIv_record_quiz, this);
        BindingClickHelper.setOnClickListener(iv_record_ratio, this);
        BindingClickHelper.setOnClickListener(iv_record_suitangkao, this);
        BindingClickHelper.setOnClickListener(mFl_record_l_function_layout, this);
        //监听进度条
        mRecordSubject.attach(mPlayObserver);
        // Both seek bars behave the same: on release the subject gets the new progress with this
        // view as source, then the callback seeks to it.
        mRecord_p_seekbar.setOnSeekBarChangeListener(new RecordSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Passing this view as the source tells the subject which control issued the seek.
                mRecordSubject.setSeekBarPos(RecordControlView.this, seekBar.getProgress());
                ((RecordControlCallBack)mCallback).onSeekBarStopTouch(seekBar.getProgress());
            }


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);

                // Only user drags go to onChangeProgress, so setProgress calls made during
                // orientation sync or playback updates don't report as user changes.
                if(fromUser){
                    ((RecordControlCallBack)mCallback).onChangeProgress(progress);
                }
            }
        });
        mL_seekbar.setOnSeekBarChangeListener(new RecordSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same release handling as the portrait bar so both orientations seek the same
                // way.
                mRecordSubject.setSeekBarPos(RecordControlView.this, seekBar.getProgress());
                ((RecordControlCallBack)mCallback).onSeekBarStopTouch(seekBar.getProgress());
            }


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);

                // As in the portrait bar, programmatic progress updates are filtered out here.
                if(fromUser){
                    ((RecordControlCallBack)mCallback).onChangeProgress(progress);
                }
            }
        });

        // Every command below receives this shared action and later gets this view in execute, so
        // commands reach the widgets through the view's getters.
        recordControlAction = new RecordControlAction();
        mShareConmmand = new ControlShareConmmand(recordControlAction);
        controlFullScreenConmmand = new ControlFullScreenConmmand(recordControlAction);
        mToggleConmmand = new ControlToggleConmmand(recordControlAction);
        mBackConmmand = new ControlBackConmmand(recordControlAction);
        mDanmakuConmmand = new ControlDanmakuConmmand(recordControlAction);
        mBeisuConmmand = new ControlBeisuConmmand(recordControlAction);
        mPlayOrPauseConmmand = new ControlPlayOrPauseConmmand(recordControlAction);
        mConsultConmmand = new ControlConsultConmmand(recordControlAction);
        mDaGangCommand = new ControlDaGangCommand(recordControlAction);
        mQuizCommand = new ControlQuizCommand(recordControlAction);
        mSuiTangKaoCommand = new ControlSuiTangKaoCommand(recordControlAction);
        mRatioCommand = new ControlRatioCommand(recordControlAction);

        //自动隐藏功能区
        startTimer();

        // Fed only by exchangeOnTouch, which forwards every event it gets; this view receives the
        // onDown and onScroll calls that drive drag-seeking.
        gestureDetector = new GestureDetector(ApplicationsHelper.context(), this);
        gestureDetector.setIsLongpressEnabled(true);

        // When the transfer data carries action flag 131072 the share button is removed from the
        // layout for the life of this view.
        if(LVDataTransfer.getInstance().getLvData().containAction(131072)){
           mRecord_share.setVisibility(GONE);
        }

    }


    /***
     * 显示大纲功能
     */
    public void showFunctionDaGang() {
        // Only marks the outline button; the landscape branch of the configuration callback shows
        // it unless its tag is "hide", so the change appears on the next rotation to landscape.
        mIv_record_dagang.setTag("show");
    }

    /***
     * 显示 咨询 或是 资料 分享功能   type=consult咨询, type=datum资料
     */
    public void showFunctionConsultOrData(String type) {
        // The plain tag "show" is read by the landscape branch and the PPT guide, while the keyed
        // tag decides what a click does; a type other than "consult" or "datum" keeps the current
        // icon.
        mIv_record_consult_or_data.setTag("show");//标志 展示
        mIv_record_consult_or_data.setTag(VIEW_FUNTION_TAG,type);
        if(type.equals("consult")){
            mIv_record_consult_or_data.setImageResource(R.drawable.lv_icon_living_menu_consult);

        }else if(type.equals("datum")){
            mIv_record_consult_or_data.setImageResource(R.drawable.dialog_new_comming_zl);
        }
    }

    /***
     * 显示练习题功能
     */
    public void showFunctionQuiz() {
        // Like the outline button, the quiz button becomes visible only when the landscape branch
        // next runs and finds no "hide" tag.
        mIv_record_quiz.setTag("show");
    }

    /***
     * 隐藏 咨询 或是 资料 分享功能
     */
    public void hideFunctionConsultOrData() {
        // Unlike the show methods, hiding takes effect at once and the "hide" tag keeps the
        // landscape branch from showing it again.
        mIv_record_consult_or_data.setTag("hide");
        mIv_record_consult_or_data.setVisibility(GONE);
    }

    /*******************************随堂考等显示隐藏*************************************/
    /***
     * 显示资料 咨询 随堂考 练习题 布局
     */
    @Override
    public void showFunctionLayout(View view){
        // A view can have only one parent, so it is detached before being added below;
        // removeAllViews empties that whole parent, not only this child.
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent!=null){
            parent.removeAllViews();
        }
        // Cancels any running slide so the slide-in starts from its beginning.
        mFl_record_l_function_layout.clearAnimation();
        mFl_record_l_function_layout.startAnimation(AnimationUtils.loadAnimation(ApplicationsHelper.context(), R.anim.v5_dialog_right_in));
        mFl_record_l_function_layout.setVisibility(View.VISIBLE);
        // Holds at most one function panel at a time: old content is dropped before the new view
        // is added.
        mFl_record_l_function_layout.removeAllViews();
        mFl_record_l_function_layout.addView(view);
    }
    /***
     * 隐藏资料 咨询 随堂考 练习题 布局
     */
    @Override
    public void hideFunctionLayout(){
        mFl_record_l_function_layout.clearAnimation();
        // The panel is hidden and emptied only when the slide-out ends, so its content stays on
        // screen while the animation runs.
        Animation animation = AnimationUtils.loadAnimation(ApplicationsHelper.context(), R.anim.v5_dialog_right_out);
        mFl_record_l_function_layout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFl_record_l_function_layout.setVisibility(GONE);
                mFl_record_l_function_layout.removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /*******************************随堂考等显示隐藏*************************************/

    @Override
    public void setBackActionCallBack(ContorlBackActionCallBack backActionCallBack) {
        mBackActionCallBack = backActionCallBack ;
    }

    @Override
    public ContorlBackActionCallBack getBackActionCallBack() {
        return mBackActionCallBack;
    }

    /***
     * 随堂考等 是否显示
     * @return
     */
    public boolean getFunctionLayoutIsShow(){

        // Visibility of the function panel is the only state tracked; there is no separate flag.
        return mFl_record_l_function_layout.getVisibility()==View.VISIBLE ? true : false ;

    }

    /***
     * 显示分享功能
     */
    public void showFunctionShare(){
        // Runs the share command directly, as a share click would.
        if (mShareConmmand != null) {
            mShareConmmand.execute(this);
        }
    }

    @Override
    public RecordControlView getControlView() {
        return this;
    }

    @Override
    public ImageView getDanmakuIcon() {
        return mRecord_danmaku;
    }

    @Override
    public DanmakuView getDanmakuView() {
        return mRecord_danmakuView;
    }

    @Override
    public void showLoading() {
        // Hides the status bar before the root layout switches to the loading screen.
        LivingStatusBarHelper.hideStatusBar(getActivity());
        ((LivingStateLayout)getControlRootView()).showRecordLoading();

    }

    @Override
    public void showContent() {
        ((LivingStateLayout)getControlRootView()).showContent();

    }

    @Override
    public void showNetError() {

        LivingStatusBarHelper.hideStatusBar(getActivity());
        ((LivingStateLayout)getControlRootView()).showRecordNetFailure();

    }

    @Override
    public void showBeisu() {
        // Resets the speed view, switches the root layout to it, then installs the listener: a
        // chosen speed goes to changeBeisu, the content view returns and the status bar turns
        // transparent; that last call casts the root view's context to DActivity.
        mRecordStatusView.initBeisuState();
        ((LivingStateLayout)getControlView().getControlRootView()).showRecordBeisu();
        mRecordStatusView.setBeisuClickLister(new RecordStatusView.onBeisuClickLister() {
            @Override
            public void onBeisuClick(float beisu) {
                ((RecordControlCallBack)getActionCallBack()).changeBeisu(beisu);
                ((LivingStateLayout)getControlRootView()).showContent();
                LivingStatusBarHelper.TransparentStatusBar((DActivity) getControlView().getControlRootView().getContext());
            }
        });
        //点击倍速布局空白处关闭
        mRecordStatusView.getRecordBeisuView().findViewById(R.id.rl_p_beisu_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the empty area of the speed screen only returns to the content view;
                // the speed is left as it was.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showContent();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    public void showRecordPlayEndView() {
        // The flag is set before the switch so that onClick and exchangeOnTouch ignore input while
        // the end screen is up.
        mPlayEndViewIsShow = true ;
        ((LivingStateLayout)getControlRootView()).showRecordPlayEnd();
    }

    @Override
    public void hideRecordPlayEndView() {
        // Acts only when the end screen is up, so repeated play updates don't replace another
        // state view such as loading with the content view.
        if (mPlayEndViewIsShow) {
            mPlayEndViewIsShow = false;
            showContent();
        }

    }

    @Override
    public TextView getPPTNumView() {
        return mTv_record_ppt_num;
    }


    @Override
    public void onGoBackAciton() {

        // Same command as the back button, for callers outside this view.
        mBackConmmand.execute(getControlView());
    }

    @Override
    public void onConsultAciton(){

        // Null check kept for callers reaching this method before build has created the command.
        if (mConsultConmmand != null){
            mConsultConmmand.execute(getControlView());
        }

    }
    @Override
    public ImageView getToggleView() {

        return mRecord_toggle;
    }

    @Override
    public void setViewBuilder(BaseViewBuilder viewBuilder) {

        mViewBuilder = viewBuilder;
    }

    @Override
    public BaseViewBuilder getViewBuilder() {
        return mViewBuilder;
    }

    @Override
    public ImageView getShareView() {
        return mRecord_share;
    }

    @Override
    public ImageView get_L_PlayOrPauseView() {
        return mL_playorpause;
    }

    @Override
    public ImageView get_P_PlayOrPauseView() {
        return mIv_record_p_playorpause;
    }

    @Override
    public SeekBar get_L_SeekBarView() {
        return mL_seekbar;
    }

    @Override
    public SeekBar get_P_SeekBarView() {
        return mRecord_p_seekbar;
    }

    @Override
    public TextView get_P_CurrentTimeView() {
        // The time text views are looked up by id on every call instead of being cached in fields.
        return (TextView) findViewById(R.id.tv_record_current);
    }

    @Override
    public TextView get_P_SumTimeView() {
        return (TextView) findViewById(R.id.tv_record_sumtime);
    }

    @Override
    public TextView get_l_CurrentOrSumTimeView() {
        return (TextView) findViewById(R.id.tv_record_l_current_sum);
    }

    @Override
    public ViewGroup getControlRootView() {
        return mRecordRootView;
    }

    /**
     * Stores the callback, creates the configuration listener the first time it is needed, and
     * registers it on the application context; destroy unregisters it and clears the field.
     */
    @Override
    public void setActionCallBack(ContorlActionCallBack callback) {
        mCallback = callback;
        if(componentCallbacks==null){
            componentCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {


                    // Portrait: removes guides, hides landscape-only buttons, swaps to the top bar
                    // and copies play state, progress, max and current time from the landscape
                    // widgets, which were the ones being updated.
                    if (newConfig.orientation== Configuration.ORIENTATION_PORTRAIT) {
                        if (mRecordDanmuGuide != null) {
                            mRecordDanmuGuide.remove();
                        }
                        if (mPPTModeGuide != null) {
                            mPPTModeGuide.remove();
                        }
                        // Called on the danmaku view in portrait; the landscape branch picks
                        // between h() and g() by the danmaku button tag.
                        getDanmakuView().h();
                        GenOrCCRatioIsShow(View.GONE);
                        mRecord_full_screen.setImageResource(R.drawable.lv_icon_living_full_screen);
                        mRecord_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
                        mIv_record_consult_or_data.setVisibility(View.GONE);
                        mRecord_danmaku.setVisibility(View.GONE);
                        iv_record_suitangkao.setVisibility(GONE);
                        mIv_record_dagang.setVisibility(View.GONE);
                        mIv_record_quiz.setVisibility(View.GONE);
                        mLl_record_p_bottom.setVisibility(View.VISIBLE);
                        mFl_record_l_bottom.setVisibility(View.GONE);
                        // The play tag is the shared state between bars; its value "play",
                        // "replay" or "pause" picks the matching portrait icon.
                        mIv_record_p_playorpause.setTag(mL_playorpause.getTag());
                        if (mIv_record_p_playorpause.getTag().equals("play")){
                            mIv_record_p_playorpause.setImageResource(R.drawable.lv_icon_record_p_play_state);
                        }else if (mIv_record_p_playorpause.getTag().equals("replay")){
                            mIv_record_p_playorpause.setImageResource(R.drawable.lv_icon_record_p_replay);
                        }else if (mIv_record_p_playorpause.getTag().equals("pause")){
                            mIv_record_p_playorpause.setImageResource(R.drawable.lv_icon_record_p_pause_state);
                        }
                        mRecord_p_seekbar.setProgress(mL_seekbar.getProgress());
                        mRecord_p_seekbar.setMax(mL_seekbar.getMax());
                        //时间
                        String[] ss = get_l_CurrentOrSumTimeView().getText().toString().split("/");
                        if (ss.length>0){
                            get_P_CurrentTimeView().setText(ss[0].toString());
                        }
                        // RIGHT_OF with anchor 0 clears the rule set by the landscape branch, so
                        // the slide number centers in its parent.
                        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mTv_record_ppt_num.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        mTv_record_ppt_num.setLayoutParams(layoutParams);

                    }else{
                        // Landscape: the ratio button follows the data flags; if it ends up
                        // visible the PPT-mode guide is shown first and the danmaku guide follows
                        // it, otherwise the danmaku guide is shown directly.
                        GenOrCCRatioIsShow(View.VISIBLE);
                        if (iv_record_ratio.getVisibility() == View.VISIBLE){
                            // Each guide has a label and a show count of 1, passed to NewbieGuide.
                            mPPTModeGuide = NewbieGuide.with(getActivity())
                                    .setLabel("duia_living_guidePPT")
                                    .setShowCounts(1)
                                  .addGuidePage(GuidePage.newInstance()
                                          .setLayoutRes(R.layout.lv_layout_guide_ppt_mode)
                                          .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                              @Override
                                              public void onLayoutInflated(View view, Controller controller) {
                                                  // When the consult/data button is marked "show", the
                                                  // guide swaps its default image for the variant with
                                                  // that button.
                                                  if (mIv_record_consult_or_data.getTag().equals("show")){
                                                      // ppt 模式 有 资料
                                                      view.findViewById(R.id.iv_guide_ppt).setVisibility(GONE);
                                                      view.findViewById(R.id.iv_guide_ppt_view_show).setVisibility(VISIBLE);
                                                  }

                                              }

                                          }))
                                          .setOnGuideChangedListener(new OnGuideChangedListener() {
                                              @Override
                                              public void onShowed(Controller controller) {

                                              }

                                              @Override
                                              public void onRemoved(Controller controller) {

                                                  // Rechecks orientation because the user may have
                                                  // rotated back to portrait while the PPT guide was
                                                  // open.
                                                  if (!LivingUtils.isPortrait()){
                                                      mRecordDanmuGuide = NewbieGuide.with( getActivity())
                                                              .setLabel("duia_living_guideDanmu")
                                                              .setShowCounts(1)
                                                              .addGuidePage(GuidePage.newInstance()
                                                                      .setLayoutRes(R.layout.lv_layout_guide_record_danmu)
                                                              ).show();
                                                  }


                                              }
                                          })
                                  .show();
                        }else {
                            mRecordDanmuGuide = NewbieGuide.with( getActivity())
                                    .setLabel("duia_living_guideDanmu")
                                    .setShowCounts(1)
                                    .addGuidePage(GuidePage.newInstance()
                                            .setLayoutRes(R.layout.lv_layout_guide_record_danmu)
                                    ).show();
                        }




                        //设置横屏的图标或者状态
                        if (mRecord_danmaku.getTag().equals("hide")) {
                            // The danmaku button tag chooses which of the two danmaku view calls
                            // runs, restoring the state chosen before rotation.
                            getDanmakuView().h();
                        }else {
                            getDanmakuView().g();
                        }
                        mRecord_full_screen.setImageResource(R.drawable.lv_icon_living_landscape_icon);

                        // The landscape toggle appears only when ifZMGX is false and neither
                        // action flag 32 nor 128 is set.
                        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX &&
                                !LVDataTransfer.getInstance().getLvData().containAction(32)
                        && !LVDataTransfer.getInstance().getLvData().containAction(128)){
                            mRecord_l_toggle.setVisibility(View.VISIBLE);
                            mRecord_l_toggle.setImageResource(R.drawable.lv_icon_living_l_toggle);
                        }else {
                            mRecord_l_toggle.setVisibility(GONE);
                        }

                        // The danmaku button is landscape-only; the portrait branch hides it
                        // again.
                        mRecord_danmaku.setVisibility(View.VISIBLE);
                        //随堂考 显示隐藏
                        setSTKShowOrHide();

                        //显示底下展开的部分
                        if (mIv_record_consult_or_data.getTag().equals("show") &&
                                !LVDataTransfer.getInstance().getLvData().containAction(512)){
                            // Shown only when marked "show" and action flag 512 is absent, so a
                            // "hide" tag or that flag keeps it hidden across rotations.
                            mIv_record_consult_or_data.setVisibility(VISIBLE);
                        }else {
                            mIv_record_consult_or_data.setVisibility(GONE);  // 如果外面设置了隐藏 就一直隐藏
                        }
                        // Outline and quiz buttons are shown in landscape unless explicitly tagged
                        // "hide".
                        if (mIv_record_dagang.getTag().equals("hide")){
                            mIv_record_dagang.setVisibility(View.GONE); //如果外面设置了隐藏 就一直隐藏
                        }else {
                            mIv_record_dagang.setVisibility(View.VISIBLE);
                        }
                        if (mIv_record_quiz.getTag().equals("hide")){
                            mIv_record_quiz.setVisibility(View.GONE); //如果外面设置了隐藏 就一直隐藏
                        }else {
                            mIv_record_quiz.setVisibility(View.VISIBLE);
                        }

                        mLl_record_p_bottom.setVisibility(View.GONE);
                        mFl_record_l_bottom.setVisibility(View.VISIBLE);
                        // Mirror of the portrait branch: the portrait play tag, which was the live
                        // one, is copied to the landscape button.
                        mL_playorpause.setTag(mIv_record_p_playorpause.getTag());
                        if (mL_playorpause.getTag().equals("play")){
                            mL_playorpause.setImageResource(R.drawable.lv_icon_record_l_play_state);
                        }else if (mL_playorpause.getTag().equals("replay")){
                            mL_playorpause.setImageResource(R.drawable.lv_icon_record_l_replay);
                        }else if (mL_playorpause.getTag().equals("pause")){
                            mL_playorpause.setImageResource(R.drawable.lv_icon_record_l_pause_state);
                        }
                        // 时间
                        get_l_CurrentOrSumTimeView().setText(get_P_SumTimeView().getText().toString()+"/"+get_P_CurrentTimeView().getText().toString());
                        // Horizontal padding of 20 px on the landscape seek bar.
                        mL_seekbar.setPadding(20,0,20,0);
                        mL_full_screen.setImageResource(R.drawable.lv_icon_living_landscape_icon);
                        // Progress and max come from the portrait bar, which was the one being
                        // updated before rotation.
                        mL_seekbar.setProgress(mRecord_p_seekbar.getProgress());
                        mL_seekbar.setMax(mRecord_p_seekbar.getMax());
                        ((TextView) findViewById(R.id.tv_record_l_current_sum)).setText(((TextView) findViewById(R.id.tv_record_current)).getText()+"/"+((TextView)  findViewById(R.id.tv_record_sumtime)).getText());

                        // The slide number is anchored right of the back button with a 10 px left
                        // margin; the portrait branch removes the anchor.
                        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mTv_record_ppt_num.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.record_back);
                        layoutParams.setMargins(10,0,0,0);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        mTv_record_ppt_num.setLayoutParams(layoutParams);


                    }
                }

                @Override
                public void onLowMemory() {

                }
            };
        }

        // Registered on the application context rather than the activity; destroy unregisters it.
        ApplicationsHelper.context().registerComponentCallbacks(componentCallbacks);
    }

    /**
     * Chooses the quiz-in-class switch by action flags: flag 4 uses publicClassSwitch; flag 16
     * with 16384 uses specialClassSwitch; flag 16 without it, or none of these, uses
     * systemClassSwitch. The button is visible only when that switch is "1.0", e.g.
     * systemClassSwitch "0.0" hides it.
     */
    private void setSTKShowOrHide() {
        try {
            // Nothing changes unless ToolUtils.NonNull accepts both the data bean and the button.
            if(ToolUtils.NonNull(LVDataTransfer.getInstance().getDataBean(), iv_record_suitangkao)){
                if( LVDataTransfer.getInstance().getLvData().containAction(4)){
                    iv_record_suitangkao.setVisibility(LVDataTransfer.getInstance().getDataBean().publicClassSwitch.equals("1.0") ? VISIBLE :GONE);
                }else if( LVDataTransfer.getInstance().getLvData().containAction(16)){
                    if( LVDataTransfer.getInstance().getLvData().containAction(16384)){
                        iv_record_suitangkao.setVisibility(LVDataTransfer.getInstance().getDataBean().specialClassSwitch.equals("1.0") ? VISIBLE :GONE);
                    }else {
                        iv_record_suitangkao.setVisibility(LVDataTransfer.getInstance().getDataBean().systemClassSwitch.equals("1.0") ? VISIBLE :GONE);
                    }
                }else {
                    iv_record_suitangkao.setVisibility(LVDataTransfer.getInstance().getDataBean().systemClassSwitch.equals("1.0") ? VISIBLE :GONE);
                }

            }
        } catch (Exception e) {
            // Any exception is logged and the button keeps its previous visibility.
            e.printStackTrace();
            Log.e(""+getClass().getName(),""+ e.getMessage());
        }
    }
    /**
     * Null until setActionCallBack creates it and null again after destroy, which lets a later
     * setActionCallBack build a new one.
     */
    private ComponentCallbacks componentCallbacks ;
    @Override
    public ContorlActionCallBack getActionCallBack() {
        return mCallback;
    }

    @Override
    public void setToggleTypeView(int type) {

        // Updates only the toggle of the current orientation: type 2 sets the video icon, 1 the
        // PPT icon, 0 the plain toggle icon, and any other value leaves the icon unchanged.
        if(ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if(mRecord_toggle!=null){
                if(type==2){
                    mRecord_toggle.setImageResource(R.drawable.lv_icon_living_p_video);
                }else if(type==1){
                    mRecord_toggle.setImageResource(R.drawable.lv_icon_living_p_ppt);
                }else if(type==0){
                    mRecord_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
                }
            }

        }else{
            if(mRecord_l_toggle!=null){
                if(type==2){
                    mRecord_l_toggle.setImageResource(R.drawable.lv_icon_living_l_video);
                }else if(type==1){
                    mRecord_l_toggle.setImageResource(R.drawable.lv_icon_living_l_ppt);
                }else if(type==0){
                    mRecord_l_toggle.setImageResource(R.drawable.lv_icon_living_l_toggle);
                }
            }

        }

    }

    @Override
    public void onClick(View v) {

        // Clicks are wrapped in NBSEventTraceEngine enter/exit calls around the dispatch by view
        // id.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int viewId = v.getId();

        if (R.id.record_back == viewId) {
            mBackConmmand.execute(getControlView());
        } else if (R.id.record_full_screen == viewId) {
            controlFullScreenConmmand.execute(getControlView());
        } else if (R.id.record_toggle == viewId) {
            // While the end screen is up the portrait toggle does nothing.
            if (!mPlayEndViewIsShow){
                mToggleConmmand.execute(getControlView());
            }

        } else if (R.id.record_share == viewId) {
            mShareConmmand.execute(getControlView());
        } else if (R.id.record_danmaku == viewId) {
            mDanmakuConmmand.execute(getControlView());
        } else if (R.id.iv_record_beisu == viewId) {
            // Toggles the overlay's visibility before the speed command runs.
            setShowOrHide();
            mBeisuConmmand.execute(getControlView());
        } else if (R.id.iv_record_playorpause == viewId) {
            mPlayOrPauseConmmand.execute(getControlView());
        } else if (R.id.iv_record_ratio == viewId) {
            mRatioCommand.execute(getControlView());
        } else if (R.id.iv_record_l_playorpause == viewId) {
            mPlayOrPauseConmmand.execute(getControlView());
        } else if (R.id.record_l_toggle == viewId) {
            mToggleConmmand.execute(getControlView());
        } else if (R.id.record_l_full_screen == viewId) {
            controlFullScreenConmmand.execute(getControlView());
        }  else if (R.id.iv_record_dagang == viewId) {
            // The outline button toggles the overlay the same way before its command runs.
            setShowOrHide();
            mDaGangCommand.execute(getControlView());
        } else if (R.id.iv_record_quiz == viewId) {
            mQuizCommand.execute(getControlView());
        } else if (R.id.iv_record_suitangkao == viewId) {
            mSuiTangKaoCommand.execute(getControlView());
        }
        else if (R.id.fl_record_l_function_layout == viewId) {
            // A click on the panel container itself slides the panel out.
            hideFunctionLayout();
        }
        else if (R.id.iv_record_consult_or_data == viewId) {

            // The keyed tag set by showFunctionConsultOrData decides: "consult" runs the consult
            // command, "datum" calls onData on the callback directly.
            if(mIv_record_consult_or_data.getTag(VIEW_FUNTION_TAG).equals("consult")){
                mConsultConmmand.execute(getControlView());
            }else if(mIv_record_consult_or_data.getTag(VIEW_FUNTION_TAG).equals("datum")){
                getActionCallBack().onData();
            }


        }

        NBSEventTraceEngine.onClickEventExit();

    }
    public void setShowOrHide(){


        // Acts only while the root layout shows content, so taps on loading, error or end screens
        // do not toggle the overlay.
        if(mRecordRootView.getCurrentStateView()==LivingStateLayout.CONTENT){

            // Clears any running view animation before the property animation starts.
            mRl_record__others.clearAnimation();
            if (mRl_record__others.getVisibility()==View.VISIBLE) {

                // The auto-hide timer is stopped so it cannot hide the overlay during or after
                // this fade.
                stopTimer();
                mRl_record__others.animate().alpha(0.0f).setDuration(300).withEndAction(new Runnable() {
                             @Override
                             public void run() {
                                 LivingStatusBarHelper.hideStatusBar(getActivity());
                                 mRl_record__others.setVisibility(GONE);
                             }
                         }
                ).start();

            }else if(mRl_record__others.getVisibility()==View.GONE){

                // Alpha is animated back to 1 because a fade-out leaves it at 0; timer-driven
                // hiding keeps alpha at 1, so this is then a no-op.
                mRl_record__others.animate().alpha(1.0f).setDuration(300).start();
                LivingStatusBarHelper.TransparentStatusBar(getActivity());

                mRl_record__others.setVisibility(VISIBLE);
                // Showing restarts the five second auto-hide countdown.
                startTimer();

            }

        }

    }

    /**
     * Cancels any earlier countdown so only one timer runs; after 5000 ms the overlay, if visible,
     * is hidden at once without a fade and the status bar hidden, and the 1000 ms ticks do
     * nothing.
     */
    private void startTimer() {
        stopTimer();

        mDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (mRl_record__others.getVisibility()==View.VISIBLE){
                    mRl_record__others.setVisibility(GONE);
                    LivingStatusBarHelper.hideStatusBar(getActivity());
                }
            }
        };
        mDownTimer.start();
    }
    private void stopTimer() {
        if (mDownTimer!=null){
            mDownTimer.cancel();
        }

    }

    /**
     * True pauses: pause icon, onPause and a toast; false plays: play icon, onPlay and end-screen
     * removal, which setPlayStateIcon has already done, so the second call finds the flag cleared
     * and returns.
     */
    public void setDoubleClickRecordStateIcon(Boolean status) {

        if (status) {
            setPlayStateIcon("pause");
            ((RecordControlCallBack)getActionCallBack()).onPause();
            ToastHelper.showCenterMessage("已暂停");
        } else {
            setPlayStateIcon("play");
            ((RecordControlCallBack)getActionCallBack()).onPlay();
            hideRecordPlayEndView();
        }

    }
    /**
     * 按横竖屏设置播放/暂停/重播按钮的图标和标记
     */
    public void setPlayStateIcon(String state) {

        // Only the button of the current orientation changes; the other is synced from its tag on
        // rotation. "replay" also shows the end screen, and any value other than "pause" or
        // "replay" counts as play and removes it.
        if(ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            ImageView playOrPauseView = get_P_PlayOrPauseView();
            if (playOrPauseView!=null) {
                if(state.equals("pause")){
                    playOrPauseView.setImageResource(R.drawable.lv_icon_record_p_pause_state);
                    playOrPauseView.setTag("pause");
                }else if(state.equals("replay")){
                    playOrPauseView.setImageResource(R.drawable.lv_icon_record_p_replay);
                    playOrPauseView.setTag("replay");
                    showRecordPlayEndView();
                }else{
                    playOrPauseView.setImageResource(R.drawable.lv_icon_record_p_play_state);
                    playOrPauseView.setTag("play");
                    hideRecordPlayEndView();
                }
            }
        }else{
            ImageView playOrPauseView = get_L_PlayOrPauseView();
            if (playOrPauseView!=null) {
                if(state.equals("pause")){
                    playOrPauseView.setImageResource(R.drawable.lv_icon_record_l_pause_state);
                    playOrPauseView.setTag("pause");

                }else if(state.equals("replay")){
                    playOrPauseView.setImageResource(R.drawable.lv_icon_record_l_replay);
                    playOrPauseView.setTag("replay");

                    showRecordPlayEndView();

                }else{
                    playOrPauseView.setImageResource(R.drawable.lv_icon_record_l_play_state);
                    playOrPauseView.setTag("play");
                    hideRecordPlayEndView();
                }

            }
        }

    }
    /**
     * Returns the tag of the current orientation's play button, one of the values written by
     * setPlayStateIcon or copied on rotation.
     */
    public String getCurrentPlayState(){
        if(ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            return get_P_PlayOrPauseView().getTag().toString();

        }else{
            return get_L_PlayOrPauseView().getTag().toString();
        }

    }
    /**
     * Observer attached to mRecordSubject in build.
     */
    RecordPlayObserver mPlayObserver = new RecordPlayObserver();
    /**
     * Casts the view's context to DActivity, so this view must be created with that activity as
     * context.
     */
    public Activity getActivity() {

        return (DActivity)getContext();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching keeps the shared subject from holding this observer after the view leaves the
        // window.
        if(mRecordSubject!=null&&mPlayObserver!=null){
            mRecordSubject.detach(mPlayObserver);
        }

    }

    /**
     * Converts milliseconds to whole seconds by integer division, e.g. 125999 ms becomes 125 and a
     * total of 3600000 ms becomes 3600.
     */
    @Override
    public void setRecordPlayPos(int playPos,int totalTime) {
        changeingplayPos = playPos/1000;
        videoTotalTime = totalTime/1000;
    }

    /**
     * On release, a horizontal move (|dx| over 10 and larger than |dy|) ends a drag and seeks;
     * otherwise it is a tap. Press coordinates are stored on ACTION_DOWN, and every event is also
     * passed to the gesture detector.
     */
    public boolean exchangeOnTouch(View view, MotionEvent ev) {
        if(ev.getAction()==MotionEvent.ACTION_UP){

            // Stopped on every release; a tap that shows the overlay restarts it through
            // setShowOrHide.
            stopTimer();
            xUp = ev.getX();
            yUp = ev.getY();
            if (Math.abs(xUp - xDown) > 10 && Math.abs(yUp - yDown) < Math.abs(xUp - xDown)) {
               // playSeting hides the drag overlay and performs the seek before the release is
               // passed to the detector.
               playSeting();
               return gestureDetector.onTouchEvent(ev);
            }
            //获取手指抬起时间
            //开启数组拷贝
            GESTURE_FLAG = 0;
            gesture_progress_layout.setVisibility(View.GONE);
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1); //点一下数组往前一位 mHits[0] = mHits[1]
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();   //点一下 把系统时间赋值给最末位的mHits[1]

            // E.g. releases at 1000 ms and 1200 ms differ by 200 ms, under 300, so the second
            // counts as a double tap; the first tap had already toggled the overlay as a single
            // tap.
            if ((mHits[mHits.length - 1] - mHits[0]) < 300 && !mPlayEndViewIsShow) { // 点两下
                if(mCallback!=null){
                    mCallback.onClickContorl(true);
                }
            }else {  // 点一下
                if(!mPlayEndViewIsShow){

                    setShowOrHide();
                    if(mCallback!=null){
                        mCallback.onClickContorl(false);
                    }

                }

            }
        }
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            xDown = ev.getX();
            yDown = ev.getY();
        }

        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * Clears the drag state, hides the drag overlay, and seeks to mCurrentPlayPos in milliseconds,
     * e.g. 95 s becomes 95000; no seek is made when videoTotalTime equals 100.
     */
    private void playSeting() {
        GESTURE_FLAG = 0;
        gesture_progress_layout.setVisibility(View.GONE);
        if (videoTotalTime != 100) {
            ((RecordControlCallBack)mCallback).onSeekBarStopTouch(mCurrentPlayPos*1000);
        }

    }

    private GestureDetector gestureDetector;
    /**
     * Set to GESTURE_MODIFY_PROGRESS once the first scroll of a press is horizontal; cleared on
     * release and in playSeting.
     */
    private int GESTURE_FLAG = 0;//手势标记
    private boolean firstScroll = false;//每次触屏第一次滚动false
    @Override
    public boolean onDown(MotionEvent e) {

        // Marks the next onScroll as the first of this press so direction is decided only once.
        firstScroll = true;//每次触屏第一次滚动
        mCurrentPlayPos = changeingplayPos;

        // Returning true from onDown lets the detector go on to report scrolls for this press.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    //滚动
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        /*显示进度条*/

        if (firstScroll) {//只在ACTION_DOWN后第一次滚动时判断
            // Direction is locked on the first scroll: horizontal movement shows the time overlay
            // and enables seeking for the rest of the press.
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {//水平方向滑动
                gesture_progress_layout.setVisibility(View.VISIBLE);
                GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
            }
        }
        // distanceX is the previous minus the current x, so positive means the finger moved left.
        // Each qualifying event steps 3 s: back to 0 once at or below 10 s, forward capped at
        // total minus 5, e.g. total 600 and position 592 become 595.
        if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS && Math.abs(distanceX) > Math.abs(distanceY)) {  //修改进度
            if (distanceX >= CommonUtils.dip2px(STEP_PROGRESS)) {//左滑-
                if (mCurrentPlayPos > 10) {
                    mCurrentPlayPos -= 3;
                } else {
                    mCurrentPlayPos = 0;
                }
            } else if (distanceX <= -CommonUtils.dip2px(STEP_PROGRESS)) {//右滑+
                if (mCurrentPlayPos < videoTotalTime - 10) {
                    mCurrentPlayPos += 3;
                } else {
                    mCurrentPlayPos = videoTotalTime - 5;
                }
            }
            // Covers short videos, e.g. total 3 gives 3 - 5 = -2, clamped to 0.
            if (mCurrentPlayPos < 0) {
                mCurrentPlayPos = 0;
            }
            // Shows the dragged position against the total, both formatted by TimeUtils.getTimeStr
            // from seconds.
            mTvGetureProgressTime.setText(TimeUtils.getTimeStr(mCurrentPlayPos) + " / " + TimeUtils.getTimeStr(videoTotalTime));
        }
        firstScroll = false;//第一次scroll执行完成，修改标记
        // Returning false leaves the scroll unconsumed; the seek itself happens on release.
        return false;
    }


    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        return false;
    }

    /**
     * Unregisters the configuration callback and clears the field, so a later setActionCallBack
     * creates and registers a fresh one.
     */
    public void destroy() {
        if(componentCallbacks!=null){
            ApplicationsHelper.context().unregisterComponentCallbacks(componentCallbacks);
            componentCallbacks = null ;
        }


    }

    /**
     * In landscape with ifZMGX false, the ratio button takes the given visibility when action flag
     * 64 or 256 is set and is hidden otherwise; with ifZMGX true it is left as is; in portrait it
     * is always hidden.
     */
    public void GenOrCCRatioIsShow(int visibility){

        if(!LivingUtils.isPortrait()) {

            if(!LVDataTransfer.getInstance().getDataBean().ifZMGX){
                if(LVDataTransfer.getInstance().getLvData().containAction(64)||
                        LVDataTransfer.getInstance().getLvData().containAction(256)){
                    //横屏 清晰度或流畅度 按传入状态显示
                    iv_record_ratio.setVisibility(visibility);
                }else{
                    //横屏 清晰度和流畅度 隐藏
                    iv_record_ratio.setVisibility(GONE);
                }
            }

        }else{
            iv_record_ratio.setVisibility(GONE);
        }

    }
}
