/*
 * Switches the room's window between a hidden status bar and content laid out beneath a
 * transparent one. Each method returns early on a null activity.
 */
package duia.living.sdk.core.helper.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar of the room: hidden in full screen, transparent otherwise.
 */
public class LivingStatusBarHelper {

    public static void hideStatusBar(Activity activity) {
        if (activity == null) return;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void TransparentStatusBar(Activity activity) {
        if (activity == null) return;
        // Clearing the fullscreen flag undoes hideStatusBar, so the bar shows again before it is
        // made transparent.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
