/*
 * Checks that a consult broadcast with no place extra opens the chat screen. It also checks that
 * the broadcast records home_page as the scene, the fixed position code, and a digits-only time in
 * the xnsetting preferences.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.evdanix.xn.XNFullActivity;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsReceiverTest {

    @Test
    public void aPageConsultWithoutPlaceIsTaggedAsTheHomePage() {
        Application app = RuntimeEnvironment.getApplication();
        // The static application is set before the broadcast, so handling code that reads it sees
        // this test's application.
        SSXApplicationLike.ssxApplication = app;

        app.sendBroadcast(new Intent(app.getPackageName() + ".js.consult"));
        // Idling the main looper delivers the broadcast sent just above.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(XNFullActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences consult = app.getSharedPreferences("xnsetting", Context.MODE_PRIVATE);
        assertEquals("home_page", consult.getString("scene", ""));
        assertEquals("c_t_xhtzx", consult.getString("position", ""));
        assertTrue(consult.getString("time", "").matches("\\d+"));
    }
}
