/*
 * Robolectric tests of two progress views. ProgressDialog shows its title text and cannot be
 * cancelled after setBack(false). ProgressFrameLayout switches between its added content child, a
 * progress frame and an error frame, and only one of the three is visible at a time.
 */
package com.evdanix.tool_core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressViewsTest {

    @Test
    public void progressDialogShowsItsTextAndIgnoresBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgressDialog dialog = new ProgressDialog().setTitleTv("正在提交…");
        // Passing false is what makes the dialog non-cancelable, as the second assertion checks.
        dialog.setBack(false);
        dialog.show(activity.getSupportFragmentManager(), "progress");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("正在提交…", ((TextView) dialog.getView().findViewById(R.id.tv_show)).getText().toString());
        assertFalse(shadowOf(dialog.getDialog()).isCancelable());
    }

    @Test
    public void progressLayoutSwitchesBetweenContentLoadingAndError() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The null attribute set builds the layout in code, without XML attributes.
        ProgressFrameLayout layout = new ProgressFrameLayout(activity, null);
        View content = new TextView(activity);
        layout.addView(content);

        // showLoading hides the children added by the caller and shows frame_layout_progress.
        layout.showLoading();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, layout.findViewById(R.id.frame_layout_progress).getVisibility());

        // The error frame replaces the progress frame and shows the given text in text_title.
        layout.showError("网络连接失败", null);
        assertEquals(View.GONE, layout.findViewById(R.id.frame_layout_progress).getVisibility());
        View error = layout.findViewById(R.id.frame_layout_error);
        assertEquals("网络连接失败", ((TextView) error.findViewById(R.id.text_title)).getText().toString());

        // showContent brings back the caller's child and hides the error frame again.
        layout.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }
}
