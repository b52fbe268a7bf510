/*
 * Runs a multi-page phone-binding flow: a tab indicator is bound to a pager whose page fragments
 * come from AuthTabAdapter, and pages change mostly through EventBus events, not swipes. The
 * hardware back key and the title back arrow both post a sticky JumpEvent one page back, or with
 * target -1 on the first page. jump2Index, jump2AuthCode and jump2AuthSetPW turn such events into
 * pager moves or finish(). Swiping is locked whenever an indicator transition completes and
 * unlocked before each event-driven move. The agreement row shows only on the first page, and an
 * EmptyLoginMarker closes the screen.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.AppConfig;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.TongjiHelper2;
import duia.duiaapp.login.core.util.CountDownUtils;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.auth.entity.AuthParams;
import duia.duiaapp.login.ui.userlogin.auth.entity.JumpToSetPasswordEvent;
import duia.duiaapp.login.ui.userlogin.auth.tab.AuthTabAdapter;
import duia.duiaapp.login.ui.userlogin.login.flags.EmptyLoginMarker;
import duia.duiaapp.login.ui.userlogin.register.event.JumpEvent;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AuthPhoneActivity extends DActivity{

    /**
     * Created in initView; the back handlers and the event methods read its current item, so they
     * depend on initView having run.
     */
    IndicatorViewPager indicatorViewPager;
    //头部导航条
    private FixedIndicatorView fiview_auth;
    //ViewPager
    private NoFlyingViewPager viewpager_auth;
    //头布局
    private TitleView titleview;
    //用户协议布局
    private LinearLayout ll_login_agreement;
    //用户协议
    private TextView user_affair;
    private TextView user_Privacy;

    @Override
    public int getCreateViewLayoutId() { return AppResources.LayoutRes2.activity_login_auth; }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {

        // Lookups must succeed for every id, because initView and the handlers use these fields
        // without null checks.
        fiview_auth = FBIA(AppResources.IdRes.fiview_auth);
        viewpager_auth      = FBIA(AppResources.IdRes.viewpager_auth);
        titleview      = FBIA(AppResources.IdRes.titleview);
        ll_login_agreement      = FBIA(AppResources.IdRes.ll_login_agreement);
        user_affair      = FBIA(AppResources.IdRes.user_affair);
        user_Privacy      = FBIA(AppResources.IdRes.user_Privacy);
    }

    @Override
    public void initDataAfterView() {
        TongjiHelper2.registerTongji();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The title back arrow mirrors onKeyDown: on page n > 0 it posts JumpEvent(n, n - 1), and
        // jump2Index moves back one page (page 2 gives JumpEvent(2, 1)); on page 0 it posts target
        // -1, which makes jump2Index finish the activity.
        titleview.setBgColor(AppResources.ColorIds.white).
                setMiddleText("", AppResources.ColorIds.cl_333333).setLeftImageView(AppResources.DrawableIds.v3_0_title_back_img_black,
                new TitleView.TitleBackClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        if (indicatorViewPager.getCurrentItem() > 0) {
                            // Sticky posting keeps this JumpEvent in the bus, so subscribers that
                            // register later still receive the last one.
                            EventBusHelper.postSticky(new JumpEvent(indicatorViewPager.getCurrentItem(), indicatorViewPager.getCurrentItem() - 1));
                        } else if (indicatorViewPager.getCurrentItem() == 0) {
                            EventBusHelper.postSticky(new JumpEvent(0, -1));
                        }
                    }
                });

        // Keeps up to four pages on each side of the current one alive, so page fragments keep
        // their input and EventBus subscriptions while another page shows.
        viewpager_auth.setOffscreenPageLimit(4);
        fiview_auth.setAlpha(0.5f);

        // 构造indicatorViewPager
        indicatorViewPager = new IndicatorViewPager(fiview_auth, viewpager_auth);
        indicatorViewPager.setAdapter(new AuthTabAdapter(getSupportFragmentManager(), getApplicationContext(), 3));


        // Once a transition reaches full progress (v == 1.0), swiping is locked; each jump method
        // unlocks it just before a programmatic move, and the next finished transition locks it
        // again.
        fiview_auth.setOnTransitionListener(new Indicator.OnTransitionListener() {
            @Override
            public void onTransition(View view, int position, float v) {
                if (v == 1.0) {
                    viewpager_auth.setIsCanScroll(false);

                }
            }
        });
        viewpager_auth.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The trace enter and exit calls bracket the handler body, so the visibility
                // change runs between them.
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // The agreement row shows only on page 0; INVISIBLE keeps its space, so the rest
                // of the layout doesn't shift on other pages.
                if (position == 0){
                    ll_login_agreement.setVisibility(View.VISIBLE);
                }else {
                    ll_login_agreement.setVisibility(View.INVISIBLE);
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
        BindingClickHelper2.bindClickSafe(user_affair,this);
        BindingClickHelper2.bindClickSafe(user_Privacy,this);

    }

    @Override
    public void onClick(View view) {
        // Each link picks its page by comparing AppConfig.sEnvironment case-insensitively with
        // three names (for example "TEST" takes the second branch). It then opens
        // NormalWebViewActivity with "title" and "url" extras.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id  = view.getId();
        if (id == AppResources.IdRes.user_affair){
            String urlAffair = "";
            if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
                urlAffair = "https://list.rd.example/userAgreement";
            } else if (AppConfig.sEnvironment.equalsIgnoreCase("test")) {
                urlAffair = "https://list.test.example/userAgreement";
            } else if (AppConfig.sEnvironment.equalsIgnoreCase("release")) {
                urlAffair = "https://list.example/userAgreement";
            }
            Intent intent = new Intent(this, NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", urlAffair);
            startActivity(intent);
        }else if (id == AppResources.IdRes.user_Privacy){
            String urlPrivacy = "";
            if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
                urlPrivacy = "https://list.rd.example/policy";
            } else if (AppConfig.sEnvironment.equalsIgnoreCase("test")) {
                urlPrivacy = "https://list.test.example/policy";
            } else if (AppConfig.sEnvironment.equalsIgnoreCase("release")) {
                urlPrivacy = "https://list.example/policy";
            }
            Intent intent = new Intent(this, NormalWebViewActivity.class);
            intent.putExtra("title", "《隐私条款》");
            intent.putExtra("url", urlPrivacy);
            startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Swiping is re-enabled before anything else, even for a null event. A non-negative toIndex
     * animates to that page, and a negative one (the -1 posted from page 0) closes the activity.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2Index(JumpEvent jumpEvent) {
        viewpager_auth.setIsCanScroll(true);
        if (jumpEvent != null) {
            if (jumpEvent.toIndex >= 0) {
                indicatorViewPager.setCurrentItem(jumpEvent.toIndex, true);
            } else {
                finish();
            }
        }
    }

    /**
     * Acts only when the pager is on params.index, so AuthParams meant for another page is
     * ignored; params.type is the target page. Example: on page 0 with index 0 and type 1, the
     * pager animates to page 1, while a negative type leaves it where it is.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2AuthCode(AuthParams params) {
        viewpager_auth.setIsCanScroll(true);
        if (params != null) {
            if (viewpager_auth.getCurrentItem() == params.index) {
                if (params.type >= 0) {
                    indicatorViewPager.setCurrentItem(params.type, true);
                }
            }
        }
    }

    /**
     * Same guard as jump2AuthCode: the move happens only if the current page equals fromIndex and
     * toIndex is not negative.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2AuthSetPW(JumpToSetPasswordEvent setPwEvent) {
        viewpager_auth.setIsCanScroll(true);
        if (setPwEvent != null) {
            if (viewpager_auth.getCurrentItem() == setPwEvent.fromIndex) {
                if (setPwEvent.toIndex >= 0) {
                    indicatorViewPager.setCurrentItem(setPwEvent.toIndex, true);
                }
            }
        }
    }

    //拦截返回键：切回上一页，首页时发出关闭事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 handles only the first press while the key is held. Returning true
        // consumes the key, so the default back handling never closes the screen directly; the
        // posted JumpEvent does that through jump2Index.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (indicatorViewPager.getCurrentItem() > 0) {
                EventBusHelper.postSticky(new JumpEvent(indicatorViewPager.getCurrentItem(), indicatorViewPager.getCurrentItem() - 1));
            } else if (indicatorViewPager.getCurrentItem() == 0) {
                EventBusHelper.postSticky(new JumpEvent(0, -1));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This subscription has no priority. The isFinishing check stops finish() from running again
     * on a screen already closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(EmptyLoginMarker mc) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared countdown that AuthPhoneFragment starts with CountDownUtils.start(60).
        CountDownUtils.cancel();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The lifecycle overrides below report the simple class name to the tracing agent before
        // delegating to super.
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
