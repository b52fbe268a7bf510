/*
 * Tests NewLoopTagView's layout and touch handling without an activity. layOut measures the view
 * at exactly 300 px wide with unbounded height and lays it out at its measured size, and each test
 * adds 300 by 200 child views. The three tests cover an empty layout followed by added cards, the
 * child order when SDK_INT is forced to 19, and a drag that ends in a cancel.
 */
package com.evdanix.specialarea.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NewLoopTagViewTest {

    /**
     * Called again whenever children change, since the tops and lefts checked in the tests are set
     * only by layout.
     */
    private static void layOut(NewLoopTagView tags) {
        tags.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, tags.getMeasuredWidth(), tags.getMeasuredHeight());
    }

    @Test
    public void cardsAddedAfterAnEmptyLayoutAreStackedAndATouchBeforeThemIsTaken() {
        NewLoopTagView tags = new NewLoopTagView(RuntimeEnvironment.getApplication());
        layOut(tags);
        // With no children, an ACTION_DOWN at (10, 10) is intercepted.
        assertTrue(tags.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        for (int i = 0; i < 2; i++) {
            tags.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(300, 200));
        }
        layOut(tags);
        assertEquals(0, tags.getChildAt(0).getTop());
        // The second card sits 60 px below the first, the same offset the SDK 19 test expects.
        assertEquals(60, tags.getChildAt(1).getTop());
    }

    @Test
    public void belowLollipopTheCardsKeepTheirOrderSoTheFirstIsTheTopCard() {
        // Set by reflection to 19, below Lollipop, before the view is built and its cards are
        // added.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        View first = new View(RuntimeEnvironment.getApplication());
        NewLoopTagView tags = new NewLoopTagView(RuntimeEnvironment.getApplication());
        tags.addView(first, new ViewGroup.LayoutParams(300, 200));
        tags.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(300, 200));
        layOut(tags);
        // The first child added is still at index 0, so it is the top card at offset 0.
        assertEquals(first, tags.getChildAt(0));
        assertEquals(0, first.getTop());
        assertEquals(60, tags.getChildAt(1).getTop());
    }

    @Test
    public void aDragThatTheParentTakesOverSlidesTheTopCardBack() {
        NewLoopTagView tags = new NewLoopTagView(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 2; i++) {
            tags.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(300, 200));
        }
        layOut(tags);
        // Down at x 100 and a move to x 200 drag the top card by 100 px, so its left goes from 0
        // to 100.
        tags.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        tags.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        assertEquals(100, tags.getChildAt(0).getLeft());
        // A cancel, as a parent sends when it takes over a gesture, puts the card back at left 0
        // instead of leaving it where the drag stopped.
        tags.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, 210, 100, 0));
        assertEquals(0, tags.getChildAt(0).getLeft());
    }
}
