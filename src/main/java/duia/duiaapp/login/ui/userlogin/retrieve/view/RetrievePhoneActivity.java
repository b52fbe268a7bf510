/*
 * Hosts the password-retrieval flow as pages of a NoFlyingViewPager driven by an
 * IndicatorViewPager with a RetrievePagerAdapter, and changes pages in response to EventBus
 * events. A JumpEvent carries a target index, and a negative target finishes the activity.
 * PhoneInputEvent and CodeReceivedEvent move forward only if the pager still shows the page the
 * event names as its source. The title's back arrow and the hardware back key both post a
 * JumpEvent one page back, or to -1 on the first page. Swiping is locked once a page is fully
 * selected and unlocked before each event-driven move. Destroying the activity cancels the shared
 * CountDownUtils timer.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.util.CountDownUtils;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.register.event.JumpEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.adapter.RetrievePagerAdapter;
import duia.duiaapp.login.ui.userlogin.retrieve.event.CodeReceivedEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.PhoneInputEvent;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class RetrievePhoneActivity extends DActivity implements TraceFieldInterface {

    private FixedIndicatorView fiview_bindphone;
    private NoFlyingViewPager viewpager_bindphone;
    private TitleView titleview;

    @Override
    public int getCreateViewLayoutId() {
        return AppResources.LayoutRes2.activity_login_bindphone;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        fiview_bindphone = FBIA(AppResources.IdRes.fiview_bindphone);
        viewpager_bindphone = FBIA(AppResources.IdRes.viewpager_bindphone);
        titleview = FBIA(AppResources.IdRes.titleview);
    }

    @Override
    public void initDataAfterView() {

    }

    /**
     * Built in initView; the back handlers and the jump methods read it, so they rely on initView
     * having run first.
     */
    IndicatorViewPager indicatorViewPager;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleview.setBgColor(AppResources.ColorIds.white).setMiddleTv("", AppResources.ColorIds.cl_333333).setLeftImageView(AppResources.DrawableIds.v3_0_title_back_img_black, new TitleView.TitleBackClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as onKeyDown: on page 2 this posts JumpEvent(2, 1), and on page 0 it
                // posts (0, -1), which jump2Index turns into finish().
                if (indicatorViewPager.getCurrentItem() > 0) {
                    EventBusHelper.post(new JumpEvent(indicatorViewPager.getCurrentItem(), indicatorViewPager.getCurrentItem() - 1));
                } else if (indicatorViewPager.getCurrentItem() == 0) {
                    EventBusHelper.post(new JumpEvent(0, -1));
                }
            }
        });
        // Keeps up to four pages on either side of the current one alive, so earlier pages keep
        // their fragment and input while the user moves forward.
        viewpager_bindphone.setOffscreenPageLimit(4);
        fiview_bindphone.setAlpha(0.5f);

        indicatorViewPager = new IndicatorViewPager(fiview_bindphone, viewpager_bindphone);
        indicatorViewPager.setAdapter(new RetrievePagerAdapter(getSupportFragmentManager(), getApplicationContext(), 3));
        // selectPercent reaches 1 when a page is fully selected, and at that point
        // setIsCanScroll(false) is called, so page changes go through the jump methods.
        fiview_bindphone.setOnTransitionListener(new Indicator.OnTransitionListener() {
            @Override
            public void onTransition(View view, int position, float selectPercent) {
                if (selectPercent == 1) {
                    viewpager_bindphone.setIsCanScroll(false);
                }
            }
        });
    }

    @Override
    public void initListener() {

    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 跳转页面：表示从哪个index跳转到那个Index <br/>
     * 可以在跳转的时候使用 通过它结束当前界面
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2Index(JumpEvent event) {
        // Calls setIsCanScroll(true) before the programmatic move, undoing the lock that the
        // transition listener set when the current page was fully selected.
        viewpager_bindphone.setIsCanScroll(true);
        if (event != null) {
            // A negative toIndex, such as -1 from a back press on page 0, closes the activity
            // instead of moving.
            if (event.toIndex >= 0) {
                indicatorViewPager.setCurrentItem(event.toIndex, true);
            } else {
                finish();
            }
        }
    }

    /**
     * 跳转到验证码界面
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2Vcode(PhoneInputEvent event) {
        viewpager_bindphone.setIsCanScroll(true);
        // The fromIndex check drops events posted for a page that is no longer current, so a late
        // PhoneInputEvent from page 0 does not move the pager after the user has left that page.
        if (event != null && viewpager_bindphone.getCurrentItem() == event.fromIndex) {
            // 对需要跳转的index进行验证
            if (event.toIndex >= 0) {
                indicatorViewPager.setCurrentItem(event.toIndex, true);
            }
        }
    }

    /**
     * 跳转到设置密码
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2SetPW(CodeReceivedEvent event) {
        viewpager_bindphone.setIsCanScroll(true);
        // Same source-page check as jump2Vcode, applied to the step after the code has been
        // received.
        if (event != null && viewpager_bindphone.getCurrentItem() == event.fromIndex) {
            // 对需要跳转的index进行验证
            if (event.toIndex >= 0) {
                indicatorViewPager.setCurrentItem(event.toIndex, true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking getRepeatCount() == 0 acts only on the first press, so holding the key does not
        // step back several pages. Returning true consumes the key, so the activity closes only
        // through a JumpEvent with a negative target.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // 返回上一页，已在首页时结束当前界面
            if (indicatorViewPager.getCurrentItem() > 0) {
                EventBusHelper.post(new JumpEvent(indicatorViewPager.getCurrentItem(), indicatorViewPager.getCurrentItem() - 1));
            } else if (indicatorViewPager.getCurrentItem() == 0) {
                EventBusHelper.post(new JumpEvent(0, -1));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown that RetrievePhoneFragment starts with CountDownUtils.start(60), so
        // it does not keep running after the flow closes.
        CountDownUtils.cancel();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }
}
