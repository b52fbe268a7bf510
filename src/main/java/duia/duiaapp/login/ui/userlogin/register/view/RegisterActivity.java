/*
 * Runs the multi-step registration flow as a pager of fragment pages under an indicator, and moves
 * between pages only when EventBus jump events arrive. Before the layout is built it may hand off
 * to one-key login and close itself. Each page change first unlocks swiping, and the transition
 * listener locks it again once a transition completes, so users cannot swipe between steps by
 * hand. Both the hardware back key and the title-bar arrow post a sticky JumpEvent one page back,
 * or with target -1 on page 0, which eJump2Index turns into finish(). The agreement row is shown
 * or hidden by the selected page and by whether a start page was given.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.config.LoginConfig;
import duia.duiaapp.login.core.helper.AppConfig;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.OnlineConfigHelper;
import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.core.helper.TongjiHelper2;
import duia.duiaapp.login.core.util.CountDownUtils;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.login.flags.EmptyLoginMarker;
import duia.duiaapp.login.ui.userlogin.login.view.OneKeyLoginActivity;
import duia.duiaapp.login.ui.userlogin.register.adapter.RegisterTabAdapter;
import duia.duiaapp.login.ui.userlogin.register.event.JumpEvent;
import duia.duiaapp.login.ui.userlogin.register.event.NickEvent;
import duia.duiaapp.login.ui.userlogin.register.event.PhoneEvent;
import duia.duiaapp.login.ui.userlogin.register.event.RegisterCodeEvent;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class RegisterActivity extends DActivity implements TraceFieldInterface {

    /**
     * ViewPager
     */
    private NoFlyingViewPager viewpager_register;
    /**
     * 指示器
     */
    private FixedIndicatorView fiview_register;
    /**
     * treaty
     */
    public CheckBox cb_login_agreement;
    /**
     * Row holding the agreement checkbox and links; onPageSelected shows it on only one page and
     * leaves it invisible, so it still takes up space, on the others.
     */
    private LinearLayout ll_login_agreement;
    /**
     * 标题
     */
    private TitleView titleview;
    /**
     * 新用户协议
     */
    private TextView user_affair;
    /**
     * 隐私协议
     */
    private TextView user_Privacy;
    /**
     * 跳转
     */
    private int mJump;
    /**
     * Taken from the "task" extra. Only the value 11 matters: on the start page mJump it makes
     * back close the activity instead of stepping back.
     */
    private int mTask;
    /**
     * Links the indicator to the pager; back handling reads its current item, and the event
     * handlers change pages through it.
     */
    IndicatorViewPager indicatorViewPager;
    RegisterTabAdapter registerIndicatorAdapter;
    /**
     * Only the value "commonRegister" stops the redirect to one-key login; null or any other value
     * allows it.
     */
    String registerType;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_register;
    }

    @Override
    public void initDataBeforeView() {

        Intent intent = getIntent();
        // -1 means no start page was requested, and the pager then opens on page 0.
        mJump = intent.getIntExtra("jump", -1);
        mTask = intent.getIntExtra("task", -1);
        registerType = intent.getStringExtra("registerType");
        // Redirects only when all four checks pass. For example, with registerType null, one-key
        // login supported, the verification SDK initialised and the online switch on,
        // OneKeyLoginActivity is started and this screen closes.
        if ((TextUtils.isEmpty(registerType) || !registerType.equals("commonRegister")) && LoginConfig.supportOneKeyLogin && JVerificationInterface.isInitSuccess() && OnlineConfigHelper.getInstance().isOneKeyLoginEnabled()) {
            startActivity(new Intent(this, OneKeyLoginActivity.class));
            // Closes this screen so it is not left under the one-key login screen.
            finish();
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        fiview_register = (FixedIndicatorView) FBIA(R.id.fiview_register);
        viewpager_register = (NoFlyingViewPager) FBIA(R.id.viewpager_register);
        titleview = (TitleView) FBIA(R.id.titleview);
        cb_login_agreement = (CheckBox) FBIA(R.id.cb_login_agreement);
        ll_login_agreement = (LinearLayout) FBIA(R.id.ll_login_agreement);
        user_affair = (TextView) FBIA(R.id.user_affair);
        user_Privacy = (TextView) FBIA(R.id.user_Privacy);
    }

    @Override
    public void initDataAfterView() {
        // The scheme bundle goes to TongjiHelper only when the caller supplied one.
        if (getIntent().getBundleExtra("scheme") != null) {
            TongjiHelper.getInstance().setBundle(getIntent().getBundleExtra("scheme"));
        }
        TongjiHelper2.registerTongji();
        checkPermissions();
    }

    private void checkPermissions() {
        try {
            // Asks for SMS receive and read permissions only when either is missing. Both result
            // handlers are empty, so granting or denying does not change the flow.
            if (!AndPermission.hasPermissions(this, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)) {
                AndPermission.with(this)
                        .runtime()
                        .permission(new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS})
                        .onGranted(new Action() {
                            @Override
                            public void onAction(Object permissions) {
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(Object permissions) {
                            }
                        }).start();
            }
        } catch (Throwable e) {
            // Any failure during the permission request is printed and ignored, so registration
            // still opens.
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        titleview.setBgColor(R.color.white)
                .setMiddleTxt("", R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleBackClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes directly when the start page is showing and task is 11; otherwise
                        // steps back one page. For example, on page 2 this posts JumpEvent(2, 1);
                        // on page 0 it posts JumpEvent(0, -1), which eJump2Index turns into
                        // finish().
                        if (indicatorViewPager.getCurrentItem() == mJump && mTask != -1 && mTask == 11) {
                            finish();
                        } else if (indicatorViewPager.getCurrentItem() > 0) {
                            EventBusHelper.postSticky(new JumpEvent(indicatorViewPager.getCurrentItem(), indicatorViewPager.getCurrentItem() - 1));
                        } else if (indicatorViewPager.getCurrentItem() == 0) {
                            EventBusHelper.postSticky(new JumpEvent(0, -1));
                        }
                    }
                });
        // Keeps up to four pages on each side of the current one alive, so the step fragments keep
        // their views while the user moves between steps.
        viewpager_register.setOffscreenPageLimit(4);
        fiview_register.setAlpha(0.5f);
        indicatorViewPager = new IndicatorViewPager(fiview_register, viewpager_register);
        registerIndicatorAdapter = new RegisterTabAdapter(getSupportFragmentManager(), getApplicationContext());
        indicatorViewPager.setAdapter(registerIndicatorAdapter);
        fiview_register.setOnTransitionListener(new Indicator.OnTransitionListener() {
            @Override
            public void onTransition(View view, int position, float positionOffset) {
                // An offset of 1 marks a finished transition. Swiping is locked again here, so
                // only the event handlers, which unlock it first, can change pages.
                if (positionOffset == 1) {
                    viewpager_register.setIsCanScroll(false);
                }
            }
        });
        // Swiping has to be unlocked before the jump to the requested start page, or the change
        // would be blocked.
        if (mJump != -1) {
            viewpager_register.setIsCanScroll(true);
            indicatorViewPager.setCurrentItem(mJump, true);
        }
        viewpager_register.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // With a start page the agreement row appears only on page 2; otherwise it appears
                // only on page 0.
                if (mJump > -1) {
                    if (position == 2) {
                        ll_login_agreement.setVisibility(View.VISIBLE);
                    } else {
                        ll_login_agreement.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (position == 0) {
                        ll_login_agreement.setVisibility(View.VISIBLE);
                    } else {
                        ll_login_agreement.setVisibility(View.INVISIBLE);
                    }
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initListener() {
        // Routes taps on both agreement links to onClick.
        BindingClickHelper2.bindClickSafe(user_affair, this);
        BindingClickHelper2.bindClickSafe(user_Privacy, this);
    }

    /**
     * 接收到跳转事件后，跳转相应位置
     *
     * @param jumpEvent
     */

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void eJump2Index(JumpEvent jumpEvent) {
        // Unlocks swiping before changing pages. A negative target means stepping back from page
        // 0, so the activity closes.
        viewpager_register.setIsCanScroll(true);
        if (jumpEvent != null) {
            if (jumpEvent.toIndex >= 0) {
                indicatorViewPager.setCurrentItem(jumpEvent.toIndex, true);
            } else {
                this.finish();
            }
        }
    }

    /**
     * 接收到跳转到验证码页的事件
     *
     * @param phoneEvent
     */

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void eJump2Vcode(PhoneEvent phoneEvent) {
        if (phoneEvent != null && phoneEvent.phone != null) {
            Fragment mCurrentFragment = registerIndicatorAdapter.getCurrentFragment();
            // Acts only while the phone page is current, so a PhoneEvent arriving while another
            // page shows does not move the pager.
            if (mCurrentFragment != null && mCurrentFragment instanceof RegisterPhoneFragment) {
                viewpager_register.setIsCanScroll(true);
                indicatorViewPager.setCurrentItem(phoneEvent.toIndex, true);
            }
        }
    }

    /**
     * 接收到跳转到设置昵称的事件
     *
     * @param nickEvent
     */

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void eJump2SetNick(NickEvent nickEvent) {
        if (nickEvent != null && nickEvent.value != null) {
            Fragment mCurrentFragment = registerIndicatorAdapter.getCurrentFragment();
            // Acts only while the set-password page is current.
            if (mCurrentFragment != null && mCurrentFragment instanceof RegisterSetPWFragment) {
                viewpager_register.setIsCanScroll(true);
                indicatorViewPager.setCurrentItem(nickEvent.toIndex, true);
            }
        }
    }

    /**
     * 接收到跳转到设置密码的事件
     *
     * @param codeEvent
     */

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void toSetPw(RegisterCodeEvent codeEvent) {
        if (codeEvent != null && codeEvent.code != null) {
            Fragment mCurrentFragment = registerIndicatorAdapter.getCurrentFragment();
            // Acts only while the verification-code page is current.
            if (mCurrentFragment != null && mCurrentFragment instanceof RegisterVcodeFragment) {
                viewpager_register.setIsCanScroll(true);
                indicatorViewPager.setCurrentItem(codeEvent.toIndex, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.user_affair) {
            String url = "";
            // The agreement page address depends on AppConfig.sEnvironment, matched without regard
            // to case against the three known environment names.
            if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.edu-platform.example/userAgreement";
            } else if (AppConfig.sEnvironment.equalsIgnoreCase("test")) {
                url = "https://list.test.edu-platform.example/userAgreement";
            } else if (AppConfig.sEnvironment.equalsIgnoreCase("release")) {
                url = "https://list.edu-platform.example/userAgreement";
            }
            Intent intent = new Intent(this, NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (v.getId() == R.id.user_Privacy) {
            String url = "";
            if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.edu-platform.example/policy";
            } else if (AppConfig.sEnvironment.equalsIgnoreCase("test")) {
                url = "https://list.test.edu-platform.example/policy";
            } else if (AppConfig.sEnvironment.equalsIgnoreCase("release")) {
                url = "https://list.edu-platform.example/policy";
            }
            Intent intent = new Intent(this, NormalWebViewActivity.class);
            intent.putExtra("title", "《隐私条款》");
            intent.putExtra("url", url);
            startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first press of a held key is handled, so holding back
        // does not step through several pages.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Follows the same rules as the title-bar arrow. Returning true consumes the key, so
            // the default back action never closes the activity on its own.
            if (indicatorViewPager.getCurrentItem() == mJump && mTask != -1) {
                if (mTask == 11) {
                    finish();
                    return true;
                }
            }
            if (indicatorViewPager.getCurrentItem() > 0) {
                EventBusHelper.postSticky(new JumpEvent(indicatorViewPager.getCurrentItem(), indicatorViewPager.getCurrentItem() - 1));
            } else if (indicatorViewPager.getCurrentItem() == 0) {
                EventBusHelper.postSticky(new JumpEvent(0, -1));
            }
            return true;
        }
        // Any other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(EmptyLoginMarker marker) {
        // Closes the registration flow once a login succeeds, unless it is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // CountDownUtils is static and shared with the phone page, so its timer is stopped here
        // when the flow ends.
        super.onDestroy();
        //停止倒计时
        CountDownUtils.cancel();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Reports the lifecycle step to the tracing agent before passing it to the superclass.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }
}
