/*
 * setTitles builds one equal-width TextView per title, and setViewPager adds a page listener. Both
 * end in select, which marks only the title at the current position. Either can be called first,
 * since taps read the viewPager field when they happen.
 */
package com.evdanix.duiba.duiabang_core.view.navigationtip;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of titles over a ViewPager: a tap on a title shows its page, and the title of the page
 * shown is highlighted.
 */
public class NavigationTabStrip extends LinearLayout {
    private ViewPager viewPager;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitles(String[] titles) {
        // Old titles and their tap listeners are removed, so titles can be replaced at any time.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setOnClickListener(v -> {
                // Taps before setViewPager are ignored.
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 splits the row evenly: three titles on 900 px get 300 each.
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        // A position with no title, such as 3 with two titles, leaves none selected.
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            title.setSelected(i == position);
            title.setTextColor(i == position ? Color.BLACK : Color.GRAY);
        }
    }
}
