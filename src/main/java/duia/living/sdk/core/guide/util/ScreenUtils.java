/*
 * Reads screen size and status-bar height from a given context's resources, and orientation from
 * the host Application through ApplicationsHelper.
 */
package duia.living.sdk.core.guide.util;

import android.content.Context;
import android.content.res.Configuration;

import duia.living.sdk.core.helper.common.ApplicationsHelper;

/**
 * Screen size and orientation.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * true in portrait.
     */
    public static boolean isOrientation() {
        // Anything but landscape, including an undefined orientation, counts as portrait.
        return ApplicationsHelper.context().getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
