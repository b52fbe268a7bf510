package com.evdanix.specialarea.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewLoopTagViewTest {

    private static void layOut(NewLoopTagView tags) {
        tags.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, tags.getMeasuredWidth(), tags.getMeasuredHeight());
    }

    @Test
    public void cardsAddedAfterAnEmptyLayoutAreStackedAndATouchBeforeThemIsTaken() {
        NewLoopTagView tags = new NewLoopTagView(RuntimeEnvironment.getApplication());
        layOut(tags);
        assertTrue(tags.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        for (int i = 0; i < 2; i++) {
            tags.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(300, 200));
        }
        layOut(tags);
        assertEquals(0, tags.getChildAt(0).getTop());
        assertEquals(60, tags.getChildAt(1).getTop());
    }
}
