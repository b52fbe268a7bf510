/*
 * A floating, draggable FrameLayout that inflates a layout holding a content container and a close
 * icon. showView and hideView animate its horizontal scale from the left edge and report a LEFT or
 * CENTER position to an onMoveListener. Touch drags move the view through scrollView, which clamps
 * it to a border rectangle; setBorder builds that rectangle and is called by resetPos in portrait
 * and by setLandscapeConfig in landscape. After a portrait reset or a drag, updateMoving
 * reclassifies the position, and mCurrentPos keeps the listener from firing twice for the same
 * value. The close icon is toggled by changeCloseState and hidden again by a five-second
 * CountDownTimer.
 */
package duia.living.sdk.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdanix.library.util.DensityUtil;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.DensityHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;

/**
 * desp: 可移动的小控制条 包含大部分可移动控件
 */
public class LivingSubContainerView extends FrameLayout {
    /**
     * Read once when the class loads, so it keeps the screen width of that moment; landscape
     * placement and the landscape right border use it.
     */
    public static int controlViewWith = CommonUtils.getAllScreenWith();
    CountDownTimer mSmallControlTimer;
    public static final int LEFT = 1;
    public static final int CENTER = 2;

    /**
     * Starts at 0, which is neither LEFT nor CENTER, so the first classification always reaches a
     * set listener.
     */
    private int mCurrentPos;

    /**
     * Top of the drag border; updateMoving counts any y more than 45dp below it as LEFT.
     */
    private int mMaxTop;

    private ViewGroup view_living_container;
    private ImageView view_living_close;

    public interface onMoveListener {
        void onMove(int position);
    }

    ;
    private onMoveListener mOnMoveListener;

