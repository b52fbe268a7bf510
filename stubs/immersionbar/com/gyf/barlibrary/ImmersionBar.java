// Stand-in for ImmersionBar 2.x (status bar styling; not served), with the shrunk one-letter
// member names the app calls: c(boolean) statusBarDarkFont, a(int) statusBarColor (color res),
// a(b_2) hideBar, b() transparentStatusBar, a(boolean) fitsSystemWindows, a() transparentBar,
// c() init, which applies the settings to the activity's window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private int color = Color.TRANSPARENT;
    private boolean fits;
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

    public ImmersionBar a(int colorRes) {
        this.color = activity.getResources().getColor(colorRes);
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

    public ImmersionBar a(boolean fitsSystemWindows) {
        this.fits = fitsSystemWindows;
        return this;
    }

    public void c() {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (barHide == b_2.FLAG_HIDE_STATUS_BAR || barHide == b_2.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        decor.setSystemUiVisibility(flags);
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setFitsSystemWindows(fits);
        }
    }
}
