/*
 * A PopupWindow subclass that adds nothing beyond a no-argument constructor.
 */
package com.evdanix.video.view;

import android.widget.PopupWindow;

/**
 * 简单的弹出窗口
 */
public class PlainPopupWindow extends PopupWindow {

    public PlainPopupWindow() {

    }
}
