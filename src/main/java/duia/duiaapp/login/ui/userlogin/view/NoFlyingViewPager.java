/*
 * Blocks swiping by refusing touch events until it is enabled; setCurrentItem still moves pages
 * because it does not go through the touch handlers.
 */
package duia.duiaapp.login.ui.userlogin.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A pager the user can swipe only while setIsCanScroll(true); pages move by code otherwise. */
public class NoFlyingViewPager extends ViewPager {
    /**
     * Defaults to false, so a newly built pager ignores swipes.
     */
    private boolean canScroll;

    public NoFlyingViewPager(Context context) {
        super(context);
    }

    public NoFlyingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips the superclass when scrolling is off, so ViewPager never starts
        // a drag or takes touches from its children.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
