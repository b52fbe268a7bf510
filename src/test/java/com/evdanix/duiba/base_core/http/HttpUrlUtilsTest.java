/*
 * Checks how the forum base URLs are chosen. setUp starts the stub server, resets process-wide
 * helper state (environment, context, app type, sku, group) and clears the flag that records the
 * server URL was read. Each test therefore starts unread. In the local environment the base URL
 * comes from the app.local.api system property. A server URL stored in online config wins, and a
 * later change to it is not picked up in the same process.
 */
package com.evdanix.duiba.base_core.http;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.onlineconfig.api.OnlineConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUrlUtilsTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // as the app's start sets the forum core up, in the local environment
        ApiEnvHelper.INSTANCE.setAPI_ENV("local");
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        AppTypeHelper.INSTANCE.setAPP_TYPE(5);
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(3);
        SkuHelper.INSTANCE.setGROUP_ID(30);
        // Without this reset, a URL read by an earlier test would carry over into the next one.
        HttpUrlUtils.Companion.setALREADY_GET_BANG_SERVER_URL(false);
    }

    @Test
    public void localEnvironmentPointsTheForumAtTheStubServer() {
        assertEquals(System.getProperty("app.local.api") + "api/", HttpUrlUtils.Companion.getBaseUrl());
    }

    @Test
    public void onlineConfiguredServerWinsAndIsReadOncePerProcess() {
        RuntimeEnvironment.getApplication().getSharedPreferences(OnlineConfigManager.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(HttpUrlUtils.Companion.getBANG_SERVER_URL_ONLIN_KEY(), "https://online.example").commit();
        // The stored host gets "/app/" appended for the app base URL.
        assertEquals("https://online.example/app/", HttpUrlUtils.Companion.getBaseUrl_APP());
        RuntimeEnvironment.getApplication().getSharedPreferences(OnlineConfigManager.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(HttpUrlUtils.Companion.getBANG_SERVER_URL_ONLIN_KEY(), "https://other.example").commit();
        // A second value has been stored, yet the first host is still used, now with "/api/".
        assertEquals("https://online.example/api/", HttpUrlUtils.Companion.getBaseUrl());
    }
}
