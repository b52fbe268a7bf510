// Stand-in for shizhefei ViewPagerIndicator 1.x (not served): joins a tab strip and a ViewPager;
// a tap on a tab turns the page, a page change selects the tab.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {
    private final FixedIndicatorView indicator;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener onIndicatorPageChangeListener;
    private int currentItem;

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /**
     * Only a FixedIndicatorView is accepted, where the library takes any Indicator, because tabs
     * are added and selected through its package-private methods.
     */
    public IndicatorViewPager(FixedIndicatorView indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        // Only onPageSelected is heard, so a tab's selectPercent is 0 or 1 once a page settles,
        // while the library also makes the tabs follow a drag through onPageScrolled fractions.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                IndicatorViewPager.this.indicator.select(position);
                int pre = currentItem;
                currentItem = position;
                if (onIndicatorPageChangeListener != null) {
                    onIndicatorPageChangeListener.onIndicatorPageChange(pre, position);
                }
            }
        });
    }

    private IndicatorFragmentPagerAdapter adapter;

    public IndicatorFragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void notifyDataSetChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter.pagerAdapter);
        indicator.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getViewForTab(i, null, indicator);
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, true);
                }
            });
            indicator.addTab(tab);
        }
        indicator.select(viewPager.getCurrentItem());
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.onIndicatorPageChangeListener = listener;
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        indicator.select(item);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public abstract static class IndicatorFragmentPagerAdapter {
        private Fragment currentFragment;
        final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    super.setPrimaryItem(container, position, object);
                    currentFragment = (Fragment) object;
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        public void notifyDataSetChanged() {
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
