package com.evdanix.living_sdk.living.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * The old live room's draggable group over the document, holding the small video window.
 */
public class CustomGSPPT extends RelativeLayout {
    private final FrameLayout gsviewgroup_small;

    public CustomGSPPT(Context context, AttributeSet attrs) {
        super(context, attrs);
        gsviewgroup_small = new FrameLayout(context);
        addView(gsviewgroup_small, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getGsviewgroup_small() {
        return gsviewgroup_small;
    }

    /** Moves the view so its top left corner is at (x, y) of its parent. */
    public void smallWindowXYUtils(int x, int y, View view) {
        view.setX(x);
        view.setY(y);
    }
}
