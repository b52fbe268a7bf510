/*
 * Base screen for a live class. onCreate sets the main layout, creates a wake lock and registers
 * with EventBus. It then runs initView, initData, intiKeyBoard and the subclass hook create in
 * that order, so views exist before data and listeners touch them. Session data is copied once
 * from LVDataTransfer into fields that the pager adapter, network dialog and event handlers read
 * later; actionConfig is a bit set tested with LivingVodHelper.containAction. onResume starts
 * three network streams that drive netChange and the mobile-data dialog, and onPause disposes
 * them. Rotation, keyboard changes and EventBus messages toggle views and reach subclasses through
 * abstract hooks.
 */
package com.evdanix.living_sdk.living;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.core.b.m;
import duia.living.sdk.core.dialog.NewComingGuidanceDialog;
import com.evdanix.living_sdk.living.duiachat.living.entity.LivingInfoBean;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatKitTools;
import com.evdanix.living_sdk.living.duiachat.living.ui.DuiaChatFragment;
import com.evdanix.living_sdk.living.emotion.LivingGiftNoticeManager;
import com.evdanix.living_sdk.living.http.HttpAsyncUtil;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKControlView;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKLoadingView;
import com.evdanix.living_sdk.living.ui.control.click.DuiaChooseInterface;
import com.evdanix.living_sdk.living.ui.duiamsg.EventDuiaSDKMsg;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving.EventCCMsg;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import duia.living.sdk.living.play.manager.receiver.PhoneBroadcastReceiver;
import duia.living.sdk.living.play.manager.receiver.HeadsetPlugReceiver;
import com.evdanix.living_sdk.living.ui.record.chat.castchatbiz.VODFragmentContract;
import com.evdanix.living_sdk.living.util.HeadViewMap;
import duia.living.sdk.core.helper.init.LivingConstants;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.FrescoHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.SPUtils;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.ToastHelper;
import com.evdanix.living_sdk.living.view.CustomGSPPT;
import com.evdanix.living_sdk.living.view.EventTypeMsg;
import com.evdanix.living_sdk.living.view.InputMethodLayout_living;
import com.evdanix.living_sdk.living.view.NetWorkDialog;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.LollipopNetworkObservingStrategy;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply create, destroy, resume, leave, click, onWindowChange and setPlayerHightUI.
 * create runs at the end of onCreate, resume runs from onResume after the network streams start,
 * destroy runs from onDestroy after EventBus unregistering, and click runs for every onClick. A
 * subclass must assign chooseInterface before any configuration change, because
 * onConfigurationChanged calls it without a null check. It must also set livingKit and PAGERSTATUE
 * before initPager.
 */
