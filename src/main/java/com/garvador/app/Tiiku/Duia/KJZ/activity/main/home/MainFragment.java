/*
 * Runs the home body as the view side of a presenter. initView builds HomePresenterImpl, then asks
 * for the home tab and the data load. Each tab's fragment is created on its first select, added to
 * main_fl once, and switched to by hiding the others. The select and unselect methods only mark
 * the icon and label; the presenter decides which of them to call. The unread consult count kept
 * under "xn_<skuId>" drives the title dot, the message bar and the refresh banner. Each consult
 * entry point zeroes that count and opens the chat.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ssx.course.view.fragment.CourseFragment;
import com.evdanix.xn.XnChatLauncher;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home.HomeQbankFragment;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.MeFragment;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.model.MeStatsModel;
import com.garvador.app.Tiiku.Duia.KJZ.dialog.AttentionWxDialog;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.SkuInfoHelper;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;
import com.garvador.app.Tiiku.Duia.KJZ.view.SlidingRelativeLayout;

import java.util.Collections;

import io.reactivex.disposables.Disposable;

/**
 * The home screen's body: the title bar (course line name, unread-consult dot, WeChat icon) and
 * the four tabs, question bank, courses, special area and me, whose pages share main_fl. The
 * generated MainFragment_ inflates fragment_main, binds the views and calls initView last.
 */
public class MainFragment extends Fragment implements HomeContract.HomeView {
    ImageView reddot;
    ImageView iv_title_msg;
    ImageView iv_title_wx;
    TextView tv_title;
    View v_title_msg_dot;
    RelativeLayout rl_home;
    RelativeLayout rl_living;
    RelativeLayout rl_me;
    ImageView iv_home;
    TextView tv_home;
    ImageView iv_living;
    TextView tv_living;
    ImageView iv_me;
    TextView tv_me;
    ImageView iv_zhuanqu;
    TextView tv_zhuanqu;
    RelativeLayout message_layout;
    SimpleDraweeView message_img;
    LinearLayout message_anim;
    SimpleDraweeView sdv_close_msg;
    SlidingRelativeLayout rl_main;
    RelativeLayout rl_nodata;
    FrameLayout main_fl;
    RelativeLayout rl_title;
    RelativeLayout rl_fresh_xiaoneng;
    RelativeLayout rl_fresh_xiaoneng_content;
    SimpleDraweeView sv_close;
    SimpleDraweeView sv_refresh;
    SimpleDraweeView sv_refreshbutton;
    RelativeLayout rl_zhuanqu;

    /**
     * Set only through setPresenter. Every click handler below dereferences it, so it must be set
     * before any click arrives.
     */
    private HomeContract.HomePresenter mPresenter;
    private HomeQbankFragment homeFragment;
    private CourseFragment livingFragment;
    private ZhuanquFragment zhuanquFragment;
    private Fragment meFragment;

    public void initView() {
        // mPresenter is used on the very next line, so the HomePresenterImpl constructor is
        // expected to hand itself back through setPresenter.
        new HomePresenterImpl(this);
        mPresenter.selectHome();
        mPresenter.loadData();
    }

    @Override
    public void setPresenter(HomeContract.HomePresenter presenter) {
        mPresenter = presenter;
    }

