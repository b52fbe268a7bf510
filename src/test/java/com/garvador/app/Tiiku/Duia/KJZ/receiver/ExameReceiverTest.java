/*
 * Sends the exame broadcast with two day counts and checks the notification it raises. A count of
 * 45 raises nothing. A count of 30 posts notification id 1 with the thirty-day text and a content
 * intent aimed at the home screen, and stores a positive time in the exame preferences.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExameReceiverTest {

    @Test
    public void theThirtyDayReminderShowsItsTextAndOpensTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        app.sendBroadcast(new Intent(app.getPackageName() + ".exame").putExtra("exame", "45"));
        // A sent broadcast reaches its receiver only when the main looper runs, so each send is
        // followed by idle before the manager is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());

        app.sendBroadcast(new Intent(app.getPackageName() + ".exame").putExtra("exame", "30"));
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals(app.getString(R.string.notification_30), shadowOf(shown).getContentText());
        // The intent saved in the PendingIntent shows which screen a tap on the notification would
        // open.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(app.getSharedPreferences("exame", Context.MODE_PRIVATE).getLong("time", 0) > 0);
    }
}
