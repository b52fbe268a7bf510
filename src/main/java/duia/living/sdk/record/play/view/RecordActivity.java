/*
 * Runs playback of a recorded class: a main player area, a draggable secondary screen, a control
 * overlay, and a bottom pager with chat plus at most one extra course or score page. findView
 * wires the views and builds the shared RecordViewBuilder. initView builds the pager.
 * initDataAfterView runs the presenter's init and process and starts progress reporting. Presenter
 * start waits for settingLivingConfig, which is reached from network-status callbacks, or runs
 * from the reload button. State is shared through the LVDataTransfer singleton (action flags, user
 * data, panel mode) and through the lazily built view and data builders passed to the presenter,
 * chat fragment and control view. onStop and onResume toggle a flag that makes orientation changes
 * a no-op while the page is stopped, and onDestroy cancels the polls, timers, receiver and
 * overlays that setup created.
 */
package duia.living.sdk.record.play.view;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.evdanix.novicetips.PromptView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.base.basemvp.LivingSdkBaseActivity;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.dialog.LivingNetWorkDialog;
import duia.living.sdk.core.functionview.FunctionViewHelper;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.DensityHelper;
import duia.living.sdk.core.helper.common.GuideHelper;
import duia.living.sdk.core.helper.common.LivingScreenToggleHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.PromptViewHelper;
import duia.living.sdk.core.helper.common.SPUtils;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.common.livingSharePreHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.model.LivingTitle;
import duia.living.sdk.core.model.RecordFilterListEntity;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import duia.living.sdk.core.utils.NotchUtils;
import duia.living.sdk.core.utils.PlayTypeUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.utils.tongji.LivingTimePollingUtils;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;
import duia.living.sdk.core.view.control.living.ContorlBackActionCallBack;
import duia.living.sdk.core.view.control.living.LivingAnyTimeClassRoomCloseCallBack;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;
import duia.living.sdk.core.view.control.living.LivingScoreCallBack;
import duia.living.sdk.core.view.control.living.RecordPageTransmitClickCallback;
import duia.living.sdk.core.view.control.record.RecordACEQbankCallback;
import duia.living.sdk.core.view.control.record.RecordControlCallBack;
import duia.living.sdk.core.view.control.record.RecordControlView;
import duia.living.sdk.core.widget.AnyTimeClassRoomExaminationView;
import duia.living.sdk.core.widget.LivingFunctionLayout;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.living.play.chain.interceptor.LivingPollingInterceptor;
import duia.living.sdk.living.play.view.LivingMarkFragment;
import duia.living.sdk.record.chat.view.RecordChatFragment;
import duia.living.sdk.record.dg.widget.RecordDGView;
import duia.living.sdk.record.play.adapter.RecordIndicatorAdapter;
import duia.living.sdk.record.play.chain.interceptor.RecordACEQBankInterceptor;
import duia.living.sdk.record.play.playerkit.DuiaRecordCCKit;
import duia.living.sdk.record.play.playerkit.DuiaRecordGenseeKit;
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;
import duia.living.sdk.record.play.presenter.RecordPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc   : 直播回放
 * </pre>
 */