    /** Shows the tab's page in main_fl, adding it the first time, and hides the others. */
    private void showPage(Fragment page) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Adding the page only when it is not yet added keeps it from being placed in main_fl
        // twice when its tab is selected again.
        if (!page.isAdded()) {
            transaction.add(R.id.main_fl, page);
        }
        // Hides every other child fragment, including any that the child manager holds besides the
        // four tabs.
        for (Fragment shown : getChildFragmentManager().getFragments()) {
            if (shown != page) {
                transaction.hide(shown);
            }
        }
        // commitNowAllowingStateLoss applies the switch at once and does not throw if state has
        // already been saved. A switch made at that point may be lost when the state is restored.
        transaction.show(page).commitNowAllowingStateLoss();
    }

    /**
     * Gives the icon and the label the same selected state, so both show the tab as active or
     * inactive together.
     */
    private void mark(ImageView icon, TextView text, boolean selected) {
        icon.setSelected(selected);
        text.setSelected(selected);
    }

    @Override
    public void setHomeSelected() {
        // The page is created on the first select and reused afterwards, so it keeps its state
        // while hidden.
        if (homeFragment == null) {
            homeFragment = new HomeQbankFragment();
        }
        showPage(homeFragment);
        mark(iv_home, tv_home, true);
    }

    @Override
    public void setHomeUnSelected() {
        mark(iv_home, tv_home, false);
    }

    @Override
    public void setZhiboSelected() {
        if (livingFragment == null) {
            livingFragment = CourseFragment.newInstance();
        }
        showPage(livingFragment);
        mark(iv_living, tv_living, true);
    }

    @Override
    public void setZhiboUnSelected() {
        mark(iv_living, tv_living, false);
    }

    @Override
    public void setZhanQuSelect() {
        if (zhuanquFragment == null) {
            zhuanquFragment = new ZhuanquFragment();
        }
        showPage(zhuanquFragment);
        mark(iv_zhuanqu, tv_zhuanqu, true);
    }

    @Override
    public void setZhanQuUnSelect() {
        mark(iv_zhuanqu, tv_zhuanqu, false);
    }

    @Override
    public void setMeSelected() {
        if (meFragment == null) {
            meFragment = MeFragment.newInstance();
        }
        showPage(meFragment);
        mark(iv_me, tv_me, true);
        // Opening the me tab hides its reply dot. checkIsHaveReply also keeps the dot hidden while
        // this tab is selected.
        reddot.setVisibility(View.GONE);
    }

    @Override
    public void setMeUnSelected() {
        mark(iv_me, tv_me, false);
    }

    /** Unread consult messages of the current course line, counted under "xn_<skuId>". */
    private int unreadConsult() {
        // For skuId 12 the key is "xn_12". A missing key counts as 0, which hides every consult
        // indicator.
        return ConfigPrefs.getInt(getActivity(), "xn_" + SkuInfoHelper.getInstance(getActivity()).getSkuId(), 0);
    }

    @Override
    public void checkMsgState() {
        v_title_msg_dot.setVisibility(unreadConsult() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initTitle() {
        // Falls back to the ssx_name string resource when no course line name has been stored.
        setTitle(ConfigPrefs.getString(getActivity(), "ssx_skuName", getString(R.string.ssx_name)));
    }

    @Override
    public void getMsg() {
        // The message bar shows for any count above zero and is hidden otherwise.
        message_layout.setVisibility(unreadConsult() > 0 ? View.VISIBLE : View.GONE);
        mPresenter.refreshXn();
    }

    @Override
    public void showRefreshXn() {
        // The banner needs both the "show_xn" flag, which sv_close clears, and an unread count
        // above zero. If either is missing, the banner is hidden.
        boolean show = ConfigPrefs.getBoolean(getActivity(), "show_xn", false) && unreadConsult() > 0;
        rl_fresh_xiaoneng.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggle() {
        // This cast assumes the host is HomeActivity and fails in any other activity.
        HomeActivity home = (HomeActivity) getActivity();
        if (home.slidingMenuLeft.isDrawerOpen(GravityCompat.START)) {
            home.slidingMenuLeft.closeDrawers();
        } else {
            // Opens without animation, unlike the animated open triggered by event 1003.
            home.slidingMenuLeft.openDrawer(GravityCompat.START, false);
        }
    }

    /**
     * The me tab's dot: the forum's count of unread replies to the user's posts, which the me tab
     * asks the back end for too; none for a guest or while the me tab shows.
     */
    @Override
    public void checkIsHaveReply() {
        // The dot is hidden first, so a guest, or an answer that never comes, leaves no old dot on
        // screen.
        reddot.setVisibility(View.GONE);
        if (UserSessionHelper.isLoggedIn()) {
            new MeStatsModel().loadRedDot(Collections.singletonMap("userId", UserSessionHelper.getUserId()),
                    new MeStatsModel.RedDotCallback() {
                        @Override
                        public void onRedDot(int num) {
                            // Selection is checked when the answer arrives, so a dot from a reply
                            // that lands after the me tab was opened stays hidden.
                            reddot.setVisibility(num > 0 && !iv_me.isSelected() ? View.VISIBLE : View.GONE);
                        }

                        @Override
                        public void onSubscribe2(Disposable disposable) {
                        }
                    });
        }
    }

    @Override
    public void getsku() {
        UserSessionHelper.refreshSku(getActivity());
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * After the course line changed: the tabs' data and the home screen's state follow it; the menu
     * has set the title.
     */
    public void changeSku() {
        // Tabs that have not been created yet have nothing to refresh and are skipped.
        if (homeFragment != null) {
            homeFragment.changeSkuRefresh();
        }
        if (livingFragment != null) {
            livingFragment.refreshFragment();
        }
        // After the tabs, the consult indicators, the reply dot and the course line data are
        // refreshed for the new line.
        checkMsgState();
        getMsg();
        checkIsHaveReply();
        getsku();
    }

    private void openConsult() {
        // The count for this course line is zeroed before the chat opens, so the dot, the bar and
        // the banner hide on their next check. loadData then asks the presenter to reload.
        ConfigPrefs.putInt(getActivity(), "xn_" + SkuInfoHelper.getInstance(getActivity()).getSkuId(), 0);
        XnChatLauncher.openChat(getActivity());
        mPresenter.loadData();
    }

    void sv_close() {
        rl_fresh_xiaoneng.setVisibility(View.GONE);
        // Persisting false keeps the banner hidden on later showRefreshXn calls until the flag is
        // set to true again.
        ConfigPrefs.putBoolean(getActivity(), "show_xn", false);
    }

    void sv_refresh() {
        openConsult();
    }

    void sv_refreshbutton() {
        openConsult();
    }

    void rl_fresh_xiaoneng() {
        openConsult();
    }

    void tv_title() {
        // Passes the presenter whether the consult dot is currently visible.
        mPresenter.toggle2(v_title_msg_dot.getVisibility() == View.VISIBLE);
    }

    void iv_title_msg() {
        openConsult();
    }

    void iv_title_wx() {
        // Showing through the child fragment manager makes the dialog belong to this fragment.
        new AttentionWxDialog().show(getChildFragmentManager().beginTransaction(), "wx_dialog");
    }

    void rl_home() {
        mPresenter.selectHome();
    }

    void rl_living() {
        mPresenter.selectLiving();
    }

    void rl_zhuanqu() {
        mPresenter.selectZhanQu();
    }

    void rl_me() {
        mPresenter.selectMe();
    }

    void message_img() {
        openConsult();
    }

    void message_layout() {
        openConsult();
    }

    void sdv_close_msg() {
        // This only hides the bar for now. The unread count is left as it is, so the next getMsg
        // shows the bar again.
        message_layout.setVisibility(View.GONE);
    }

    void rl_nodata() {
        // Tapping the no-data view retries the load.
        mPresenter.loadData();
    }
}