public abstract class LivingSDKBaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Static and shared by every instance; when true, initData shows the whole transfer data as a
     * long toast.
     */
    public static boolean EASYMODEL = false;// 测试方便
    /**
     * Tag passed to newWakeLock in onCreate.
     */
    public static final String POWER_LOCK = "LivingSDKActivity";
    /**
     * File name for the guideSP preference helper created in onCreate.
     */
    public static final String SPKEY_FIRSTIN = "spkey_firstIn";
    private static final String TAG = "LivingSDKBaseActivity";
    public boolean isLogined;
    public String nickName = "";
    /**
     * Set at every onConfigurationChanged. The next portrait keyboard callback sees it, clears it
     * and skips its view changes, so a rotation's own relayout does not count as a keyboard show
     * or hide.
     */
    public boolean isChangeScrren;
    public String userHeadImg;
    /**
     * liveId passed through StringUtils.subStrNull and trimmed, while liveId below keeps the raw
     * value.
     */
    protected String urlAddress;
    protected int skuId;
    protected String skuName;
    /**
     * Bit flags from the transfer data. This class tests the values 1, 2, 128, 256, 512 and 2048
     * with containAction.
     */
    protected int actionConfig;
    protected String liveId;
    protected String startTime;
    protected String endTime;
    protected RelativeLayout living_video;
    protected DuiaLivingKitProxy livingKit;
    public int userId;
    protected PhoneBroadcastReceiver phoneReceiver;
    protected HeadsetPlugReceiver headsetPlugReceiver;
    /**
     * Calendar.MONTH counts from 0, so initData adds 1: January is stored as 1.
     */
    protected int month;
    protected int day;
    protected Context ctx;
    protected int classscheduleid;
    protected DuiaSDKLoadingView duia_loading_view;
    /**
     * Never assigned in this class; onConfigurationChanged calls configureImpl on it directly.
     */
    protected DuiaChooseInterface chooseInterface;
    protected RelativeLayout rl_other;
    protected LinearLayout xiaoneng_tongzhi;
    protected FrameLayout rl_ren_container;
    public int classId;
    protected String className;
    public String courseName;
    public String chapterName;
    public LinearLayout lin_v_loading;
    public RelativeLayout player_container;
    public DuiaSDKControlView new_control_view;
    public CustomGSPPT view_can_drag_group;

    public InputMethodLayout_living allViewGroup;
    public LinearLayout viewPagerGroup;
    /**
     * Built once in initPager; building it also creates chatFragment or outLineFragment.
     */
    public MyPagerAdapter adapter;
    /**
     * Created only when the adapter is built with PAGERSTATUE equal to OTHERCLASS, so it stays
     * null in outline mode and before initPager; nearly every use checks for null.
     */
    public DuiaChatFragment chatFragment;
    /**
     * Created only in ONLYTEACH mode; onConfigurationChanged uses its presence together with
     * dg_portrait.
     */
    public LivingOutLineFragment outLineFragment;


    /**
     * "zmgx" when the SKU_zmgx config text contains "gx" + skuId + "|", else empty. For example,
     * skuId 7 with config "gx7|gx9|" gives "zmgx". When set, hiding the keyboard leaves the
     * draggable group hidden.
     */
    public String funcString = "";
    public String SKU_zmgx = "";
    /**
     * Online config value, forced to "1" when empty; "1" stops showXNTongzhiView from showing the
     * notice bar.
     */
    public String livingXN_Mode = "1";
    public SharedPreferences sp;
    public SharedPreferences.Editor editor;
    /**
     * Set by the second button of the mobile-data dialog. After that, mobile-connected events no
     * longer show the dialog for this activity instance.
     */
    public boolean isAllow234GToPlay;
    /**
     * Created in onCreate with two flags combined by addition, which equals OR because they are
     * separate bits. This class never acquires or releases it.
     */
    public PowerManager.WakeLock mWakeLock = null;
    /**
     * Set to 2 when showXNTongzhiView opens the notice bar.
     */
    public int tongZhiType = 0;// 通知类型0或2
    /**
     * When true, each tip message in xntipsHandle stops rescheduling the other, which ends the
     * show/dismiss cycle.
     */
    public boolean tipZiXunHideAlways;
    public boolean isFirstComeIn = true;
    public ImageView xiaoneng_tongzhi_close;
    public TextView xiaoneng_tongzhi_txt;
    public PagerSlidingTabStrip living_main_tabs;
    public ViewPager living_main_pager;
    /**
     * Picks the adapter layout; expected to hold PAGERSIZE.ONLYTEACH or PAGERSIZE.OTHERCLASS when
     * initPager runs.
     */
    public int PAGERSTATUE;
    public int smallWindeoWidth;
    public int smallWindeoHeight;
    public float topHeight;
    public int lastX, lastY;
    public int studentId;
    public int courseId;

    /**
     * When set, the next portrait keyboard change is ignored and the flag cleared.
     */
    public boolean isJumpToXiaoNengForResult;
    /**
     * true after the keyboard-shown state (-3), false after the hidden state (-2).
     */
    public boolean keybordState;

    public EventBus eventBus;//事件
    public SPUtils guideSP;
    /**
     * Points at chatFragment in OTHERCLASS mode. It receives every portrait keyboard state before
     * the rotation and flag checks.
     */
    private DuiaPlayerInterface.IKeyBoardListener iKeyBoardListener;

    /**
     * Values for PAGERSTATUE: 2 gives a single outline tab, 3 gives the chat tab.
     */
    public interface PAGERSIZE {
        int ONLYTEACH = 2;
        int OTHERCLASS = 3;
    }

    /**
     * Message codes handled by xntipsHandle.
     */
    public interface XNOnLine {
        int TIP_ZIXUN_SHOW_TIME = 1;
        int TIP_ZIXUN_DISMISS_TIME = 2;
        int TOP_XIAONENG_DISMISS_TIME = 3;
    }

    /**
     * Built with no Looper argument, so it binds to the thread that constructs the activity. The
     * two tip codes only reschedule each other and change no view here.
     */
    public Handler xntipsHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case XNOnLine.TIP_ZIXUN_SHOW_TIME:
                    if (!tipZiXunHideAlways) {
                        // SHOW schedules DISMISS after 120000 ms, and DISMISS schedules SHOW after
                        // 5000 ms. One full cycle is therefore 125 s, and it repeats until
                        // tipZiXunHideAlways becomes true.
                        xntipsHandle.sendEmptyMessageDelayed(XNOnLine.TIP_ZIXUN_DISMISS_TIME, 2 * 60 * 1000);
                    }
                    break;
                case XNOnLine.TIP_ZIXUN_DISMISS_TIME:
                    if (!tipZiXunHideAlways) {
                        xntipsHandle.sendEmptyMessageDelayed(XNOnLine.TIP_ZIXUN_SHOW_TIME, 5 * 1000);
                    }
                    break;
                case XNOnLine.TOP_XIAONENG_DISMISS_TIME:
                    if (chatFragment != null) {
                        // Needs flag 2048 without flag 512. For example, actionConfig 2048 passes,
                        // while 2560 (2048 plus 512) does not.
                        if (!LivingVodHelper.containAction(actionConfig, 512) && LivingVodHelper.containAction(actionConfig, 2048)) {
                            chatFragment.setxiaoNeng(true);
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Created in onResume and disposed in onPause, so the streams live only while the activity is
     * in the foreground.
     */
    private Disposable wifiDisposable,mobileDisposable,networkDisposable;
    private NetWorkDialog netWorkDialog;
    /**
     * Pending 800 ms retry timer from showNetDialog. It is disposed when Wi-Fi connects, when the
     * dialog is found visible, and in onPause.
     */
    Disposable showDisposable;
    public long recommendStartTime;

    /**
     * Filled in place by buildLivingInfo when the adapter creates the chat fragment.
     */
    private LivingInfoBean livingInfo = new LivingInfoBean();
    /**
     * 0 after the outline fragment reports playW 1, otherwise -1. onConfigurationChanged uses 0 to
     * restore the taller player and pass a 50 dp height.
     */
    public int dg_portrait = -1;

    @Override
    protected void onCreate(Bundle arg0) {

        super.onCreate(arg0);
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.duia_living_activity_livingmain);//主布局
        // The application context, which this class later uses for resources, preferences,
        // dimension conversion and the keyboard orientation check.
        ctx = getApplicationContext();
        guideSP = new SPUtils(LivingSDKBaseActivity.this, SPKEY_FIRSTIN);
        recommendStartTime = System.currentTimeMillis();
        // editor stays bound to this file even after initPager points sp at the COMMENT_CONTENT
        // file.
        sp = getSharedPreferences("NAME_SHARED", Activity.MODE_PRIVATE);
        editor = sp.edit();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK + PowerManager.ON_AFTER_RELEASE, POWER_LOCK);

        eventBus = EventBus.getDefault();
        // Must be matched by unregister in onDestroy; until then, both onEventMainThread methods
        // receive posts.
        eventBus.register(this);

        // initView must run first because intiKeyBoard dereferences allViewGroup. initData fills
        // actionConfig before onResume's initNetDialog and the subclass's create read it.
        initView();
        initData();
        intiKeyBoard();
        create();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return the new intent; fields copied in initData are not
        // reread here.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each observeNetworkConnectivity call opens its own stream. Work runs on the io scheduler
        // and results arrive on the main thread, so the dialog code below touches views safely.
        // This stream reacts only to a connected Wi-Fi network.
        wifiDisposable = ReactiveNetwork.observeNetworkConnectivity(getApplicationContext(),new LollipopNetworkObservingStrategy())
                .subscribeOn(Schedulers.io())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
                .filter(ConnectivityPredicate.hasType(ConnectivityManager.TYPE_WIFI))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Connectivity>() {
                    @Override
                    public void accept(Connectivity state) {
                        // Dismisses the dialog only if it is visible, and cancels the pending
                        // retry so showNetDialog does not reopen it.
                        if(netWorkDialog!=null && netWorkDialog.isVisible()){
                            netWorkDialog.dismissAllowingStateLoss();
                            if (showDisposable!=null){
                                showDisposable.dispose();
                                showDisposable = null;
                            }
                        }
                    }
                });
        // Any connected mobile subtype in the list routes to netChange with "234G".
        mobileDisposable = ReactiveNetwork.observeNetworkConnectivity(getApplicationContext(), new LollipopNetworkObservingStrategy())
                .subscribeOn(Schedulers.io())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
                .filter(ConnectivityPredicate.hasType(
                        ConnectivityManager.TYPE_MOBILE,
                        ConnectivityManager.TYPE_MOBILE_SUPL,
                        ConnectivityManager.TYPE_MOBILE_DUN,
                        ConnectivityManager.TYPE_MOBILE_HIPRI,
                        ConnectivityManager.TYPE_MOBILE_MMS
                ))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Connectivity>() {
                    @Override
                    public void accept(Connectivity state) {
                        netChange("234G");
                    }
                });
        // Fires on a disconnected state of any network type.
        networkDisposable = ReactiveNetwork.observeNetworkConnectivity(getApplicationContext(), new LollipopNetworkObservingStrategy())
                .subscribeOn(Schedulers.io())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.DISCONNECTED))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Connectivity>() {
                    @Override
                    public void accept(Connectivity state) {
                        netChange("offline");
                    }
                });
        // Built lazily once; its text depends on actionConfig at the first resume.
        if (netWorkDialog == null) {
            initNetDialog();
        }
        resume();
        // If the activity resumes already in landscape, the landscape layout is applied again from
        // the current configuration.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            onConfigurationChanged(getResources().getConfiguration());
        }
        // One-time dialog: the flag is cleared after showing, so later resumes skip it. Its OK
        // listener does nothing.
        if (LVDataTransfer.getInstance().getLvData().ifShowLoginSuccessDialog) {
            NewComingGuidanceDialog instance = NewComingGuidanceDialog.getInstance();
            instance.setOKLoginOperatorListener(new NewComingGuidanceDialog.OnOKloginOperatorListener() {
                @Override
                public void okLoginOperator() {
                }
            });
            instance.show(getSupportFragmentManager(), null);
            LVDataTransfer.getInstance().getLvData().ifShowLoginSuccessDialog = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before the subclass teardown so no EventBus post reaches a half-destroyed
        // activity.
        eventBus.unregister(this);
        destroy();
    }

    public abstract void create();

    // Public: newer platforms declare a public Context.destroy(), which this overrides.
    public abstract void destroy();

    public abstract void resume();

    public abstract void leave();

    /**
     * 切到移动网络时提示流量对话框，断网时提示网络错误
     */
    public void netChange(String type) {
        // Does nothing when action bit 256 or 128 is set; for example, actionConfig 128 suppresses
        // both the dialog and the toast. Any type other than "234G" gets the network error toast.
        if (!LivingVodHelper.containAction(actionConfig, 256) && !LivingVodHelper.containAction(actionConfig, 128)) {
            if (type.equals("234G")) {
                if (!isAllow234GToPlay) {
                    showNetDialog();
                }
            } else {
                ToastHelper.showCenterMessage(getString(R.string.net_error_tip));
            }
        }
    }

    public abstract void click(View v);

    /**
     * 窗口模式改变
     */
    protected abstract void onWindowChange(int land_or_portrait);

    protected abstract void setPlayerHightUI(int height);


    /**
     * Acts only while total is 0. The first call sets total to 1 and enables chatFragment, and
     * later calls do nothing until total is reset.
     */
    public void setMsg() {
        if (total == 0) {
            total = 1;
            if (chatFragment != null) {
                chatFragment.setxiaoNeng(true);
            }
        }
    }


    public String name;
    public int total;
    private Animation mExpandAnimation;//显示礼物
    private Animation mCollapseAnimation;//隐藏礼物
    private FrameLayout rl_gift_container;//礼物容器


    public void initData() {
        Calendar calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Removes both spellings of the key, which differ only in case, so neither survives.
        SPUtils map = new SPUtils(ctx, "LocalIsAllowMap");// 移除不需要的
        if (map.contains("reloadLiving")) {
            map.remove("reloadLiving");
        }
        if (map.contains("reloadliving")) {
            map.remove("reloadliving");
        }
        if (EASYMODEL) Toast.makeText(this, LVDataTransfer.getInstance().getLvData().toString(), Toast.LENGTH_LONG).show();

        // The values below are read from the LVDataTransfer singleton, which must be filled before
        // this activity is created.
        urlAddress = StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().liveId).trim();
        skuId = LVDataTransfer.getInstance().getLvData().skuID;
        skuName = LVDataTransfer.getInstance().getLvData().skuName;
        liveId = LVDataTransfer.getInstance().getLvData().liveId;
        actionConfig = LVDataTransfer.getInstance().getLvData().actionConfig;
        startTime = LVDataTransfer.getInstance().getLvData().startTime;
        endTime = LVDataTransfer.getInstance().getLvData().endTime;
        userId = LVDataTransfer.getInstance().getLvData().userID;
        /**
         * 直播传了nickname就用，没传userName就用
         */
        if (LVDataTransfer.getInstance().getLvData().containAction(1)) {
            this.nickName = StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().username).equals("") ? LVDataTransfer.getInstance().getLvData().realname : LVDataTransfer.getInstance().getLvData().username;
        } else {
            this.nickName = StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().realname).equals("") ? LVDataTransfer.getInstance().getLvData().username : LVDataTransfer.getInstance().getLvData().realname;
        }
        this.userHeadImg = LVDataTransfer.getInstance().getLvData().picUrl;
        this.classId = LVDataTransfer.getInstance().getLvData().classID;
        this.className = LVDataTransfer.getInstance().getLvData().className;
        this.isLogined = LVDataTransfer.getInstance().getLvData().isLogin;
        this.studentId = LVDataTransfer.getInstance().getLvData().studentId;
        // Converts courseId through its string form; text that is not an integer makes parseInt
        // throw NumberFormatException.
        this.courseId = Integer.parseInt(LVDataTransfer.getInstance().getLvData().courseId + "");
        SKU_zmgx = OnlineConfigManager.getInstance().getConfigParams(ApplicationsHelper.context(), "SKU_zmgx");
        // subStrNull keeps contains from running on a missing config value.
        funcString = (StringUtils.subStrNull(SKU_zmgx).contains("gx" + skuId + "|")) ? "zmgx" : "";

        this.courseName = LVDataTransfer.getInstance().getLvData().courseName;
        this.chapterName = LVDataTransfer.getInstance().getLvData().chapterName;
        // An empty config value falls back to mode "1".
        livingXN_Mode = OnlineConfigManager.getInstance().getConfigParams(ApplicationsHelper.context(), "livingXN_Mode");
        if (StringUtils.subStrNull(livingXN_Mode).equals("")) {
            livingXN_Mode = "1";
        }
    }

    /**
     * 初始化键盘的监听器
     */

    private void intiKeyBoard() {
        // Reacts only in portrait. State -3 means the keyboard is shown, -2 hidden and -1 initial.
        allViewGroup.setOnkeyboarddStateListener(new InputMethodLayout_living.onKeyboardsChangeListener() {

            @Override
            public void onKeyBoardStateChange(int state) {

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (iKeyBoardListener != null) {
                        iKeyBoardListener.keyboadState(state);
                    }
                    // A rotation flag left by onConfigurationChanged sends control to the else
                    // branch, which consumes the flag without touching views.
                    if (!isChangeScrren && ctx.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {

                        if (isJumpToXiaoNengForResult) {
                            isJumpToXiaoNengForResult = false;
                        } else {
                            Log.e("InputMesdfs", "============" + state);
                            switch (state) {
                                // The keyboard is up: the video, control view, draggable group and
                                // notice bar are hidden to give the chat room. Type 11 "gone" is
                                // posted to other listeners, and type 2 "chatrefresh" only when a
                                // chat exists.
                                case -3:
                                    keybordState = true;
                                    if (chatFragment != null) {//弹出键盘刷新数据
                                        EventBus.getDefault().post(new EventDuiaSDKMsg(2, "chatrefresh"));
                                    }
                                    xiaoneng_tongzhi.setVisibility(View.GONE);
                                    view_can_drag_group.setVisibility(View.GONE);
                                    living_video.setVisibility(View.GONE);
                                    new_control_view.setVisibility(View.GONE);
                                    eventBus.post(new EventDuiaSDKMsg(11, "gone"));
                                    break;
                                // The keyboard is down: the views are restored. The draggable
                                // group stays hidden in zmgx mode, and type 11 "visible" is posted
                                // only if the chat reports getViewpager false.
                                case -2:
                                    keybordState = false;
                                    if (chatFragment != null) {
                                        EventBus.getDefault().post(new EventDuiaSDKMsg(2, "chatrefresh"));
                                    }
                                    if (!funcString.contains("zmgx")) {
                                        view_can_drag_group.setVisibility(View.VISIBLE);
                                    }
                                    living_video.setVisibility(View.VISIBLE);
                                    new_control_view.setVisibility(View.VISIBLE);
                                    if (chatFragment != null) {
                                        if (!chatFragment.getViewpager()) {
                                            eventBus.post(new EventDuiaSDKMsg(11, "visible"));
                                        }
                                    }
                                    break;
                                case -1:
                                    Log.w("InputMethodLayout", "=============init");
                                    break;
                            }
                        }
                    } else {
                        isChangeScrren = false;
                    }
                }
            }
        });
    }


    public void initView() {


        // These lookups need the layout set in onCreate; later methods use the fields without null
        // checks.
        allViewGroup = (InputMethodLayout_living) findViewById(R.id.living_group);
        living_video = (RelativeLayout) findViewById(R.id.living_video);
        player_container = (RelativeLayout) findViewById(R.id.player_container);
        rl_other = (RelativeLayout) findViewById(R.id.rl_other);
        rl_ren_container = (FrameLayout) findViewById(R.id.rl_ren_container);


        view_can_drag_group = (CustomGSPPT) findViewById(R.id.view_can_drag_group);//移动组合和小视频

        new_control_view = (DuiaSDKControlView) findViewById(R.id.new_control_view);
        duia_loading_view = (DuiaSDKLoadingView) findViewById(R.id.duia_loading_view);

        viewPagerGroup = (LinearLayout) findViewById(R.id.view_viewpager_ll);
        living_main_tabs = (PagerSlidingTabStrip) findViewById(R.id.living_main_tabs);
        living_main_pager = (ViewPager) findViewById(R.id.living_main_pager);


        xiaoneng_tongzhi = (LinearLayout) findViewById(R.id.xiaoneng_tongzhi);
        xiaoneng_tongzhi_txt = (TextView) findViewById(R.id.xiaoneng_tongzhi_txt);//通知内容
        xiaoneng_tongzhi_close = (ImageView) findViewById(R.id.xiaoneng_tongzhi_close);//关闭
        // Both the notice bar and its close button go through onClick and then to the subclass's
        // click.
        xiaoneng_tongzhi_close.setOnClickListener(this);
        xiaoneng_tongzhi.setOnClickListener(this);

        //展示礼物
        rl_gift_container = (FrameLayout) findViewById(R.id.rl_gift_container);
        lin_v_loading = (LinearLayout) findViewById(R.id.lin_v_loading);

    }

    private void initNetDialog() {
        // The activity's actionConfig, filled in initData, picks the text.
        String desc = (!LivingVodHelper.containAction(actionConfig, 1) && !LivingVodHelper.containAction(actionConfig, 2)) ? getString(R.string.need_234_record) : getString(R.string.need_234_living);
        if (netWorkDialog == null) {
            netWorkDialog = NetWorkDialog.getInstance();
            // The first button finishes the activity; the second lets mobile-data playback
            // continue by setting isAllow234GToPlay.
            netWorkDialog.setDialogContent("您现在处于2G/3G/4G状态", desc, new NetWorkDialog.ClickInterBack(1, "没流量了") {
                @Override
                public void clickBack() {
                    finish();
                }
            }, new NetWorkDialog.ClickInterBack(2, "流量有的是") {
                @Override
                public void clickBack() {
                    isAllow234GToPlay = true;
                }
            });
        }
    }

    // 弹窗未显示时每800ms重试一次，直到弹窗可见
    private synchronized void showNetDialog() {
        // Each call that finds the dialog not visible schedules another call 800 ms later. It then
        // shows the dialog if it is not added, or removes it if it is added but hidden, so the
        // next tick can show it again. The chain ends when a call finds the dialog visible and
        // disposes the pending timer. Each new timer replaces the stored handle in showDisposable.
        if (netWorkDialog != null && !netWorkDialog.isVisible()) {
            BindingClickHelper.doSomeThingDelay(TimeUnit.MILLISECONDS, 800L, new BindingClickHelper.DisposableImpl() {
                @Override
                public void getDisposable(Disposable disposable) {
                    showDisposable = disposable;
                }
            }, new BaseViewImpl.DoSomeThingDelay() {
                @Override
                public void onDelay(Long delay) {
                    showNetDialog();
                }
            });
            if (!netWorkDialog.isAdded()) {
                netWorkDialog.show(getSupportFragmentManager(), "");
            } else {
                netWorkDialog.remove(getSupportFragmentManager());
            }
        } else if (showDisposable != null) {
            showDisposable.dispose();
            showDisposable = null;
        }
    }

    public void initPager() {
        // The adapter is built once; building it creates the chat or outline fragment, reading
        // PAGERSTATUE and livingKit at that moment.
        if (adapter == null) {

            adapter = new MyPagerAdapter(getSupportFragmentManager(), PAGERSTATUE);
            living_main_pager.setAdapter(adapter);
        }
        // 2 dp converted to pixels; at a density of 3 this gives 6 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        living_main_pager.setPageMargin(pageMargin);

        living_main_tabs.setViewPager(living_main_pager);
        //设置自动填满父空间

        living_main_tabs.setShouldExpand(true);
        living_main_tabs.setIndicatorColor(ContextCompat.getColor(ctx, R.color.green_font));

        living_main_tabs.setIndicatorHeight(LivingUtils.dip2px(ctx, 2));
        // The text size is also passed through dip2px, so the value handed to the tab strip is in
        // pixels.
        living_main_tabs.setTextSize(LivingUtils.dip2px(ctx, 13));
        living_main_tabs.setTextColor(ContextCompat.getColor(ctx, R.color.color_view_tran_default));

        // Registered through the tab strip; the selection callback only brackets the index with
        // trace engine enter and exit calls.
        living_main_tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                NBSEventTraceEngine.onPageSelectedEnter(arg0, this);
                if (arg0 == 0 && PAGERSTATUE != PAGERSIZE.ONLYTEACH) {
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Reassigns sp to a second preferences file. A stored nonzero "pagerCount" selects that
        // page once and is then reset to 0, so the restore happens only once; 0 means nothing was
        // saved.
        sp = ctx.getSharedPreferences(
                "COMMENT_CONTENT", MODE_PRIVATE);
        int currentPage = sp.getInt("pagerCount", 0);
        if (currentPage != 0) {
            living_main_pager.setCurrentItem(currentPage);
            sp.edit().putInt("pagerCount", 0).commit();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Stays 0 unless the portrait branch finds the outline fragment with dg_portrait 0, which
        // gives 50 dp; the value is passed to configureImpl.
        int height = 0;
        // Tells the keyboard listener to skip the next callback, which this relayout can trigger.
        isChangeScrren = true;
        super.onConfigurationChanged(newConfig);
        new_control_view.getLiving_full_screen().setImageDrawable(null);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            EventBus.getDefault().post(new EventCCMsg(77));
            rl_other.setVisibility(View.VISIBLE);// 竖屏下面的竖屏播放
            new_control_view.getLiving_full_screen().setBackgroundResource(R.drawable.living_btn_full_seletor);
            EventBus.getDefault().post(new EventDuiaSDKMsg(4, "HB_P"));
            if (outLineFragment != null && dg_portrait == 0) {
                setPlayerHightUI(PAGERSIZE.ONLYTEACH);
                height = LivingUtils.dip2px(ctx, 50);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Called on the main thread, so runOnUiThread runs the block at once. The group goes
            // to the right edge, x = width minus its measured width, and y = width*10/16; for
            // width 1080 that is 675. The division is integer, so Math.ceil receives a whole
            // number.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view_can_drag_group.smallWindowXYUtils(getWindow().getWindowManager().getDefaultDisplay().getWidth() - view_can_drag_group.getMeasuredWidth(), (int) Math.ceil((getWindow().getWindowManager().getDefaultDisplay().getWidth()) * 10 / 16), view_can_drag_group);//竖屏地步红包对齐屏幕底部
                }
            });

        } else {
            // Landscape hides the draggable group and its small view, hides rl_other, stretches
            // the control view to the parent and sets full screen.
            EventBus.getDefault().post(new EventCCMsg(99));
            new_control_view.getLiving_full_screen().setBackgroundResource(R.drawable.living_btn_unfull_seletor);
            view_can_drag_group.setVisibility(View.GONE);
            view_can_drag_group.getGsviewgroup_small().setVisibility(View.GONE);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Puts the group's corner at the right edge and at the screen height minus the
                    // group's height.
                    view_can_drag_group.smallWindowXYUtils(getWindow().getWindowManager().getDefaultDisplay().getWidth() - view_can_drag_group.getMeasuredWidth(), (int) Math.ceil((getWindow().getWindowManager().getDefaultDisplay().getHeight()) - view_can_drag_group.getHeight()), view_can_drag_group);// 横屏地步红包对齐屏幕底部
                }
            });
            rl_other.setVisibility(View.GONE);// 横屏下面的横屏播放

            new_control_view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            EventBus.getDefault().post(new EventDuiaSDKMsg(3, "HB_L"));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        // Runs for both orientations after the layout switch: the subclass hook, then
        // chooseInterface with the computed height, then the control view background reset.
        onWindowChange(newConfig.orientation);
        chooseInterface.configureImpl(this, newConfig.orientation, living_video, view_can_drag_group, funcString, height, allViewGroup);
        new_control_view.restorePPTBg();
        Log.e("MainActivity", "UI:getX>>" + new_control_view.getX() + ">>>>getY:" + new_control_view.getY());
    }


    @Override
    public void onClick(View v) {
        // Wraps the subclass's click with trace engine enter and exit calls.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        click(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Delivered on the main thread, so the runOnUiThread wrapper below runs at once. Types this
     * class posts itself (2, 3, 4, 11) are not handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventDuiaSDKMsg sdkMsg) {

        if (sdkMsg.getType() == 14) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showShort(sdkMsg.getNeed() + "");
                }
            });

        } else if (sdkMsg.getType() == 18) {
            // Types 18 and 19 do the same thing: they widen rl_other to its parent and pin it to
            // the parent's bottom.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_other.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl_other.setLayoutParams(params);
        } else if (sdkMsg.getType() == 19) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_other.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl_other.setLayoutParams(params);
        } else if (sdkMsg.getType() == 20) {
            // Types 20 and 21 pass ctx, skuId and a fixed pair of labels to m.a.
            m.a(ctx, skuId, "直播咨询", "直播领取资料");
        } else if (sdkMsg.getType() == 21) {
            m.a(ctx, skuId, "直播咨询", "直播领取优惠券");
        }


    }

    //直播时，正在直播的走
    private LivingInfoBean buildLivingInfo(LivingInfoBean livingInfo) {
        // Fills the given object in place and returns it; null returns null. VIP comes from action
        // bit 512.
        if (livingInfo != null) {
            livingInfo.setLiveId(this.liveId);
            livingInfo.setSkuId(this.skuId);
            livingInfo.setSkuName(skuName);
            livingInfo.setTitle(LVDataTransfer.getInstance().getLvData().title);
            livingInfo.setActionConfig(this.actionConfig);
            livingInfo.setNickName(nickName);
            livingInfo.setPhotoUrl(userHeadImg);
            livingInfo.setVIP(LivingVodHelper.containAction(this.actionConfig, 512));
            livingInfo.setClassName(className);
        }

        return livingInfo;

    }

    /**
     * 专门处理viewPager 的adapter
     *
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * getCount and getPageTitle use these title arrays. Each has length 1, so only index 0 of
         * the fragment arrays below is ever requested.
         */
        private final String[] ALLTITLES = {getString(R.string.act_living_chat)};
        private final String[] OTHERCLASS = {getString(R.string.act_living_chat)};
        private final String[] ONLYTEACHERTITLES = {"大纲"};
        private Fragment[] OTHERCLASSARRAY = new Fragment[2];
        private Fragment[] ONLYTEACHERARRAY = new Fragment[1];

        // 2 老师堂
        // 3 别的班
        FragmentManager mfm;
        private int pagerStatue;

        public MyPagerAdapter(FragmentManager fm, int viewPagerStatue) {
            super(fm);
            mfm = fm;
            pagerStatue = viewPagerStatue;
            // Fragments are created in the constructor, so chatFragment or outLineFragment exists
            // as soon as initPager builds the adapter.
            initFragment();
        }

        private void initFragment() {
            // Sets a global scale from the screen width in pixels: 720 or less gives 0.6, and for
            // example 1080 gives 0.9.
            if (LivingUtils.getWidth(LivingSDKBaseActivity.this) <= 720) {
                LivingConstants.FACETYPE = 0.6;
            } else {
                LivingConstants.FACETYPE = 0.9;
            }
            if (pagerStatue == PAGERSIZE.ONLYTEACH) {
                outLineFragment = LivingOutLineFragment.newInstance();
                outLineFragment.setSkuID(skuId);
                outLineFragment.setOnPlayerLocationListener(new VODFragmentContract.OnPlayerLocationListener() {
                    @Override
                    public void playerChanged(int STATUE, int playW) {//切换播放主屏幕
                        // playW 1 selects the taller player and records dg_portrait 0 for later
                        // rotations; any other value resets the player height to 0.
                        if (playW == 1) {
                            dg_portrait = 0;
                            setPlayerHightUI(PAGERSIZE.ONLYTEACH);
                        } else {
                            dg_portrait = -1;
                            setPlayerHightUI(0);
                        }
                    }
                });
                ONLYTEACHERARRAY[0] = outLineFragment;

            } else if (pagerStatue == PAGERSIZE.OTHERCLASS) {
                // The info is filled before the fragment receives it; livingKit is passed as it
                // stands at this moment.
                buildLivingInfo(livingInfo);
                chatFragment = new DuiaChatFragment();
                chatFragment.setLivingInfo(livingInfo);
                chatFragment.setPlayKit(livingKit);
                // From here on, portrait keyboard states are forwarded to the chat fragment.
                iKeyBoardListener = chatFragment;
                OTHERCLASSARRAY[0] = chatFragment;
                chatFragment.setXNTongzhiListener(new DuiaChatFragment.XNTongzhiListenr() {
                    @Override
                    public void showXNTongzhiView() {
                        // Needs action bit 2048 and a mode other than "1". If the bar is already
                        // visible, the method returns early, so repeated calls do not reset the
                        // text or tongZhiType.
                        if (LivingVodHelper.containAction(actionConfig, 2048) && !StringUtils.subStrNull(livingXN_Mode).equals("1")) {
                            if (xiaoneng_tongzhi.getVisibility() == View.VISIBLE) {
                                return;
                            }
                            tongZhiType = 2;
                            xiaoneng_tongzhi.setVisibility(View.VISIBLE);
                            xiaoneng_tongzhi_txt.setText("老师给你发送一条消息");
                        }
                    }

                    @Override
                    public void closXNTongzhiView() {
                        xiaoneng_tongzhi.setVisibility(View.GONE);
                    }
                });
            }
        }


        @Override
        public CharSequence getPageTitle(int position) {

            if (pagerStatue == PAGERSIZE.ONLYTEACH) {
                return ONLYTEACHERTITLES[position];
            } else if (pagerStatue == PAGERSIZE.OTHERCLASS) {
                return OTHERCLASS[position];
            }
            // A PAGERSTATUE other than 2 or 3 falls back to ALLTITLES.
            return ALLTITLES[position];
        }

        @Override
        public int getCount() {
            if (pagerStatue == PAGERSIZE.ONLYTEACH) {
                return ONLYTEACHERTITLES.length;
            } else if (pagerStatue == PAGERSIZE.OTHERCLASS) {
                return OTHERCLASS.length;
            }
            return ALLTITLES.length;
        }

        @Override
        public Fragment getItem(int position) {

            // Returns null when PAGERSTATUE is neither 2 nor 3.
            Fragment f = null;
            if (pagerStatue == PAGERSIZE.ONLYTEACH) {
                f = ONLYTEACHERARRAY[position];
            } else if (pagerStatue == PAGERSIZE.OTHERCLASS) {
                f = OTHERCLASSARRAY[position];
            }
            return f;
        }

        @Override
        public int getItemPosition(Object item) {
            // Makes the ViewPager treat every page as changed when notifyDataSetChanged is called,
            // so pages are re-created instead of reused.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTypeMsg mMsg) {
        // Type 0 carries a gift notice. The notice is shown only if its text maps to a drawable;
        // otherwise the next one is released at once.
        if (mMsg.getType() == 0) {
            // Clears any notice still on screen, so only one is shown at a time.
            if (rl_gift_container.getChildCount() > 0) {
                this.rl_gift_container.removeAllViews();
            }
            final LivingGiftNoticeManager.NoticeGift noticeGift = (LivingGiftNoticeManager.NoticeGift) mMsg.getmMsg();
            Drawable d = ChatKitTools.getGiftMap(getApplicationContext()).get(noticeGift.getGiftText());
            if (d != null) { //表示存在要显示的gift表情

                // Because a root is given, inflate attaches the layout to the container and
                // returns the container itself; the lookups below search inside it.
                FrameLayout rl_g = (FrameLayout) getLayoutInflater().inflate(R.layout.duia_living_layout_giftshow, rl_gift_container);
                final SimpleDraweeView user_img = (SimpleDraweeView) rl_g.findViewById(R.id.user_img);
                TextView tv_name = (TextView) rl_g.findViewById(R.id.tv_name);
                TextView tv_descri = (TextView) rl_g.findViewById(R.id.tv_descri);
                ImageView iv_gift = (ImageView) rl_g.findViewById(R.id.iv_gift);
                LinearLayout ll_back = (LinearLayout) rl_g.findViewById(R.id.ll_back);
                ll_back.setBackgroundResource(R.drawable.gift_background);
                Log.e("qwe", "====noticeGift.getImg_url()=====" + noticeGift.getImg_url());
                // With an image URL, Fresco loads the sender's picture and falls back to the
                // HeadViewMap image on failure. Without one, the HeadViewMap image is used
                // directly.
                if (noticeGift.getImg_url() != null) {
                    BaseControllerListener controllerListener = new BaseControllerListener() {
                                @Override
                                public void onIntermediateImageFailed(String id, Throwable throwable) {
                                    super.onIntermediateImageFailed(id, throwable);
                                }

                                @Override
                                public void onFailure(String id, Throwable throwable) {
                                    super.onFailure(id, throwable);
                                    FrescoHelper.setImageUri(user_img, HeadViewMap.getInstence().getImage(noticeGift.getSendName()), R.drawable.headmoren);

                                }

                                @Override
                                public void onSubmit(String id, Object callerContext) {
                                    super.onSubmit(id, callerContext);
                                }

                                @Override
                                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                                    super.onFinalImageSet(id, imageInfo, animatable);
                                }
                            };
                    user_img.setController(Fresco.newDraweeControllerBuilder()
                            .setUri(HttpAsyncUtil.getFileUrl(noticeGift.getImg_url()))
                            .setControllerListener(controllerListener)
                            .build());
                } else {
                    FrescoHelper.setImageUri(user_img, HeadViewMap.getInstence().getImage(noticeGift.getSendName()));
                }

                iv_gift.setImageDrawable(d);
                // Removes every "_VIP" from the sender name before display.
                tv_name.setText(noticeGift.getSendName().replace("_VIP", ""));
                // Keeps the text between the first underscore and the last character, which is
                // dropped. For example, "[gift_flower]" gives "flower". With no underscore,
                // indexOf returns -1 and the text starts at index 0.
                String descri = " 老师 " + noticeGift.getGiftText().substring(noticeGift.getGiftText().indexOf("_") + 1, noticeGift.getGiftText().length() - 1);
                tv_descri.setText(descri);
                // The animations are rebuilt for each gift. The expand animation starts 500 ms
                // later, with acceleration.
                initExpandView(rl_gift_container);
                mExpandAnimation.setInterpolator(new AccelerateInterpolator());//设置显示动画
                mExpandAnimation.setStartOffset(500);//设置延迟时间
                rl_gift_container.startAnimation(mExpandAnimation);

            } else {
//                没有就直接滑过去
                LivingGiftNoticeManager.resumeGift(1);
            }
        }
    }

    /**
     * Chains two animations. When expand ends, collapse starts 1000 ms later. When collapse ends,
     * the container is emptied and LivingGiftNoticeManager.resumeGift(1) releases the next notice.
     * Both paths of a gift notice, shown or skipped, end in resumeGift(1).
     */
    private void initExpandView(final View view) {
        mExpandAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.expand);
        mExpandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("zhixing", "=====onAnimationStart");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Applied only after the expand has ended, to hold its end state while the
                // collapse waits its 1000 ms offset.
                mExpandAnimation.setFillAfter(true);//动画结束后，停留在结束位置上
                mCollapseAnimation.setInterpolator(new DecelerateInterpolator(1.0f));
                mCollapseAnimation.setStartOffset(1000);//设置延迟时间
                view.startAnimation(mCollapseAnimation);
            }
        });

        mCollapseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.collapse);
        mCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_gift_container.removeAllViews();
                view.clearAnimation();
                LivingGiftNoticeManager.resumeGift(1);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops all three network streams and any pending dialog retry; the three streams are
        // recreated on the next onResume.
        safelyDispose(networkDisposable,wifiDisposable,mobileDisposable,showDisposable);
        showDisposable = null;
    }

    /**
     * Skips null handles and handles already disposed, so it can run before any subscription
     * exists.
     */
    private void safelyDispose(Disposable... disposables){
        for (Disposable disposable : disposables) {
            if (disposable!=null && !disposable.isDisposed()){
                disposable.dispose();
            }
        }
    }
}
