/*
 * Tests SpecialMainTopView: how div formats diligence values, how a long user name is cut, and the
 * LoopTagView inside it, whose card order and drag behaviour are checked like NewLoopTagView's.
 * The card tests find that view by id, add two 300 by 200 children, measure at exactly 300 px wide
 * with unbounded height and lay out at the measured size.
 */
package com.evdanix.specialarea.view.widget.main;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.view.widget.LoopTagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SpecialMainTopViewTest {

    @Test
    public void largeDiligenceValuesAreShownInTenThousands() {
        SpecialMainTopView view = new SpecialMainTopView(RuntimeEnvironment.getApplication());
        // 123456 divided by 10000 is 12.3456, which is shown to one decimal as 12.3 followed by
        // "W". 99999 is not converted and prints as a plain double, "99999.0".
        assertEquals("12.3W", view.div(123456));
        assertEquals("99999.0", view.div(99999));
    }

    @Test
    public void longUserNamesAreCut() {
        SpecialMainTopView view = new SpecialMainTopView(RuntimeEnvironment.getApplication());
        view.setSpecialUserName("abcdefg");
        // The seven-letter name keeps its first five letters followed by "...", after the "Hi,"
        // prefix and three spaces.
        assertEquals("Hi,   abcde...", ((TextView) view.findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void belowLollipopTheCardsKeepTheirOrderSoTheFirstIsTheTopCard() {
        // Forced to 19 before the top view, and with it the card view, is built.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        SpecialMainTopView view = new SpecialMainTopView(RuntimeEnvironment.getApplication());
        LoopTagView cards = view.findViewById(R.id.view_loopTagView);
        View first = new View(RuntimeEnvironment.getApplication());
        cards.addView(first, new ViewGroup.LayoutParams(300, 200));
        cards.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(300, 200));
        cards.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cards.layout(0, 0, cards.getMeasuredWidth(), cards.getMeasuredHeight());
        // The first child added stays at index 0 with top 0, and the second sits 60 px lower.
        assertEquals(first, cards.getChildAt(0));
        assertEquals(0, first.getTop());
        assertEquals(60, cards.getChildAt(1).getTop());
    }

    @Test
    public void aCardDragThatTheParentTakesOverSlidesBack() {
        SpecialMainTopView view = new SpecialMainTopView(RuntimeEnvironment.getApplication());
        LoopTagView cards = view.findViewById(R.id.view_loopTagView);
        for (int i = 0; i < 2; i++) {
            cards.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(300, 200));
        }
        cards.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cards.layout(0, 0, cards.getMeasuredWidth(), cards.getMeasuredHeight());
        // Down at x 100 and a move to x 200 shift the top card to left 100; the cancel that
        // follows returns it to 0.
        cards.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        assertEquals(100, cards.getChildAt(0).getLeft());
        cards.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, 210, 100, 0));
        assertEquals(0, cards.getChildAt(0).getLeft());
    }
}
