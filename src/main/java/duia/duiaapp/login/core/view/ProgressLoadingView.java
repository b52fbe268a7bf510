/*
 * Inflates a rotor image into itself and spins it with an endlessly repeating linear rotation that
 * starts as soon as the view is built. The animation is cancelled when the view leaves the window
 * and started again when it is attached.
 */
package duia.duiaapp.login.core.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import duia.duiaapp.login.AppResources;

/**
 * 基于进度旋转的图片加载动画View
 */
public class ProgressLoadingView extends FrameLayout {

    //旋转动画执行的时间
    private final int animDuration = 2000;

    /**
     * Created in startRotation by every constructor, so it is non-null by the time the attach and
     * detach callbacks run.
     */
    private ObjectAnimator animator;


    public ProgressLoadingView(@NonNull Context context) {
        super(context);
        startRotation();
    }

    public ProgressLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        startRotation();
    }

    public ProgressLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startRotation();
    }

    /**
     * 启动旋转动画
     */
    private void startRotation(){
        // With this view as the root, the layout is attached directly and the returned view is
        // this FrameLayout, so the lookup below searches the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.progress_view_loading, this);
        ImageView ivProgressRotor = (ImageView) view.findViewById(AppResources.IdRes.iv_loading_rotor);
        // Turns from 0 to -360 degrees, which is one full counterclockwise turn per 2000 ms cycle.
        animator = ObjectAnimator.ofFloat(ivProgressRotor, "rotation",0,-360);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(animDuration);
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a cancel on detach, isStarted is false, so reattaching starts the spin again; the
        // check avoids restarting an animation that is already running.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling on detach stops an infinite animation from running on a view that is no
            // longer shown.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

}
