/*
 * Shows a caller's player view in a floating window, through one lazily created instance.
 * showWindow moves the view from its parent into the container of the inflated layout, wraps that
 * layout in a FloatView and adds it to the window. It then registers an app foreground/background
 * listener that detaches the window in the background and re-adds it in the foreground. The close
 * button and removeWindow both detach the window, drop the listener and set the singleton to null,
 * so the next getInstance starts with empty fields; only the close button calls the close
 * listener. Tapping the window opens LivingActivity, and showEnd swaps the player for an end
 * label.
 */
package duia.living.sdk.core.helper.common;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.utils.ActivityManager;
import duia.living.sdk.core.utils.ForegroundCallbacks;
import duia.living.sdk.core.view.control.floatview.view.FloatView;
import duia.living.sdk.living.play.view.LivingActivity;

/*
* @描述    悬浮窗 辅助类
*/
public class FloatWindowHelper {
    private FloatView mFloatView;
    /**
     * The caller's player view. It is static, so it outlives a reset singleton; only the close
     * button clears it.
     */
    private static View mContentView;
    private TextView mIv_fl_end;
    private View mV;
    /**
     * Set only by the close button. It stops the foreground callback from putting the window back.
     */
    private boolean mIsClose;
    /** 直播容器 */
    private FrameLayout mRl_play_container;
    /**
     * True only after addToWindow has succeeded, and cleared by the close button and by
     * removeWindow. It gates both app-state callbacks and showEnd.
     */
    private boolean isadd = false;
    private ForegroundCallbacks.Listener foregroundListener;

    private FloatWindowHelper() {
    }

    /**
     * volatile is needed for the double-checked locking in getInstance. Close and removeWindow set
     * it to null, which makes the next getInstance build a fresh helper.
     */
    private volatile static FloatWindowHelper singleton;
    OnFloatWindowCloseListener mOnFloatWindowClose;

    public static FloatWindowHelper getInstance() {
        if (singleton == null) {
            synchronized (FloatWindowHelper.class) {
                if (singleton == null) {
                    singleton = new FloatWindowHelper();
                }
            }
        }
        return singleton;
    }

    public View getView() {
        return mContentView;
    }

    public boolean isAdd() {
        return isadd;
    }

