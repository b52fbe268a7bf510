// Stand-in for shizhefei ViewPagerIndicator 1.x (not served): a row of equal-width tabs with a
// bar under the selected one. IndicatorViewPager fills it from the adapter and tells it the page.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    private OnTransitionListener transitionListener;
    private ScrollBar scrollBar;
    private int current;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTransitionListener(OnTransitionListener listener) {
        this.transitionListener = listener;
        select(current);
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    public ScrollBar getScrollBar() {
        return scrollBar;
    }

    void addTab(View tab) {
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /** Marks tab position selected: its listener gets 1, the other tabs 0. */
    void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == position);
            if (transitionListener != null) {
                transitionListener.onTransition(tab, i, i == position ? 1f : 0f);
            }
        }
    }
}
