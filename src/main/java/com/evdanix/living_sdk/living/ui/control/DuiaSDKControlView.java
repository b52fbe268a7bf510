package com.evdanix.living_sdk.living.ui.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Control bar over the old live player; holds the full-screen button.
 */
public class DuiaSDKControlView extends RelativeLayout {
    private final ImageView living_full_screen;

    public DuiaSDKControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        living_full_screen = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(living_full_screen, params);
    }

    public ImageView getLiving_full_screen() {
        return living_full_screen;
    }

    /** After a rotation the bar goes back to a clear background over the document. */
    public void restorePPTBg() {
        setBackgroundColor(Color.TRANSPARENT);
    }
}
