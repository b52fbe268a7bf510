/*
 * Robolectric tests of NormalWebViewActivity, which reads the "url" and "title" extras. With a
 * usable URL it shows the given title, loads the URL in a WebView placed under rl_content, and
 * later replaces the title with the one the page reports. Given the text "null" as the URL, the
 * screen finishes during setup.
 */
package com.evdanix.tool_core.waplogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.tool_core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NormalWebViewActivityTest {

    /**
     * Builds the launch intent with the two extras the activity reads.
     */
    private static Intent intent(String url, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), NormalWebViewActivity.class)
                .putExtra("url", url).putExtra("title", title);
    }

    @Test
    public void showsTitleLoadsUrlAndTakesThePageTitle() {
        String url = "https://m.example/course/intro";
        NormalWebViewActivity activity = Robolectric.buildActivity(NormalWebViewActivity.class,
                intent(url, "课程介绍")).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("课程介绍", title.getText().toString());

        ViewGroup content = activity.findViewById(R.id.rl_content);
        // The WebView is reached as the first child of rl_content's first child, so the test
        // relies on that nesting.
        WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The page-title callback is fired by hand through the shadow, because nothing is actually
        // loaded.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "课程详情");
        assertEquals("课程详情", title.getText().toString());
    }

    @Test
    public void screenClosesWithoutAUsableUrl() {
        NormalWebViewActivity activity = Robolectric.buildActivity(NormalWebViewActivity.class,
                intent("null", "x")).setup().get();
        assertTrue(activity.isFinishing());
    }
}
