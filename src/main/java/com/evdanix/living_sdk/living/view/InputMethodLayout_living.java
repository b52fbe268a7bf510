package com.evdanix.living_sdk.living.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the old live room that tells when the soft keyboard opens or closes, from its own
 * height: -1 first layout, -3 shrunk (keyboard shown), -2 grown back (keyboard hidden).
 */
public class InputMethodLayout_living extends RelativeLayout {

    public interface onKeyboardsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    private onKeyboardsChangeListener listener;

    public InputMethodLayout_living(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkeyboarddStateListener(onKeyboardsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || h == oldh) {
            return;
        }
        if (oldh == 0) {
            listener.onKeyBoardStateChange(-1);
        } else {
            listener.onKeyBoardStateChange(h < oldh ? -3 : -2);
        }
    }
}
