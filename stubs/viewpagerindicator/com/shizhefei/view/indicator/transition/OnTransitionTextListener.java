// Stand-in for shizhefei ViewPagerIndicator 1.x (not served): colors and sizes a tab's text by how
// selected it is.
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private int selectColor, unSelectColor;
    private float selectSize, unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The color flips at half selection, where the library blends the two colors by
            // selectPercent.
            text.setTextColor(selectPercent >= 0.5f ? selectColor : unSelectColor);
            if (selectSize > 0) {
                text.setTextSize(unSelectSize + (selectSize - unSelectSize) * selectPercent);
            }
        }
    }
}
