/*
 * Tests the side menu fragment inside a HomeActivity subclass whose main fragment is replaced by
 * one that records titles and counts course-line changes, so the menu's effect on the main page
 * can be read directly. Setup puts two course lines into MenuRoutes.SKUS under AppConfig.APP_TYPE,
 * and cacheSkus writes the same list as JSON into the caches before the host is built. Each test
 * clicks menu views, runs settle so the drawer finishes closing, and then reads ConfigPrefs,
 * SkuInfoHelper, the host's records or the started intents. Teardown clears SKUS and the login
 * statics.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evdanix.config.AppConfig;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.WXActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.MainFragment;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.AboutActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.SettingActivity;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.cache.DataCache;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.SkuInfoHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import duia.duiaapp.login.LoginTestSupport;
import stubserver.MenuRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import testsupport.JvmFresco;

@RunWith(RobolectricTestRunner.class)
public class SlindingMenuFragmentTest {

    /** The home screen as the menu sees it: the drawer holding the menu, and the main page. */
    public static class Host extends HomeActivity {
        /**
         * Titles the menu set on the main page, in call order.
         */
        final List<String> titles = new ArrayList<>();
        int skuChanges;
        /**
         * Found after super.onCreate, in the fl_home_menu container; findFragmentById gives null
         * if nothing is there.
         */
        SlindingMenuFragment menu;
        /**
         * Returned by getMainfr, so the menu's calls on the main page land in these overrides
         * instead of a real fragment.
         */
        private final MainFragment main = new MainFragment() {
            @Override
            public void setTitle(String title) {
                titles.add(title);
            }

            @Override
            public void changeSku() {
                skuChanges++;
            }
        };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            menu = (SlindingMenuFragment) getSupportFragmentManager().findFragmentById(com.garvador.app.Tiiku.Duia.KJZ.R.id.fl_home_menu);
            // Opened without animation so every test starts with the drawer open and can assert
            // that it closed.
            slidingMenuLeft.openDrawer(GravityCompat.START, false);
        }

        @Override
        public MainFragment getMainfr() {
            return main;
        }
    }

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
        SSXApplicationLike.ssxApplication = RuntimeEnvironment.getApplication();
        // the question bank is set up at start, as the application does
        com.evdanix.qbankbase.manager.QBankFacade.switchServer(3);
        // the course-line rows show their icons through Fresco
        JvmFresco.initialize(RuntimeEnvironment.getApplication());
        // Two lines: id 31 in group 5 and id 32 in group 0. Their order matches subjectOrder,
        // which is set to each id.
        MenuRoutes.SKUS.put(AppConfig.APP_TYPE, new ArrayList<>(Arrays.asList(sku(31, "初级会计", 5), sku(32, "中级会计", 0))));
    }

    @After
    public void tearDown() throws Exception {
        MenuRoutes.SKUS.clear();
        LoginTestSupport.cleanUp();
    }

    private static Map<String, Object> sku(int id, String name, int groupId) {
        Map<String, Object> m = new HashMap<>();
        m.put("skuId", id);
        m.put("skuName", name);
        m.put("groupId", groupId);
        // Each line gets a distinct meiQiaId, formed as "mq" plus its id, for example mq31.
        m.put("meiQiaId", "mq" + id);
        m.put("subjectOrder", id);
        return m;
    }

    /** The course lines cached as the home screen leaves them. */
    private void cacheSkus() {
        String json = new Gson().toJson(MenuRoutes.SKUS.get(AppConfig.APP_TYPE));
        // The same JSON goes under "main" in the default cache and in the one opened on
        // files/MyACache, so whichever the menu reads finds it.
        DataCache.get(RuntimeEnvironment.getApplication()).put("main", json);
        DataCache.get(new File(RuntimeEnvironment.getApplication().getFilesDir(), "MyACache"), 50000000L, Integer.MAX_VALUE)
                .put("main", json);
    }

    @Test
    public void choosingTheSecondTabSwitchesOnceAndNotAgain() throws Exception {
        cacheSkus();
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        host.menu.tv_sku2.performClick();
        // The second click on the already chosen tab must do nothing; the single title and the
        // single change below show this.
        host.menu.tv_sku2.performClick();
        settle(host);

        // Choosing the second tab stores its id 32, resets the topic to 0 and stores position 2.
        // The topic's default of -1 means a missing key would fail.
        assertEquals(32, ConfigPrefs.getInt(host, "ssx_sku", 0));
        assertEquals(0, ConfigPrefs.getInt(host, "ssx_topic", -1));
        assertEquals(32, SkuInfoHelper.getSkuInfo(host).getSkuId());
        assertEquals(2, ConfigPrefs.getInt(host, "ssx_position", 0));
        // the title changes only when the selection does
        assertEquals(Arrays.asList("优学·中级会计"), host.titles);
        assertEquals(1, host.skuChanges);
        // Choosing a line also closes the drawer.
        assertFalse(host.slidingMenuLeft.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void aThirdTabWithTwoLinesCachedSwitchesWithoutATitle() throws Exception {
        cacheSkus();
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        // The third tab has no cached line behind it with only two lines. It still stores position
        // 3 and signals one change, but sets no title.
        host.menu.tv_sku3.performClick();
        settle(host);

        assertEquals(3, ConfigPrefs.getInt(host, "ssx_position", 0));
        assertTrue(host.titles.isEmpty());
        assertEquals(1, host.skuChanges);
    }

    /** Runs the drawer's closing slide to its end (the frames drawing would step through). */
    private static void settle(Host host) {
        // 30 rounds of 50 ms give 1.5 seconds of looper time. Each computeScroll advances the
        // drawer's slide, since no frames are drawn here.
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            host.slidingMenuLeft.computeScroll();
        }
    }

    @Test
    public void theOtherEntriesOpenTheirPagesAndCloseTheMenu() throws Exception {
        cacheSkus();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Object[][] entries = {{host.menu.tv_slindingmenu_setting, SettingActivity.class},
                {host.menu.tv_slindingmenu_about, AboutActivity.class}, {host.menu.tv_slindingmenu_wx, WXActivity.class}};
        for (Object[] entry : entries) {
            // Reopened each round because the previous click closed it.
            host.slidingMenuLeft.openDrawer(GravityCompat.START, false);
            ((android.view.View) entry[0]).performClick();
            settle(host);
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            assertFalse(host.slidingMenuLeft.isDrawerOpen(GravityCompat.START));
        }
        host.menu.tv_slindingmenu_zan.performClick();
        Intent market = shadowOf(host).getNextStartedActivity();
        // Only the scheme and path prefix are checked; the package id that follows is left open.
        assertTrue(market.getData().toString().startsWith("market://details?id="));
    }
}