@NBSInstrumented
public class RecordActivity extends LivingSdkBaseActivity<RecordView, RecordPresenter> implements RecordView, Thread.UncaughtExceptionHandler , TraceFieldInterface {
    /**
     * Main player container; its touches are forwarded to the control view, and its bottom edge is
     * the top limit of the secondary screen's drag area in setDragRange.
     */
    RelativeLayout record_topContain;
    /**
     * Draggable secondary screen. setFragmentViewShow and onConfigurationChanged show or hide it
     * by pager page, orientation and the ifZMGX flag.
     */
    LivingSubContainerView record_secondaryContain;
    RecordControlView control_view;
    /**
     * Bottom pager; page 0 is always the chat fragment, and the config callback in initView may
     * append one course or score page after it.
     */
    private ViewPager record_bottomContain;
    private FixedIndicatorView record_indicator;
    private LvRootStateLayout mRecord_root_rl;
    /**
     * Null until getViewBuilder first runs; that call copies the current view fields into it, so
     * it must happen after the views are found.
     */
    RecordViewBuilder viewBuilder;
    private LinearLayout mLl_teacher_view;
    private TextView tv_teacher_name;
    private RelativeLayout mRl_room_info;
    private TextView tv_record_stk;
    /**
     * Binds record_indicator to record_bottomContain; its page-change listener drives
     * setFragmentViewShow.
     */
    IndicatorViewPager indicatorViewPager;
    RecordChatFragment recordChatFragment;
    /**
     * Created by reflection only when the function config contains "course"; stays null if that
     * class cannot be loaded or instantiated.
     */
    Fragment goodsListFragment;
    View panel_view;
    private TextView tv_online_count;
    private RecordDGView mRecord_dg_view;
    /**
     * Created on the first mobile-network notification and reused; dismissed when a later
     * notification reports wifi.
     */
    private LivingNetWorkDialog netWorkDialog;
    private LivingFunctionLayout mFlRecordPFunctionLayout;
    //关闭播放器后，重新打开，离开页不重新再次给start()
    private boolean offlineS = false;
    /**
     *刚进页面的时间
     */
    long inTime;
    /**
     * Created lazily by getDataBuilder; initView uses the field directly, relying on
     * addChatFragment having created it first through initChatFragment.
     */
    RecordDataBuilder dataBuilder;
    /**
     * Navigation bar colour saved on notch devices before the window turns translucent, and
     * restored when the screen returns to portrait; left at 0 below API 21.
     */
    int navColor;
    /**
     * Value returned by NotchUtils.getDeviceBrand, used as the height of panel_view so the notch
     * strip is covered.
     */
    int mNotchHeight;
    /**
     * onStop 后为 true，此时不处理横竖屏切换
     */
    boolean vivoScreenOff = false;
    /**
     * Overlay host for the question and examination views; each is added on demand and removed
     * when closed, when switching to landscape, and in onDestroy.
     */
    RelativeLayout record_score_rl;
    QuestionPostsView postsView;
    AnyTimeClassRoomExaminationView examinationView;
    SPUtils spUtils;
    /**
     * True until the first mobile-network notification, then cleared, so the mobile-data dialog
     * appears at most once per activity instance.
     */
    boolean isShowNetDialog = true;
    /**
     * Only read in uncaughtException, where a non-null value is reinstalled as the process default
     * handler.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Registered in initView for the action packageName + ".payment.closeFragment" and
     * unregistered in onDestroy; any such broadcast scrolls the pager back to the chat page.
     */
    private BroadcastReceiver closeCourseList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewBuilder.getRecordViewPager().setCurrentItem(0, true);
        }
    };


    @Override
    public int getCreateViewLayoutId() {
        // Fresco is initialized here before the layout id is returned for inflation; the
        // hasBeenInitialized check avoids a second initialization in the same process.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }
        return R.layout.lv_activity_record;
    }

    @Override
    public void initDataBeforeView() {
        // Each entry gets a fresh random id, Base64-encoded from the UUID text and stored in the
        // shared data bean for later use by other components.
        String uuid = UUID.randomUUID().toString();
        LVDataTransfer.getInstance().getDataBean().uuid = android.util.Base64.encodeToString(uuid.getBytes(), android.util.Base64.DEFAULT);
        inTime = System.currentTimeMillis();
        // A positive actionConfig is persisted under "key_action" in the "living_sp" preferences;
        // zero or negative values leave any earlier stored value untouched.
        if (LVDataTransfer.getInstance().getLvData().actionConfig > 0) {
            spUtils = new SPUtils(ApplicationsHelper.context(), "living_sp");
            spUtils.putInt("key_action", LVDataTransfer.getInstance().getLvData().actionConfig);
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // Records a device id and pushes this activity onto the shared record stack before any
        // view is touched.
        LVDataTransfer.getInstance().getDataBean().ImeiNum = CommonUtils.getUniqueID(ApplicationsHelper.context());
        LVDataTransfer.getInstance().getForeverData().stackRecordList.add(this);
        // Starts the 30-second watch-time broadcast immediately; its subscription is disposed in
        // onDestroy.
        seeLivingTimer();
        record_topContain = (RelativeLayout) findViewById(R.id.record_topContain);
        record_secondaryContain = (LivingSubContainerView) findViewById(R.id.record_secondaryContain);
        control_view = (RecordControlView) findViewById(R.id.control_view);
        record_bottomContain = (ViewPager) findViewById(R.id.record_bottomContain);
        record_indicator = (FixedIndicatorView) findViewById(R.id.record_indicator);
        mRecord_root_rl = (LvRootStateLayout) findViewById(R.id.record_root_rl);
        mLl_teacher_view = (LinearLayout) FBIA(R.id.ll_teacher_view);
        tv_teacher_name = (TextView) FBIA(R.id.tv_teacher_name);
        mRl_room_info = (RelativeLayout) FBIA(R.id.record_il_layout);
        tv_record_stk = (TextView) FBIA(R.id.tv_record_stk);
        panel_view = FBIA(R.id.record_panel_view);
        tv_online_count=(TextView)findViewById(R.id.tv_online_count);
        record_score_rl=(RelativeLayout)findViewById(R.id.record_score_rl);
        mRecord_dg_view = (RecordDGView) view.findViewById(R.id.record_dg_view);
        mFlRecordPFunctionLayout = (LivingFunctionLayout) FBIA(R.id.fl_record_p_function_layout);
        // Removes the pager's gutter so adjacent pages sit flush.
        ToolUtils.clearGutterSize(record_bottomContain);
        //判断是否是刘海屏
        if (NotchUtils.hasNotchScreen(this)) {
            //保存之前的导航栏颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Saved before the translucent flag is added, so onConfigurationChanged can
                // restore the original colour in portrait.
                navColor = getWindow().getNavigationBarColor();
            }
            //设置刘海区域为全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //获取刘海的高度
            mNotchHeight = NotchUtils.getDeviceBrand(this);
            // panel_view spans the full width and is exactly the notch height, so content starts
            // below the cut-out while the status bar is translucent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, mNotchHeight);
            panel_view.setLayoutParams(params);
            panel_view.setVisibility(View.VISIBLE);
        } else {
            panel_view.setVisibility(View.GONE);
        }
        // The question and exam views are created before getViewBuilder runs below, so the builder
        // captures non-null references to them.
        if (postsView == null) {
            postsView = new QuestionPostsView(this);
        }
        if (examinationView == null) {
            examinationView = new AnyTimeClassRoomExaminationView(this);
        }
        // This is the first getViewBuilder call in findView, after every view field above is
        // assigned; calling it earlier would freeze null views into the builder.
        mRecord_dg_view.setViewBuilder(getViewBuilder());
        //点击右上角的关闭按钮
        mRecord_root_rl.setCloseRootViewListener(new LvRootStateLayout.ICloseRootViewListener() {
            @Override
            public void closeRootViewListener() {
                LoggerHelper.e("closeRootViewListener>>[]>>", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                finish();
            }
        });
        //页面加载失败，重新加载
        mRecord_root_rl.setReloadListener(new LvRootStateLayout.IReloadListener() {
            @Override
            public void reloadListener() {
                // Reload repeats the full presenter sequence (init, process, start) after
                // switching the root layout back to content.
                viewBuilder.getRoot().showContent();
                getPresenter().init();
                getPresenter().process();
                getPresenter().start();
            }
        });
        //横竖屏切换处理
        LivingScreenToggleHelper.screenToggle(control_view, record_topContain);
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // When action flag 256 or 128 is set, a fixed demo teacher name replaces the real one from
        // the transfer data.
        if (!LVDataTransfer.getInstance().getLvData().containAction(256) &&
                !LVDataTransfer.getInstance().getLvData().containAction(128)) {
            tv_teacher_name.setText(LVDataTransfer.getInstance().getLvData().teacherName);
        } else {
            tv_teacher_name.setText("示例课堂老师");
        }
        control_view.setBackActionCallBack(mBackActionCallBack);
        //公益模式下隐藏全屏按钮
        if (LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            // In ifZMGX mode the full-screen button is hidden, and the other code paths keep the
            // secondary screen hidden too.
            control_view.getRecord_full_screen().setVisibility(View.GONE);
        }

        //3.1ViewPager的一些设置
        record_bottomContain.setOffscreenPageLimit(4);
        record_indicator.setAlpha(0.5f);
        //绑定
        indicatorViewPager = new IndicatorViewPager(record_indicator, record_bottomContain);
        // The config callback below appends to this same list and then calls notifyDataSetChanged
        // on the adapter built from it.
        List<Fragment> fragments = new ArrayList<>();
        //聊天
        addChatFragment();
        fragments.add(recordChatFragment);
        //6.2初始化adapterviewpager的adapter
        final RecordIndicatorAdapter mRecordIndicatorAdapter = new RecordIndicatorAdapter(getSupportFragmentManager(), getApplicationContext(), fragments);
        indicatorViewPager.setAdapter(mRecordIndicatorAdapter);
        dataBuilder.setOnRecordFuntionSuccess(new RecordDataBuilder.IRecordFuntionSuccess() {
            @Override
            public void onRecordFuntionSuccess(String function) {
                // An empty or null function string skips all guides and extra pages; otherwise
                // each feature is enabled by a substring match, e.g. "consult,datum,course".
                if (!TextUtils.isEmpty(function)) {
                    new GuideHelper().showDoubleClickView(RecordActivity.this,record_secondaryContain,function);
                    // Flag 512 suppresses both chat guides; the consult guide also requires flag
                    // 2048, and consult wins over datum when both substrings are present.
                    if (!LVDataTransfer.getInstance().getLvData().containAction(512)) {
                        if (function.contains("consult") && LVDataTransfer.getInstance().getLvData().containAction(2048)) {
                            PromptViewHelper.showRecordConsultGuide((PromptView) recordChatFragment.getView().findViewById(R.id.pv_record_guide_consult), dataBuilder);

                        } else if (function.contains("datum")) {
                            PromptViewHelper.showRecordConsultGuide((PromptView) recordChatFragment.getView().findViewById(R.id.pv_record_guide_data), dataBuilder);
                        }
                    }
                    // Reads only the first consult config entry: it sets the share-button rotation
                    // count and, after getShareTime seconds, starts the share rotation on the
                    // bottom menu.
                    if (dataBuilder.getConfigEntity() != null && dataBuilder.getConfigEntity().getAppLiveConsultConfigs().size() > 0) {
                        //旋转
                        viewBuilder.getVodBottomMenu().setRotationCount(dataBuilder.getConfigEntity().getAppLiveConsultConfigs().get(0).getShareCount());
                        // The disposable is ignored here, so this delayed rotation is not
                        // cancelled by the activity and runs even if the page has moved on.
                        BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, dataBuilder.getConfigEntity().getAppLiveConsultConfigs().get(0).getShareTime(), new BindingClickHelper.DisposableImpl() {
                            @Override
                            public void getDisposable(Disposable disposable) {

                            }
                        }, new BaseViewImpl.DoSomeThingDelay() {
                            @Override
                            public void onDelay(Long second) {
                                viewBuilder.getVodBottomMenu().startRotation(BottomMenuControl.SHARE);
                            }
                        });
                    }
                    // "course" is tested before "score", so a function string containing both adds
                    // only the goods page; "courseClose" also matches "course" and additionally
                    // shows a close button.
                    if (function.contains("course")) {
                        try {
                            // Loaded by class name at runtime; any failure is printed and leaves
                            // goodsListFragment null, so no page is added.
                            goodsListFragment = (Fragment) Class.forName("pay.fragment.GoodsListFragment").newInstance();
                            Bundle bundle = new Bundle();
                            bundle.putInt("skuId", LVDataTransfer.getInstance().getLvData().skuID);
                            bundle.putInt("userId", LVDataTransfer.getInstance().getLvData().userID);
                            bundle.putString("psw", LVDataTransfer.getInstance().getLvData().userPassWord);
                            bundle.putString("token", LVDataTransfer.getInstance().getLvData().threeLoginToken);
                            bundle.putString("deviceId", CommonUtils.getIMEI(ApplicationsHelper.context()));
                            if(function.contains("courseClose")){
                                bundle.putBoolean("isShowClose",true);
                            }else{
                                bundle.putBoolean("isShowClose",false);
                            }
                            goodsListFragment.setArguments(bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (goodsListFragment != null) {
                            fragments.add(goodsListFragment);
                        }
                    } else if (function.contains("score")) {
                        // The score page's close callback returns the pager to chat; its boolean
                        // argument is true when the string also contains "gradeClose".
                        fragments.add(LivingMarkFragment.newInstance(function.contains("gradeClose"),new LivingScoreCallBack() {
                            @Override
                            public void ScoreCallBackClose() {
                                indicatorViewPager.setCurrentItem(0, true);
                            }
                        }));
                    }
                    // Refreshes the indicator adapter so the appended page, if any, appears as a
                    // new tab.
                    mRecordIndicatorAdapter.notifyDataSetChanged();
                }
            }
        });
        //5.1indicatorViewPager添加监听时间
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Every tab switch re-applies the per-page visibility rules.
                setFragmentViewShow(currentItem);
            }
        });
        // The root starts in loading state; once content is shown the listener computes the
        // secondary screen's drag bounds, which depend on laid-out sizes.
        mRecord_root_rl.showLoading();
        mRecord_root_rl.setShowContentListener(new LvRootStateLayout.IShowContentListener() {
            @Override
            public void showContentListener() {
                setDragRange();
            }
        });
        // Paired with unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName() + ".payment.closeFragment");
        registerReceiver(closeCourseList, intentFilter);
    }

    /**
     * Applies the per-page layout: index 0 (chat) and index 1 (extra page) each set shared panel
     * flags and toggle the info bar and secondary screen; higher indices change nothing.
     */
    private void setFragmentViewShow(int currentItem) {
        if (currentItem == 0) {
            // isChatPanel and currentFragmentMode (1 for chat, 2 for the extra page) are published
            // through LVDataTransfer for other components to read.
            LVDataTransfer.getInstance().getDataBean().isChatPanel = true;
            LVDataTransfer.getInstance().getDataBean().currentFragmentMode = 1;
            if (viewBuilder.getOtherAnimView() != null) {
                viewBuilder.getOtherAnimView().setVisibility(View.VISIBLE);
            }
            FBIA(R.id.record_il_layout).setVisibility(View.VISIBLE);
            //公益模式下隐藏副屏容器
            if (LVDataTransfer.getInstance().getDataBean().ifZMGX) {

                if (record_secondaryContain != null) {
                    record_secondaryContain.hideView(new LivingSubContainerView.animationListener() {
                        @Override
                        public void callback() {
                            record_secondaryContain.setVisibility(View.GONE);
                        }
                    });
                }
            } else {
                if (record_secondaryContain != null) {
                    //必须显示共享屏幕的容器且不是全屏的时候
                    if (LVDataTransfer.getInstance().getLvData().containAction(64) || LVDataTransfer.getInstance().getLvData().containAction(256)) {
                        viewBuilder.getControlView().setToggleTypeView(0);
                        record_secondaryContain.showView(new LivingSubContainerView.animationListener() {
                            @Override
                            public void callback() {
                                record_secondaryContain.setVisibility(View.VISIBLE);
                            }
                        });

                    } else {
                        if (LivingUtils.isPortrait()) {
                            viewBuilder.getControlView().setToggleTypeView(0);
                            record_secondaryContain.showView(new LivingSubContainerView.animationListener() {
                                @Override
                                public void callback() {
                                    record_secondaryContain.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            if (record_secondaryContain != null) {
                                record_secondaryContain.hideView(new LivingSubContainerView.animationListener() {
                                    @Override
                                    public void callback() {
                                        record_secondaryContain.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }
                }
            }
            // The course menu animation on the chat fragment plays only while the shared
            // preference says it has not started yet.
            if (!livingSharePreHelper.getCourseMenuAnimIsStart()) {
                if (recordChatFragment != null) {
                    recordChatFragment.startCourseMenuAnim();
                }
            }
        } else if (currentItem == 1) {
            LVDataTransfer.getInstance().getDataBean().isChatPanel = false;
            LVDataTransfer.getInstance().getDataBean().currentFragmentMode = 2;
            FBIA(R.id.record_il_layout).setVisibility(View.GONE);
            if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                //判断是否是竖屏
                if (LivingUtils.isPortrait()) {
                    if (record_secondaryContain != null) {
                        record_secondaryContain.hideView(new LivingSubContainerView.animationListener() {
                            @Override
                            public void callback() {
                                record_secondaryContain.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }


            if (viewBuilder.getOtherAnimView() != null) {
                viewBuilder.getOtherAnimView().setVisibility(View.GONE);
            }
            // The right-slide guide appears only when the first live config's function contains
            // "course" or "score", i.e. when an extra page can exist.
            if (dataBuilder.getConfigEntity() != null && dataBuilder.getConfigEntity().getAppLiveConfigs().size() > 0 &&
                (dataBuilder.getConfigEntity().getAppLiveConfigs().get(0).getFunction().contains("course")||dataBuilder.getConfigEntity().getAppLiveConfigs().get(0).getFunction().contains("score"))) {
                new GuideHelper().showRightSlide(this);
            }
        }
    }

    private void addChatFragment() {
        // Rebuilds the chat fragment when it is missing or when it has lost its callback, data
        // builder or view builder, for example after the fragment was recreated.
        if (recordChatFragment == null) {
            initChatFragment();
        } else {
            if (recordChatFragment.getCallBack() == null || recordChatFragment.getDataBuilder() == null || recordChatFragment.getViewBuilder() == null) {
                initChatFragment();
            }
        }
    }

    private void initChatFragment() {
        // The chat fragment shares this activity's view and data builders; its callback opens the
        // question overlay inside record_score_rl.
        recordChatFragment = RecordChatFragment.newInstance(getViewBuilder(), getDataBuilder(), new RecordPageTransmitClickCallback() {
            @Override
            public void ClickQuestion() {

                // Flag 8 disables questions entirely and only shows a toast.
                if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_noquiz));
                } else {
                    // Offline, a toast is shown and the existing postsView is reused (created only
                    // if null); online, a fresh view replaces the old one each time.
                    if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                        ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
                        if (postsView == null) {
                            postsView = new QuestionPostsView(RecordActivity.this);
                        }
                    } else {
                        postsView = new QuestionPostsView(RecordActivity.this);
                    }

                    // Adds the overlay only when record_score_rl does not already contain a
                    // question view, so repeated taps never stack overlays.
                    if (!ToolUtils.instanceofQuestionView(record_score_rl)) {
                        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        record_score_rl.addView(postsView,params);
                        // On close the exit animation starts, but the view is set GONE and removed
                        // in the same call, so the animation is not waited for.
                        postsView.closeView(new LivingQuestionCloseCallBack() {
                            @Override
                            public void QuestionPostsClose() {
                                Animation animation = AnimationUtils.loadAnimation(RecordActivity.this, R.anim.v5_dialog_bottom_out);
                                postsView.startAnimation(animation);
                                postsView.setVisibility(View.GONE);
                                record_score_rl.removeView(postsView);
                            }
                        });
                        postsView.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(RecordActivity.this, R.anim.v5_dialog_bottom_in);
                        postsView.startAnimation(animation);
                    }


                }

            }
        });

        // Registers the new chat fragment with the data builder, so a rebuilt fragment replaces
        // the old one there as well.
        getDataBuilder().setChatNoty(recordChatFragment);
        LoggerHelper.e(">>222222222", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    @Override
    public void onNetStatus(boolean isWifi, boolean isMobile) {
        Log.e("TAG", "record wifiStatus=" + isWifi + "   mobileStatus=" + isMobile);
        // With flag 256 or 128 the network type is ignored: content is shown and playback starts
        // as if on wifi.
        if (LVDataTransfer.getInstance().getLvData().containAction(256) || LVDataTransfer.getInstance().getLvData().containAction(128)) {
            try {
                if (viewBuilder != null && viewBuilder.getContainerControl() != null) {
                    viewBuilder.getContainerControl().showContent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            settingLivingConfig();
        } else {
            //2.1如果无网络的话
            if (!isWifi && !isMobile) {
                // With no network, a root view status of 1 shows the full-page error; otherwise
                // the player overlay shows the error and, if playing, pauses and hides the live
                // container.
                if (mRecord_root_rl.getViewStatus() == 1) {
                    mRecord_root_rl.showNetError();

                } else {
                    if (viewBuilder != null && viewBuilder.getControlView() != null) {
                        viewBuilder.getControlView().showNetError();
                        //播放问题
                        if (viewBuilder.getControlView().getCurrentPlayState().equals("play")) {
                            viewBuilder.getControlView().setPlayStateIcon("pause");
                            ((RecordControlCallBack) viewBuilder.getControlView().getActionCallBack()).onPause();

                            viewBuilder.getRecord_secondaryContain().getView_living_container().setVisibility(View.GONE);
                            viewBuilder.getRecord_secondaryContain().setBackgroundResource(R.drawable.lv_icon_playerbg);
                        }
                    }

                }

            } else {
                //2.2这里需要判断当前网络是否为wifi 如果是wifi则直接加载数据 如果不是则弹出提示框
                //更新回放加载
                if (isWifi) {
                    // On wifi any open mobile-data dialog is dismissed, content is shown, and
                    // settingLivingConfig resumes or starts playback.
                    try {
                        if ((netWorkDialog != null) && (netWorkDialog.isVisible())) {
                            netWorkDialog.dismiss();
                        }
                        if (viewBuilder != null && viewBuilder.getContainerControl() != null) {
                            viewBuilder.getContainerControl().showContent();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    settingLivingConfig();
                } else if (isMobile) {
                    //移动网络，判断是否为第一次进来
                    if (isShowNetDialog) {
                        isShowNetDialog = false;
                        if (netWorkDialog == null) {
                            netWorkDialog = LivingNetWorkDialog.getInstance();
                        }
                        netWorkDialog.setOnNetClickListener(new LivingNetWorkDialog.OnClickInterBack() {
                            @Override
                            public void clickCancel() {
                                // Clears livingIsShow in the shared bean before closing, so other
                                // code sees the page as gone.
                                LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
                                LoggerHelper.e("clickCancel>>[]>>", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                                finish();
                            }

                            @Override
                            public void clickOk() {
                                mRecord_root_rl.startContinueAnim();
                                settingLivingConfig();
                                if (viewBuilder != null && viewBuilder.getControlView() != null) {
                                    viewBuilder.getControlView().showContent();

                                }
                            }
                        });
                        //修改回放无网络的loading
                        mRecord_root_rl.setNoWifiDefaultAnim();
                        netWorkDialog.show(getSupportFragmentManager(), null);

                    } else {
                        settingLivingConfig();
                        if (netWorkDialog != null && netWorkDialog.isVisible()) {
                        } else {
                            ToastHelper.showCenterMessage("   当前为非wifi环境,\n继续播放会消耗手机流量");
                        }
                    }
                }

            }
        }
    }


    /**
     * Shows the player content, resumes playback if the control view was paused, and calls
     * presenter start only the first time, using offlineS as the once-only guard.
     */
    public void settingLivingConfig() {
        if (viewBuilder.getControlView() != null) {
            viewBuilder.getControlView().showContent();
            // Only a "pause" state is switched back to "play", so a call while already playing
            // does not invoke onPlay again.
            if (viewBuilder.getControlView().getCurrentPlayState().equals("pause")) {
                viewBuilder.getControlView().setPlayStateIcon("play");
                ((RecordControlCallBack)viewBuilder.getControlView().getActionCallBack()).onPlay();
                viewBuilder.getRecord_secondaryContain().getView_living_container().setVisibility(View.VISIBLE);
                viewBuilder.getRecord_secondaryContain().setBackground(null);
            }
        }
        // offlineS stays true for the life of the activity, so later network changes resume the
        // player through the control view instead of restarting the presenter.
        if (offlineS==false){
            getPresenter().start();
            offlineS=true;
        }
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();
        //先停止之前的轮询
        LivingTimePollingUtils.cancel();
        PollingRecoid();
        int lastProgress = LVDataTransfer.getInstance().getLvData().lastProgress;
        getPresenter().init();
        getPresenter().process();
        // Math.abs makes the seek offset non-negative: a lastProgress of 90 or -90 both seek to
        // 90000.
        getPresenter().seekToLastPostion(Math.abs(lastProgress * 1000));
        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            // Starts the teacher bar at its shifted position, matching the secondary screen's
            // default spot; ifZMGX mode leaves it at its layout position.
            centerMove();
        }

        // A one-shot report ten seconds after setup; onDestroy removes it from reportHandler if
        // the page closes first.
        reportHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs only for a positive baseScheduleLectureId; each player kit is read only
                // after an instanceof check, so a mismatched kit leaves both times at 0.
                if (LVDataTransfer.getInstance().getLvData().baseScheduleLectureId>0){
                    long current_time=0L;
                    long total_time=0L;
                    switch (PlayTypeUtils.PlayType()){
                        case CCOnLine:
                        case CCOffLine:
                            if (getPresenter().getProxyKit().getIDuiaRecordKit() instanceof DuiaRecordCCKit){
                                DuiaRecordCCKit ccKit=(DuiaRecordCCKit)getPresenter().getProxyKit().getIDuiaRecordKit();
                                current_time=ccKit.getCCPlayer().getCurrentPosition();
                                total_time=ccKit.getCCPlayer().getDuration();
                            }
                            break;
                        case GenseeOnLine:
                        case GenseeOffLine:
                            if (getPresenter().getProxyKit().getIDuiaRecordKit() instanceof DuiaRecordGenseeKit){
                                DuiaRecordGenseeKit genseeKit=(DuiaRecordGenseeKit)getPresenter().getProxyKit().getIDuiaRecordKit();
                                current_time=genseeKit.getCurrentPosition();
                                total_time=genseeKit.getTotalDuration();
                            }
                            break;
                    }

                    // Whole minutes since inTime, by integer division: 600000 ms gives 10, 59999
                    // ms gives 0. The first branch is taken only once 240 minutes have passed.
                    Long crrentTime=(System.currentTimeMillis()-inTime)/60000;
                    // Non-positive positions or durations are sent as -1 instead of 0.
                    if (current_time<=0){
                        current_time=-1;
                    }
                    if (total_time<=0){
                        total_time=-1;
                    }
                    // From 240 minutes on, the duration argument is the fixed 240000000 instead of
                    // the player's total.
                    if (crrentTime>=240){
                        livnigPollingInterceptor.requestVideo(current_time,240000000);
                    }else {
                        livnigPollingInterceptor.requestVideo(current_time,total_time);
                    }
                }
            }
        },10000);
    }
    /**
     * Created by PollingRecoid before the poll and the delayed report use it, so both send through
     * the same interceptor.
     */
    LivingPollingInterceptor livnigPollingInterceptor;
    /**
     * Created at field init on the main thread; used only for the delayed report and cleared in
     * onDestroy.
     */
    private final Handler reportHandler = new Handler();
    /**
     * Holds the pending 3-second aura task from onResume so onPause can cancel it.
     */
    private Disposable auraDisposable;
    /**
     * Starts a repeating progress report only for a positive baseScheduleLectureId; the period is
     * step * 1000, e.g. a step of 30 gives 30000.
     */
    private void PollingRecoid() {
        livnigPollingInterceptor=new LivingPollingInterceptor();
        if (LVDataTransfer.getInstance().getLvData().baseScheduleLectureId>0){
            LivingTimePollingUtils.interval(LVDataTransfer.getInstance().getLvData().step*1000, new LivingTimePollingUtils.IRxNext() {
                @Override
                public void doNext(long number) {
                    long totaltime=0L;
                    long currentime=0L;
                    switch (PlayTypeUtils.PlayType()){
                        case CCOnLine:
                        case CCOffLine:
                            // The kit is cast according to PlayTypeUtils.PlayType; other play
                            // types leave both values at 0.
                            DuiaRecordCCKit ccKit=(DuiaRecordCCKit) getPresenter().getProxyKit().getIDuiaRecordKit();
                            currentime=ccKit.getCCPlayer().getCurrentPosition();
                             totaltime = ccKit.getCCPlayer().getDuration();
                            break;
                        case GenseeOnLine:
                        case GenseeOffLine:
                            DuiaRecordGenseeKit eseenKit=(DuiaRecordGenseeKit)getPresenter().getProxyKit().getIDuiaRecordKit();
                            currentime=eseenKit.getCurrentPosition();
                            totaltime=eseenKit.getTotalDuration();
                            break;
                    }

                    // A tick is reported only when both position and duration are positive, so
                    // ticks before the player has loaded send nothing.
                    if (currentime>0 && totaltime>0){
                        livnigPollingInterceptor.requestVideo(currentime,totaltime);
                    }

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面回到前台，允许处理横竖屏切换
        vivoScreenOff = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24+ the page closes when it is resumed in multi-window mode.
            if (ToolUtils.IsInMultiWindowMode(this)) {
                LoggerHelper.e("onResume>>[]>>", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                finish();
            }
        }
        //关闭直播所有的activity
        LivingJumpAppUtils.shutLivingActivity();
        try {
            LivingUtils.hiddenInput(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After 3 seconds the aura effect is added to the floating animation view; the disposable
        // is kept so onPause can cancel it before it fires.
        BindingClickHelper.doSomeThingDelay(TimeUnit.MILLISECONDS, 3000, new BindingClickHelper.DisposableImpl() {
            @Override
            public void getDisposable(Disposable disposable) {
                auraDisposable = disposable;
            }
        }, new BaseViewImpl.DoSomeThingDelay() {
            @Override
            public void onDelay(Long second) {
                if (viewBuilder.getOtherAnimView() != null) {
                    viewBuilder.getOtherAnimView().addAura();
                }
            }
        });
        //登陆成功后的逻辑
        if (LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic > 0) {
            if (dataBuilder != null && dataBuilder.getConfigEntity() != null) {
                if (viewBuilder != null && viewBuilder.getVodBottomMenu() != null) {
                    if (LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic > -1) {
                        if (LVDataTransfer.getInstance().getLvData().containAction(512)) {
                            //隐藏菜单列表中的功能入口（交流，资料）
                            viewBuilder.getControlView().hideFunctionConsultOrData();
                            //隐藏menu中的功能入口（交流，资料）
                            viewBuilder.getVodBottomMenu().setActionData(dataBuilder.getConfigEntity().getAppLiveConfigs().get(0).getFunction());
                        }
                    }
                }
            }
            //登陆成功后的弹窗
            if (LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic == 1) {
                LivingDialogUtils.showZLLogin(getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
            } else if (LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic == 2) {
                new RecordACEQBankInterceptor(viewBuilder, new RecordACEQbankCallback() {
                    @Override
                    public void onSuccess() {
                        filterData(LVDataTransfer.getInstance().getDataBean().broadCastMsgList);
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onException() {

                    }
                }).intercept(null, null);
            }
            // Reset to -1 after handling, so this login logic runs once per login rather than on
            // every resume.
            LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic = -1;
        }
    }


    @Override
    public void onStop() {
        // Reports the stop to the monitoring agent before the framework's own onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        LoggerHelper.e("onStop>>[我要stop了...]>>", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        super.onStop();
        // Set after super.onStop so that configuration changes arriving while stopped are ignored
        // until onResume clears it.
        vivoScreenOff = true;
    }

    @Override
    protected void onDestroy() {
        LoggerHelper.e("onDestroy>>[我要销毁了...]>>", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        //课程销毁时，轮询也销毁
        if (LVDataTransfer.getInstance().getLvData().baseScheduleLectureId>0){
            LivingTimePollingUtils.cancel();
        }
        super.onDestroy();
        // Resets the shared playback speed to 1 so the next page does not inherit this page's
        // speed.
        LivingConstant.current_speed = 1;
        // Drops the pending ten-second report so it cannot run against a destroyed presenter.
        reportHandler.removeCallbacksAndMessages(null);
        if (control_view != null) {
            control_view.destroy();
        }
        if (viewBuilder.getOtherAnimView() != null) {
            viewBuilder.getOtherAnimView().onDestroy();
        }
        // Removes any question or exam overlay still attached, then resets the matching references
        // held in LVDataTransfer.
        if (ToolUtils.instanceofQuestionView(record_score_rl) && postsView!=null){
            record_score_rl.removeView(postsView);
        }
        if (ToolUtils.instanceofAnyTimeClassRoomExaminationView(record_score_rl) && examinationView!=null){
            record_score_rl.removeView(examinationView);
        }
        LVDataTransfer.getInstance().resetAnyTimeClassRoomExaminationView();
        LVDataTransfer.getInstance().resetQuestionPostsView();
        duia.living.sdk.chat.tools.ChatResourceManager.get().destroy();
        FunctionViewHelper.getInstance().destory();
        // Paired with registerReceiver in initView; onDestroy runs once per instance, so it is
        // unregistered exactly once.
        unregisterReceiver(closeCourseList);
        // Stops the 30-second watch-time broadcasts started in findView.
        if (disposable!=null){
            disposable.dispose();
        }
    }

    @Override
    protected RecordPresenter createPresenter() {
        // The presenter receives this activity as its view; the builders it reads come from
        // getViewBuilder and getDataBuilder.
        return new RecordPresenter(this);
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_record_stk, this);
        BindingClickHelper.setOnClickListener(record_topContain, this);
        // Position 1 from the secondary screen slides the teacher bar left to x = 0; any other
        // position slides it back out unless ifZMGX mode is on.
        record_secondaryContain.setOnMoveListener(new LivingSubContainerView.onMoveListener() {
                                                      @Override
                                                      public void onMove(int position) {
                                                          if (position == 1) {
                                                              leftMove();
                                                          } else {
                                                              if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                                                                  centerMove();
                                                              }
                                                          }
                                                      }
                                                  }
        );
        // Returning false lets the touch continue to the container's own click handling after the
        // control view has seen it.
        record_topContain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                control_view.exchangeOnTouch(view,event);
                return false;
            }
        });
    }

    /**
     * Animates the teacher bar's x from 0 to 120dp over 200 ms, starting from 0 even if the bar is
     * already shifted; at density 3 that ends at 360 px.
     */
    private void centerMove() {

        mLl_teacher_view.clearAnimation();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, LivingUtils.dip2px(ApplicationsHelper.context(), 120));
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                mLl_teacher_view.setX(x);
                mLl_teacher_view.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * Mirror of centerMove: x animates from 120dp back to 0 over 200 ms, clearing any running view
     * animation first.
     */
    private void leftMove() {
        mLl_teacher_view.clearAnimation();
        ValueAnimator animator = ValueAnimator.ofFloat(LivingUtils.dip2px(ApplicationsHelper.context(), 120), 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                mLl_teacher_view.setX(x);
                mLl_teacher_view.requestLayout();
            }
        });
        animator.start();
    }

    @Override
    public void onClick(View v) {
        // Entry and exit calls wrap the handler for click tracing; only the stk text view has an
        // action, opening the exam overlay.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_record_stk) {
            initAnyTimeQuestion();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public RecordViewBuilder getViewBuilder() {
        // Built once from the current view fields and then reused; the control view gets the same
        // builder, so presenter, chat fragment and controls share one instance.
        if (viewBuilder == null) {
            viewBuilder = new RecordViewBuilder();
            viewBuilder.setRecord_topContainl(record_topContain);
            viewBuilder.setRecord_secondaryContain(record_secondaryContain);
            viewBuilder.setControlView(control_view);
            viewBuilder.setRoot(mRecord_root_rl);
            viewBuilder.setTeacherInfoView(mRl_room_info);
            viewBuilder.setQuestionPostsView(postsView);
            viewBuilder.setExaminationView(examinationView);
            viewBuilder.setRecordContainerControl(control_view);
            viewBuilder.setDGView(mRecord_dg_view);
            viewBuilder.settv_online_count(tv_online_count);
            viewBuilder.setTv_stk_view(tv_record_stk);
            viewBuilder.setRecordViewPager(record_bottomContain);
            viewBuilder.setRecordPFunctionLayout(mFlRecordPFunctionLayout);
            control_view.setViewBuilder(viewBuilder);
        }
        return viewBuilder;
    }

    /**
     * 返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and handed to the control view, which decides what to close;
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            control_view.onGoBackAciton();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only in portrait: after layout, the secondary screen may move from x = 0 and y = the
     * player's bottom up to the window size minus its own size.
     */
    private void setDragRange() {
        if (record_topContain != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            record_topContain.post(new Runnable() {
                @Override
                public void run() {
                    // Example: a 1080x1920 window, a 360x200 secondary screen and a player bottom
                    // of 608 give bounds (0, 608, 720, 1720).
                    record_secondaryContain.setBorder(0, record_topContain.getBottom(), DensityHelper.getWindow_W() - record_secondaryContain.getWidth(), DensityHelper.getWindow_H() - record_secondaryContain.getHeight());
                    record_secondaryContain.updateMoving();

                }
            });
        }
    }

    @Override
    public RecordDataBuilder getDataBuilder() {
        // Lazily created and then shared by the chat fragment, presenter and config callback.
        if (dataBuilder == null) {
            dataBuilder = new RecordDataBuilder();
        }
        return dataBuilder;
    }



    /**
     * The first back press closes an open function layout; only when none is showing does the page
     * finish.
     */
    ContorlBackActionCallBack mBackActionCallBack = new ContorlBackActionCallBack() {

        @Override
        public void onBack() {
            if (mFlRecordPFunctionLayout.getFunctionLayoutIsShow()) {
                mFlRecordPFunctionLayout.hideFunctionLayout();
            } else {
                LoggerHelper.e("onBack>>[]>>", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                finish();
            }
        }
    };

    /**
     * 关闭直播页面
     */
    @Override
    public void finishActivity() {
        LoggerHelper.e("finishActivity>>[]>>", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // All work below is skipped while vivoScreenOff is true, i.e. between onStop and the next
        // onResume.
        super.onConfigurationChanged(newConfig);

        if (!vivoScreenOff) {
            LoggerHelper.e(">>00000000", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (control_view != null) {
                LivingScreenToggleHelper.screenToggle(control_view, record_topContain);
                control_view.hideFunctionLayout();
            }
            //设置不同Fragment对应的一些显示或者隐藏
            LoggerHelper.e(">>111111111", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            // The chat fragment may have lost its references across the change, so it is rebuilt
            // if needed before the pager is refreshed.
            addChatFragment();
            if (indicatorViewPager.getAdapter() != null) {
                indicatorViewPager.notifyDataSetChanged();
                // Re-applies the current page's visibility rules, which depend on orientation.
                setFragmentViewShow(indicatorViewPager.getCurrentItem());
                LoggerHelper.e(">>333333333", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
            getPresenter().onConfigurationChanged(newConfig);
            //竖屏的时候取消全屏显示
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait clears full-screen mode, shows the floating animation view, and on
                // notch devices restores the notch strip and the saved navigation bar colour.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                //显示聊天等Fragment的界面
                if (viewBuilder.getOtherAnimView() != null) {
                    viewBuilder.getOtherAnimView().setVisibility(View.VISIBLE);
                }
                //显示刘海区域并恢复导航栏颜色
                if (NotchUtils.hasNotchScreen(this)) {
                    panel_view.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setNavigationBarColor(navColor);
                    }
                }

            } else {
                LoggerHelper.e(">>77777777", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                // Landscape on notch devices hides the strip and enters full screen; on every
                // device open overlays are removed and the navigation bar turns black.
                if (NotchUtils.hasNotchScreen(this)) {
                    //隐藏刘海颜色区域
                    panel_view.setVisibility(View.GONE);
                    //全屏显示
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setNavigationBarColor(Color.BLACK);
                    }


                }
                if (ToolUtils.instanceofQuestionView(record_score_rl) && postsView!=null){
                    record_score_rl.removeView(postsView);
                }
                if (ToolUtils.instanceofAnyTimeClassRoomExaminationView(record_score_rl) && examinationView!=null) {
                    record_score_rl.removeView(examinationView);
                }
                if (viewBuilder.getOtherAnimView() != null) {
                    viewBuilder.getOtherAnimView().setVisibility(View.GONE);
                }
                //将导航栏设置为纯黑色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setNavigationBarColor(Color.BLACK);
                }

            }
            // In portrait outside ifZMGX mode the presenter rebuilds the player UI; in ifZMGX mode
            // the secondary screen is emptied, hidden and returned to its start position.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                    getPresenter().getProxyKit().resetLivingPlayUI();
                } else {
                    if (viewBuilder != null && viewBuilder.getRecord_secondaryContain() != null) {
                        viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
                        viewBuilder.getRecord_secondaryContain().removeAllViews();
                        viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                        viewBuilder.getRecord_secondaryContain().resetPos();
                    }
                }

            } else {
                LoggerHelper.e(">>8888888888", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                    // In landscape the secondary screen takes its landscape setup before the
                    // player UI is rebuilt; ifZMGX mode skips both.
                    viewBuilder.getRecord_secondaryContain().setLandscapeConfig();
                    //切换播放器的布局，icon等
                    getPresenter().getProxyKit().resetLivingPlayUI();

                }

            }

        }


    }

    @Override
    public void onPause() {
        LoggerHelper.e("onPause>>[我要onPause了...]>>", "", false, "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        super.onPause();
        // Cancels the aura task if it has not fired yet and stops any aura already running.
        if (auraDisposable != null) {
            auraDisposable.dispose();
        }
        if (viewBuilder.getOtherAnimView() != null) {
            viewBuilder.getOtherAnimView().stopAura();
        }
    }

    /**
     * 当程序中有未被捕获的异常，系统将会自动调用#uncaughtException方法
     * thread为出现未捕获异常的线程，ex为未捕获的异常，有了它就可以得到异常信息。
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The exception is not forwarded: a saved default handler is reinstalled for the process,
        // and then the current process is killed.
        if (mDefaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Marker looked for, ignoring case, in broadcast message text to find question references.
     */
    public static final String CS = "CS";


    /**
     * 过滤数据
     *
     * @param msgList
     */
    private void filterData(ArrayList<ReplayBroadCastMsg> msgList) {
        // Builds record_question_list from replay broadcast messages: each one whose
        // space-stripped text contains CS becomes an entry that links the numbered question to the
        // message time.
        List<LivingTitle> livingTitles = ToolUtils.resetQuestionList(LVDataTransfer.getInstance().getDataBean().questionList);
        List<RecordFilterListEntity> record_question_list = new ArrayList<>();
        // Example: text " cs 3 " becomes "cs3", its uppercase form contains CS, substring(2) gives
        // "3", and livingTitles.get(2) is used. Text not starting with the marker fails parseInt
        // and is skipped by the catch.
        for (ReplayBroadCastMsg replayBroadCastMsg : msgList) {
            try {
                if (ToolUtils.removeAllSpace(replayBroadCastMsg.getContent()).toUpperCase().contains(CS)) {
                    int questionNumber = Integer.parseInt(ToolUtils.removeAllSpace(replayBroadCastMsg.getContent()).substring(2));
                    // Number 0 is skipped; numbers beyond the question list, or negative ones,
                    // throw on get and are skipped by the catch, so only valid entries are kept.
                    if (questionNumber != 0) {
                        RecordFilterListEntity recordFilterListEntity = new RecordFilterListEntity();
                        recordFilterListEntity.setLivingTitle(livingTitles.get(questionNumber - 1));
                        recordFilterListEntity.setRecordStartTime(replayBroadCastMsg.getTime());
                        recordFilterListEntity.setContent(ToolUtils.removeAllSpace(replayBroadCastMsg.getContent()));
                        record_question_list.add(recordFilterListEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Replaces the shared list wholesale and then refreshes the exam view from it.
        LVDataTransfer.getInstance().getDataBean().record_question_list = record_question_list;
        examinationView.resetData();

    }



    private void initAnyTimeQuestion() {
        // Shows the exam overlay only when one is not already attached, creating the view if
        // needed and reloading its data before adding it full-size.
        if (!ToolUtils.instanceofAnyTimeClassRoomExaminationView(record_score_rl)) {
            if (examinationView == null) {
                examinationView = new AnyTimeClassRoomExaminationView(RecordActivity.this);
            }
            examinationView.resetData();
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            record_score_rl.addView(examinationView,params);
            // On close the exit animation starts but the view is hidden and removed at once,
            // matching the question overlay's close.
            examinationView.closeView(new LivingAnyTimeClassRoomCloseCallBack() {
                @Override
                public void classroomClose() {
                    Animation animation = AnimationUtils.loadAnimation(RecordActivity.this, R.anim.v5_dialog_bottom_out);
                    examinationView.startAnimation(animation);
                    examinationView.setVisibility(View.GONE);
                    record_score_rl.removeView(examinationView);
                }
            });
            examinationView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(RecordActivity.this, R.anim.v5_dialog_bottom_in);
            examinationView.startAnimation(animation);
        }
    }

    /**
     * Subscription of the watch-time timer, assigned in onSubscribe and disposed in onDestroy.
     */
    Disposable disposable;
    /**
     * 统计看直播时间
     */
    private void seeLivingTimer() {
        // 每隔30s执行一次，可无限次数执行
        Observable.interval(0, 30, TimeUnit.SECONDS).
                subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the handle so onDestroy can stop the otherwise endless interval.
                        disposable=d;
                    }
                    @Override
                    public void onNext(Long aLong) {
                        // The first tick arrives at once (initial delay 0), then every 30 seconds,
                        // each sending the watch-time broadcast with action
                        // "duia.living.RWATCHTIME".
                        LoggerHelper.e("onNext>>[aLong]>>seeLivingTimer-onNext", "", false, "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        //发送广播
                        LivingBroadcastElement.sendWatchTimeBroadcast(RecordActivity.this, "duia.living.RWATCHTIME");
                    }
                    @Override
                    public void onError(Throwable e) {
                        LoggerHelper.e("onError>>[e]>>seeLivingTimer-onError", "", false, "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        e.printStackTrace();
                    }
                    @Override
                    public void onComplete() {
                        LoggerHelper.e("onComplete>>[]>>seeLivingTimer-onComplete", "", false, "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

                    }
                })
                ;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Reports the post-create event to the tracing engine before the framework call.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Reports the start to the monitoring agent before the framework's own onStart, mirroring
        // onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }
}
