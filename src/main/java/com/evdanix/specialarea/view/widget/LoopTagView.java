/*
 * Shows its children as a stack of cards: child 0 is drawn on top at full width, and each later
 * child is placed SPACE pixels lower and narrowed by a tenth, so the lower cards show below it.
 * add() puts up to showNum views in the group and queues the rest in list. Dragging the top card
 * sideways moves it with the finger. Releasing it past half its width slides it out, and remove()
 * sends it to the back of the queue and adds the next queued view. The next layout pass then runs
 * restartLayout to animate the stack into place; isLayout and isRemoveLayout choose which path
 * onLayout takes.
 */
package com.evdanix.specialarea.view.widget;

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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as its own touch listener, so gestures that reach this group rather than a
 * child are handled in onTouch.
 */
public class LoopTagView extends ViewGroup implements View.OnTouchListener{

    private UpdateOnclickListener listener;
    /**
     * Vertical offset in pixels between stacked cards; it is also the distance restartLayout
     * animates across and the divisor in getScale.
     */
    private final int SPACE=60;
    private View topView;
    /**
     * add() places views in the group only while the child count is below this; remove(View)
     * refills at most one child per call.
     */
    private int showNum=2;//显示的view的个数
    /**
     * Bounds of the top child as last laid out by onLayout or resetLayout; it stays null until the
     * first layout with a child, so the touch code checks it before use.
     */
    private RectF topRectF;
    /**
     * Queue of views waiting for a slot: its head is the next one added as a child, and remove()
     * appends the swiped top view at its end.
     */
    private List<View> list=new ArrayList<>();

    private boolean isLayout=true;//onlayout和onMeasure循环不调用
    private boolean isRemoveLayout=false;//区分remove方法和restartLayout的调用

    /**
     * Shared transition whose animators remove(), remove(View) and clear() change just before
     * children are added, so the changes apply to those additions.
     */
    LayoutTransition mLayoutTransition;

    public LoopTagView(Context context) {
        super(context);
        init();
    }

    public LoopTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoopTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * update is called by remove(View) right after the view is taken out; change is called by
     * restartLayout with the animation duration in ms.
     */
    public interface UpdateOnclickListener{
        void update(LoopTagView loopTagView);
        void change(LoopTagView loopTagView,int time);
    }

    public void setListener(UpdateOnclickListener listener) {
        this.listener = listener;
    }

    /**
     * The layout transition must be installed here, since later code only reconfigures it.
     */
    private void init(){
        mLayoutTransition = new LayoutTransition();
        setLayoutTransition(mLayoutTransition);
        setOnTouchListener(this);
    }

