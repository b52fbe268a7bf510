/*
 * Shows up to showNum child views as a horizontal stack of cards, each one further right, shorter
 * and fainter than the card before, with child 0 on top. Views added beyond showNum wait in list
 * until a swipe rotates them in. A horizontal drag on the top card moves it with the finger.
 * Releasing it past half its width calls remove() for a leftward swipe and add() otherwise, and a
 * shorter release slides it back. The isLayout and isRemoveLayout flags that these set tell the
 * next onLayout whether to place every card at once or slide the remaining cards one slot left.
 */
package com.evdanix.specialarea.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 堆叠显示子视图的view
 */
public class LoopPagerView extends ViewGroup implements View.OnTouchListener {
	/**
	 * Horizontal step between cards, recomputed in each onMeasure pass.
	 */
	private int SPACE = 0;
	// 显示数量(堆叠中显示的数量)
	private int showNum = 3;
	/**
	 * Views that are not currently children; remove() appends the top card here and takes the
	 * oldest entry back, and add() does the reverse.
	 */
	private List<View> list = new ArrayList<View>();
	/**
	 * When true, the next onLayout places all children directly; the flag then drops to false so
	 * later passes do not undo drag offsets.
	 */
	private boolean isLayout = true;
	// 动画时间
	private int time = 200;
	/**
	 * topView is always child 0 after a layout pass; remove() and add() both assign deleteView.
	 */
	private View topView, deleteView;
	// 是否是移除时的布局
	private boolean isRemoveLayout = false;
	// 动画effect
	LayoutTransition mLayoutTransition;
	/**
	 * Counts onLayout calls; it is only logged.
	 */
	int executeTimes = 0;
	/**
	 * Coordinates of the last ACTION_DOWN seen by onInterceptTouchEvent; differx becomes the
	 * horizontal drag offset once a drag starts.
	 */
	int beforeX = 0, beforeY = 0, differx;
	
	public LoopPagerView(Context context) {
		super(context);
		this.init();
	}

	public LoopPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public LoopPagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	/**
	 * 初始化布局动画与触摸监听
	 */
	private void init() {
		// The same LayoutTransition is reconfigured and reinstalled by add(), remove() and clear()
		// before they change the children.
		mLayoutTransition = new LayoutTransition();
		setLayoutTransition(mLayoutTransition);
		setOnTouchListener(this);
	}

