/*
 * Checks how the broadcastMeun code in a video broadcast picks a page. Code 2 opens the chat with
 * the video scene, 7 opens the ad web view with its URL and an ad flag of 1, and 4 opens a forum
 * topic whose id comes from stored preferences.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.xn.XNFullActivity;
import com.evdanix.xntongji.XnTongjiUtils;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.AdvWebViewActivity;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SSXApplicationLike.ssxApplication = app;
    }

    /**
     * Builds the broadcast with the code and at most one string extra, which is skipped when key
     * is null. It hands the broadcast straight to a new receiver and returns the next started
     * intent.
     */
    private Intent receive(int code, String key, String value) {
        Intent broadcast = new Intent(app.getPackageName() + ".video").putExtra("broadcastMeun", code);
        if (key != null) {
            broadcast.putExtra(key, value);
        }
        new VideoReceiver().onReceive(app, broadcast);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachVideoCodeOpensItsPage() {
        Intent chat = receive(2, "position", "c_video_consult");
        assertEquals(XNFullActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("video_index", XnTongjiUtils.getScene(app));
        assertEquals("c_video_consult", XnTongjiUtils.getPosition(app));

        Intent ad = receive(7, "adbannerUrl", "http://ad.example/spring");
        assertEquals(AdvWebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://ad.example/spring", ad.getStringExtra("url"));
        assertEquals(1, ad.getIntExtra("ad", 0));

        // The topic id is stored as the int 2468 beforehand, and the started intent is expected to
        // carry it as the long 2468.
        ConfigPrefs.putInt2(app, "ssx_topic", 2468);
        Intent topic = receive(4, null, null);
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(2468L, topic.getLongExtra("topicId", 0));
    }
}
