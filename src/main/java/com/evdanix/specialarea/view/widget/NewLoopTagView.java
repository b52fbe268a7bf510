/*
 * Stacks child views as a deck of cards: child 0 is drawn on top at full width, and each later
 * child sits 60 px lower and 10% narrower, with two children attached and extra views queued in a
 * list. A horizontal drag on the top card moves it sideways while the second card rises toward the
 * top slot. Releasing under half the card width springs both back; releasing past it animates the
 * card off screen, after which remove() detaches it and feeds the queue, and the next layout pass
 * runs restartLayout to slide the remaining cards up one slot. isLayout and isRemoveLayout gate
 * onLayout so drag positions set with child.layout survive ordinary layout passes.
 */
package com.evdanix.specialarea.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own touches through onTouch, registered on itself in init, after
 * onInterceptTouchEvent decides whether a gesture is taken from the children.
 */
public class NewLoopTagView extends ViewGroup implements View.OnTouchListener {
    /*删除动画监听*/
    private UpdateOnclickListener listener;
    /*补位动画*/
    LayoutTransition mLayoutTransition;
    /*初始顶部view每个递减间隙*/
    private final int SPACE = 60;
    /*显示的层数*/
    private int showNum = 2;
    /*缓存集合*/
    private List<View> list = new ArrayList<>();
    /*删除的view*/
    private View deleteView;
    /*顶部的子view*/
    private View topView;
    /*view集合顶部（0）的位置*/
    private RectF topRectF;
    /*是否重新布局*/
    private boolean isLayout = true;
    /*是否是删除布局*/
    private boolean isRemoveLayout = false;
    /**
     * Display width in pixels, read once in init; a card dismissed to the right is laid out and
     * animated to this x, fully past the right edge.
     */
    private int screenX;
    /*动画效果时间*/
    private int time = 200;
    /**
     * Down coordinates of the current gesture; differx holds the down x until the first drag move,
     * then the horizontal drag offset, whose sign picks the side a dismissed card leaves by.
     */
    int beforeX = 0, beforeY = 0, differx;
    /*缓存前一次触摸说移动前的rect*/
    private RectF beofreRect = new RectF();
    /**
     * True while the current gesture began inside the top card, so ACTION_UP and ACTION_CANCEL
     * know a drag has to be settled.
     */
    private boolean rectfHasEvent = false;
    /**
     * Top y the second card reached during the drag, 0 to SPACE; reset() animates it back from
     * here to SPACE.
     */
    int viewTopDiff = 0;

    public NewLoopTagView(Context context) {
        super(context);
        init();
    }

    public NewLoopTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewLoopTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(UpdateOnclickListener listener) {
        this.listener = listener;
    }

