package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ssx.course.view.fragment.CourseFragment;
import com.facebook.soloader.SoLoader;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home.HomeQbankFragment;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.SkuInfoHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The program as its users start it: the back end's stand-in, the shell Application (Tinker hands
 * onCreate to SSXApplicationLike), then the launcher, the home screen. showsTheHomeScreen prints
 * what the screen shows (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSXApplication.class)
public class AppStartTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        StubServer.start();
        // Fresco's native loader has no APK to read its libraries from on the JVM.
        SoLoader.setInTestMode();
    }

    /**
     * The start stores a boolean and reads an int under the same blanked key (""), and ConfigPrefs
     * keeps its preferences in a static field; each test starts as a fresh install does.
     */
    @After
    public void freshInstall() {
        ReflectionHelpers.setStaticField(ConfigPrefs.class, "sharedPreferences", null);
    }

    private static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static Fragment shownPage(MainFragment main) {
        for (Fragment page : main.getChildFragmentManager().getFragments()) {
            if (page.isVisible()) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void theApplicationStartsWhole() {
        assertSame(RuntimeEnvironment.getApplication(), SSXApplicationLike.ssxApplication);
        assertNotNull(SSXApplicationLike.ssxApplicationLike);
    }

    @Test
    public void showsTheHomeScreen() {
        HomeActivity home = openHome();
        List<String> texts = new ArrayList<>();
        collect(home.getWindow().getDecorView(), texts);
        System.out.println("Home screen shows: " + texts);
        assertTrue(texts.contains("题库"));
        assertTrue(texts.contains("直播"));
        assertTrue(texts.contains("专区"));
        assertTrue(texts.contains("我的"));
    }

    @Test
    public void eachTabShowsItsPageAndIsMarkedSelected() {
        // A user who has chosen a course line (the Me tab reads it without a check).
        SkuInfoHelper.saveSkuInfo(new BigMainBean(1), RuntimeEnvironment.getApplication());
        HomeActivity home = openHome();
        MainFragment main = home.getMainfr();
        assertTrue(shownPage(main) instanceof HomeQbankFragment);
        assertTrue(home.findViewById(R.id.iv_home).isSelected());

        home.findViewById(R.id.rl_living).performClick();
        assertTrue(shownPage(main) instanceof CourseFragment);
        assertTrue(home.findViewById(R.id.tv_living).isSelected());
        assertFalse(home.findViewById(R.id.tv_home).isSelected());

        home.findViewById(R.id.rl_zhuanqu).performClick();
        assertTrue(shownPage(main) instanceof ZhuanquFragment);
        assertTrue(home.findViewById(R.id.iv_zhuanqu).isSelected());

        home.findViewById(R.id.rl_me).performClick();
        assertEquals("MeFragment_", shownPage(main).getClass().getSimpleName());
        assertTrue(home.findViewById(R.id.iv_me).isSelected());
        assertFalse(home.findViewById(R.id.iv_zhuanqu).isSelected());
    }

    @Test
    public void loadDataSetsTheTitleAndTheUnreadConsultDot() {
        Context app = RuntimeEnvironment.getApplication();
        ConfigPrefs.putString(app, "ssx_skuName", "初级会计职称");
        ConfigPrefs.putInt(app, "xn_1", 2);
        HomeActivity home = openHome();
        assertEquals("初级会计职称", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.v_title_msg_dot).getVisibility());

        home.findViewById(R.id.iv_title_msg).performClick();
        assertEquals(0, ConfigPrefs.getInt(app, "xn_1", 0));
        assertEquals(View.GONE, home.findViewById(R.id.v_title_msg_dot).getVisibility());
    }

    @Test
    public void theWelfarePopupShowsUnlessMessagesAreShown() {
        HomeActivity home = openHome();
        new HomeActivity$1(home).onWelfareReady("newUserWelfare/picture?skuId=1&scId=0", "kf_1_0");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("newuserWel"));

        HomeActivity again = openHome();
        ConfigPrefs.putBoolean(again, "isMsgShow", true);
        new HomeActivity$1(again).onWelfareReady("newUserWelfare/picture?skuId=1&scId=0", "kf_1_0");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(again.newUserWelfareDialogFragmennt);
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag("newuserWel"));
    }

    @Test
    public void theTitleOpensTheCourseLineMenu() {
        HomeActivity home = openHome();
        home.findViewById(R.id.tv_title).performClick();
        assertTrue(home.slidingMenuLeft.isDrawerOpen(android.support.v4.view.GravityCompat.START));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
