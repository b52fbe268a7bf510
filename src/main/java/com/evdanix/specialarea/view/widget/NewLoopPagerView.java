/*
 * Shows up to showNum child views as a stack of cards, each set one horizontal step further right
 * and drawn smaller and fainter, with a front card that can be swiped. A left swipe sends the
 * front card to the back and a right swipe brings a queued view to the front, so the children and
 * the overflow list together act as one ring. onMeasure works out the step SPACE, onLayout places
 * the stack, and the touch methods drag the front card and call add or remove on release. The
 * isLayout and isRemoveLayout flags tell the next onLayout whether to lay out statically, to
 * animate the stack forward through restartLayout, or to do nothing.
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
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

public class NewLoopPagerView extends ViewGroup implements View.OnTouchListener{
    /**
     * Horizontal offset between neighbouring children, worked out again in every onMeasure.
     */
    private int SPACE = 0;
    /**
     * Most children kept attached at once; any further views given to add(View) wait in list.
     */
    private int showNum =3;
    private List<View> list = new ArrayList<>();
    LayoutTransition mLayoutTransition;
    /**
     * When true, the next onLayout places every child and then clears the flag, so later layout
     * passes leave the dragged front card where touch handling put it.
     */
    private boolean isLayout = true;
    /**
     * Duration in milliseconds shared by the fling, slide-back and layout transition animations.
     */
    private int time=200;
    /**
     * Set by remove so that the layout pass it triggers runs the forward slide instead of a static
     * layout.
     */
    private boolean isRemoveLayout = false;
    /**
     * topview的位置
     */
    private RectF topRectF;
    private View topView,deleteView;
    /**
     * 触摸点的xy坐标
     */
    int beforeX = 0,beforeY = 0;
    /**
     * Front card bounds at the start of a drag; ACTION_MOVE shifts a copy of them by differx.
     */
    private RectF beofreRect = new RectF();
    /**
     * True while the current gesture began on the front card; ACTION_UP ignores the release
     * otherwise.
     */
    private boolean rectfHasEvent = false;
    /**
     * 拖动的位移
     */
    int differx;

    /******************************构造函数******************************************************************************/

    public NewLoopPagerView(Context context) {
        super(context);
        init();
    }

    public NewLoopPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewLoopPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor ends here, so each instance has its own LayoutTransition and handles its
     * own touches through onTouch.
     */
    private void init(){
       mLayoutTransition =  new LayoutTransition();
       setLayoutTransition(mLayoutTransition);
       setOnTouchListener(this);
    }

    /**
     * Entrance animation for add(): the new front view slides in from one display width to the
     * left, and LayoutTransition applies it to the appearing child.
     */
    private Animator getAppearingAnimation(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(null, "translationX",  -display.getWidth(), 0f)
        );
        return set;
    }

    /**********************************************************************************************************************/

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
         // After the first full pass, a static layout happens again only when add or clear raises
         // isLayout; a pass that follows remove starts the forward slide instead.
         if(!isLayout){
             if(isRemoveLayout){
                 isRemoveLayout = false;
                 restartLayout();
             }
             return;
         }
         isLayout = false;
         int childCount = getChildCount();
         int left = 0;
         // 以下开始布局
         for (int index = 0; index < childCount; index++) {
             View child = getChildAt(index);
             int w = child.getMeasuredWidth();
             int h = child.getMeasuredHeight();
             // Example: indices 0, 1 and 2 get vertical scale 1, 0.85 and 0.7, alpha 1, 0.9 and
             // 0.8, and left edges 0, SPACE and 2*SPACE.
             float scale = (float) (1 - index * 0.15);
             if (Build.VERSION.SDK_INT >= 21) {
                 // A higher Z for lower indices keeps child 0 on top. Below API 21 the draw order
                 // is reversed instead.
                 child.setZ(childCount - index);
             } else {
                 // Only the last pass of the loop turns on the reversed drawing order.
                 resetFrontView(index == childCount - 1);
             }
             child.setPivotY(h / 2);
             child.setScaleY(scale);
             child.setAlpha((float) (1 - index * 0.1));
             child.layout(left, 0, left + w, h);
             if(index==0) {
                 topView = child;
                 // Hit area and drag origin of the top card. Touch handling reads topRectF, which
                 // stays null until a layout has run.
                 topRectF = new RectF(0, 0, w, h);
                 beofreRect.left = topRectF.left;
                 beofreRect.top = topRectF.top;
                 beofreRect.right = topRectF.right;
                 beofreRect.bottom = topRectF.bottom;
             }
             left = left + SPACE;
         }
     }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int WidthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The height comes from the front child alone, so with no children it is 0.
        int HeightSize = 0;
        int childCount = getChildCount();
        int Width = 0;
        /**
         * 测量指定viewgroup里面的所有子view
         */
        for (int index=0; index<childCount; index++){
            View child = getChildAt(index);
            measureChild(child,widthMeasureSpec,heightMeasureSpec);
            if(index == 0){
                Width = child.getMeasuredWidth();
                HeightSize = child.getMeasuredHeight();
            }
        }
        // Spreads the spare width over showNum-1 gaps and adds 20. Example: a width of 1000 and a
        // front child 800 wide give 200 / 2 + 20 = 120. The division is on ints, so Math.round
        // gets a value that is already cut down.
        SPACE = Math.round((WidthSize - Width) / (showNum-1)) + 20;
        setMeasuredDimension(WidthSize, HeightSize);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
         // A gesture taken here reaches onTouch through the listener set in init. A press outside
         // the front card, or before any layout, is taken at once. A press on the card is left to
         // the card until the move becomes more horizontal than vertical.
         boolean hasEvent = false;
         int x,y;
         switch (event.getAction()){
             case MotionEvent.ACTION_DOWN:
                 // The press point is stored here because onTouch never sees this ACTION_DOWN when
                 // a child consumes it.
                 beforeX = (int) event.getX();
                 beforeY = (int) event.getY();
                 differx = (int) event.getX();
                 if (topRectF == null || !topRectF.contains(beforeX, beforeY)) {
                     hasEvent = true;
                 }
                 break;
             case MotionEvent.ACTION_MOVE:
                  x = (int) event.getX();
                  y = (int) event.getY();
                 if((Math.abs(x-beforeX)>Math.abs(y-beforeY))){
                     // A horizontal drag stops scrolling parents from taking the gesture; a
                     // vertical one hands it back to them.
                     getParent().requestDisallowInterceptTouchEvent(true);
                     hasEvent = true;
                 }else {
                     getParent().requestDisallowInterceptTouchEvent(false);
                 }
                 break;
             case MotionEvent.ACTION_UP:
                 if (!topRectF.contains(event.getX(), event.getY())) {
                     hasEvent = true;
                 }
                 break;
         }
     return hasEvent;
     }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
         switch (event.getAction()){
             case MotionEvent.ACTION_DOWN:
                 // Consuming the press keeps the rest of the gesture coming to this view.
                 return true;
             case MotionEvent.ACTION_MOVE:
                 // A drag only counts when the press began inside the front card; the card moves
                 // by being laid out again at the origin plus the offset.
                 if(topRectF != null && topRectF.contains(beforeX,beforeY)){
                     rectfHasEvent = true;
                     differx = (int) event.getX() - beforeX;
                     if(topView==null){
                         return true;
                     }
                     if(topRectF!=null){
                         topView.layout((int)(beofreRect.left+differx), (int)beofreRect.top,
                                 (int)(beofreRect.right+differx), (int)beofreRect.bottom);
                     }
                 }else {
                     rectfHasEvent = false;
                 }
                 return true;
             case MotionEvent.ACTION_UP:
                 if(!rectfHasEvent) return false;
                 // Distance from press to release. Example: for a card 800 wide, a release 300 px
                 // left of the press gives len 300, which is under 400, so reset(-300) runs; at
                 // 500 px the card is flung.
                 int len = Math.abs((int)Math.abs(event.getX()) - beforeX);
                 if(topRectF==null)return true;
                 //距离不足，滑回原来的位置
                 if(len<topRectF.width()/2){
                     reset((int) event.getX()-beforeX);
                     return true;
                 }
                 //左划移除view,右划添加
                 if(differx<0){
                     if(topView==null)return true;
                     // Moves the card's left edge from its release offset to minus its width by
                     // calling layout in the update listener, then remove() sends it to the back.
                     ObjectAnimator animator = ObjectAnimator.ofInt(null,"translationX",new int[]{(int) event.getX() - beforeX,  -topView.getMeasuredWidth()});
                     animator.addListener(new AnimatorListenerAdapter() {
                         @Override
                         public void onAnimationEnd(Animator animation) {
                            remove();
                         }
                     });
                     animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                         @Override
                         public void onAnimationUpdate(ValueAnimator animation) {
                             int s = (int) animation.getAnimatedValue();
                             topView.layout(s, (int) topRectF.top, s + topView.getMeasuredWidth(), (int) topRectF.bottom);
                         }
                     });
                     animator.setDuration(time);
                     animator.start();
                 }else {
                     // A right fling brings the view at the tail of list to the front.
                     add();
                 }
                 break;
             case MotionEvent.ACTION_CANCEL:
                 // A parent that takes the gesture mid-drag slides the card back, as a short
                 // release does.
                 if(rectfHasEvent){
                     reset((int) event.getX()-beforeX);
                 }
                 break;
         }

         return true;
    }


    /**
     * 添加
     */
    private void add(){
        // Right swipe. With children [A,B,C] and list [D,E], C goes to the head of list and E
        // leaves the tail to become child 0, giving children [E,A,B] and list [C,D]. Raising
        // isLayout lets the next pass lay out the new order while the appearing animator slides E
        // in.
        isLayout = true;
        isRemoveLayout = false;
        clearAnimation();
        mLayoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        mLayoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING,0);
        mLayoutTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING,time);
        mLayoutTransition.setAnimator(LayoutTransition.APPEARING,getAppearingAnimation());
        mLayoutTransition.setDuration(LayoutTransition.APPEARING,time);
        mLayoutTransition.setStartDelay(LayoutTransition.APPEARING,0);
        setLayoutTransition(mLayoutTransition);
       View v = getChildAt(getChildCount()-1);
        list.add(0,v);
        removeView(v);
        // When list was empty, this returns the view just pushed, so that view comes straight back
        // as child 0.
        deleteView = list.remove(list.size()-1);
        if(deleteView!=null) {
            addView(deleteView, 0);
        }
    }

    /**
     * 移除
     */
    private void remove(){
        // Left swipe, run when the fling ends. With children [A,B,C] and list [D,E], A goes to the
        // tail of list and D leaves its head to become the last child, giving children [B,C,D] and
        // list [E,A]. The flags make the resulting layout pass call restartLayout.
        isLayout = false;
        isRemoveLayout = true;
        clearAnimation();
        mLayoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        mLayoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING,0);
        // A 1 ms change animation makes the built-in position change almost instant, leaving the
        // visible motion to restartLayout.
        mLayoutTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING,1);
        AnimatorSet set = new AnimatorSet();
        // The new last child fades in while its vertical scale goes from 0.65 to 0.7.
        set.playTogether(
                ObjectAnimator.ofFloat(deleteView, "ScaleY", 0.65f,0.7f),
                ObjectAnimator.ofFloat(deleteView,"alpha",0f,1f));
        mLayoutTransition.setAnimator(LayoutTransition.APPEARING,set);
        mLayoutTransition.setDuration(LayoutTransition.APPEARING,time);
        mLayoutTransition.setStartDelay(LayoutTransition.APPEARING,0);
        setLayoutTransition(mLayoutTransition);
       deleteView = topView;
       removeView(topView);
       // Both branches equal list.size(), so the old front card always goes to the tail.
       int index = list.isEmpty()?0:list.size();
        list.add(index,topView);
        if(deleteView!=null){
            // If list held nothing else, remove(0) returns the old front card, which comes back as
            // the last child.
            addView(list.remove(0),-1);
        }
    }


    /**
     * Animates a value from 0 to SPACE over time ms, and each value lays every child out again
     * through resetLayout, so all cards start one slot right of their new place and slide left.
     */
    public void restartLayout() {
        topView = getChildAt(0);
        ObjectAnimator animator = ObjectAnimator.ofInt(null, "translationX", new int[]{0, SPACE});
        animator.setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (Integer) animation.getAnimatedValue();
                resetLayout(i);
            }
        });
        animator.start();
    }

    /**
     * At differX 0, child i sits at SPACE*(i+1) with the scale of the slot behind it; at differX
     * SPACE it reaches SPACE*i with its own scale, which is where onLayout would put it. The front
     * card bounds are refreshed each frame, so a later drag starts from the final place.
     */
    private void resetLayout(int differX) {
        int childCount = getChildCount();
        // 以下开始布局
        for(int index = 0; index < childCount; index++){
            View child = getChildAt(index);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            float scale = (float)(1-index*0.15);
            if (Build.VERSION.SDK_INT >= 21) {
                child.setZ(childCount - index);
            } else {
                resetFrontView(true);
            }
            child.setPivotY(h / 2);
            // Example: for child 1, start 0.7 and end 0.85; with differX 60 and SPACE 120 it gets
            // 0.7 + 0.5 * 0.15 = 0.775.
            child.setScaleY(getScale((float)(scale-0.15),scale,differX));
            child.setAlpha((float)(1 - index * 0.1));
            int l = SPACE*(index+1);
            child.layout(l-differX, 0, l+w-differX, h);
            if(index==0){
                topView = child;
                topRectF = new RectF(0, 0, w, h);
                beofreRect.left = topRectF.left;
                beofreRect.top = topRectF.top;
                beofreRect.right = topRectF.right;
                beofreRect.bottom = topRectF.bottom;
            }
        }
    }


    private void reset(int left) {
        // Puts the card and drag origin back at 0, then a TranslateAnimation from the release
        // offset to 0 turns the jump into a slide. Example: left -300 starts the card drawn 300 px
        // left of its slot.
        topView.layout(0, (int)topRectF.top, (int)topRectF.width(), (int)topRectF.bottom);
        beofreRect.left = 0;
        beofreRect.top = topRectF.top;
        beofreRect.right = topRectF.width();
        beofreRect.bottom = topRectF.bottom;
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, left, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(time);
        topView.startAnimation(animation);
    }

    /**
     * Does nothing on API 21 or higher, or when there are no children.
     */
    private void resetFrontView(boolean forceRefreshLayout) {
        if (Build.VERSION.SDK_INT < 21) {
            int childCount = getChildCount();
            if (childCount == 0)
                return;
            if (forceRefreshLayout) {
                // setZ is unavailable below API 21, so the children are drawn from last to first
                // and child 0, drawn on top, keeps its index.
                setChildrenDrawingOrderEnabled(true);
            }
        }
    }

    /**
     * Draws the children in reverse index order, so child 0 is drawn last and shows on top;
     * ViewGroup consults this only while child drawing order is enabled, which resetFrontView does
     * below API 21.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        return childCount - 1 - drawingPosition;
    }


    /**
     * Linear step from start to end as DifferX goes from 0 to SPACE, e.g. start 0.7, end 0.85,
     * DifferX 60 and SPACE 120 give 0.775.
     */
    private float getScale(float start,float end,float DifferX){
         float average = (end-start);
         float differ = DifferX/SPACE;
         return  differ*average+start;
    }




    /**
     * Fills the stack up to showNum attached views, then queues the rest: adding A to E attaches
     * A, B and C and leaves [D, E] in list. A null view is ignored.
     */
    public void add(View contentView){
         if(contentView!=null){
             if(getChildCount()<showNum){
                 addView(contentView);
             }else {
                 list.add(contentView);
             }
         }
    }

    /**
     * Empties both the children and the queue and resets the flags, so the next views are laid out
     * statically; if a front card existed, views added later appear with a plain fade-in.
     */
    public void clear(){
        clearAnimation();
        if(topView!=null){
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(topView,"alpha",0f,1f));
            mLayoutTransition.setAnimator(LayoutTransition.APPEARING,set);
            mLayoutTransition.setDuration(LayoutTransition.APPEARING,time);
            mLayoutTransition.setStartDelay(LayoutTransition.APPEARING,0);
            setLayoutTransition(mLayoutTransition);
        }
        deleteView = null;
        topView = null;
        isLayout = true;
        isRemoveLayout = false;
        list.clear();
        removeAllViews();
    }
}
