/*
 * Checks under Robolectric that the now-playing button tracks playback while it is attached to a
 * window, and stops tracking once detached. Its visibility follows the state events posted on the
 * default EventBus, and a tap opens VoicePlayActivity. setUp hands the test Application to the
 * app-context holder and to Fresco before each test, so the drawee view can be built.
 */
package com.evdanix.duiba.luntan.voiceplay.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.evdanix.duiba.luntan.voiceplay.entity.MediaplayStateInfo;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.JvmFresco;

@RunWith(RobolectricTestRunner.class)
public class DianTaiPlayingSimpleDraweeViewTest {

    @Before
    public void setUp() {
        com.evdanix.duiba.base_core.global.config.ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        JvmFresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void nowPlayingButtonFollowsPlaybackWhileShownAndOpensThePlayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        DianTaiPlayingSimpleDraweeView button = new DianTaiPlayingSimpleDraweeView(activity);
        // no player yet: hidden
        assertEquals(View.GONE, button.getVisibility());
        // The button is GONE until it is attached; removing it at the end shows that detaching
        // ends its listening.
        root.addView(button);

        EventBus.getDefault().post(new MediaplayStateInfo("start"));
        // The event takes effect through the paused main looper, so the looper is idled before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        // This reads the intent the tap started; Robolectric records it instead of launching the
        // screen.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoicePlayActivity.class.getName(), opened.getComponent().getClassName());

        EventBus.getDefault().post(new MediaplayStateInfo("stop"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, button.getVisibility());

        // once off the screen it no longer listens
        root.removeView(button);
        // A "start" after detaching leaves the button GONE, so the view no longer reacts to
        // events.
        EventBus.getDefault().post(new MediaplayStateInfo("start"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, button.getVisibility());
    }
}
