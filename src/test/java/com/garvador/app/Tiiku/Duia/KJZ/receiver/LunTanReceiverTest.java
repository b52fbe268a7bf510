/*
 * Checks that the forum's login request opens the login page. The scheme bundle it carries should
 * hold bbs_index as the scene and the position passed in.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.evdanix.duiba.luntan.ForumBroadcasts;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LunTanReceiverTest {

    @Test
    public void theForumsLoginRequestOpensTheLoginPageWithItsPosition() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the call, so handling code that reads the static sees this test's
        // application.
        SSXApplicationLike.ssxApplication = app;

        new ForumBroadcasts().openLoginActivity(app, "r_forum_post");
        // The main looper is idled so that work the call posts to it runs before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Bundle scheme = login.getBundleExtra("scheme");
        assertEquals("bbs_index", scheme.getString("scene"));
        assertEquals("r_forum_post", scheme.getString("position"));
    }
}