    public LivingSubContainerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LivingSubContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LivingSubContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout to it, so the lookups below search
        // its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.lv_layout_subcontainer, this);
        view_living_container = (ViewGroup) view.findViewById(R.id.view_living_container);
        view_living_close = (ImageView) view.findViewById(R.id.view_living_close);
    }

    public ViewGroup getView_living_container() {
        return view_living_container;
    }

    public ImageView getView_living_close() {
        return view_living_close;
    }

    /**
     * Showing the icon restarts the five-second timer, so the icon hides itself unless toggled
     * again.
     */
    public void changeCloseState() {
        if (view_living_close.getVisibility() == View.VISIBLE) {
            view_living_close.setVisibility(GONE);
        } else {
            view_living_close.setVisibility(VISIBLE);
            startTimerForSmallControl();
        }
    }

    public void hideView(final animationListener listener) {
        // Pivot 0 makes the view shrink toward its left edge.
        setPivotX(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "scaleX", 1, 0);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (getView_living_container().getChildAt(0) != null) {
                    getView_living_container().getChildAt(0).setVisibility(GONE);
                }
                // Zero-duration reset to full scale; without it the view would stay at scaleX 0
                // and the next showView would start from a collapsed state anyway but normal
                // visibility changes would show nothing.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(LivingSubContainerView.this, "scaleX", 0, 1);
                objectAnimator.setDuration(0);
                objectAnimator.start();
                getView_living_container().setVisibility(View.GONE);
                if (listener != null) {
                    listener.callback();
                }
                // Reported after the caller's callback, and only when the stored position actually
                // changes.
                if (mOnMoveListener != null && mCurrentPos != LEFT) {
                    mCurrentPos = LEFT;
                    mOnMoveListener.onMove(LEFT);
                }
            }
        });
        animator.start();
    }

    public void showView(final animationListener listener) {
        setPivotX(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "scaleX", 0, 1);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (LivingUtils.isPortrait()) {
                    resetPos();
                } else {
                    setLandscapeConfig();
                }
                if (getView_living_container().getChildAt(0) != null) {
                    getView_living_container().getChildAt(0).setVisibility(VISIBLE);
                }
                getView_living_container().setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.callback();
                }
                // CENTER is never reported here while ifZMGX is true.
                if (mOnMoveListener != null && mCurrentPos != CENTER && !LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                    mCurrentPos = CENTER;
                    mOnMoveListener.onMove(CENTER);
                }
            }
        });
        animator.start();
    }

    public void setOnMoveListener(onMoveListener listener) {
        mOnMoveListener = listener;
    }

    /**
     * Its right and bottom fields hold the largest allowed x and y, not box edges; null until
     * setBorder runs, and scrollView ignores drags until then.
     */
    private Rect boder;

    /**
     * The third and fourth arguments are stored as right and bottom, so callers pass maximum x and
     * y rather than a width and height.
     */
    public void setBorder(int left, int top, int width, int height) {
        Rect border = new Rect(left, top, width, height);
        mMaxTop = top;
        this.boder = border;
    }

    public void resetPos() {
        // Integer math runs before ceil: a 1080px-wide screen gives 1080*10/16 = 675, so the top
        // sits at y 675.
        setY((int) Math.ceil(DensityUtil.getScreenWidth(ApplicationsHelper.context()) * 10 / 16));
        setX(0);
        // Posted so getWidth and getHeight hold measured sizes when the border is computed;
        // updateMoving then classifies the new spot.
        post(new Runnable() {
            @Override
            public void run() {
                setBorder(0, (int) Math.ceil(DensityUtil.getScreenWidth(ApplicationsHelper.context()) * 10 / 16),
                        DensityHelper.getWindow_W() - getWidth(), DensityHelper.getWindow_H() - getHeight());
                updateMoving();
            }
        });
    }

    public void setLandscapeConfig() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtils.dip2px(120), CommonUtils.dip2px(90));
        setLayoutParams(layoutParams);
        post(new Runnable() {
            @Override
            public void run() {
                // These place the view's right edge at the stored screen width and its bottom at
                // the screen bottom; the border here starts at top 0, so mMaxTop becomes 0.
                setX(controlViewWith - CommonUtils.dip2px(120));
                setY(DensityUtil.getScreenHeight(ApplicationsHelper.context()) - CommonUtils.dip2px(90));
                setBorder(0,
                        0,
                        controlViewWith - getWidth(),
                        DensityHelper.getWindow_H() - getHeight());
            }
        });
    }

    private float DownX;
    private float DownY;
    private float xPoint;
    private float yPoint;

    /**
     * On down, the finger's raw position and the view's position are recorded; on move, the
     * finger's offset is added to the start, e.g. down at (100,500) with the view at (0,675), then
     * move to (150,520), targets (50,695) before clamping. Returning true consumes every event so
     * the move stream keeps arriving.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch ((event.getAction())) {
            case MotionEvent.ACTION_DOWN:
                DownX = event.getRawX();
                DownY = event.getRawY();
                xPoint = getX();
                yPoint = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollView((event.getRawX() - DownX + xPoint), (event.getRawY() - DownY + yPoint));
                updateMoving();
                break;
        }
        return true;
    }

    /**
     * LEFT when y is more than 45dp below mMaxTop or x is more than 60dp right; otherwise CENTER.
     * Each branch calls the listener only on a change.
     */
    public void updateMoving() {
        float y = getY() ;
        float x = getX();
        if (y > mMaxTop + CommonUtils.dip2px(45)) {
            if (mOnMoveListener != null && mCurrentPos != LEFT) {
                mCurrentPos = LEFT;
                mOnMoveListener.onMove(LEFT);
            }

        } else if (x > CommonUtils.dip2px(60)) {
            if (mOnMoveListener != null && mCurrentPos != LEFT) {
                mCurrentPos = LEFT;
                mOnMoveListener.onMove(LEFT);
            }
        } else {
            if (mOnMoveListener != null && mCurrentPos != CENTER) {
                mCurrentPos = CENTER;
                mOnMoveListener.onMove(CENTER);
            }
        }
    }

    /**
     * Each axis is clamped separately, so a drag past a corner slides along the edges.
     */
    private void scrollView(float x, float y) {
        if (boder == null) {
            LoggerHelper.e("scrollView>>[x, y]>>boder空了", "", false, "直播" + "LivingSubContainerView" + ">>" + "行数" +
                    ":" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            // Without a border the view stays where it is.
            return;
        }
        float xM = x;
        float yM = y;
        if (xM < boder.left) {
            xM = boder.left;
        }
        if (xM > boder.right) {
            xM = boder.right;
        }
        if (yM < boder.top) {
            yM = boder.top;
        }
        if (yM > boder.bottom) {
            yM = boder.bottom;
        }
        setX(xM);
        setY(yM);
    }

    private void startTimerForSmallControl() {
        // Cancelling first leaves one live countdown, so repeated toggles restart the five seconds
        // instead of stacking timers.
        stopTimerForSmallControl();
        mSmallControlTimer = new CountDownTimer(5000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The check makes a late finish harmless if the icon was already hidden elsewhere.
                if (view_living_close.getVisibility() == View.VISIBLE) {
                    view_living_close.setVisibility(View.GONE);
                }
            }
        };
        mSmallControlTimer.start();
    }


    private void stopTimerForSmallControl() {
        if (mSmallControlTimer != null) {
            mSmallControlTimer.cancel();
        }
    }

    /**
     * The timer is left running; its finish only hides a visible icon, so it has no further
     * effect.
     */
    public void hideSubContainerClose() {
        if (view_living_close.getVisibility() == View.VISIBLE) {
            view_living_close.setVisibility(View.GONE);
        }
    }

    /**
     * Hides this view when it would overlap the given control view, shows it again otherwise.
     * param： * @param control 播放控制视图
     */
    public void subViewForLitterPhone(final BottomMenuControl control) {
        // Compares screen positions in portrait when ifZMGX is false: if this view's top plus 90dp
        // passes the control's top they would overlap, e.g. y 1500 plus 270px at 3x density gives
        // 1770 > 1700, so it hides.
        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX && LivingUtils.isPortrait()) {
            int[] location = new int[2] ;
            getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int[] location2 = new int[2] ;
            control.getLocationOnScreen(location2);
            int x2 = location2[0];
            int y2 = location2[1] ;
            if ((y + LivingUtils.dip2px(ApplicationsHelper.context(), 90) > y2)) {
                // 隐藏
                if (this.getVisibility() != View.GONE) {
                    // hideView already hides the container; this callback also sets the whole view
                    // GONE, which the visibility checks here rely on.
                    hideView(new animationListener() {
                        @Override
                        public void callback() {
                            setVisibility(GONE);
                        }
                    });
                }
            } else {
                // Shown again only when currentFragmentMode is at most 1 and the view is currently
                // GONE.
                if (LVDataTransfer.getInstance().getDataBean().currentFragmentMode <= 1 && this.getVisibility() == GONE) {
                    showView(new animationListener() {
                        @Override
                        public void callback() {
                            setVisibility(VISIBLE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Called by hideView at animation end and by showView at animation start.
     */
    public interface animationListener {
        void callback();
    }
}
