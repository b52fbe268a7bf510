/*
 * Hosts the bind flow in a pager with a fixed indicator: two pages, or three when a nickname page
 * is wanted. The pages move it forward through EventBus. A PhoneBoundEvent moves to the code page,
 * a NickSetEvent moves to whatever toIndex it carries, and an EmptyLoginMarker closes the screen.
 * initView uses the views that findView stores, so it relies on findView having run first.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.view.View;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.bind.adapter.TabPagerAdapter;
import duia.duiaapp.login.ui.userlogin.bind.event.NickSetEvent;
import duia.duiaapp.login.ui.userlogin.bind.event.PhoneBoundEvent;
import duia.duiaapp.login.ui.userlogin.login.flags.EmptyLoginMarker;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds a phone to an account signed in without one (pages: phone, code, and the nickname when
 * extra isSetNick), or only sets the nickname (extra jump 2). Extras from LoginManager:
 * userId, isSetNick, jump.
 */
public class BindPhoneActivity extends DActivity {
    private TitleView titleview;
    private FixedIndicatorView fiview_bindphone;
    private NoFlyingViewPager viewpager_bindphone;
    private IndicatorViewPager indicatorViewPager;

    @Override
    public int getCreateViewLayoutId() {
        return AppResources.LayoutRes2.activity_login_bindphone;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleview = FBIA(AppResources.IdRes.titleview);
        fiview_bindphone = FBIA(AppResources.IdRes.fiview_bindphone);
        viewpager_bindphone = FBIA(AppResources.IdRes.viewpager_bindphone);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleview.setBgColor(AppResources.ColorIds.white).setTitle("", AppResources.ColorIds.cl_333333)
                .setLeftImageView(AppResources.DrawableIds.v3_0_title_back_img_black, new TitleView.TitleBackClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        finish();
                    }
                });
        // A nickname page is needed when isSetNick is true or when jump is 2. For example,
        // isSetNick false with jump 2 still gives three pages, so index 2 exists below.
        boolean setNick = getIntent().getBooleanExtra("isSetNick", false) || getIntent().getIntExtra("jump", 0) == 2;
        // A limit of 2 keeps every page of an adapter with at most three pages built while the
        // user moves between them.
        viewpager_bindphone.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(fiview_bindphone, viewpager_bindphone);
        indicatorViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), getApplicationContext(), setNick ? 3 : 2));
        if (getIntent().getIntExtra("jump", 0) == 2) {
            // Moving without animation opens straight on the nickname page, skipping the phone and
            // code pages.
            indicatorViewPager.setCurrentItem(2, false);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    /** The code was sent: on to the code page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneBound(PhoneBoundEvent event) {
        indicatorViewPager.setCurrentItem(1, true);
    }

    /** The phone is bound and a nickname is still wanted. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNickWanted(NickSetEvent event) {
        // Moves to the index the sender chose rather than a fixed one.
        indicatorViewPager.setCurrentItem(event.toIndex, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginDone(EmptyLoginMarker marker) {
        // The guard stops a second marker, posted while the screen is already closing, from
        // calling finish again.
        if (!isFinishing()) {
            finish();
        }
    }
}
