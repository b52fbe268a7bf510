/*
 * FrameLayout that inflates a rotor image into itself and spins it counter-clockwise without end,
 * one full turn every 2000 ms. Each constructor inflates the layout and starts the animator
 * straight away. Attaching to a window starts the animator again only if it is not already
 * running; detaching cancels it.
 */
package com.evdanix.tool_core.view;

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

import com.evdanix.tool_core.R;

public class ProgressLoadingView extends FrameLayout {

    private final int animationDuration = 2000;
    private ObjectAnimator rotateAnimator;
    public ProgressLoadingView(@NonNull Context context) {
        super(context);
        startRotateAnimation();
    }

    public ProgressLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        startRotateAnimation();
    }

    public ProgressLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startRotateAnimation();
    }

    private void startRotateAnimation(){
        // Inflating with this view as the parent attaches the layout, so the returned view is this
        // frame and the rotor is found inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tc_progress_view_loading, this);
        ImageView loadingImage = (ImageView) view.findViewById(R.id.iv_loading_rotor);
        ObjectAnimator animator;
        // Android rotation is clockwise for positive degrees, so animating from 0 to -360 turns
        // the image counter-clockwise.
        animator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0.0f, -360.0f);
        animator.setInterpolator(new LinearInterpolator());
        // With INFINITE repeats the animator never ends on its own; cancel in onDetachedFromWindow
        // is what stops it.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        // RESTART jumps from -360 back to 0. Both angles draw the same, so the spin looks
        // continuous.
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(animationDuration);
        animator.start();
        rotateAnimator = animator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted stays true from the constructor's start until cancel, so this restarts only
        // after a detach. The rotation then begins again from 0.
        if (rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotateAnimator != null) {
            // Cancelling on detach stops the endless animation from running while the view is off
            // screen.
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
