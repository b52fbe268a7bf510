/*
 * Runs the new-user welfare flow against the stub server, which is started before each test
 * together with a fresh FragmentActivity and Fresco. The helper requests data for a sku and
 * subject pair, hands the picture path and chat ID to an optional listener, and shows a dialog
 * fragment. A shared-preferences flag then records that the dialog was shown, so a second call
 * gets no listener call.
 */
package com.evdanix.puwmanager.newuserwelfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.evdanix.library.util.SharedPreferencesUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stubserver.Await;
import stubserver.StubServer;
import testsupport.JvmFresco;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewUserWelfareHelperTest {
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JvmFresco.initialize(activity);
    }

    @Test
    public void listenerGetsThePictureAndChatIdOfTheSku() throws Exception {
        List<String> ready = new ArrayList<>();
        new NewUserWelfareHelper().showNewUserWelfare(activity, activity.getSupportFragmentManager(), 5, 7, "local",
                (img, xiaoNeng) -> { ready.add(img); ready.add(xiaoNeng); });
        // The answer arrives asynchronously, so the test waits until the listener has filled the
        // list.
        Await.until(() -> !ready.isEmpty());
        // The values carry skuId 5 and scId 7, which shows that both numbers reached the request.
        assertEquals("newUserWelfare/picture?skuId=5&scId=7", ready.get(0));
        assertEquals("kf_5_7", ready.get(1));
    }

    @Test
    public void dialogIsShownOnce() throws Exception {
        FragmentManager fm = activity.getSupportFragmentManager();
        new NewUserWelfareHelper().showNewUserWelfare(activity, fm, 5, 7, "local", null);
        Await.until(() -> fm.findFragmentByTag(NewUserWelfareDialogFragmennt.FRAGMENT_TAG) != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fm.findFragmentByTag(NewUserWelfareDialogFragmennt.FRAGMENT_TAG));
        assertTrue(SharedPreferencesUtil.getBoolean(activity, "newUserWelfareDialogFragmenntShowed", false));

        List<String> again = new ArrayList<>();
        new NewUserWelfareHelper().showNewUserWelfare(activity, fm, 5, 7, "local", (img, xiaoNeng) -> again.add(img));
        // A missing callback cannot be awaited, so the test sleeps for a fixed time; the idle
        // after it flushes anything posted to the main looper.
        Thread.sleep(1000); // an answer from the stub server would have come by now
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isEmpty());
    }
}
