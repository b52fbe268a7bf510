/* Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served by any registry), under the
   obfuscated member names the app calls: c(boolean) dark status-bar text, e(boolean) content fits
   the system windows, a(boolean) navigation bar treated like the status bar, d(boolean) keyboard
   handling on, c(int) its soft-input mode, a(int) status-bar colour (a colour resource), a(b_2)
   which bars to hide, b() and a() a transparent status bar, a(boolean, float) dark status-bar
   text, c() applying them to the activity's window, and d() releasing it. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private boolean fitsSystemWindows;
    private boolean navigationBar;
    private boolean keyboardEnable;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    private int color = Color.TRANSPARENT;
    private b_2 barHide = b_2.FLAG_SHOW_BAR;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar c(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar e(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    public ImmersionBar a(boolean navigationBar) {
        this.navigationBar = navigationBar;
        return this;
    }

    public ImmersionBar d(boolean keyboardEnable) {
        this.keyboardEnable = keyboardEnable;
        return this;
    }

    public ImmersionBar c(int keyboardMode) {
        this.keyboardMode = keyboardMode;
        return this;
    }

    public ImmersionBar a(int colorRes) {
        this.color = activity.getResources().getColor(colorRes);
        return this;
    }

    public ImmersionBar a(boolean dark, float alpha) {
        this.darkFont = dark;
        return this;
    }

    public ImmersionBar a(b_2 barHide) {
        this.barHide = barHide;
        return this;
    }

    public ImmersionBar b() {
        this.color = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar a() {
        return b();
    }

    public void d() {
    }

    public void c() {
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            if (navigationBar) {
                window.setNavigationBarColor(Color.TRANSPARENT);
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (barHide == b_2.FLAG_HIDE_STATUS_BAR || barHide == b_2.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
        }
    }
}
