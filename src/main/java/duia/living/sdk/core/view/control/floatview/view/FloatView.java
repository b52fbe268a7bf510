/*
 * A FrameLayout placed straight into the WindowManager as an overlay at given top-left
 * coordinates. init picks the window type from the SDK level and, below N, from the permission
 * manager's answer. addToWindow and removeFromWindow report through their return value whether
 * they added or removed the view. While dragging is allowed, onTouchEvent moves the window with
 * the finger and treats short presses as clicks for the listener.
 */
package duia.living.sdk.core.view.control.floatview.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.view.control.floatview.permission.FloatPermissionManager;

public class FloatView extends FrameLayout {

    private WindowManager.LayoutParams wmParams;
    private WindowManager wm;
    private IFloatViewClick listener;
    private long startTime;
    private long endTime;
    private float mTouchStartX;
    private float mTouchStartY;
    private boolean isclick;

    /**
     * When true, onInterceptTouchEvent takes every touch from the children, so the whole view
     * drags and clicks. When false, the children receive the events.
     */
    private boolean isAllowTouch=true;// 是否允许拖动

    public FloatView(Context context, int x, int y, View contentView) {
        super(context);
        init(contentView, x, y);
    }

    public FloatView(Context context, int x, int y, int layout) {
        super(context);
        init(LayoutInflater.from(getContext()).inflate(layout, null), x, y);
    }

    private void init(View contentView, int x, int y) {
        wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
//        悬浮类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            // Below N, TYPE_PHONE is used only when applyFloatWindow returns true; otherwise the
            // code falls back to TYPE_TOAST.
            if(FloatPermissionManager.getInstance().applyFloatWindow(ApplicationsHelper.context())){
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }else{
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        // With TOP and LEFT gravity, x and y are offsets from the screen's top-left corner, which
        // is what onTouchEvent writes back while dragging.
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        wmParams.format = PixelFormat.RGBA_8888;
        // Because the window is not focusable, key input stays with the app window underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.x = x;
        wmParams.y = y;
        if (contentView != null) {
            addView(contentView);
        }
    }

    /**
     * @param x x坐标
     * @param y y坐标
     */
    public void updateFloatViewPosition(int x, int y) {
        wmParams.x = x;
        wmParams.y = y;
        // This must only be called after addToWindow has added the view, because WindowManager
        // rejects layout updates for views it does not hold.
        wm.updateViewLayout(this, wmParams);
    }

    public void setFloatViewClickListener(IFloatViewClick listener) {
        this.listener = listener;
    }

    public interface IFloatViewClick {
        /**
         * click
         */
        void onFloatViewClick();
    }


    /**
     * 添加
     */
    public boolean addToWindow() {
        boolean addSucc = true;
        try {
            if (wm != null) {
                // On KitKat and above, a second call returns false because the view is already
                // attached. Below KitKat, a view that already has a parent is skipped but true is
                // still returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (!isAttachedToWindow()) {
                        wm.addView(this, wmParams);
                    } else {
                        addSucc = false;
                    }

                } else {
                    if (getParent() == null) {
                        wm.addView(this, wmParams);
                    }
                }
            } else {
                addSucc = false;
            }
        } catch (Exception e) {
            // Any exception from addView, for example when the overlay type is refused, is
            // reported as false instead of being thrown.
            addSucc = false;
        }
        return addSucc;
    }

    /**
     * 设置是否允许拖动
     */

    public void setIsAllowTouch(boolean isAllowTouch){
        this.isAllowTouch=isAllowTouch;
    }

    /**
     * 移除
     */
    public boolean removeFromWindow() {
        boolean removeSucc = true;
        if (wm != null) {
            // On KitKat and above, exceptions from removeViewImmediate are not caught here; only
            // the older path catches them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (isAttachedToWindow()) {
                    wm.removeViewImmediate(this);
                } else {
                    removeSucc = false;
                }
            } else {
                try {
                    if (getParent() != null) {
                        wm.removeViewImmediate(this);
                    }
                } catch (Exception e) {
                    removeSucc = false;
                }
            }
        } else {
            removeSucc = false;
        }
        return removeSucc;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isAllowTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX;
        int rawY;
        rawX = (int) event.getRawX();
        // Window y is counted below the status bar, so its height is taken off the raw screen y.
        rawY = (int) event.getRawY() - ScreenUtils.getStatusBarHeight(ApplicationsHelper.context());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                // The touch point inside the view is kept so that each move places the window with
                // the finger at the same spot.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Moves when either axis changed by more than 1 px.
                if (Math.abs(mTouchStartX - x) > 1 || Math.abs(mTouchStartY - y) > 1) {
                    // Example: a down at local x 20 followed by a move to raw x 300 places the
                    // window at x 280. Because the window follows the finger, local x stays near
                    // its start value, and the 1 px test above stops repeated tiny updates.
                    wmParams.x = (int) (rawX - mTouchStartX);
                    wmParams.y = (int) (rawY - mTouchStartY);
                    wm.updateViewLayout(this, wmParams);
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                // A click is decided by duration alone: releasing within 100 ms of ACTION_DOWN
                // calls the listener, however far the finger moved.
                if ((endTime - startTime) > 100.0) {
                    isclick = false;
                } else {
                    isclick = true;
                    if (listener != null) {
                        listener.onFloatViewClick();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

}
