/*
 * Stand-in for ImmersionBar (com.gyf.barlibrary), which is not served. The callers use its
 * shrunk member names: c(Boolean)/a(Boolean, Float)/a(colorRes)/e(Boolean)/a(Boolean)/d(Boolean)
 * set options, c() applies them and d() releases the bar. Here applying sets the window's
 * status-bar colour and the dark/light status-bar icons.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class ImmersionBar {
    private Activity activity;
    private int colorRes = -1;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** fits the content below the status bar */
    public ImmersionBar c(boolean fits) {
        return this;
    }

    /** dark status-bar icons */
    public ImmersionBar a(boolean dark, float alpha) {
        darkFont = dark;
        return this;
    }

    /** status-bar colour resource */
    public ImmersionBar a(int statusBarColorRes) {
        colorRes = statusBarColorRes;
        return this;
    }

    public ImmersionBar e(boolean flag) {
        return this;
    }

    public ImmersionBar a(boolean flag) {
        return this;
    }

    /** applies the options to the activity's window */
    public void c() {
        if (activity == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (colorRes != -1) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** releases the activity */
    public void d() {
        activity = null;
    }
}
