/*
 * Tests MeiqiaHelper: calling initMeiqia twice must leave the same non-empty client id. After a
 * user is logged in and a group is set, startMeiqiaChat must start an activity whose extras carry
 * that user's id, the group and the phone number. The extras are read with the SDK's own constant
 * keys.
 */
package com.evdanix.xn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.meiqia.meiqiasdk.g.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MeiqiaHelperTest {

    @Test
    public void initKeepsTheClientIdAndTheBoundUserOpensTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        MeiqiaHelper.initMeiqia(app, "5", "KJZ", null, "", "", "appKey");
        String meiqiaId = MeiqiaHelper.getMeiqiaId(app);
        assertFalse(meiqiaId.isEmpty());
        // Calling init again with the same arguments must not replace the stored id.
        MeiqiaHelper.initMeiqia(app, "5", "KJZ", null, "", "", "appKey");
        assertEquals(meiqiaId, MeiqiaHelper.getMeiqiaId(app));

        // Login and group are set before startMeiqiaChat, because the chat intent is built from
        // them.
        MeiqiaHelper.loginMeiqiaUser(app, "427", "13800000000", "wx427");
        MeiqiaHelper.setGroupId(app, "g7");
        MeiqiaHelper.startMeiqiaChat(app);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("427", chat.getStringExtra(k.CUSTOMIZED_ID));
        assertEquals("g7", chat.getStringExtra(k.SCHEDULED_GROUP));
        // The client info extra is a HashMap that carries the phone number under "tel".
        assertEquals("13800000000", ((HashMap<?, ?>) chat.getSerializableExtra(k.CLIENT_INFO)).get("tel"));
    }
}