	/**
	 * 显示时的动画
	 */
	private Animator getAppearingAnimation() {
		// Slides an appearing view in from one full display width to the left of its final
		// position.
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		AnimatorSet disapper = new AnimatorSet();
		disapper.playTogether(ObjectAnimator.ofFloat(null, "translationX",
				-display.getWidth(), 0));
		return disapper;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.d("LooperPagerView", "execute times:" + executeTimes);
		executeTimes++;
		// Placement at rest: child i sits at left i*SPACE. For example, with SPACE 160 the third
		// child sits at 320, with scaleY 0.7 and alpha 0.8.
		if (isLayout) {
			isLayout = false;
			int childCount = getChildCount();
			int left = 0;
			for (int i = 0; i < childCount; i++) {
				View view = getChildAt(i);
				int measuredWidth = view.getMeasuredWidth();
				int measuredHeight = view.getMeasuredHeight();
				float scale = (float) (1.0 - (i) * .15);
				// A higher Z puts child 0 above the others; older platforms reverse the drawing
				// order through resetFrontView instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setZ((float) (childCount - i));
				} else {
					resetFrontView(true);
				}
				view.setPivotY((float) (measuredHeight / 2));
				view.setScaleY(scale);
				view.setAlpha((float) (1 - 0.1 * i));
				view.layout(0 + left, 0, measuredWidth + left, measuredHeight);
				if (i == 0) {
					topView = view;
					// topRectF holds the top card's resting bounds, and touch handling tests hits
					// against it.
					topRectF = new RectF(0, 0, measuredWidth, measuredHeight);
					beofreRect.left = topRectF.left;
					beofreRect.top = topRectF.top;
					beofreRect.right = topRectF.right;
					beofreRect.bottom = topRectF.bottom;
				}
				left += SPACE;
			}
		} else {
			// After remove(), each later layout pass starts the slide-left animation again.
			if (isRemoveLayout) {
				restartLayout();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childCount = this.getChildCount();
		int childrenMaxWidth = 0;
		int childrenMaxHeight = 0;
		for (int i = 0; i < childCount; i++) {
			View childAt = this.getChildAt(i);
			measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
			if (i == 0) {
				childrenMaxWidth = childAt.getMeasuredWidth();
				childrenMaxHeight = childAt.getMeasuredHeight();
			}
		}
		// Needs showNum of at least 2. Example: width 1080 and a first child 800 wide give 280/2 =
		// 140, plus 20, so SPACE is 160.
		SPACE = Math.round((width - childrenMaxWidth) / (showNum - 1)) + 20;
		// Only the first child's height is used for the view's height.
		this.setMeasuredDimension(width, childrenMaxHeight);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
		
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean onInterceptHoverEvent = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			beforeX = (int) ev.getX();
			beforeY = (int) ev.getY();
			differx = (int) ev.getX();
			// A touch that starts outside the top card is taken by this view, so its onTouch sees
			// the whole gesture.
			if (topRectF == null || !topRectF.contains(beforeX, beforeY)) {
					onInterceptHoverEvent = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:// 当手指移动时，根据当前的坐标和开始的坐标的XY之差判断是否拦截
			int eventX = (int) ev.getX();
			int eventY = (int) ev.getY();
			int disX = Math.abs(eventX - beforeX);
			int disY = Math.abs(eventY - beforeY);
			// Stops the parent from intercepting while this view decides; mostly horizontal
			// movement is intercepted here.
			getParent().requestDisallowInterceptTouchEvent(true);
			if (disX > disY) {
				onInterceptHoverEvent = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (topRectF == null || !topRectF.contains(ev.getX(), ev.getY())) {
				onInterceptHoverEvent = true;
			}
			break;
		}
		return onInterceptHoverEvent;
	}
	private RectF beofreRect = new RectF();
	private boolean rectfHasEvent = false;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isTure = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Only gestures that began on the top card drag it. The 10 px dead zone lets small
				// or vertical moves go back to the parent.
				if(topRectF != null && topRectF.contains(beforeX, beforeY)){
					rectfHasEvent = true;
					differx = (int) event.getX()-beforeX;
					if(Math.abs(differx)>10){
						getParent().requestDisallowInterceptTouchEvent(true);
						if(topView!=null&&topRectF!=null){
							// Moves the card from its resting bounds by the drag offset without
							// changing the stored rest bounds.
							topView.layout((int)(beofreRect.left+differx), (int)(beofreRect.top), (int)(beofreRect.right+differx), (int)(beofreRect.bottom));
						}
					}else{
						// 移动距离过小，交还父容器处理
						getParent().requestDisallowInterceptTouchEvent(false);
						return isTure;
					}
				}else{
					rectfHasEvent = false;
				}
				break;
			case MotionEvent.ACTION_UP:
				if(rectfHasEvent){
					// doff is the release distance from the down point; releases within 10 px fall
					// through to return false.
					int doff = Math.abs((int)Math.abs(event.getX())-beforeX);
					if(doff>10){
						if(topRectF!=null){
							// Example: for a card 800 wide, a release 300 px away slides back,
							// while a release 450 px away rotates the stack.
							if(doff<topRectF.width()/2){
								reset((int)event.getX()-beforeX);
							}else{
								//移动
								if(differx<0){
									if(topView!=null){
										// Lays the card out just off the left edge; the animation
										// then runs from the release x back to that spot before
										// remove() rotates the stack.
										topView.layout(0-topView.getMeasuredWidth(), (int)(topRectF.top), 0, (int)(topRectF.bottom));
										TranslateAnimation tx = new TranslateAnimation(Animation.ABSOLUTE, event.getX(), Animation.RELATIVE_TO_SELF, 0f,  
									            Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF,0f);
									    tx.setDuration(time);
									    tx.setAnimationListener(new Animation.AnimationListener() {
											
											@Override
											public void onAnimationStart(Animation animation) {
											}
											
											@Override
											public void onAnimationRepeat(Animation animation) {
												
											}
											
											@Override
											public void onAnimationEnd(Animation animation) {
												remove();
											}
										});
									    topView.startAnimation(tx);
									}
								}else{
									add();
								}
							}
						}
						break;
					}
				}
				return isTure;
			case MotionEvent.ACTION_CANCEL:
				// A parent that takes the gesture mid-drag slides the card back, as a short
				// release does.
				if(rectfHasEvent){
					reset((int)event.getX()-beforeX);
				}
				break;
			}
		return true;
	}

