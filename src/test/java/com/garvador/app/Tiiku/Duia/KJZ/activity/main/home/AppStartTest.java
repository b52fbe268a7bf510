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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.config.AppConfig;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.ssx.course.view.fragment.CourseFragment;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home.HomeQbankFragment;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.SkuInfoHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.uiapi.Ntalker;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import stubserver.Await;
import stubserver.MenuRoutes;
import stubserver.MeRoutes;
import stubserver.ShellRoutes;
import testsupport.ProgramStart;

/**
 * The program as its users start it: the back end's stand-in, the shell Application (Tinker hands
 * onCreate to SSXApplicationLike), then the launcher, the home screen. showsTheHomeScreen prints
 * what the screen shows (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSXApplication.class)
public class AppStartTest extends ProgramStart {

    /** Beside the preferences (ProgramStart), the server's course lines, the chat SDK's state and the login singletons are a fresh install's again. */
    @After
    public void clearTheStartsStatics() throws Exception {
        MenuRoutes.SKUS.clear();
        GlobalParam.getInstance()._initSDK = false;
        LoginTestSupport.reset();
    }

    static HomeActivity openHome() {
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
        HomeActivity home = openHome();
        openEachTab(home);
    }

    /** Opens the four tabs in turn. */
    private static void openEachTab(HomeActivity home) {
        MainFragment main = home.getMainfr();
        home.findViewById(R.id.rl_home).performClick();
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

    /** The server's course lines of this app (type 3): 初级 and 中级. */
    private static void serverHasCourseLines() {
        MenuRoutes.SKUS.put(AppConfig.APP_TYPE, new ArrayList<>(Arrays.asList(
                sku(31, "初级会计职称", 5), sku(32, "中级会计职称", 0))));
    }

    private static Map<String, Object> sku(int id, String name, int groupId) {
        Map<String, Object> m = new HashMap<>();
        m.put("skuId", id);
        m.put("skuName", name);
        m.put("groupId", groupId);
        m.put("subjectOrder", id);
        return m;
    }

    /** Opens the menu by the title, waits for the server's list and taps its row at position. */
    private static void chooseCourseLine(HomeActivity home, int position) throws Exception {
        home.findViewById(R.id.tv_title).performClick();
        RecyclerView list = home.findViewById(R.id.recycler_slindingmenu);
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UserInfoEntity login(int id, String name) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(id);
        user.setUsername(name);
        UserInfoHelper.getInstance().setUserInfo(user);
        return user;
    }

    @Test
    public void aNewUserChoosesACourseLineInTheMenu() throws Exception {
        serverHasCourseLines();
        HomeActivity home = openHome();
        chooseCourseLine(home, 1);

        Context app = RuntimeEnvironment.getApplication();
        assertEquals(32, ConfigPrefs.getInt(app, "ssx_sku", 0));
        assertEquals("中级会计职称", ConfigPrefs.getString(app, "ssx_skuName", ""));
        assertEquals(32, SkuInfoHelper.getSkuInfo(app).getSkuId());
        assertEquals(32, com.evdanix.qbankbase.manager.QBankFacade.getSkuCode2());
        assertEquals("优学·中级职称", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已切换至：优学·中级职称", ShadowToast.getTextOfLatestToast());
        // the special area's test host follows api_env ("local" is no release), not the guest's VIP flag
        assertTrue(ReflectionHelpers.<Boolean>getField(com.evdanix.specialarea.util.AppConfig.getInstance(), "debugMode"));
        openEachTab(home);
    }

    @Test
    public void theMeTabDotShowsUnreadForumReplies() throws Exception {
        login(52, "阿强");
        MeRoutes.addReply(52, MeRoutes.addPost(52, "阿强", "第一帖"), "回复一");
        HomeActivity home = openHome();
        View dot = home.findViewById(R.id.reddot);
        Await.until(() -> dot.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.rl_me).performClick();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void theChatLogsInAndKeepsTheWeChatPageOfTheUserAndCourseLine() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the start set the chat up
        assertTrue(GlobalParam.getInstance()._initSDK);
        ShellRoutes.setConfig("xnType", "3");
        try {
            serverHasCourseLines();
            login(41, "小明");
            HomeActivity home = openHome();
            Await.until(() -> "3".equals(OnlineConfigManager.getInstance().getValue(app, "xnType")));
            chooseCourseLine(home, 1);
            assertEquals("41", Ntalker.getInstance().userId);
            String page = com.evdanix.xn.ConfigPrefs.getString(app, "wxUrl", "");
            assertTrue(page, page.startsWith(System.getProperty("app.local.api") + "wap/wxApp?skuId=32&appType=3&"));
            assertTrue(page, page.contains("&userId=41&"));
        } finally {
            ShellRoutes.setConfig("xnType", null);
        }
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
