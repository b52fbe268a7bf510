/*
 * Saves all seven weekday flags as true, then checks what loading returns. Today's flag and the
 * earlier days of the week are kept, later days are cleared, and the result is written back to the
 * person preferences.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WeekStatusUtilsTest {

    @Test
    public void todayIsCheckedEarlierDaysKeptLaterDaysCleared() {
        Context context = RuntimeEnvironment.getApplication();
        boolean[] allChecked = {true, true, true, true, true, true, true};
        WeekStatusUtils.saveWeekStatus(context, allChecked);

        boolean[] week = WeekStatusUtils.loadWeekStatus(context);

        // slot 0 is Monday, slot 6 Sunday
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        for (int i = 0; i < 7; i++) {
            // On Monday (slot 0), only slot 0 is expected true. On Wednesday (slot 2), slots 0 to
            // 2 are true and 3 to 6 are false.
            boolean expected = i == today || (i < today && today != 0);
            assertEquals("slot " + i, expected, week[i]);
        }
        // what was loaded is stored back
        assertEquals(week[today], context.getSharedPreferences("person", Context.MODE_PRIVATE).getBoolean("" + today, false));
    }
}
