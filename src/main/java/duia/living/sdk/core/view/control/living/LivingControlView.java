/*
 * Builds the control overlay for a live-class player. It inflates the control layout, sends every
 * button to one click handler, and passes each click either to a command object or to the chat and
 * action callbacks set from outside; all the commands share one LivingControlAction. A group of
 * controls hides itself through a five-second CountDownTimer. The timer restarts whenever that
 * group is shown and stops while the chat input has focus or the emoji popup is open. The
 * showFunction methods only record "show"/"hide" tags, and a ComponentCallbacks turns those tags
 * into visibility on each configuration change; setActionCallBack registers it and destroy removes
 * it. Loading, content, network-error and end screens are switched on the LivingStateLayout root.
 */
package duia.living.sdk.core.view.control.living;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.core.base.BaseViewBuilder;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.dialog.LivingEmojiPopup;
import duia.living.sdk.core.guide.NewbieGuide;
import duia.living.sdk.core.guide.core.Controller;
import duia.living.sdk.core.guide.listener.OnGuideChangedListener;
import duia.living.sdk.core.guide.listener.OnLayoutInflatedListener;
import duia.living.sdk.core.guide.model.GuidePage;
import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.LivingStatusBarHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.view.control.ContorlActionCallBack;
import duia.living.sdk.core.view.control.ControlBackConmmand;
import duia.living.sdk.core.view.control.ControlConsultConmmand;
import duia.living.sdk.core.view.control.ControlDanmakuConmmand;
import duia.living.sdk.core.view.control.ControlFullScreenConmmand;
import duia.living.sdk.core.view.control.ControlGiftCommand;
import duia.living.sdk.core.view.control.ControlMicCommand;
import duia.living.sdk.core.view.control.ControlQuizCommand;
import duia.living.sdk.core.view.control.ControlRatioCommand;
import duia.living.sdk.core.view.control.ControlShareConmmand;
import duia.living.sdk.core.view.control.ControlToggleConmmand;
import duia.living.sdk.core.view.control.LivingStateLayout;

import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Commands receive this view and reach the widgets they change through the LivingControlViewImpl
 * getters. The view must live inside a DActivity, because getActivity and both login dialogs cast
 * the context to that type.
 */
public class LivingControlView extends RelativeLayout implements BaseViewImpl.OnClickListener, LivingControlViewImpl {
    /**
     * Uptimes of the last two root taps, oldest first. setOnControlRootClickListener shifts this
     * array and compares its two entries to tell a double tap from a single one. Both entries
     * start at zero, so the first tap is compared against zero.
     */
    private long[] mHits = new long[2];
    Context context;
    private EditText mLivingLSpeak;
    /**
     * Set only through setActionCallBack. It receives root-tap events and the datum action and
     * stays null until that setter runs.
     */
    ContorlActionCallBack mCallback;
    ContorlBackActionCallBack mBackActionCallBack;
    private ControlGiftCommand mCommand;
    ImageView full_screen, living_back;
    private ImageView mLiving_toggle, mLiving_danmaku, mLiving_share, mIv_kou1_face, mIv_kou2_face;
    private ImageView mIv_living_gift, mIv_living_upmic, mIv_living_ratio, mIv_right_upemoji, mIv_living_quiz;
    private ImageView mIv_living_consult_or_data;
    private TextView mTv_living_ppt_num;
    /**
     * Controller of the danmaku guide shown in landscape; it is removed when the configuration
     * changes back to portrait.
     */
    private Controller mDanmuGuide;
    private RelativeLayout mLiving_contro_bottom_layout;
    private FrameLayout mFl_living_l_function_layout;
    private TextView mTv_send_chat;

    LivingStatusView mLivingStatusView;
    /**
     * 全屏操作对象
     */
    ControlFullScreenConmmand controlFullScreenConmmand;
    /**
     * 返回按钮
     */
    ControlBackConmmand backConmmand;
    /**
     * 微调按钮
     */
    private ControlToggleConmmand mToggleConmmand;
    /**
     * 弹幕开关
     */
    private ControlDanmakuConmmand mDanmakuConmmand;
    /**
     * 分享按钮
     */
    private ControlShareConmmand mShareConmmand;
    /**
     * 咨询按钮
     */
    private ControlConsultConmmand mConsultConmmand;
    /**
     * 连麦
     */
    ControlMicCommand controlMicCommand;
    /**
     * One action object built in build() and passed to every command, so all commands act on the
     * same shared state.
     */
    LivingControlAction livingControlAction;
    /**
     * 此落地页对应View
     */
    BaseViewBuilder view;
    /**
     * 弹幕
     */
    private DanmakuView mLiving_danmakuView;
    /**
     * 可自动隐藏的操作栏布局
     */
    private RelativeLayout mLivingcontrolOthers;
    /**
     * 控制布局
     */
    private FrameLayout mRl_livingcontrol_rootview;
    /**
     * 计时器
     */
    private CountDownTimer mDownTimer;