	private void add() {
		// Rotates backwards: the last child goes to the front of list, and list's last entry
		// becomes child 0. With an empty list, the same view is re-added at index 0.
		isLayout = true;
		isRemoveLayout = false;
		this.clearAnimation();
		mLayoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
		mLayoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
	    mLayoutTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING,time);
		mLayoutTransition.setAnimator(LayoutTransition.APPEARING, getAppearingAnimation());
		mLayoutTransition.setDuration(2, time);
		mLayoutTransition.setStartDelay(2, 0);
		setLayoutTransition(mLayoutTransition);
		View view = this.getChildAt(this.getChildCount() - 1);
		list.add(0, view);
		this.removeView(view);
		deleteView = list.remove(list.size() - 1);
		if (deleteView != null) {
			this.addView(deleteView, 0);
		}
	}

	/**移除顶部视图并放到末尾*/
	private void remove() {
		// The next onLayout therefore runs restartLayout instead of a full placement.
		isLayout = false;
		isRemoveLayout = true;
		this.clearAnimation();
		mLayoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
		mLayoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
		mLayoutTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 1);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(deleteView, "ScaleY", 0.65f, 0.7f),
				ObjectAnimator.ofFloat(deleteView, "alpha", 0.0f, 1f));
		mLayoutTransition.setAnimator(LayoutTransition.APPEARING, set);
		mLayoutTransition.setDuration(2, time);
		mLayoutTransition.setStartDelay(2, 0);
		setLayoutTransition(mLayoutTransition);
		deleteView = topView;
		this.removeView(topView);
		// Appends the top card to list. When list was empty, the remove(0) below returns that same
		// card, which is re-added as the last child.
		int index = list.isEmpty() ? 0 : list.size();
		list.add(index, topView);
		if (deleteView != null) {
			this.addView(list.remove(0), -1);
		}
	}

	/**
	 * 纠正显示控件位置
	 */
	public void restartLayout() {
		topView = getChildAt(0);
		// The animator has no target; its update listener feeds values from 0 to SPACE into
		// resetLayout.
		ObjectAnimator tx = ObjectAnimator.ofInt(null, "translationX", 0, SPACE);
		tx.setDuration(time);
		tx.setRepeatCount(0);
		tx.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int move = (Integer)animation.getAnimatedValue();
				resetLayout(move);
			}
		});
		tx.start();
	}
	
	/**重置显示布局*/
	private void resetLayout(int move){
		int childCount = getChildCount();
		int left = 0;
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			int measuredWidth = view.getMeasuredWidth();
			int measuredHeight = view.getMeasuredHeight();
			float scaleTempY = (float) (1 - 0.15 * i);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				view.setZ((float) (childCount - i));
			} else {
				resetFrontView(true);
			}
			view.setPivotY((float) (measuredHeight / 2));
			float toScale = getScale((float) (scaleTempY - 0.15), scaleTempY, move);
			view.setScaleY(toScale);
			view.setAlpha((float) (1 - 0.1 * i));
			// At move 0 each child is one slot right of its resting spot, and at move SPACE it
			// reaches i*SPACE, so the whole stack slides left one step.
			left = SPACE*(i+1)-move;
			view.layout(0 + left, 0, measuredWidth + left,
					measuredHeight);
			if (i == 0) {
				topView = view;
				topRectF = new RectF(0,0,measuredWidth,measuredHeight);
				beofreRect.left = topRectF.left;
				beofreRect.top = topRectF.top;
				beofreRect.right = topRectF.right;
				beofreRect.bottom = topRectF.bottom;
			}
		}
	}
	
	private RectF topRectF;
	//视图回复
	private void reset(int differx) {
		// Puts the card back at its rest bounds, then animates from the dragged offset to zero, so
		// it looks as if it glides back.
		topView.layout(0, (int)(topRectF.top), (int)(topRectF.width()), (int)topRectF.bottom);
		beofreRect.left = 0;
		beofreRect.top = topRectF.top;
		beofreRect.right = topRectF.width();
		beofreRect.bottom = topRectF.bottom;
	    TranslateAnimation tx = new TranslateAnimation(Animation.ABSOLUTE, (float) differx, Animation.RELATIVE_TO_SELF, 0f,  
	            Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF,0f);
	    tx.setDuration(time);
	    topView.startAnimation(tx);
	}

	/**
	 * 兼容高版本以下
	 */
	private void resetFrontView(boolean isAnimate) {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			int count = getChildCount();
			if (count != 0) {
				// The children are drawn from last to first (getChildDrawingOrder), so the first
				// child is drawn on top and keeps its index.
				setChildrenDrawingOrderEnabled(true);
			}
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int drawingPosition) {
		// Reverses the order, so child 0 is drawn last and shows on top. With 3 children, drawing
		// position 0 gets child 2.
		return childCount - 1 - drawingPosition;
	}

	private float getScale(float sMinnum, float sMaxnum, float measuredMoveX) {
		// Linear interpolation. With SPACE 160 and move 80, the range 0.85 to 1.0 gives 0.925.
		float s1 = measuredMoveX / SPACE * (sMaxnum - sMinnum) + sMinnum;
		return s1;
	}

	public void add(View view) {
		if (view != null) {
			// Views beyond showNum are only queued in list and shown when a swipe rotates them in;
			// a null view is ignored.
			if (this.getChildCount() < showNum) {
				isLayout = true;
				this.addView(view);
			} else {
				list.add(view);
			}
		}
	}

	public void clear() {
		this.clearAnimation();
		if(topView!=null){
			AnimatorSet disapper = new AnimatorSet();
			disapper.playTogether(ObjectAnimator.ofFloat(topView, "alpha", 0.0f,1f));
			mLayoutTransition.setAnimator(2, disapper);
			mLayoutTransition.setDuration(2, time);
			mLayoutTransition.setStartDelay(2, 0);
			setLayoutTransition(mLayoutTransition);
		}
		deleteView = null;
		topView = null;
		// Resets the flags so views added after clearing get a fresh full layout.
		isLayout = true;
		isRemoveLayout = false;
		list.clear();
		this.removeAllViews();
	}
}
