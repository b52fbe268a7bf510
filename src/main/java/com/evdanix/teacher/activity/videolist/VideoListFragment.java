/*
 * Hosts three tabs over a ViewPager. Each page is a ContentFragment built with type = position +
 * 1, and tab highlighting follows the pager through selectTab. The click methods move the pager,
 * close the activity or open the QQ chat page with the online config value "qqUrl". When the
 * network comes back, the no-network view rebuilds every page so the lists load again.
 */
package com.evdanix.teacher.activity.videolist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.teacher.R;
import com.evdanix.teacher.activity.videolist.content.ContentFragment_;
import com.evdanix.video.QQChatActivity;
import com.evdanix.video.rxdownload.utils.AppUtil;

/**
 * The teacher video list: tabs 笔试, 面试 and 普通话 over a pager of course lists (types 1, 2, 3),
 * a back bar, the consult icon (the QQ chat page of the online setting "qqUrl") and a no-network
 * layout that retries.
 */
public class VideoListFragment extends Fragment {
    protected TextView tv_bishi, tv_mianshi, tv_putonghua, tv_title;
    protected ImageView ll_line, iv_zixun;
    protected ViewPager vp;
    protected LinearLayout action_bar_back;
    protected RelativeLayout rl_nonet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videolist, container, false);
    }

    void initview() {
        tv_title.setText("视频课程");
        // The child fragment manager is used so the pages belong to this fragment and are removed
        // with it.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The position maps to the list type: tab 0 gives type 1, tab 1 gives type 2, and
                // tab 2 gives type 3.
                return ContentFragment_.builder().arg("type", position + 1).build();
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The first tab is highlighted by hand, because onPageSelected does not fire for the
        // initial page.
        selectTab(0);
        // Network availability is checked only once here. After that, the overlay hides only
        // through a tap on rl_nonet.
        rl_nonet.setVisibility(AppUtil.isNetworkAvailable(getContext()) ? View.GONE : View.VISIBLE);
    }

    private void selectTab(int position) {
        TextView[] tabs = {tv_bishi, tv_mianshi, tv_putonghua};
        for (int i = 0; i < tabs.length; i++) {
            // Only the tab at the given position is selected, so there is exactly one selected tab
            // after each call.
            tabs[i].setSelected(i == position);
        }
        // The underline is moved to the selected tab's left edge, measured in its parent.
        ll_line.setTranslationX(tabs[position].getLeft());
    }

    void tv_bishi() {
        // These handlers only move the pager, and selectTab then runs through onPageSelected.
        vp.setCurrentItem(0);
    }

    void tv_mianshi() {
        vp.setCurrentItem(1);
    }

    void tv_putonghua() {
        vp.setCurrentItem(2);
    }

    void action_bar_back() {
        // This finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /** The tab underline only follows the pager. */
    void ll_line() {
        selectTab(vp.getCurrentItem());
    }

    void iv_zixun() {
        startActivity(new Intent(getContext(), QQChatActivity.class)
                .putExtra("qqUrl", OnlineConfigManager.getInstance().getConfigParams(getContext(), "qqUrl")));
    }

    void rl_nonet() {
        // If the network is still down, the overlay stays and nothing is rebuilt.
        if (AppUtil.isNetworkAvailable(getContext())) {
            rl_nonet.setVisibility(View.GONE);
            int current = vp.getCurrentItem();
            PagerAdapter adapter = vp.getAdapter();
            // The adapter is detached before the pages are removed, so the pager does not keep
            // references to fragments that are being destroyed.
            vp.setAdapter(null);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // FragmentPagerAdapter reuses a page it finds in the manager, so every old page must
            // go for getItem to build fresh ones that reload.
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f != null) {
                    ft.remove(f);
                }
            }
            // The commit runs now, so the removals are finished before the adapter is set again
            // and asks the manager for its pages.
            ft.commitNowAllowingStateLoss();
            vp.setAdapter(adapter);
            // The previous tab is restored without animation, and it is the same index as before
            // the rebuild.
            vp.setCurrentItem(current, false);
        }
    }
}