    @Override
    protected void onLayout(boolean change, int l, int t, int r, int b) {
        // The full stacking pass runs only while isLayout is true, that is until the first layout
        // with children or after clear(). Later passes re-place children only once a removal has
        // set isRemoveLayout, and then the next pass calls restartLayout once.
        if (isLayout){
            // Stays true while there are no children, so the first layout that does have children
            // still runs this full pass.
            isLayout=getChildCount()==0;
            int heightPX=0;//记录上一个view的高
            int count=getChildCount();//获取子view的个数
            for (int i=0;i<count;i++){
                View v=getChildAt(i);
                int widthPX=v.getMeasuredWidth();
                int childHeight=v.getMeasuredHeight();
                // Child 0 keeps full width, child 1 gets 0.9 and child 2 gets 0.8; with the pivot
                // at half width each card narrows equally on both sides.
                float scale= (float) (1-0.1*i);
                // Higher Z for lower indexes puts child 0 above the rest; older platforms use the
                // reversed drawing order instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    v.setZ(count - i);
                }else
                    resetFrontView(true);
                v.setPivotX(widthPX / 2);
                v.setScaleX(scale);
                v.setScaleY(1);
                // Tops run 0, 60, 120 and so on, each card at its measured width from the left
                // edge.
                v.layout(0,heightPX,widthPX,heightPX+childHeight);
                if (i==0){
                    topView=v;
                    // beofreRect must match the resting top card, because onTouch offsets the
                    // dragged card from it.
                    topRectF=new RectF(0,heightPX,widthPX,heightPX+childHeight);
                    beofreRect.left=topRectF.left;
                    beofreRect.top=topRectF.top;
                    beofreRect.right=topRectF.right;
                    beofreRect.bottom=topRectF.bottom;
                }
                heightPX +=SPACE;
            }
        }else{
            // Clearing the flag before restartLayout limits the restart to once per removal.
            if (isRemoveLayout) {
                isRemoveLayout=false;
                restartLayout();
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the first child's height plus SPACE for each further child, so a 200 px card
        // with one more child below gives 260 px; width is the size the parent spec offers.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int paramsWidthPX=MeasureSpec.getSize(widthMeasureSpec);
        int childCount=getChildCount();
        int paramsHeight=0;
        for (int i=0;i<childCount;i++){
            View v=getChildAt(i);
            measureChild(v,widthMeasureSpec,heightMeasureSpec);
            if (i== 0) {
                paramsHeight=v.getMeasuredHeight();
            }
        }
        paramsHeight+=(childCount-1)*SPACE;
        // With no children the sum is 0 + (-1 × 60) = -60, so it is clamped to zero.
        if (paramsHeight < 0) {
            paramsHeight=0;
        }
        setMeasuredDimension(paramsWidthPX, paramsHeight);
    }


    /**
     * Position where the current gesture went down; onTouch measures the drag from it.
     */
    int beforeX=0;int beforeY=0;
    /**
     * Holds the down x at first, then the horizontal drag offset during moves; its sign picks the
     * side the card leaves by.
     */
    int differx;
    private RectF beofreRect=new RectF();
    private boolean rectfHasEvent=false;//记录本次触摸是否从顶部view开始
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beforeX = (int) ev.getX();
                beforeY = (int) ev.getY();
                differx=(int) ev.getX();
                // A down before any top card exists, or outside it, is claimed so the gesture goes
                // to onTouch; a down on the top card is left for the child.
                if (topRectF == null || !topRectF.contains(beforeX,beforeY)){
                    result=true;
                }else
                    result = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // A move counts as a sideways swipe when its x change beats the y change by more
                // than 10 px: 40 across and 25 down qualifies (40 > 35), 40 across and 35 down
                // does not.
                if (Math.abs(x - beforeX) > Math.abs(y - beforeY) +10) {
                    // Stops the parent from taking a horizontal swipe, and gives it back for
                    // mostly vertical moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    result = true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    result = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (topRectF == null || !topRectF.contains(ev.getX(),ev.getY())){
                    result=true;
                }else
                    result = false;
                break;
            default:
                result = super.onInterceptTouchEvent(ev);
                break;
        }
        return result;
    }

    private View deleteView;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean b=false;
        if (getChildCount()>1) {
            b = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Moves count only when the gesture went down inside the top card; the card
                    // keeps its top and bottom and shifts by the finger's offset.
                    if (topRectF.contains(beforeX,beforeY)){
                        rectfHasEvent=true;
                        differx= (int) event.getX()-beforeX;
                        int differy=Math.abs(differx);
                        if (topView != null&&topRectF!=null){
                            topView.layout((int) (beofreRect.left+differx),(int) beofreRect.top
                                    ,(int) (beofreRect.right+differx),(int) beofreRect.bottom);
                        }
                    }else
                        rectfHasEvent=false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (rectfHasEvent){
                        // The release distance from the down point decides: with a 600 px card, a
                        // 250 px drag slides back and a 350 px drag sends the card out.
                        int differ= (int) Math.abs(event.getX());
                        int x= Math.abs(differ-beforeX);
                        if (topRectF!=null){
                            if (x<topRectF.width()/2) {
                                reset((int) event.getX()-beforeX);
                            } else {
                                if (topView!=null){
                                     // The card is placed one full width off to the side it was
                                     // dragged toward, and a translation from the release x to
                                     // zero plays before remove() runs when it ends.
                                     int left = differx<0? -topView.getMeasuredWidth():topView.getMeasuredWidth();
                                     topView.layout(left,(int) topRectF.top,left + topView.getMeasuredWidth(),(int)  topRectF.bottom);
                                    TranslateAnimation translateAnimation=new TranslateAnimation(Animation.ABSOLUTE,event.getX(),Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0);
                                    translateAnimation.setDuration(time);
                                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            remove();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    topView.startAnimation(translateAnimation);
                                }
                            }
                        }
                    }else{
                        // A release from a gesture that did not start on the top card is not
                        // consumed.
                        b=false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A parent that takes the gesture mid-drag slides the card back, as a short
                    // release does.
                    if (rectfHasEvent){
                        reset((int) event.getX()-beforeX);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:

                default:
                    break;
            }
        }
        return b;
    }

    /**
     * Duration in ms for the slide, translation and appearing animations here, and the value
     * passed to change().
     */
    private int time=200;

    /**
     * Setting isLayout false and isRemoveLayout true makes the layout pass caused by the following
     * child changes call restartLayout instead of the full stacking pass; appearing views get a
     * scale and fade animator.
     */
    private void remove(){
        isLayout = false;
        isRemoveLayout=true;
        clearAnimation();
        mLayoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        mLayoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        mLayoutTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 1);
        AnimatorSet as = new AnimatorSet();
        as.playTogether(ObjectAnimator.ofFloat(deleteView, "ScaleY", 0.65f, 0.7f),
                ObjectAnimator.ofFloat(deleteView, "alpha", 0f, 1f));
        mLayoutTransition.setAnimator(LayoutTransition.APPEARING, as);
        mLayoutTransition.setDuration(LayoutTransition.APPEARING,time);
        mLayoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
        setLayoutTransition(mLayoutTransition);

        deleteView=topView;
        removeView(deleteView);
        int index=list.size();
        list.add(index,deleteView);

        if (deleteView!=null){
            // Rotates the queue: the removed top view goes to the end of the list and the
            // list head is appended as the bottom child. With list [A,B] and top T, the list
            // becomes [A,B,T], A is added, and [B,T] remains, so T returns after two more cards.
            // With an empty list, T is re-added at once.
            addView(list.remove(0),-1);
        }
    }

    /**
     * 当父View remove或者切换的时候要重新计算子view的位置
     */
    public void restartLayout(){
        // The new first child becomes topView at once, and resetLayout then updates topRectF on
        // every frame.
        topView=getChildAt(0);
        // Animates from 0 to 60 over time ms, and each frame lays the stack out with that value
        // through the update listener.
        ObjectAnimator animator=ObjectAnimator.ofInt(null,"translationX",0,60);
        animator.setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int differ= (int) animation.getAnimatedValue();
                resetLayout(differ);
            }
        });
        animator.start();
        // The listener hears of the change as the animation starts, with its duration.
        if (listener!=null){
            listener.change(this,time);
        }
    }

    /**
     * Same stacking as onLayout, but each card sits SPACE - differ lower and starts 0.15 narrower.
     * At differ 0 the top card's top is 60 and its scale 0.85; at 30 it is 30 and 0.925; at 60 it
     * is 0 and 1.0.
     */
    private void resetLayout(int differ){
        int paramsWidthPX;
        int heightPX=0;//记录上一个view的高
        int count=getChildCount();//获取子view的个数
        for (int i=0;i<count;i++){
            View v=getChildAt(i);
            paramsWidthPX=v.getMeasuredWidth();
            int childHeight=v.getMeasuredHeight();
            float scale= (float) (1-0.1*i);
            if (Build.VERSION.SDK_INT >= 21) {
                v.setZ(count - i);
            }else
                resetFrontView(true);
            v.setPivotX(paramsWidthPX/2);
            v.setScaleX(getScale((float) (scale - 0.15), scale, differ));
            v.setScaleY(1);
            int distanceHeight=heightPX -differ+SPACE;
            v.layout(0,distanceHeight,paramsWidthPX,distanceHeight +childHeight);
            if (i==0){
                topView=v;
                topRectF=new RectF(0,distanceHeight,paramsWidthPX,distanceHeight+childHeight);
                beofreRect.left=topRectF.left;
                beofreRect.top=topRectF.top;
                beofreRect.right=topRectF.right;
                beofreRect.bottom=topRectF.bottom;
            }
            heightPX +=SPACE;
        }
    }

    /**
     * 滑动距离不足时让顶部view回到原位
     */
    private void reset(int differx){
        // Puts the top card back at its resting bounds and resets beofreRect, then plays a
        // translation from the drag offset to zero, so the card appears to slide back.
        topView.layout(0,(int) topRectF.top,(int) topRectF.width(),(int) topRectF.bottom);
        beofreRect.left=0;
        beofreRect.top=topRectF.top;
        beofreRect.right=topRectF.width();
        beofreRect.bottom=topRectF.bottom;

        TranslateAnimation translateAnimation=new TranslateAnimation(Animation.ABSOLUTE,differx,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0);
        translateAnimation.setDuration(time);
        topView.startAnimation(translateAnimation);
    }

    private float getScale(float start, float end, float stage) {
        // Linear interpolation over SPACE: stage 0 gives start and stage 60 gives end; start 0.75,
        // end 0.9 and stage 30 give 0.75 + 0.0025 × 30 = 0.825.
        float scale = (end - start) / SPACE;
        return start + scale * stage;
    }


    private void resetFrontView(boolean isScroll) {
        // Returns at once on API 21 and later, where Z sets the order, or when isScroll is false.
        if (!isScroll || Build.VERSION.SDK_INT >= 21)
            return;
        int index = getChildCount();
        if (index == 0)
            return;
        // The children are drawn from last to first, so index 0 is drawn on top and keeps its
        // index.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // With three children, drawing positions 0, 1 and 2 map to indexes 2, 1 and 0.
        return childCount - 1 - drawingPosition;
    }

    public void add(View view){
        // Null views are ignored. With showNum at 2, the first two views become children and any
        // more wait in list until a removal pulls them in.
        if (view!=null){
            int cur=getChildCount();
            if (cur<showNum){
                addView(view);
            }else
                list.add(view);
        }
    }

    public void clear(){
        // Returns the view to its starting state, so the next layout runs the full stacking pass.
        // When a top view existed, views added afterwards fade in over time ms.
        clearAnimation();
        if(topView !=null) {
            AnimatorSet as = new AnimatorSet();
            as.playTogether(ObjectAnimator.ofFloat(topView, "alpha", 0f, 1f));
            mLayoutTransition.setAnimator(LayoutTransition.APPEARING, as);
            mLayoutTransition.setDuration(LayoutTransition.APPEARING, time);
            mLayoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
            setLayoutTransition(mLayoutTransition);
        }
        deleteView=null;
        topView=null;
        isLayout=true;
        isRemoveLayout=false;
        list.clear();
        removeAllViews();
    }

    /**
     * 删除单个view
     * @param view
     */
    public void remove(View view){
        // The flags are set first, so the layout pass caused by removeView and addView calls
        // restartLayout.
        if (view!=null) {
            isRemoveLayout = true;
            isLayout=false;
             removeView(view);
            if (listener != null) {
                listener.update(this);
            }
            // When views are queued, the head is taken. If it already has a parent, removeView is
            // called on it and nothing is added. Otherwise it is added as the new bottom child,
            // scaling up and fading in when a top view exists.
            if (!list.isEmpty()) {
                View v = list.remove(0);
                if (v != null) {
                    if (v.getParent() != null) {
                        removeView(v);
                    } else {
                        clearAnimation();
                        if (topView!=null){
                            AnimatorSet as = new AnimatorSet();
                            mLayoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
                            mLayoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
                            mLayoutTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 1);
                            as.playTogether(ObjectAnimator.ofFloat(topView, "ScaleY", 0.65f, 1f),
                                    ObjectAnimator.ofFloat(deleteView, "alpha", 0f, 1f));
                            mLayoutTransition.setAnimator(LayoutTransition.APPEARING, as);
                            mLayoutTransition.setDuration(LayoutTransition.APPEARING, time);
                            mLayoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
                            setLayoutTransition(mLayoutTransition);
                        }
                        addView(v);
                    }
                }
            }
        }
    }

}
