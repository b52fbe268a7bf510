/*
 * Checks what a tapped push notification opens. Each call to tap sends the notification-opened
 * broadcast with a JSON extra, runs the main looper and returns the activity intent started, if
 * any. A topic payload opens TopicDetailActivity with the topic id and a type label, a url-only
 * payload opens MyReplyActivity, and no extra starts nothing.
 */
package com.evdanix.duiba.luntan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.reply.MyReplyActivity;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ApplicationHelper.Companion.setMAppContext(app);
    }

    /**
     * The broadcast is delivered on the main looper, so idle() has to run before the started
     * activity is read; without it the result would be null.
     */
    private Intent tap(String extra) {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extra));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the receiver started no activity, which is what the second test
        // asserts.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTappedPushOpensTheTopicOrTheRepliesToMe() {
        // pageFlag 2 together with a topicId leads to the topic detail page for 90044.
        Intent topic = tap("{\"pageFlag\":2,\"topicId\":90044,\"genaralTopicType\":0,\"specialTopicType\":0}");
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(90044L, topic.getLongExtra(TopicDetailActivity.KEY_TOPIC_ID, -1));
        // a forum topic keeps its own type name (a zero special type does not replace it)
        assertEquals(app.getString(R.string.lt_topic_type_general), topic.getStringExtra(TopicDetailActivity.KEY_STRING_EXTRA));

        // With no general type and special type 1, the extra holds the radio type label instead of
        // the general one.
        Intent radio = tap("{\"pageFlag\":2,\"topicId\":95001,\"specialTopicType\":1}");
        assertEquals(app.getString(R.string.lt_topic_type_diantai), radio.getStringExtra(TopicDetailActivity.KEY_STRING_EXTRA));

        // A payload with only a url, and no pageFlag or topicId, opens the replies page.
        Intent replies = tap("{\"url\":\"duiba_normal_topic_90044\"}");
        assertEquals(MyReplyActivity.class.getName(), replies.getComponent().getClassName());
    }

    @Test
    public void aTappedPushWithoutExtrasOpensNothing() {
        // A null extra must not start any activity.
        assertNull(tap(null));
    }
}
