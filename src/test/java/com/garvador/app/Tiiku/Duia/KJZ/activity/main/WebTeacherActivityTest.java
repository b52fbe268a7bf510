/*
 * Opens WebTeacherActivity inside the started SSXApplication and checks its WebView behaviour. The
 * planner page is loaded from the local API root, a load error shows the no-network layout, and
 * retry loads the page again. Two links are routed through the activity's WebViewClient, and they
 * differ only in one character of the d parameter. One opens TopicDetailActivity with the topic id
 * stored in ConfigPrefs. The other opens XNFullActivity and records a statistics position for the
 * activity.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.xn.XNFullActivity;
import com.evdanix.xntongji.XnTongjiUtils;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.ProgramStart;

/** The learning planner's page; nothing in the app opens it, so each test opens it after the start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSXApplication.class)
public class WebTeacherActivityTest extends ProgramStart {

    @Test
    public void thePlannerIsLoadedFromTheLocalBackEndAndRetriedAfterAnError() {
        WebTeacherActivity activity = Robolectric.buildActivity(WebTeacherActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The expected page is built from the system property app.local.api plus the planner path.
        String page = System.getProperty("app.local.api") + "mainApp/learningTeacher?tag=zcssx";
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // The error is raised through the activity's own client, which shows the no-network
        // layout.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", page);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nonetwork_layout).getVisibility());
        activity.findViewById(R.id.againbutton).performClick();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.nonetwork_layout).getVisibility());
    }

    @Test
    public void aTypeTwoLinkOpensTheEnrolmentTopicAndAnotherOpensTheChat() {
        // The topic id is stored before the activity is built and must come back as the intent's
        // topicId.
        ConfigPrefs.putInt2(RuntimeEnvironment.getApplication(), "ssx_topic", 1357);
        WebTeacherActivity activity = Robolectric.buildActivity(WebTeacherActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("mainApp/learningTeacher?tag=zcssx"));
        WebViewClient client = shadowOf(webView).getWebViewClient();

        client.shouldOverrideUrlLoading(webView, "http://h5.example/plan?d=%7B%22type%22%3A%222%22%7D");
        // The topic screen is started from the activity, so the intent is read from the activity's
        // shadow.
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(1357L, topic.getLongExtra("topicId", 0));

        WebTeacherActivity another = Robolectric.buildActivity(WebTeacherActivity.class).setup().get();
        WebView anotherView = another.findViewById(R.id.webView);
        shadowOf(anotherView).getWebViewClient().shouldOverrideUrlLoading(anotherView, "http://h5.example/plan?d=%7B%22type%22%3A%221%22%7D");
        // The chat intent is read from the application's shadow, not from the activity's.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XNFullActivity.class.getName(), chat.getComponent().getClassName());
        // Opening the chat records the position "c_t_xhtzx" for the activity that handled the
        // link.
        assertEquals("c_t_xhtzx", XnTongjiUtils.getPosition(another));
    }
}
