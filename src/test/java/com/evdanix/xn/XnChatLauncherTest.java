/*
 * XnChatLauncher.openChat picks its chat screen from the "xnType" value in OnlineConfigManager's
 * preferences. openChatWith writes that value, calls openChat and returns the activity started
 * from the application. The test covers "2" for MeiQiaActivity and "3" for the WeChat web page
 * built by saveWxUrl. An empty value with chat mode 0 gives XNFullActivity.
 */
package com.evdanix.xn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evdanix.onlineconfig.api.OnlineConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XnChatLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent openChatWith(String xnType) {
        // commit writes synchronously, so openChat reads the new value immediately.
        app.getSharedPreferences(OnlineConfigManager.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("xnType", xnType).commit();
        XnChatLauncher.openChat(app);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void xnTypePicksMeiqiaWeChatPageOrXiaoneng() {
        assertEquals(MeiQiaActivity.class.getName(), openChatWith("2").getComponent().getClassName());

        app.getSharedPreferences(OnlineConfigManager.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("xnType", "3").commit();
        // The URL is saved before opening with "3". Its query starts with skuId 5, appType 2 and
        // platform 1, taken from the arguments.
        XnChatLauncher.saveWxUrl(app, "test", 5, 2, "home", "top", "1", "42", true, "1", "100");
        Intent weChat = openChatWith("3");
        assertEquals(WebViewActivity.class.getName(), weChat.getComponent().getClassName());
        assertTrue(weChat.getStringExtra("url").startsWith("http://item.test.vendor.example/wap/wxApp?skuId=5&appType=2&platform=1"));

        XnChatLauncher.setChatMode(0);
        assertEquals(XNFullActivity.class.getName(), openChatWith("").getComponent().getClassName());
    }
}
