/*
 * Robolectric tests of how the living SDK hands its events to the host app and how a live room is
 * brought back over the page it was opened from. The first test registers the host's receiver
 * through initBroadcastReceiver and a LivingBroadcastReceive relay, starts the SDK, and then fires
 * a login prompt, a consultation and a share; it checks that they arrive at the host in that order
 * as outside actions, followed by a local login-success broadcast. The other two tests register
 * the AppLifecycle callbacks, stop PageA and the room, and check that resuming PageA starts
 * LivingActivity again: only until shutLivingActivity closes it, and only once after a room was
 * reopened. Every test shares hostGot and the LVDataTransfer singleton, and tearDown clears both
 * links.
 */
package duia.living.sdk.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import duia.living.sdk.R;
import duia.living.sdk.core.broadcast.LivingBroadcastReceive;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.living.play.view.LivingActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LivingJumpAppUtilsTest {

    /**
     * A bare host page for the room to be opened over; only its lifecycle matters to the
     * callbacks.
     */
    public static class PageA extends Activity {
    }

    /**
     * Every intent the host receiver gets, in arrival order; the assertions index into it, so the
     * order of delivery is part of what is tested.
     */
    private final List<Intent> hostGot = new ArrayList<>();
    /**
     * The receiver handed to initBroadcastReceiver; tearDown unregisters it from
     * LocalBroadcastManager so a later test's broadcasts cannot reach this instance's list.
     */
    private final BroadcastReceiver host = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hostGot.add(intent);
        }
    };

    /**
     * The live room runs on the started SDK (the app's start: LivingCreater.init, Fresco) for a
     * lesson whose parameters LivingVodHelper has put in LVDataTransfer.
     */
    private static void startSdk() {
        try {
            // The SDK's requests go to this local server, so it must run before LivingCreater.init
            // points the SDK at the "local" environment.
            StubServer.start();
        } catch (java.io.IOException e) {
            // Wrapped unchecked so that the tests calling startSdk need no throws clause.
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Test mode keeps SoLoader from loading native libraries, which Fresco would otherwise
        // need under Robolectric.
        SoLoader.setInTestMode();
        // Fresco is initialized once per process; the guard keeps a later test from initializing
        // it a second time.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
        LivingCreater.init(app, new LivingCreater.LivingBuilder().setApi_env("local").setAppType(7).build());
        // Only liveId is set; LivingActivity reads its lesson from LVDataTransfer, so this must be
        // in place before the room is built.
        LivingVodBean lesson = new LivingVodBean();
        lesson.liveId = "room-1";
        LVDataTransfer.getInstance().setLvData(lesson);
    }

    @After
    public void tearDown() {
        // Undoes the registration made through initBroadcastReceiver, so the next test's host
        // starts with no receiver attached.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(host);
        // Clears the lesson, including livingIsShow, which the lifecycle tests rely on being false
        // at the start.
        LVDataTransfer.getInstance().resetLVData();
    }

    @Test
    public void sdkBroadcastsReachTheReceiverTheHostRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        // as the app's start: before LivingCreater.init
        LivingJumpAppUtils.initBroadcastReceiver(app, host);
        // the room relays its global actions (LivingSdkBaseActivity registers this)
        app.registerReceiver(new LivingBroadcastReceive(), ToolUtils.livingIntentFilter());

        // The receivers are registered first, so nothing the SDK sends while it starts goes
        // unheard.
        startSdk();
        ActivityController<LivingActivity> room = Robolectric.buildActivity(LivingActivity.class).setup();
        // login prompt of the room, then "去登录"
        LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_SPEAK,
                room.get().getSupportFragmentManager(), "登录后发言", "老师才知道你的名字哦");
        // Runs the dialog fragment's commit, so that GoLoginButton can find it by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The speak prompt's confirm sends the login jump, which carries the location "直播_发言"
        // derived from DIALOG_SPEAK.
        GoLoginButton.ok(room.get()).performClick();
        LivingBroadcastElement.sendBroadcast(app, "duia.jump.CONSULTATION", "直播横屏咨询");
        LivingBroadcastElement.sendShareBroadcast(app, LivingBroadcastElement.BROADCAST_SHARE_WECHAT, "live_broadcast",
                "title", "sku", "http://share/1", 1, "class");
        // Delivers the queued broadcasts; before this, hostGot is still empty.
        shadowOf(Looper.getMainLooper()).idle();

        // One each for login, consultation and share; a fourth would mean one event reached the
        // host twice, through both the relay and the host registration.
        assertEquals(3, hostGot.size());
        assertEquals("duia.living.outside.JUMP_LOGIN", hostGot.get(0).getAction());
        assertEquals("直播_发言", hostGot.get(0).getStringExtra("location"));
        assertEquals("duia.living.outside.JUMP_CONSULTATION", hostGot.get(1).getAction());
        assertEquals("直播横屏咨询", hostGot.get(1).getStringExtra("location"));
        assertEquals("duia.living.outside.SHARE_WECHAT", hostGot.get(2).getAction());
        assertEquals("http://share/1", hostGot.get(2).getStringExtra("shareUrl"));
        // the login module's success broadcast (local) reaches the same receiver
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(app.getPackageName() + ".loginSuccess"));
        // Local broadcasts are delivered on the main looper too, so it is idled before index 3 is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getPackageName() + ".loginSuccess", hostGot.get(3).getAction());
    }

    @Test
    public void roomOpenedOverAPageComesBackWithThatPageUntilItIsShut() {
        Application app = RuntimeEnvironment.getApplication();
        // AppLifecycle returns the callbacks that watch every activity and start the room again
        // when the page below it resumes.
        app.registerActivityLifecycleCallbacks(LivingJumpAppUtils.AppLifecycle(app));

        ActivityController<PageA> a = Robolectric.buildActivity(PageA.class).setup();
        startSdk();
        ActivityController<LivingActivity> room = Robolectric.buildActivity(LivingActivity.class).setup();
        // Setting up the room marks it as shown; the reopening depends on this flag.
        assertTrue(LVDataTransfer.getInstance().getDataBean().livingIsShow);
        a.pause().stop();
        room.pause().stop();
        // Drops the intents started during setup, so only the start caused by resuming PageA is
        // seen.
        shadowOf(app).clearNextStartedActivities();

        // PageA comes to the front while the room is stopped and still marked shown, so the
        // callbacks start LivingActivity.
        a.restart().start().resume();
        Intent reopened = shadowOf(app).getNextStartedActivity();
        assertNotNull(reopened);
        assertEquals(LivingActivity.class.getName(), reopened.getComponent().getClassName());

        // Closes the room from outside: it finishes and clears livingIsShow, so resuming PageA no
        // longer brings it back.
        LivingJumpAppUtils.shutLivingActivity();
        assertTrue(room.get().isFinishing());
        assertFalse(LVDataTransfer.getInstance().getDataBean().livingIsShow);
        a.pause().stop();
        a.restart().start().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRoomOpenedAgainOverTheSamePageComesBackOnce() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(LivingJumpAppUtils.AppLifecycle(app));

        ActivityController<PageA> a = Robolectric.buildActivity(PageA.class).setup();
        startSdk();
        ActivityController<LivingActivity> first = Robolectric.buildActivity(LivingActivity.class).setup();
        // The first room is shut and destroyed before a second one opens over the same PageA.
        LivingJumpAppUtils.shutLivingActivity();
        first.pause().stop().destroy();
        ActivityController<LivingActivity> room = Robolectric.buildActivity(LivingActivity.class).setup();
        a.pause().stop();
        room.pause().stop();
        shadowOf(app).clearNextStartedActivities();

        a.restart().start().resume();
        // Exactly one start: the second read returns null, so the two rooms opened over this page
        // did not each queue a reopen.
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Looks up the login prompt by its tag "GoLoginDialog" and returns its confirm button; the
     * looper must be idled first, or the fragment is not there yet and the cast value is null.
     */
    static class GoLoginButton {
        static Button ok(LivingActivity activity) {
            android.support.v4.app.DialogFragment f = (android.support.v4.app.DialogFragment)
                    activity.getSupportFragmentManager().findFragmentByTag("GoLoginDialog");
            return f.getDialog().findViewById(R.id.id_choose_dialog_ok);
        }
    }
}