    /**
     * 显示悬浮窗
     */
    public void showWindow(final View view, final OnFloatWindowCloseListener onFloatWindowClose) {
        mOnFloatWindowClose = onFloatWindowClose;
        mContentView = view;
        // The inflated layout is reused by later calls until close or removeWindow sets it to
        // null.
        if (mV == null) {
            mV = LayoutInflater.from(ApplicationsHelper.context()).inflate(R.layout.lv_layout_float_window, null);
        }
        mV.setVisibility(View.VISIBLE);
        mRl_play_container = (FrameLayout) mV.findViewById(R.id.rl_play_container);
        mIv_fl_end = (TextView) mV.findViewById(R.id.iv_fl_end);
        ImageView imageView = (ImageView) mV.findViewById(R.id.iv_fl_close);

        // The FloatView is built once and reused. Its two position values are the screen width
        // minus dip2px(210), and the screen height minus dip2px(184) minus the status bar. For
        // example, on a 1080-wide screen where dip2px(210) is 630, the first value is 450.
        if (mFloatView == null) {
            mFloatView = new FloatView(ApplicationsHelper.context(), ScreenUtils.getScreenWidth(ApplicationsHelper.context()) - CommonUtils.dip2px(210),
                    ScreenUtils.getScreenHeight(ApplicationsHelper.context()) - CommonUtils.dip2px(184) - ScreenUtils.getStatusBarHeight(ApplicationsHelper.context()), mV);
        }
        mFloatView.setVisibility(View.VISIBLE);

        // A view can have only one parent, so it must leave its current one before addView below.
        // removeAllViews also drops any other children of that parent.
        ViewGroup parentView = (ViewGroup) view.getParent();
        parentView.removeAllViews();
        if (view != null) {
            LoggerHelper.e(
                    "showWindow>>[mView]>>" + view.getHeight() + ">>w:" + view.getWidth(), "",
                    false, "直播" + "FloatWindowHelper" + ">>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber()
            );

        }
        mRl_play_container.addView(view);
        // A failed add reports close to the listener immediately and stops the setup, so isadd
        // stays false.
        if (!mFloatView.addToWindow()) {
            if (onFloatWindowClose != null) {
                onFloatWindowClose.onWindowClose();
            }
            return;
        }
        mFloatView.setIsAllowTouch(false);
        isadd = true;
        //初始化app前后状态变化监听
        ForegroundCallbacks.init(ApplicationsHelper.context());

        // Each showWindow call replaces this helper's listener; closing or removing the window
        // removes it, so it keeps no helper once the singleton is reset.
        ForegroundCallbacks.get().removeListener(foregroundListener);
        ForegroundCallbacks.get().addListener(foregroundListener = new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                // The window is re-added only if it was not closed, is still marked as added, and
                // LivingActivity is not on top. This keeps it from reappearing over the live room.
                if (!mIsClose) {
                    if (isadd) {
                        mV.setVisibility(View.VISIBLE);
                        if (mFloatView != null && !(ActivityManager.getInstance().getTopActivity() instanceof LivingActivity)) {
                            mFloatView.addToWindow();
                        }

                    }
                }

            }

            @Override
            public void onBecameBackground() {

                // The window is detached but isadd stays true, so the next foreground event can
                // restore it.
                if (isadd) {
                    if (mV != null) {
                        mV.setVisibility(View.GONE);
                        if (mFloatView != null) {
                            mFloatView.removeFromWindow();
                        }

                    }
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The closed flag is set and the listener dropped first, so no later app-state
                // event can re-add the window that is being torn down here.
                mIsClose = true;
                ForegroundCallbacks.get().removeListener(foregroundListener);

                isadd = false;
                if (mFloatView != null) {
                    mFloatView.removeFromWindow();
                    mFloatView = null;
                }
                if (mV != null) {
                    mV = null;
                }
                if (mContentView != null) {
                    mContentView = null;
                }
                if (onFloatWindowClose != null) {
                    onFloatWindowClose.onWindowClose();
                }
                if (singleton != null) {
                    singleton = null;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mFloatView.setFloatViewClickListener(new FloatView.IFloatViewClick() {
            @Override
            public void onFloatViewClick() {
                //点击浮窗
                // 跳转到直播间页面
                if (LivingCreater.getInstance().floatViewClickCallBack != null) {
                    LivingCreater.getInstance().floatViewClickCallBack.onFloatViewClickCallback();
                }
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an Activity.
                Intent intent = new Intent(ApplicationsHelper.context(), LivingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationsHelper.context().startActivity(intent);
                // Only the window is detached here. isadd and the app-state listener stay set, so
                // a foreground event can re-add the window while LivingActivity is not on top.
                if (mFloatView != null) {
                    mFloatView.removeFromWindow();
                }

            }
        });
    }

    /**
     * This does nothing unless a window exists and is marked as added. Unlike the close button, it
     * does not call the close listener and does not clear mIsClose or the static content view.
     */
    public void removeWindow() {
        if (mFloatView != null) {
            if (isadd) {
                isadd = false;
                ForegroundCallbacks.get().removeListener(foregroundListener);
                if (getView() != null) {
                    // This detaches the player view from the float container, so the caller can
                    // attach it elsewhere.
                    ViewGroup viewGroup = (ViewGroup) getView().getParent();
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                        if (mV != null) {
                        }
                    }
                }

                if (mV != null) {
                    mV.setVisibility(View.GONE);
                    mV = null;
                }
                if (mFloatView != null) {
                    mFloatView.setVisibility(View.GONE);
                    mFloatView.removeFromWindow();
                }
                mFloatView = null;
                singleton = null;

            }
        }
    }

    /**
     * 播放结束显示直播结束
     */
    public void showEnd() {
        // This acts only while the window is added. It removes the player view from the container
        // and shows the end label in its place.
        if (mIv_fl_end != null) {
            if (isadd) {
                if (mRl_play_container != null) {
                    mRl_play_container.removeAllViews();
                }
                mIv_fl_end.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns null until showWindow has run once on this instance.
     */
    public View getViewContainer() {
        return mRl_play_container;
    }

    public interface OnFloatWindowCloseListener {
        void onWindowClose();
    }
}
