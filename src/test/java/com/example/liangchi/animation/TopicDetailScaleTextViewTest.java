/*
 * Animates TopicDetailScaleTextView between its collapsed and expanded states and back. The view
 * sits in a FrameLayout with wrap-content size. Each animation runs for 400 ms of main-looper
 * time, after which the test checks the text and the layout width. Collapsing must restore exactly
 * the width recorded before expanding.
 */
package com.example.liangchi.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


/**
 * Native graphics mode gives real text measurement, so the longer text can yield a wider layout
 * than the short one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicDetailScaleTextViewTest {

    @Test
    public void expandsToLongTextAndCollapsesBack() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TopicDetailScaleTextView view = new TopicDetailScaleTextView(parent.getContext(),
                Robolectric.buildAttributeSet().build());
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        view.setScaleTexts("关注", "已关注该话题");
        // The collapsed width is recorded right after the texts are set and is the baseline for
        // both width checks.
        int collapsed = view.getLayoutParams().width;
        assertEquals("关注", view.getText().toString());

        view.animateToState(TopicDetailScaleTextView.ScaleTextCompanion.getExpandedState());
        // The animation runs on the main looper, so advancing it 400 ms lets the expansion finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("已关注该话题", view.getText().toString());
        assertTrue(view.getLayoutParams().width > collapsed);

        view.animateToState(TopicDetailScaleTextView.ScaleTextCompanion.getCollapsedState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("关注", view.getText().toString());
        // The view must return to exactly the recorded width, not merely to a smaller one.
        assertEquals(collapsed, view.getLayoutParams().width);
    }
}
