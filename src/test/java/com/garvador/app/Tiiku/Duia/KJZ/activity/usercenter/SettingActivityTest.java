/*
 * Tests SettingActivity on its own. It is built after resetting the login statics and switching
 * the question bank server. Each test clicks a row and reads the ConfigPrefs flags, the push
 * state, the latest toast, started intents or the private popup windows, which are read by
 * reflection. Each flag assertion passes a default opposite to the expected value, so it passes
 * only if the key was actually written.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import com.garvador.app.Tiiku.Duia.KJZ.view.web.NormalWebViewActivity;
import stubserver.LoginRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import stubserver.Await;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
        // the question bank is set up at start, as the application does
        com.evdanix.qbankbase.manager.QBankFacade.switchServer(3);
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    private PopupWindow popup(String name) throws Exception {
        // The name must match a declared field of SettingActivity exactly; otherwise
        // getDeclaredField throws NoSuchFieldException.
        Field f = SettingActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return (PopupWindow) f.get(activity);
    }

    @Test
    public void thePushSwitchStopsAndResumesPush() {
        // The first click turns class alerts off and stops push; the second turns both back on and
        // shows the success toast.
        activity.findViewById(R.id.rl_setting_01).performClick();
        assertFalse(ConfigPrefs.getBoolean(activity, "is_alert_open_class", true));
        assertTrue(JPushInterface.isPushStopped(activity));

        activity.findViewById(R.id.rl_setting_01).performClick();
        assertTrue(ConfigPrefs.getBoolean(activity, "is_alert_open_class", false));
        assertFalse(JPushInterface.isPushStopped(activity));
        assertEquals("设置成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCacheSwitchesFlipTheirFlags() {
        activity.findViewById(R.id.rl_setting_02).performClick();
        // Rows 02 and 03 each flip their own flag; a second click on 03 flips its flag back.
        activity.findViewById(R.id.rl_setting_03).performClick();
        assertTrue(ConfigPrefs.getBoolean(activity, "is_start_cache", false));
        assertTrue(ConfigPrefs.getBoolean(activity, "is_start_234cache", false));

        activity.findViewById(R.id.rl_setting_03).performClick();
        assertFalse(ConfigPrefs.getBoolean(activity, "is_start_234cache", true));
    }

    @Test
    public void theDownloadPathCanBeSetToThePhoneWhenACardIsThere() throws Exception {
        activity.findViewById(R.id.rl_setting_download_path_choose).performClick();
        // With no external card detected, the row only shows a toast and opens no popup.
        assertEquals("您的手机缺少外置SD卡,无法选择!", ShadowToast.getTextOfLatestToast());

        // The card check is a field the test sets directly to reach the chooser.
        activity.hasExtSDCard = true;
        activity.findViewById(R.id.rl_setting_download_path_choose).performClick();
        PopupWindow choose = popup("popChooseDialog");
        assertTrue(choose.isShowing());
        choose.getContentView().findViewById(R.id.rl_phone).performClick();
        // Choosing the phone and confirming closes the popup, records that the card is not chosen
        // and updates the label.
        choose.getContentView().findViewById(R.id.pop_ok_tv).performClick();

        assertFalse(choose.isShowing());
        assertFalse(ConfigPrefs.getBoolean(activity, "is_choose_SDCard", true));
        assertEquals("手机存储", ((TextView) activity.findViewById(R.id.tv_download_choose_name)).getText().toString());
    }

    @Test
    public void theAgreementAndPrivacyEntriesOpenTheirPages() {
        activity.findViewById(R.id.rl_setting_regist_negotiate).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement and privacy rows are told apart by the title extra they pass to the web
        // page.
        assertEquals("《用户注册协议》", agreement.getStringExtra("title"));

        activity.findViewById(R.id.rl_setting_yinsi).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals("《隐私条款》", privacy.getStringExtra("title"));
    }

    @Test
    public void cancelKeepsTheUserAndConfirmLogsOutAndCloses() throws Exception {
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000081", "pw123456", "学员81");
        UserInfoEntity user = new UserInfoEntity();
        user.setId(account.id);
        // Storing a user whose id matches the stub account makes the login helper report a
        // signed-in user.
        UserInfoHelper.getInstance().setUserInfo(user);

        activity.findViewById(R.id.quit_bt).performClick();
        PopupWindow quit = popup("popDialog");
        // Cancel closes the popup and leaves both the login and the page as they were.
        quit.getContentView().findViewById(R.id.pop_concel_tv).performClick();
        assertFalse(quit.isShowing());
        assertTrue(UserInfoHelper.getInstance().isLogin());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.quit_bt).performClick();
        popup("popDialog").getContentView().findViewById(R.id.pop_confirm_tv).performClick();
        // Logout finishes the page asynchronously, so the test waits before checking that the
        // login is gone.
        Await.until(activity::isFinishing);
        assertFalse(UserInfoHelper.getInstance().isLogin());
    }
}