    /**
     * Emoji entries stored by bindEmojiData and passed to the popup when it is first created.
     */
    List<Pair<String, Drawable>> list;

    private ControlQuizCommand mQuizCommand;

    /**
     * Created on the first permitted emoji click and reused after that; later clicks switch it
     * between shown and dismissed.
     */
    LivingEmojiPopup mPopup;

    /**
     * Non-null only while it is registered on the application context. setActionCallBack checks it
     * so the listener is registered once, and destroy clears it after unregistering.
     */
    ComponentCallbacks mComponentCallbacks;
    private ControlRatioCommand mRatioCommand;
    /**
     * Key for setTag/getTag on the consult-or-data icon. The value under it is "consult" or
     * "datum", and onClick reads it to pick the action.
     */
    public int VIEW_FUNTION_TAG = R.id.control_function;
    private LivingChatControlCallBack mChatControlCallBack;
    /**
     * Controller of the PPT-mode guide shown in landscape; like the danmaku guide, it is removed
     * on a portrait configuration.
     */
    private Controller mPPTModeGuide;

    /**
     * Each constructor stores the context and calls build(), so the widgets, commands and timer
     * all exist before any setter is called.
     */
    public LivingControlView(Context context) {
        super(context);
        this.context = context;
        build();
    }

    public LivingControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        build();
    }

    public LivingControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        build();
    }

    /**
     * The steps run in this order: views are looked up, clicks are bound, the status view is
     * attached to the root, and only then are the commands created. getControlRootView returns a
     * FrameLayout that is cast to LivingStateLayout, so the layout must declare
     * rl_livingcontrol_rootview as that class.
     */
    private void build() {
        LayoutInflater.from(context).inflate(R.layout.lv_layout_contro_livingview, this);
        full_screen = (ImageView) findViewById(R.id.living_full_screen);
        living_back = (ImageView) findViewById(R.id.living_back);
        mLiving_toggle = (ImageView) findViewById(R.id.living_toggle);
        mLiving_danmaku = (ImageView) findViewById(R.id.iv_living_danmaku);
        mRl_livingcontrol_rootview = (FrameLayout) findViewById(R.id.rl_livingcontrol_rootview);
        mLivingcontrolOthers = (RelativeLayout) findViewById(R.id.rl_livingcontrol_others);

        mLiving_share = (ImageView) findViewById(R.id.living_share);
        mTv_living_ppt_num = (TextView) findViewById(R.id.tv_living_ppt_num);


        mLivingLSpeak = (EditText) findViewById(R.id.et_living_l_speak);
        mIv_living_gift = (ImageView) findViewById(R.id.iv_living_gift_funtion);
        mIv_living_upmic = (ImageView) findViewById(R.id.iv_living_upmic);
        mIv_living_consult_or_data = (ImageView) findViewById(R.id.iv_living_consult_or_data);
        mIv_living_ratio = (ImageView) findViewById(R.id.iv_living_ratio);
        mIv_living_quiz = (ImageView) findViewById(R.id.iv_living_quiz);
        mIv_right_upemoji = (ImageView) findViewById(R.id.iv_control_right_upemoji);
        mTv_send_chat = (TextView) findViewById(R.id.tv_send_chat);
        mLiving_contro_bottom_layout = (RelativeLayout) findViewById(R.id.living_contro_bottom_layout);
        //初始化
        mIv_kou1_face = (ImageView) findViewById(R.id.iv_control_kou1_face);
        mIv_kou2_face = (ImageView) findViewById(R.id.iv_control_kou2_face);
        //弹幕
        mLiving_danmakuView = (DanmakuView) findViewById(R.id.living_danmakuView);
        //功能布局集合
        mFl_living_l_function_layout = (FrameLayout) findViewById(R.id.fl_living_l_function_layout);
        // All buttons and the function frame share onClick, which picks the action by view id.
        BindingClickHelper.setOnClickListener(mTv_send_chat, this);
        BindingClickHelper.setOnClickListener(mIv_right_upemoji, this);
        BindingClickHelper.setOnClickListener(mIv_kou1_face, this);
        BindingClickHelper.setOnClickListener(mIv_kou2_face, this);
        BindingClickHelper.setOnClickListener(mIv_right_upemoji, this);
        BindingClickHelper.setOnClickListener(full_screen, this);
        BindingClickHelper.setOnClickListener(living_back, this);
        BindingClickHelper.setOnClickListener(mLiving_toggle, this);
        BindingClickHelper.setOnClickListener(mLiving_danmaku, this);
        BindingClickHelper.setOnClickListener(mLiving_share, this);
        BindingClickHelper.setOnClickListener(mLivingLSpeak, this);
        BindingClickHelper.setOnClickListener(mIv_living_gift, this);
        BindingClickHelper.setOnClickListener(mIv_living_upmic, this);
        BindingClickHelper.setOnClickListener(mIv_living_ratio, this);
        BindingClickHelper.setOnClickListener(mIv_living_consult_or_data, this);
        BindingClickHelper.setOnClickListener(mIv_living_quiz, this);
        BindingClickHelper.setOnClickListener(mFl_living_l_function_layout, this);
        // The status view is built with the application context and gets a back reference to this
        // control view, so the status screens can reach its controls.
        mLivingStatusView = new LivingStatusView(ApplicationsHelper.context());
        ((LivingStateLayout) getControlRootView()).setStatusView(mLivingStatusView);
        mLivingStatusView.setControlView(this);
        livingControlAction = new LivingControlAction();
        controlMicCommand = new ControlMicCommand(livingControlAction);
        controlFullScreenConmmand = new ControlFullScreenConmmand(livingControlAction);
        backConmmand = new ControlBackConmmand(livingControlAction);
        mToggleConmmand = new ControlToggleConmmand(livingControlAction);
        mDanmakuConmmand = new ControlDanmakuConmmand(livingControlAction);


        /**************************分享*****************************/
        mShareConmmand = new ControlShareConmmand(livingControlAction);

        /***************************赠送礼物************************/
        mCommand = new ControlGiftCommand(livingControlAction);
        /************************咨询*****************************/
        mConsultConmmand = new ControlConsultConmmand(livingControlAction);

        mQuizCommand = new ControlQuizCommand(livingControlAction);



        /******************画面比例************************/
        mRatioCommand = new ControlRatioCommand(livingControlAction);

        // Starts the first auto-hide countdown and sets the mic icon to type 20. This also stores
        // 20 in the shared LivingConstant field.
        startTimer();
        setMicIcon(20);

        //输入框获取焦点时关闭计时器，失去焦点时重新开启
        mLivingLSpeak.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // While the user types, the overlay cannot auto-hide; leaving the field starts a
                // fresh five-second countdown.
                if (hasFocus)
                    stopTimer();
                else
                    startTimer();
            }
        });
        //判断 是否隐藏分享功能
        if (LVDataTransfer.getInstance().getLvData().containAction(131072))
            mLiving_share.setVisibility(GONE);
    }

    /******************抽奖功能显示处理  -- start***************************/
    public void showFunctionQuiz() {
        // Only records the tag. The icon becomes visible at the next landscape configuration
        // change, where any tag other than "hide" shows it.
        mIv_living_quiz.setTag("show");
    }
    /******************抽奖功能显示处理  -- end***************************/


    /******************礼物功能显示处理  -- start***************************/
    public void showFunctionGift() {
        // Same as the quiz: the tag is read only when the configuration turns to landscape.
        mIv_living_gift.setTag("show");
    }
    /******************礼物功能显示处理  -- end***************************/



    /******************咨询 或者 资料功能显示处理  -- start***************************/
    public void showFunctionConsultOrData(String type) {
        // Stores two tags: "show", read on landscape changes, and the type under VIEW_FUNTION_TAG,
        // read on click. A type other than "consult" or "datum" keeps the current image.
        mIv_living_consult_or_data.setTag("show");
        mIv_living_consult_or_data.setTag(VIEW_FUNTION_TAG, type);
        if (type.equals("consult")) {
            mIv_living_consult_or_data.setImageResource(R.drawable.lv_icon_living_menu_consult);
        } else if (type.equals("datum")) {
            mIv_living_consult_or_data.setImageResource(R.drawable.dialog_new_comming_zl);
        }
    }
  /******************咨询 或者 资料功能显示处理  -- end***************************/

    /******************隐藏咨询 或者 资料功能显示处理  -- start***************************/
    public void hideFunctionConsultOrData() {
        // Unlike the show methods, this hides the icon at once. The "hide" tag then keeps it
        // hidden after later landscape changes.
        mIv_living_consult_or_data.setTag("hide");
        mIv_living_consult_or_data.setVisibility(GONE);
    }
    /******************隐藏咨询 或者 资料功能显示处理  -- end***************************/



    @Override
    public void showFunctionLayout(View item) {

        // A view can have only one parent, so the item is detached by clearing its current parent.
        // This also removes every other child of that parent.
        if (item.getParent() != null) {
            ViewGroup parent = (ViewGroup) item.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        // Cancels any animation still running on the frame before the slide-in starts.
        mFl_living_l_function_layout.clearAnimation();
        mFl_living_l_function_layout.startAnimation(AnimationUtils.loadAnimation(ApplicationsHelper.context(), R.anim.v5_dialog_right_in));
        mFl_living_l_function_layout.setVisibility(VISIBLE);
        // The frame holds at most one item, so its old content is removed before the new item is
        // added.
        mFl_living_l_function_layout.removeAllViews();
        mFl_living_l_function_layout.addView(item);

    }

    @Override
    public void hideFunctionLayout() {
        // The frame stays visible and keeps its children until the slide-out ends. The end
        // callback then hides the frame and removes its views, so getFunctionLayoutIsShow still
        // returns true while the animation runs.
        mFl_living_l_function_layout.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(ApplicationsHelper.context(), R.anim.v5_dialog_right_out);
        mFl_living_l_function_layout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFl_living_l_function_layout.setVisibility(GONE);
                mFl_living_l_function_layout.removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * True from showFunctionLayout until the slide-out of hideFunctionLayout has finished.
     */
    public boolean getFunctionLayoutIsShow() {
        return mFl_living_l_function_layout.getVisibility() == VISIBLE;
    }

    //分享
    public void showFunctionShare() {
        // Runs the share command directly. Unlike a tap on the share button, it does not toggle
        // the overlay first.
        if (null != mShareConmmand)
            mShareConmmand.execute(this);
    }


    /**
     * Only records the tag; the mic icon is shown on the next landscape change unless the tag is
     * "hide".
     */
    public void showFunctionMIC() {
        mIv_living_upmic.setTag("show");
    }


    @Override
    public LivingControlView getControlView() {
        return this;
    }

    @Override
    public ImageView getUpMic() {
        return mIv_living_upmic;
    }

    @Override
    public ImageView getToggleView() {
        return mLiving_toggle;
    }

    @Override
    public void setViewBuilder(BaseViewBuilder viewBuilder) {
        view = viewBuilder;
    }

    @Override
    public BaseViewBuilder getViewBuilder() {
        return view;
    }

    @Override
    public ImageView getShareView() {
        return mLiving_share;
    }

    @Override
    public ImageView getGift() {
        return mIv_living_gift;
    }


    @Override
    public void showLivingEnd() {
        ((LivingStateLayout) getControlRootView()).showLivingEnd();
    }

    @Override
    public void showLoading() {
        // The loading and network-error screens hide the status bar before switching state;
        // showContent and showLivingEnd leave the status bar as it is.
        LivingStatusBarHelper.hideStatusBar(getActivity());
        ((LivingStateLayout) getControlRootView()).showLivingLoading();
    }

    @Override
    public void showContent() {
        ((LivingStateLayout) getControlRootView()).showContent();
    }

    @Override
    public void showNetError() {
        LivingStatusBarHelper.hideStatusBar(getActivity());
        ((LivingStateLayout) getControlRootView()).showLivingNetFailure();
    }

    @Override
    public TextView getPPTNumView() {
        return mTv_living_ppt_num;
    }

    /**
     * Lets outside code trigger the back command without a tap; the null check covers a call made
     * before build() has created the commands.
     */
    @Override
    public void onGoBackAciton() {
        if (backConmmand != null) {
            backConmmand.execute(getControlView());
        }
    }

    @Override
    public void onConsultAciton() {
        if (null != mConsultConmmand)
            mConsultConmmand.execute(getControlView());
    }

    @Override
    public ImageView getDanmakuIcon() {
        return mLiving_danmaku;
    }

    @Override
    public DanmakuView getDanmakuView() {
        return mLiving_danmakuView;
    }

    @Override
    public ViewGroup getControlRootView() {
        return mRl_livingcontrol_rootview;
    }


    public void setLivingChatControlCallBack(LivingChatControlCallBack callBack) {
        mChatControlCallBack = callBack;
    }


    @Override
    public void setBackActionCallBack(ContorlBackActionCallBack callBack) {
        mBackActionCallBack = callBack;
    }

    @Override
    public ContorlBackActionCallBack getBackActionCallBack() {
        return mBackActionCallBack;
    }

    @Override
    public ContorlActionCallBack getActionCallBack() {
        return mCallback;
    }


    @Override
    public void setToggleTypeView(int type) {
        // Reads the orientation from the application's configuration to choose between the
        // portrait and landscape icon sets. Types 2, 1 and 0 map to the video, PPT and toggle
        // images; any other value leaves the current image in place.
        if (ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mLiving_toggle != null) {
                if (type == 2)
                    mLiving_toggle.setImageResource(R.drawable.lv_icon_living_p_video);
                else if (type == 1)
                    mLiving_toggle.setImageResource(R.drawable.lv_icon_living_p_ppt);
                else if (type == 0)
                    mLiving_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
            }
        } else {
            if (mLiving_toggle != null) {
                if (type == 2)
                    mLiving_toggle.setImageResource(R.drawable.lv_icon_living_l_video);
                else if (type == 1)
                    mLiving_toggle.setImageResource(R.drawable.lv_icon_living_l_ppt);
                else if (type == 0)
                    mLiving_toggle.setImageResource(R.drawable.lv_icon_living_l_toggle);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every early return below calls onClickEventExit before returning, so each enter call
        // here is paired with an exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        //全屏
        if (R.id.living_full_screen == i) {
            controlFullScreenConmmand.execute(getControlView());
        }
        //返回
        else if (R.id.living_back == i) {
            backConmmand.execute(getControlView());
        }
        //微调
        else if (R.id.living_toggle == i) {
            mToggleConmmand.execute(getControlView());
        }
        //弹幕
        else if (R.id.iv_living_danmaku == i) {
            mDanmakuConmmand.execute(getControlView());
        }
        //分享
        else if (R.id.living_share == i) {
            // Share, gift and quiz flip the overlay's visibility through
            // setLivingControlShowOrHide before running their command.
            setLivingControlShowOrHide();
            mShareConmmand.execute(getControlView());
        }
        //发言表情
        else if (R.id.iv_control_right_upemoji == i) {
            // The emoji checks run in this order: no network shows a toast, action flag 8 shows a
            // toast, and an ended live returns silently. A user who is not logged in gets a login
            // dialog, and a logged-in user in a muted room gets a toast. Only after all checks
            // pass is the popup toggled.
            if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_canotspeak));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (LVDataTransfer.getInstance().getLvData().isLogin) {
                if (LVDataTransfer.getInstance().getDataBean().isRoomMute) {
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_forbid_speak));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // A second permitted tap while the popup is showing dismisses it; the dismiss
                // listener set below then restores the faces and restarts the timer.
                if (mPopup != null && mPopup.isShowing())
                    mPopup.dismiss();
                else {
                    // bindEmojiData must run before the first permitted tap, because the popup is
                    // built with the list held at that moment and is not built again.
                    if (mPopup == null)
                        mPopup = new LivingEmojiPopup(getActivity(), list, mChatControlCallBack);
                    // Places the popup from the top-left: x is 78 dp and y is the screen height
                    // minus 100 dp. For example, if 100 dp converts to 300 px on a 1080 px-high
                    // screen, y is 780 px.
                    mPopup.showAtLocation(mLivingLSpeak, Gravity.TOP | Gravity.LEFT, CommonUtils.dip2px(78), ScreenUtils.getScreenHeight(ApplicationsHelper.context()) - CommonUtils.dip2px(100));
                    // While the popup is open, the timer is stopped and the overlay is forced
                    // visible, so the controls cannot auto-hide underneath it.
                    if (mPopup.isShowing()) {
                        stopTimer();
                        mIv_kou1_face.setVisibility(View.GONE);
                        mIv_kou2_face.setVisibility(View.GONE);
                        mLivingcontrolOthers.setVisibility(VISIBLE);
                        LivingStatusBarHelper.TransparentStatusBar(getActivity());
                    }
                    // The listener is set again each time the popup is shown and replaces the
                    // previous one.
                    mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mIv_kou1_face.setVisibility(View.VISIBLE);
                            mIv_kou2_face.setVisibility(View.VISIBLE);
                            startTimer();
                        }
                    });
                }
            } else {
                // Not logged in: opens the login dialog through the DActivity's fragment manager,
                // which is why the context must be a DActivity.
                LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_SPEAK,((DActivity)context).getSupportFragmentManager(),"登录后发言","老师才知道你的名字哦");
            }
        }
        //连麦
        else if (R.id.iv_living_upmic == i) {
            controlMicCommand.execute(getControlView());
        }
        //画面比例
        else if (R.id.iv_living_ratio == i) {
            mRatioCommand.execute(getControlView());
        }

        //赠送
        else if (R.id.iv_living_gift_funtion == i) {
            // Gift uses the same check order as emoji, with gift-specific messages. When every
            // check passes, the overlay is toggled and the gift command runs.
            if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_canotsendgift));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (LVDataTransfer.getInstance().getLvData().isLogin) {
                if (LVDataTransfer.getInstance().getDataBean().isRoomMute) {
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_forbid_sendgift));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                setLivingControlShowOrHide();
                mCommand.execute(getControlView());
            } else {
                LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_SPEAK,((DActivity)context).getSupportFragmentManager(),"登录后发礼物","老师才知道你的名字哦");
            }
        }

        //发送
        else if (R.id.tv_send_chat == i) {
            // Passes the EditText itself; reading and clearing its text are left to the chat
            // callback. Nothing happens if no callback is set.
            if (mChatControlCallBack != null)
                mChatControlCallBack.onSpeak(getmLivingLSpeak());

        }
        //扣
        else if (R.id.iv_control_kou1_face == i) {
            // The two face buttons send 1 or 2 to the chat callback, one value for each button.
            if (mChatControlCallBack != null)
                mChatControlCallBack.onChatKou(1);
        }
        //扣
        else if (R.id.iv_control_kou2_face == i) {
            if (mChatControlCallBack != null)
                mChatControlCallBack.onChatKou(2);
        }
        else if (R.id.iv_living_quiz == i) {
            // Quiz toggles the overlay like share and gift, but it has no network or login checks
            // here.
            setLivingControlShowOrHide();
            mQuizCommand.execute(this);
        }
        //子功能布局
        else if (R.id.fl_living_l_function_layout == i) {
            // A tap on the function frame itself closes it with the slide-out animation.
            hideFunctionLayout();
        }
        //咨询或资料
        else if (R.id.iv_living_consult_or_data == i) {
            // Picks the action from the type stored by showFunctionConsultOrData. That method must
            // have run first, because the tag read here is dereferenced directly.
            if (mIv_living_consult_or_data.getTag(VIEW_FUNTION_TAG).equals("consult")) {
                mConsultConmmand.execute(this);
            } else if (mIv_living_consult_or_data.getTag(VIEW_FUNTION_TAG).equals("datum")) {
                getActionCallBack().onData();
            }

        }


        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Acts only while the state layout shows CONTENT, so taps on loading, error or end screens do
     * not toggle the overlay. Visible and GONE are the two cases handled; INVISIBLE is left
     * unchanged.
     */
    public void setLivingControlShowOrHide() {
        if (((LivingStateLayout) getControlRootView()).getCurrentStateView() == LivingStateLayout.CONTENT) {
            mLivingcontrolOthers.clearAnimation();
            if (mLivingcontrolOthers.getVisibility() == VISIBLE) {
                stopTimer();
                // Fades out over 300 ms and only then hides the status bar and sets GONE. The
                // alpha stays at 0, which lets the show branch fade in from 0.
                mLivingcontrolOthers.animate().alpha(0).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        LivingStatusBarHelper.hideStatusBar(getActivity());
                        mLivingcontrolOthers.setVisibility(GONE);
                    }
                }).start();
            } else if (mLivingcontrolOthers.getVisibility() == GONE) {
                // Visibility is set right away so the 300 ms fade-in can be seen, and the timer
                // restarts so the overlay hides again five seconds later.
                mLivingcontrolOthers.animate().alpha(1).setDuration(300).start();
                mLivingcontrolOthers.setVisibility(VISIBLE);
                LivingStatusBarHelper.TransparentStatusBar(getActivity());
                startTimer();
            }
        }
    }

    /**
     * Hides at once with no animation and does not touch the timer; it is skipped if the group was
     * never found.
     */
    public void setLivingControlHide() {
        if (mLivingcontrolOthers != null) {
            mLivingcontrolOthers.setVisibility(GONE);
            LivingStatusBarHelper.hideStatusBar(getActivity());
        }
    }

    /**
     * Cancels the earlier countdown first, so only the newest one can hide the overlay. For
     * example, calls at 0 s and 3 s hide it at 8 s, not at 5 s.
     */
    private void startTimer() {
        stopTimer();
        // Runs for 5000 ms with 1000 ms ticks. The ticks do nothing, and only onFinish has an
        // effect.
        mDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Acts only if the overlay is still visible, so a finish after a manual hide does
                // not touch the status bar again.
                if (mLivingcontrolOthers.getVisibility() == VISIBLE) {
                    mLivingcontrolOthers.setVisibility(GONE);
                    LivingStatusBarHelper.hideStatusBar(getActivity());
                }
            }
        };
        mDownTimer.start();
    }

    public void stopTimer() {
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
    }

    /**
     * The returned activity comes from a direct cast of getContext(), which holds only when the
     * view was inflated in a DActivity.
     */
    public Activity getActivity() {
        return ((DActivity) getContext());
    }

    @Override
    public void setActionCallBack(ContorlActionCallBack callBack) {
        // The callback is replaced on every call, while the configuration listener is created and
        // registered only on the first call.
        mCallback = callBack;

        if (mComponentCallbacks == null) {
            mComponentCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Portrait: any guides are removed, and every landscape-only control is hidden
                    // without looking at its tag, so the tags are kept for the next rotation.
                    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (mDanmuGuide != null)//竖屏时移除引导层
                            mDanmuGuide.remove();
                        if(mPPTModeGuide !=null){
                            mPPTModeGuide.remove();
                        }
                        mLiving_danmakuView.h();
                        full_screen.setImageResource(R.drawable.lv_icon_living_full_screen);
                        // In portrait the toggle depends only on ifZMGX; landscape also checks
                        // action flags 32 and 128.
                        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                            mLiving_toggle.setVisibility(VISIBLE);
                            mLiving_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
                        }

                        // In portrait GenOrCCRatioIsShow hides the ratio icon whatever argument it
                        // gets, because it checks LivingUtils.isPortrait itself.
                        GenOrCCRatioIsShow(GONE);

                        mIv_living_consult_or_data.setVisibility(GONE);

                        mLiving_danmaku.setVisibility(GONE);

                        mIv_right_upemoji.setVisibility(GONE);
                        mIv_kou1_face.setVisibility(GONE);
                        mIv_kou2_face.setVisibility(GONE);
                        mTv_send_chat.setVisibility(GONE);
                        mIv_living_gift.setVisibility(GONE);
                        mIv_living_upmic.setVisibility(GONE);
                        mLivingLSpeak.setVisibility(GONE);
                        mIv_living_quiz.setVisibility(GONE);
                        // RIGHT_OF with anchor 0 clears the rule added in the landscape branch, so
                        // the page number can center in the bar.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTv_living_ppt_num.getLayoutParams();
                        params.addRule(RelativeLayout.RIGHT_OF, 0);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        mTv_living_ppt_num.setLayoutParams(params);
                    } else {

                        // Landscape: the ratio icon's visibility is decided first, because it
                        // selects which guide runs.
                        GenOrCCRatioIsShow(VISIBLE);
                        // With the ratio icon visible, the PPT guide is shown first and the
                        // danmaku guide follows when it is removed. Otherwise only the danmaku
                        // guide is shown.
                        if (mIv_living_ratio.getVisibility() == VISIBLE) {
                            mPPTModeGuide = NewbieGuide.with(getActivity())
                                    .setLabel("duia_living_guidePPT")//引导层标示
                                    .setShowCounts(1)//控制次数
                                    .addGuidePage(GuidePage.newInstance()
                                            .setLayoutRes(R.layout.lv_layout_guide_ppt_mode)//引导层视图
                                            .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                                @Override
                                                public void onLayoutInflated(View view, Controller controller) {
                                                    // When the consult-or-data icon is tagged "show",
                                                    // the guide swaps its PPT image for the alternative
                                                    // view.
                                                    if (mIv_living_consult_or_data.getTag().equals("show")) {
                                                        view.findViewById(R.id.iv_guide_ppt).setVisibility(GONE);
                                                        view.findViewById(R.id.iv_guide_ppt_view_show).setVisibility(VISIBLE);
                                                    }
                                                }
                                            })
                                    )
                                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                                        @Override
                                        public void onShowed(Controller controller) {

                                        }

                                        @Override
                                        public void onRemoved(Controller controller) {
                                            // The orientation is checked again because the device
                                            // may have returned to portrait while the PPT guide
                                            // was on screen.
                                            if (!LivingUtils.isPortrait()) {
                                                mDanmuGuide = NewbieGuide.with(getActivity())
                                                        .setLabel("duia_living_guideDanmu")//引导层标示
                                                        .setShowCounts(1)//控制次数
                                                        .addGuidePage(GuidePage.newInstance()
                                                                .setLayoutRes(R.layout.lv_layout_guide_danmu)//引导层视图
                                                        )
                                                        .show();
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            mDanmuGuide = NewbieGuide.with(getActivity())
                                    .setLabel("duia_living_guideDanmu")//引导层标示
                                    .setShowCounts(1)//控制次数
                                    .addGuidePage(GuidePage.newInstance()
                                                    .setLayoutRes(R.layout.lv_layout_guide_danmu)//引导层视图
                                    )
                                    .show();
                        }

                        //按弹幕开关状态显示或隐藏弹幕
                        if (mLiving_danmaku.getTag().equals("hide")) {
                            mLiving_danmakuView.h();
                        } else {
                            mLiving_danmakuView.g();
                        }
                        mIv_kou1_face.setVisibility(VISIBLE);
                        mIv_kou2_face.setVisibility(VISIBLE);
                        full_screen.setImageResource(R.drawable.lv_icon_living_landscape_icon);
                        // In landscape the toggle is shown only when ifZMGX is false and neither
                        // action flag 32 nor flag 128 is present; otherwise it is hidden.
                        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX && !LVDataTransfer.getInstance().getLvData().containAction(32) && !LVDataTransfer.getInstance().getLvData().containAction(128)) {
                            mLiving_toggle.setVisibility(VISIBLE);
                            mLiving_toggle.setImageResource(R.drawable.lv_icon_living_l_toggle);
                        } else
                            mLiving_toggle.setVisibility(GONE);

                        mLiving_danmaku.setVisibility(VISIBLE);
                        mTv_send_chat.setVisibility(VISIBLE);
                        mIv_right_upemoji.setVisibility(VISIBLE);
                        // The consult-or-data icon needs both the "show" tag and the absence of
                        // action flag 512.
                        if (mIv_living_consult_or_data.getTag().equals("show") && !LVDataTransfer.getInstance().getLvData().containAction(512)) {
                            mIv_living_consult_or_data.setVisibility(VISIBLE);
                        } else {
                            mIv_living_consult_or_data.setVisibility(GONE);
                        }
                        // Runs after the direct visibility calls above. With danmaku off, the
                        // input, faces, emoji and send button end up hidden once the 200 ms
                        // animation completes, even though some were just set visible.
                        if (mLiving_danmaku.getTag().equals("show"))
                            onDanmuShow();
                        else
                            onDanmuHide();

                        // For quiz, gift and mic, any tag other than "hide" makes the icon
                        // visible.
                        if (mIv_living_quiz.getTag().equals("hide"))
                            mIv_living_quiz.setVisibility(GONE);
                        else
                            mIv_living_quiz.setVisibility(VISIBLE);

                        if (mIv_living_gift.getTag().equals("hide"))
                            mIv_living_gift.setVisibility(GONE);
                        else
                            mIv_living_gift.setVisibility(VISIBLE);

                        if (mIv_living_upmic.getTag().equals("hide"))
                            mIv_living_upmic.setVisibility(GONE);
                        else
                            mIv_living_upmic.setVisibility(VISIBLE);
                        mLivingLSpeak.setVisibility(VISIBLE);
                        // In landscape the page number sits to the right of the back button with a
                        // 10 px left margin and is vertically centered.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTv_living_ppt_num.getLayoutParams();
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.living_back);
                        params.setMargins(10, 0, 0, 0);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        mTv_living_ppt_num.setLayoutParams(params);
                    }
                }

                @Override
                public void onLowMemory() {

                }
            };
            // Registered on the application context rather than the activity, so destroy must be
            // called to unregister it.
            ApplicationsHelper.context().registerComponentCallbacks(mComponentCallbacks);
        }


    }

    //弹幕关闭

    public void onDanmuHide() {
        // Shrinks the input's horizontal scale to 0 over 200 ms, then hides the input together
        // with the faces, emoji button and send button.
        getmLivingLSpeak().animate().scaleXBy(1).scaleX(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                getmLivingLSpeak().setVisibility(View.GONE);
                mIv_kou1_face.setVisibility(View.GONE);
                mIv_kou2_face.setVisibility(View.GONE);
                mIv_right_upemoji.setVisibility(View.GONE);
                mTv_send_chat.setVisibility(View.GONE);
            }
        }).start();
    }

    //弹幕打开
    public void onDanmuShow() {
        // Scales the input back to full width over 200 ms; the input and the chat buttons become
        // visible only when the animation ends.
        getmLivingLSpeak().animate().scaleXBy(0).scaleX(1).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                getmLivingLSpeak().setVisibility(View.VISIBLE);
                mIv_kou1_face.setVisibility(View.VISIBLE);
                mIv_kou2_face.setVisibility(View.VISIBLE);
                mIv_right_upemoji.setVisibility(View.VISIBLE);
                mTv_send_chat.setVisibility(View.VISIBLE);
            }
        }).start();
    }


    /**
     * Stores the type both as a view tag and in the shared LivingConstant field. 20, 22 and 21
     * each have an icon; any other value is still stored but keeps the current image.
     */
    public void setMicIcon(int type) {
        getUpMic().setTag(R.id.mic_type,type);
        LivingConstant.MIC_CURRENT_TYPE = type;
        if (type == 20) {//可上麦
            getUpMic().setImageDrawable(ApplicationsHelper.context().getResources().getDrawable(R.drawable.lv_icon_living_up_mic));
        } else if (type == 22) {//举手中
            getUpMic().setImageDrawable(ApplicationsHelper.context().getResources().getDrawable(R.drawable.lv_icon_living_handsup_mic));
        } else if (type == 21) {//连麦中
            getUpMic().setImageDrawable(ApplicationsHelper.context().getResources().getDrawable(R.drawable.lv_icon_living_ing_mic));
        }
    }


    public EditText getmLivingLSpeak() {
        return mLivingLSpeak;
    }

    /**
     * Must be called before the first emoji popup is created, because the popup takes the list
     * held at that moment.
     */
    public void bindEmojiData(List<Pair<String, Drawable>> list) {
        this.list = list;
    }

    /**
     * Unregisters the configuration listener and nulls it, so a later setActionCallBack would
     * register a new one.
     */
    public void destroy() {
        if (mComponentCallbacks != null) {
            ApplicationsHelper.context().unregisterComponentCallbacks(mComponentCallbacks);
            mComponentCallbacks = null;
        }

    }

    /**
     * Closes the soft keyboard first, then shifts the tap times and appends the current uptime.
     */
    public void setOnControlRootClickListener() {
        CommonUtils.closeSoftInput(getActivity());
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        //300毫秒内两次点击视为双击
        if (mHits[mHits.length - 1] - mHits[0] < 300) {
            // Taps at 1000 ms and 1250 ms are 250 ms apart, which is under 300, so this counts as
            // a double tap: it reports true and leaves the overlay alone. A tap at 2000 ms is 750
            // ms later, so it reports false and toggles the overlay.
            if (mCallback != null) {
                mCallback.onClickContorl(true);
            }
        } else {
            if (mCallback != null) {
                mCallback.onClickContorl(false);
            }
            setLivingControlShowOrHide();
        }
    }

    /**
     * In portrait the ratio icon is always hidden. In landscape with ifZMGX true it is left
     * unchanged. Otherwise it gets the given visibility when action flag 64 or 256 is present, and
     * GONE when neither is.
     */
    public void GenOrCCRatioIsShow(int visible){
        if(LivingUtils.isPortrait()) {
            mIv_living_ratio.setVisibility(GONE);
        }else {
            if (!LVDataTransfer.getInstance().getDataBean().ifZMGX){
                if(LVDataTransfer.getInstance().getLvData().containAction(
                        64) || LVDataTransfer.getInstance().getLvData().containAction(256) ) {
                    mIv_living_ratio.setVisibility(visible);
                }else {
                    mIv_living_ratio.setVisibility(GONE);
                }
            }
        }

    }
}