    /**
     * Installs the layout transition, routes this view's touches to onTouch and caches the screen
     * width; every constructor calls it, so this state exists before any child is added.
     */
    private void init() {
        /*设置删除子view动画效果*/
        mLayoutTransition = new LayoutTransition();
        setLayoutTransition(mLayoutTransition);
        /*设置容器监听事件*/
        setOnTouchListener(this);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        screenX = width;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // After the first pass with cards, layout requests leave the drag positions set by
        // child.layout alone; only a pending removal re-stacks the cards, once, via restartLayout.
        if (!isLayout) {
            if (isRemoveLayout) {
                isRemoveLayout = false;
                restartLayout();
            }
            return;
        }
        // With no children isLayout stays true, so the first pass that sees cards stacks them;
        // from then on onLayout leaves positioning to the drag code and restartLayout.
        isLayout = getChildCount() == 0;
        int childRealHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            int w = childView.getMeasuredWidth();
            int h = childView.getMeasuredHeight();
            // Width shrinks 10% per step down the deck: child 0 keeps 1.0, child 1 gets 0.9, child
            // 2 would get 0.8.
            float scale = (float) (1.0 - i * 0.1);
            if (Build.VERSION.SDK_INT >= 21) {
                // A higher Z for a lower index draws child 0 on top. Below API 21, resetFrontView
                // gets the same order by drawing the children last to first.
                childView.setZ(childCount - i);
            } else {
                resetFrontView(true);
            }
            // Pivot at the horizontal centre so the narrowing trims both sides equally instead of
            // shrinking toward the left edge.
            childView.setPivotX(w / 2);
            childView.setScaleX(scale);
            childView.setScaleY(1);
            // Each card starts SPACE (60) px below the one before: tops 0, 60, 120.
            childView.layout(0, childRealHeight, w, h + childRealHeight);
            if (i == 0) {
                topView = childView;
                // topRectF is the hit area for touches and the home a drag returns to; beofreRect
                // copies it as the base the drag offset is added to.
                topRectF = new RectF(0, childRealHeight, w, h + childRealHeight);
                beofreRect.left = topRectF.left;
                beofreRect.top = topRectF.top;
                beofreRect.right = topRectF.right;
                beofreRect.bottom = topRectF.bottom;
            }
            childRealHeight += SPACE;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int singleWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int singleHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            if (i == 0) {
                singleHeight = childView.getMeasuredHeight();
            }
        }
        // The container is as tall as the first card plus 60 px per further card, e.g. two 300 px
        // cards give 360. With no children this gives -60, which the next line clamps to 0.
        singleHeight += (childCount - 1) * SPACE;
        singleHeight = singleHeight < 0 ? 0 : singleHeight;
        setMeasuredDimension(singleWidth, singleHeight);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean b = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                viewTopDiff = 0;
                // Kept here because onTouch reads them as the drag origin, and it only sees the
                // gesture once this method or the children let it through.
                beforeX = (int) ev.getX();
                beforeY = (int) ev.getY();
                differx = (int) ev.getX();
                // A down outside the top card, or before any card is laid out, is intercepted, so
                // this view's onTouch gets the gesture instead of a child.
                if (topRectF == null || !topRectF.contains(beforeX, beforeY)) {
                    b = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int cX = (int) ev.getX();
                int cY = (int) ev.getY();
                // A move counts as a horizontal swipe only when its x travel beats its y travel by
                // more than 10 px; then the parent is told not to intercept and this view takes
                // the gesture from the child. Otherwise the parent is allowed to intercept again.
                if (Math.abs(cX - beforeX) > Math.abs(cY - beforeY) + 10) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    b = true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // An up outside the top card is also kept from the children.
                if (topRectF == null || !topRectF.contains(ev.getX(), ev.getY())) {
                    b = true;
                }
                break;
            default:
                b = super.onInterceptTouchEvent(ev);
                break;
        }
        return b;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean b = false;
        // With one card or none there is nothing to swipe to, so every event goes unhandled.
        if (getChildCount() <= 1) {
            return b;
        }
        b = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The drag applies only when the gesture began on the top card.
                if (topRectF != null && topRectF.contains(beforeX, beforeY)) {
                    rectfHasEvent = true;
                    differx = (int) event.getX() - beforeX;
                    if (topView != null && topRectF != null) {
                        // Shifts the top card sideways by the offset from its pre-drag rectangle,
                        // keeping its top and bottom.
                        topView.layout((int) (beofreRect.left + differx), (int) beofreRect.top, (int) (beofreRect.right + differx), (int) beofreRect.bottom);
                        if (getChildCount() >= 2) {
                            // The second card rises 1 px per 4 px of drag: a 120 px drag puts its
                            // top at 60 - 30 = 30 and its width scale at 1 - 30/60 * 0.1 = 0.95;
                            // at 240 px it reaches top 0 and scale 1.0, and past that yDiffer is
                            // negative and the card stays where it was.
                            int yDiffer = SPACE - Math.abs(differx) / 4;
                            int o = Math.abs(yDiffer);
                            View childAt = getChildAt(1);
                            if (childAt != null && yDiffer >= 0 && o >= 0) {
                                viewTopDiff = o;
                                childAt.layout(0, o, childAt.getMeasuredWidth(), o + childAt.getMeasuredHeight());
                                childAt.setPivotX(childAt.getMeasuredWidth() / 2);
                                float v1 = (float) (1 - ((float) o / (float) SPACE) * 0.1);
                                childAt.setScaleX(v1);
                            }
                        }
                    }
                } else {
                    rectfHasEvent = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!rectfHasEvent) {
                    return false;
                }
                // eX is the absolute horizontal distance from the down point to the release.
                int sX = (int) Math.abs(event.getX());
                int eX = Math.abs(sX - beforeX);
                if (topRectF != null) {
                    // For a 400 px wide card, a release under 200 px from the down point springs
                    // back; 200 or more dismisses it.
                    if (eX < topRectF.width() / (float) 2) {//没滑出
                        reset((int) event.getX() - beforeX, viewTopDiff);
                        viewTopDiff = 0;
                    } else {//删除
                        if (topView != null) {
                            int left = 0;
                            // A leftward drag sends the card to -width, fully past the left edge;
                            // a rightward or zero drag sends it to screenX.
                            if (differx < 0) {
                                left = -topView.getMeasuredWidth();
                            } else {
                                left = screenX;
                            }
                            topView.layout(left, (int) topRectF.top, left + topView.getMeasuredWidth(), (int) topRectF.bottom);
                            int value = (int) event.getX() - beforeX;
                            if (differx >= 0) {
                                // left - (left - value) equals value, so both directions start the
                                // animation from the release offset.
                                value = left - (left - value);
                            }
                            int endlnt = differx < 0 ? -topView.getMeasuredWidth() : left;
                            // With a null target the animator only produces numbers; the update
                            // listener applies each one as the card's left edge through layout,
                            // not as a translation.
                            ObjectAnimator animator = ObjectAnimator.ofInt(null, "translationX", value, endlnt);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // remove() runs only after the card has left the screen, so
                                    // detaching and re-stacking happen once per dismissal.
                                    remove();
                                }
                            });
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int left = (int) animation.getAnimatedValue();
                                    topView.layout(left, (int) topRectF.top, left + topView.getMeasuredWidth(), (int) topRectF.bottom);
                                }
                            });
                            animator.setDuration(time);
                            animator.start();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent that takes the gesture mid-drag slides the cards back, as a short
                // release does.
                if (rectfHasEvent) {
                    reset((int) event.getX() - beforeX, viewTopDiff);
                    viewTopDiff = 0;
                }
                break;
        }
        return b;
    }

    private void remove() {
        /*设置删除子View静默布局*/
        isLayout = false;
        isRemoveLayout = true;
        clearAnimation();
        // Layout changes on disappearance finish in 1 ms, so the remaining cards jump to their new
        // slots; restartLayout then supplies the visible slide.
        mLayoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        mLayoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        mLayoutTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 1);
        AnimatorSet disappearingAnimator = new AnimatorSet();
        ObjectAnimator oaPropertyValuesHolder1 =
                ObjectAnimator.ofFloat(deleteView, "ScaleY", 0.65f, 0.7f);
        ObjectAnimator oaPropertyValuesHolder2 =
                ObjectAnimator.ofFloat(deleteView, "alpha", 0f, 1f);
        disappearingAnimator.playTogether(
                oaPropertyValuesHolder1,
                oaPropertyValuesHolder2
        );
        mLayoutTransition.setAnimator(LayoutTransition.APPEARING, disappearingAnimator);
        mLayoutTransition.setDuration(LayoutTransition.APPEARING, time);
        mLayoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
        setLayoutTransition(mLayoutTransition);
        // Taken before removeView, while topView still points at the dismissed card.
        deleteView = topView;
        removeView(topView);
        // The dismissed card T is requeued: with an empty queue it goes to index 0 and is
        // reattached at once at the back of the deck, so two cards cycle; with queue [A, B] the
        // list becomes [A, T, B], A is attached and T comes back right after A.
        int i = list.isEmpty() ? 0 : 1;
        list.add(i, deleteView);
        if (deleteView != null) {
            View view1 = list.remove(0);
            // Index -1 appends, so the new card is the last child and is stacked at the bottom.
            addView(view1, -1);
        }
    }

    /**
     * Slides the cards up one slot: an animated offset from 0 to SPACE feeds resetLayout each
     * frame. topView is refreshed first because the dismissed card is no longer a child, and the
     * listener hears the duration as the slide starts, not when it ends.
     */
    public void restartLayout() {
        topView = getChildAt(0);
        ObjectAnimator animator = ObjectAnimator.ofInt(null, "translationX", 0, SPACE);
        animator.setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int differ = (int) animation.getAnimatedValue();
                resetLayout(differ);
            }
        });
        animator.start();
        if (listener != null) {
            listener.change(this, time);
        }
    }

    /**
     * 按偏移量重新排列子view
     *
     * @param differ 动画偏移值
     */
    private void resetLayout(int differ) {
        int childRealHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            int w = childView.getMeasuredWidth();
            int h = childView.getMeasuredHeight();
            float scale = (float) (1.0 - i * 0.1);
            if (Build.VERSION.SDK_INT >= 21) {
                childView.setZ(childCount - i);
            } else {
                resetFrontView(true);
            }
            childView.setPivotX(w / 2);
            float scalemax = (float) (scale - 0.15);
            // Width scale rises from 0.15 below the normal value to it: child 0 goes 0.85 to 1.0,
            // child 1 goes 0.75 to 0.9.
            childView.setScaleX(getScale(scalemax, scale, differ));
            childView.setScaleY(1);
            // Child i's top is i*60 + 60 - differ: at differ 0 each card sits one slot lower than
            // its stacked place, at differ 60 it has reached that place.
            childView.layout(0, childRealHeight - differ + SPACE, w, h + childRealHeight - differ + SPACE);
            if (i == 0) {
                topView = childView;
                // Updated every frame so a touch during the slide hits the top card where it
                // currently is.
                topRectF = new RectF(0, childRealHeight - differ + SPACE, w, h + childRealHeight - differ + SPACE);
                beofreRect.left = topRectF.left;
                beofreRect.top = topRectF.top;
                beofreRect.right = topRectF.right;
                beofreRect.bottom = topRectF.bottom;
            }
            childRealHeight += SPACE;
        }
    }

    /**
     * @param diff 移动差值
     */
    private void reset(int diff, final int viewdiff) {
        // Snaps the top card back to its home rect at x 0 and rebases beofreRect there, so the
        // next drag starts from the home position.
        topView.layout(0, (int) topRectF.top, (int) topRectF.width(), (int) topRectF.bottom);
        beofreRect.left = 0;
        beofreRect.top = topRectF.top;
        beofreRect.right = topRectF.width();
        beofreRect.bottom = topRectF.bottom;
        // Only x moves: from diff px back to 0, so the card appears to slide home from where the
        // finger left it.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, diff, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(time);
        topView.startAnimation(translateAnimation);
        if (getChildCount() >= 2) {
            final View view = getChildAt(1);
            if (view != null) {
                // SPACE - (SPACE - viewdiff) equals viewdiff, so the second card animates from the
                // height the drag left it at down to 60, its scale recomputed with the drag
                // formula: top 30 gives 0.95, top 60 gives 0.9.
                ObjectAnimator animator = ObjectAnimator.ofInt(null, "translationY",
                        SPACE - (SPACE - viewdiff), SPACE);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int v = (int) animation.getAnimatedValue();
                        view.layout(0, v, topView.getMeasuredWidth(), v + topView.getMeasuredHeight());
                        view.setPivotX(view.getMeasuredWidth() / 2);
                        view.setPivotX(view.getMeasuredWidth() / 2);
                        view.setScaleX((float) (1 - ((float) v / (float) SPACE) * 0.1));
                    }
                });
                animator.setDuration(time);
                animator.start();
            }

        }
    }

    /**
     * 根据偏移量在两个缩放值之间计算缩放比例
     */
    private float getScale(float scale, float oldscale, float differ) {
        // Linear interpolation, giving scale at differ 0 and oldscale at differ SPACE; e.g. scale
        // 0.85, oldscale 1.0, differ 30 gives 0.85 + 0.15 * 0.5 = 0.925.
        float d = differ / (float) SPACE;
        float d1 = (oldscale - scale);
        float d2 = d1 * d;
        float d3 = d2 + scale;
        return d3;
    }


    /**
     * Acts only below API 21, where there is no Z: the children are drawn from last to first
     * (getChildDrawingOrder), so child 0 is drawn on top and keeps its index.
     */
    private void resetFrontView(boolean isLog) {
        if (!isLog) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            return;
        }
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // With 2 children, drawing position 0 draws child 1 and position 1 draws child 0, so child
        // 0 is painted last.
        return childCount - 1 - drawingPosition;
    }


    /*添加view*/
    public void add(View child) {
        if (child == null) {
            return;
        }
        // Only showNum (2) cards are attached; later ones wait in the queue, which remove() and
        // remove(View) draw from front first.
        if (getChildCount() >= showNum) {
            list.add(child);
        } else {
            addView(child);
        }
    }

    public void clear() {
        // Returns the deck to its starting state: isLayout true lets the next layout pass stack
        // fresh cards, and the queue is emptied before the views are removed.
        clearAnimation();
        if (topView != null) {
            // Sets a fade-in on the old top card as the transition for views that appear
            // afterwards.
            AnimatorSet disappearingAnimator = new AnimatorSet();
            ObjectAnimator oaPropertyValuesHolder1 =
                    ObjectAnimator.ofFloat(topView, "alpha", 0f, 1f);
            disappearingAnimator.playTogether(
                    oaPropertyValuesHolder1
            );
            mLayoutTransition.setAnimator(LayoutTransition.APPEARING, disappearingAnimator);
            mLayoutTransition.setDuration(LayoutTransition.APPEARING, time);
            mLayoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
            setLayoutTransition(mLayoutTransition);
        }
        deleteView = null;
        topView = null;
        isLayout = true;
        isRemoveLayout = false;
        list.clear();
        removeAllViews();
    }

    public void remove(View v) {
        if (v == null) {
            return;
        }
        // Same flags as remove(): the layout pass after this removal runs restartLayout to slide
        // the remaining cards up.
        isRemoveLayout = true;
        isLayout = false;
        removeView(v);
        if (listener != null) {
            // update fires after the view is removed but before any queued card is attached.
            listener.update(this);
        }
        if (!list.isEmpty()) {
            // The first queued card leaves the queue; if it already has a parent, removeView is
            // called on it and it is not attached, otherwise it is added with the scale and fade
            // transition set up below.
            View remove = list.remove(0);
            if (remove != null) {
                if (remove.getParent() != null) {
                    removeView(remove);
                } else {
                    clearAnimation();
                    if (topView != null) {
                        AnimatorSet disappearingAnimator = new AnimatorSet();
                        mLayoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
                        mLayoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
                        mLayoutTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 1);
                        ObjectAnimator oaPropertyValuesHolder1 =
                                ObjectAnimator.ofFloat(topView, "ScaleY", 0.65f, 1f);
                        ObjectAnimator oaPropertyValuesHolder2 =
                                ObjectAnimator.ofFloat(deleteView, "alpha", 0f, 1f);
                        disappearingAnimator.playTogether(
                                oaPropertyValuesHolder1,
                                oaPropertyValuesHolder2
                        );
                        mLayoutTransition.setAnimator(LayoutTransition.APPEARING, disappearingAnimator);
                        mLayoutTransition.setDuration(LayoutTransition.APPEARING, time);
                        mLayoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
                        setLayoutTransition(mLayoutTransition);
                    }
                    addView(remove);
                }
            }

        }

    }

    /**
     * update is called from remove(View) after a card is removed; change is called from
     * restartLayout with the slide duration in milliseconds.
     */
    public interface UpdateOnclickListener {
        void update(NewLoopTagView view);

        void change(NewLoopTagView view, int t);
    }
}
