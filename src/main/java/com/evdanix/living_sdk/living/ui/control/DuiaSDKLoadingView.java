package com.evdanix.living_sdk.living.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Loading cover of the old live player.
 */
public class DuiaSDKLoadingView extends FrameLayout {
    public DuiaSDKLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
