/*
 * Exercises the live-room receiver in two ways. The first test calls onReceive directly with the
 * consult and login jump actions, then checks the started intents, the recorded scene and
 * position, and the scheme bundle handed to the login page. The second test boots the real
 * application, opens a room over a plain page, and follows a guest's tap on the room's upmic
 * button through the login prompt and a return to that page. Both tests read started activities
 * one at a time from the application's shadow, in the order they were started.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.xn.XNFullActivity;
import com.evdanix.xntongji.XnTongjiUtils;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodAction;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import duia.living.sdk.living.play.view.LivingActivity;
import testsupport.ProgramStart;

@RunWith(RobolectricTestRunner.class)
public class LivingReceiverTest extends ProgramStart {

    @Test
    public void theLiveRoomsConsultAndLoginJumpsOpenTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        SSXApplicationLike.ssxApplication = app;

        // onReceive is called directly, so no looper idle is needed. In the login call, the
        // location extra is expected to reach the scheme bundle unchanged.
        new LivingReceiver().onReceive(app, new Intent("duia.living.outside.JUMP_CONSULTATION").putExtra("location", "直播底部"));
        assertEquals(XNFullActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("live_index", XnTongjiUtils.getScene(app));
        assertEquals("c_xzbdbzx_livegconsult", XnTongjiUtils.getPosition(app));

        new LivingReceiver().onReceive(app, new Intent("duia.living.outside.JUMP_LOGIN").putExtra("location", "直播底部"));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Bundle scheme = login.getBundleExtra("scheme");
        assertEquals("from_living", scheme.getString("from_living"));
        assertEquals("直播底部", scheme.getString("location"));
    }

    /**
     * A bare activity that serves as the page the room opens over.
     */
    public static class PageA extends Activity {
    }

    /**
     * The app's start registers its receiver and the room keeper: a guest's login tap in a room
     * opened over a page reaches the app's login page, and leaving the room for that page while the
     * class goes on brings the same room back.
     */
    @Test
    @Config(application = SSXApplication.class)
    public void aRoomOpenedFromTheAppHandsItsLoginToTheAppAndComesBackOverItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<PageA> page = Robolectric.buildActivity(PageA.class).setup();
        LivingVodBean lesson = new LivingVodBean();
        lesson.setAction(LivingVodAction.ACTION_LIVING_OPENFREE, LivingVodAction.ACTION_TYPE_CC_ONLINE);
        lesson.liveId = "room-9";
        LivingVodHelper.jumpLivingSDK(app, lesson);
        // The room is built from the very intent that jumpLivingSDK started. The page is then
        // paused and stopped, so the room is the screen in front.
        ActivityController<LivingActivity> room = Robolectric.buildActivity(LivingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        page.pause().stop();

        room.get().findViewById(duia.living.sdk.R.id.iv_living_upmic).performClick();
        // Idling lets the dialog fragment added by the click commit, so it can be found by its tag
        // on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) room.get().getSupportFragmentManager().findFragmentByTag("GoLoginDialog");
        prompt.getDialog().findViewById(duia.living.sdk.R.id.id_choose_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("直播_上麦", login.getBundleExtra("scheme").getString("location"));

        room.pause().stop();
        // Bringing the page back while the room is stopped is expected to start the room again,
        // with the lesson's live id still held by the transfer singleton.
        page.restart().start().resume();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("room-9", LVDataTransfer.getInstance().getLvData().liveId);
    }
}
