/*
 * Width and height come from the display metrics of the Application that
 * ApplicationsHelper.context() returns, not from any one activity window.
 */
package duia.living.sdk.core.helper.common;

/**
 * Window size of the host in pixels.
 */
public class DensityHelper {
    public static int getWindow_W() {
        return ApplicationsHelper.context().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindow_H() {
        return ApplicationsHelper.context().getResources().getDisplayMetrics().heightPixels;
    }
}
