/*
 * Base activity that strips the title bar and requests content transitions before the superclass
 * sets up, then gives screens without a notch translucent status and navigation bars. Each time
 * such a window regains focus, both bars are hidden again in sticky immersive mode. Notch screens
 * skip both steps and keep the default system bars. The other lifecycle overrides only forward to
 * the superclass.
 */
package duia.living.sdk.core.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import duia.living.sdk.core.utils.NotchUtils;

/*********************************************************
 * @des: 活动基类
 *
 *********************************************************
 */

public abstract class DActivity extends BaseActivity implements BaseViewImpl.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android throws if a window feature is requested after content has been added, so both
        // requests come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        if (!NotchUtils.hasNotchScreen(this)) {//非刘海屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Below API 19 there is no immersive mode, so the plain full-screen flag hides the
            // status bar instead; from 19 up, onWindowFocusChanged does the hiding.
            if (Build.VERSION.SDK_INT < 19) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!NotchUtils.hasNotchScreen(this)) {//非刘海屏
            // The flags are applied again on every focus gain, for example after a dialog closes,
            // and IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
            if (hasFocus && Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

}
