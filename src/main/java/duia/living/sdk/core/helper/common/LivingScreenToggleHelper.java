/*
 * Resizes the player area and the gesture control view to match the current orientation. In
 * portrait they use the screen width and a width*10/16 height; in landscape they use the full
 * display, with the width taken from CommonUtils.getAllScreenWith when the device has soft keys.
 */
package duia.living.sdk.core.helper.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;

import duia.living.sdk.core.view.control.ControlView;
import duia.living.sdk.core.widget.LivingSubContainerView;

/**
 * @desc screen toggle
 */

public class LivingScreenToggleHelper {


    /**
     * @param mControlView     复杂矫正
     * @param ll_living_player 必要矫正
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void screenToggle(final ControlView mControlView, final ViewGroup ll_living_player) {

        Context context = ApplicationsHelper.context();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int actionBarHeight;
        int width;

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = wm.getDefaultDisplay().getWidth();
            // The display width and this arithmetic are ints, so the division truncates and ceil
            // changes nothing; a width of 1080 gives 675.
            actionBarHeight = (int) Math.ceil((width) * 10 / 16);

        } else {
            if (CommonUtils.hasSoftKeys()) {
                width = CommonUtils.getAllScreenWith();
            } else {
                width = wm.getDefaultDisplay().getWidth();
            }
            actionBarHeight = wm.getDefaultDisplay().getHeight();
        }

        //矫正手势
        ViewGroup.LayoutParams lp = mControlView.getControlRootView().getLayoutParams();
        lp.height = actionBarHeight;
        lp.width = width;
        mControlView.getControlRootView().setLayoutParams(lp);
        //矫正扫码签到区域
        if (!LivingUtils.isPortrait()) {
            // new Handler() uses the calling thread's Looper. The width is read in a later message
            // rather than at once, since getWidth still returns the size from the last layout
            // pass.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    LivingSubContainerView.controlViewWith = mControlView.getControlRootView().getWidth();
                }
            });

        }
        //矫正直播区域
        if (ll_living_player != null) {
            // The existing params object is changed in place without setLayoutParams, so the new
            // size is applied on the next layout of this view.
            ll_living_player.getLayoutParams().width = width;
            ll_living_player.getLayoutParams().height = actionBarHeight;
        }

    }

}
