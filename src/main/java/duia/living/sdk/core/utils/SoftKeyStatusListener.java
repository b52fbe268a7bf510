/*
 * Checks on each layout pass how much of the root view's height the visible window frame leaves
 * uncovered. The callback runs only when the open or closed state flips, so repeated layouts in
 * the same state stay silent.
 */
package duia.living.sdk.core.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import duia.living.sdk.core.view.control.living.LivingSoftKeyCallBack;

/**
 * Layout listener that tells when the soft keyboard opens (it covers over a quarter of the window)
 * or closes.
 */
public class SoftKeyStatusListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;
    private final LivingSoftKeyCallBack callBack;
    private boolean open;

    public SoftKeyStatusListener(Activity activity, LivingSoftKeyCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    public void onGlobalLayout() {
        View decor = activity.getWindow().getDecorView();
        Rect r = new Rect();
        decor.getWindowVisibleDisplayFrame(r);
        int height = decor.getRootView().getHeight();
        // Example: a root height of 1920 with a visible bottom of 1100 leaves 820 > 480, so open;
        // a bottom of 1800 leaves 120, so closed. A height of 0 before layout counts as closed.
        boolean nowOpen = height > 0 && height - r.bottom > height / 4;
        if (nowOpen != open) {
            open = nowOpen;
            if (open) callBack.SoftKeyOpen();
            else callBack.SoftKeyClose();
        }
    }
}
