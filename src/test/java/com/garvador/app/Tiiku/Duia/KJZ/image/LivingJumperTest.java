/*
 * Feeds a LiveBean parsed from JSON to LivingJumper.jumpToLive while a course line is stored in
 * ConfigPrefs. It then reads the room data that LVDataTransfer holds and the activity that was
 * started.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.garvador.app.Tiiku.Duia.KJZ.bean.LiveBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.living.play.view.LivingActivity;

@RunWith(RobolectricTestRunner.class)
public class LivingJumperTest {

    @Test
    public void aGuestEntersACcLiveOfTheCurrentCourseLineWithTheConsultEntry() {
        Application app = RuntimeEnvironment.getApplication();
        // The current course line's id and name are stored first, because the room data takes them
        // from here, not from the bean.
        ConfigPrefs.putInt2(app, "ssx_sku", 41);
        ConfigPrefs.putString2(app, "ssx_skuName", "中级会计");
        LiveBean live = new Gson().fromJson("{\"id\":8,\"operatorCompany\":1,\"ccRoomId\":\"cc-room-8\",\"liveId\":\"ws-8\","
                + "\"title\":\"会计实务直播\",\"courseId\":5,\"teacherName\":\"王老师\",\"teacherId\":3,\"paperId\":\"p1\"}", LiveBean.class);

        LivingJumper.jumpToLive(app, live);

        LivingVodBean room = LVDataTransfer.getInstance().getLvData();
        // The room's liveId is the bean's ccRoomId value, not its own liveId field.
        assertEquals("cc-room-8", room.liveId);
        // Four action flags must be set and two must be absent.
        assertTrue(room.containAction(1) && room.containAction(64) && room.containAction(1024) && room.containAction(2048));
        assertFalse(room.containAction(32) || room.containAction(512));
        assertEquals(41, room.skuID);
        assertEquals("中级会计", room.skuName);
        // The teacher id becomes a string and the course id a long.
        assertEquals("3", room.teacherId);
        assertEquals(5L, room.courseId);
        assertEquals(LivingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
