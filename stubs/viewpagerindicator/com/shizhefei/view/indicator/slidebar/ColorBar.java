// Stand-in for shizhefei ViewPagerIndicator 1.x (not served): a plain colored bar under the
// selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

import com.shizhefei.view.indicator.Indicator;

public class ColorBar implements Indicator.ScrollBar {
    private final View view;
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        this.view = new View(context);
        this.view.setBackgroundColor(color);
        this.height = height;
    }

    /**
     * The width is only stored: nothing here draws the bar, unlike the library.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }
}
