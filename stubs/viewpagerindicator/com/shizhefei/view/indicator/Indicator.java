// Stand-in for shizhefei ViewPagerIndicator 1.x (not served): the tab strip interface.
package com.shizhefei.view.indicator;

import android.view.View;

public interface Indicator {
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    interface ScrollBar {
        View getSlideView();

        int getHeight(int tabHeight);
    }
}
