/*
 * Drives the real application start under Robolectric. Each test builds HomeActivity, opens the Me
 * tab, and then moves from page to page by taking the next started intent, resolving it to its
 * activity class and building that class with the same intent. Accounts live in the stub server's
 * LoginRoutes: tests add them, sign in through one-key login using the SIM number set on the
 * TelephonyManager shadow, and later check whether they still exist. Await.until polls for results
 * that arrive asynchronously. The teardown resets the login module's statics so the next test
 * starts like a fresh install.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.forumhome.ForumHomeActivity;
import com.evdanix.duiba.luntan.forumhome.view.ForumHomePageFragment;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.qbankbase.ui.home.QBankHomeSelectSubjectActivity;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.megvii.livenesslib.LivenessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.ui.userinfo.view.UserInfoActivity;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import stubserver.Await;
import stubserver.LoginRoutes;
import stubserver.StubServer;
import testsupport.ProgramStart;

/**
 * The account jobs from the program's start (SSXApplication, HomeActivity, the Me tab): the login
 * and profile entries, the agreement pages, login and logout as the forum hears them, the timeout
 * notice, deleting the account, QQ sign-in and the refused face check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSXApplication.class)
public class MeTabAccountTest extends ProgramStart {
    private Application app;
    /**
     * Controller for the home screen built in setup; tests pause, resume, stop and restart it to
     * drive its lifecycle callbacks.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void openTheMeTab() {
        app = RuntimeEnvironment.getApplication();
        // the user allowed what the login page asks for
        shadowOf(app).grantPermissions("android.permission.RECEIVE_SMS", "android.permission.READ_SMS");
        // setup() takes the activity through create, start and resume before the tab is tapped.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs whatever the home screen posted during startup, so the Me tab tap below meets a
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.rl_me);
    }

    /** What the login module and the screens kept in statics is a fresh install's again (the start's preferences: ProgramStart). */
    @After
    public void clearTheStartsStatics() throws Exception {
        // reset() comes before cleanUp(); both act on the login module's statics.
        LoginTestSupport.reset();
        LoginTestSupport.cleanUp();
    }

    private void tap(int id) {
        // Each tap idles the main looper afterward, so handlers posted by the click have run
        // before the caller looks for a started page.
        LoginTestSupport.click(home.get().findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next page started, past the question bank's subject picker, which the home screen opens
     * over itself while no subject is chosen and this user leaves alone.
     */
    private Intent next() throws InterruptedException {
        // The one-element array lets the polling lambda hand the intent back out, since a lambda
        // can only capture effectively final locals.
        Intent[] started = new Intent[1];
        Await.until(() -> {
            // Each getNextStartedActivity call removes one intent from the queue, so subject
            // picker intents are skipped and dropped. When the queue is empty the lambda returns
            // false and Await polls again.
            while ((started[0] = shadowOf(app).getNextStartedActivity()) != null) {
                if (!QBankHomeSelectSubjectActivity.class.getName().equals(resolved(started[0]))) {
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /** The class an intent resolves to, as the system would start it. */
    private String resolved(Intent intent) {
        // Resolving through the package manager works for implicit intents as well, where
        // getComponent would give nothing.
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow() throws Exception {
        Intent intent = next();
        // The unchecked cast is erased here, so a caller that assigns the page to the wrong type
        // fails with ClassCastException at its own assignment.
        T page = Robolectric.buildActivity((Class<T>) Class.forName(resolved(intent)), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The user logs in from the Me tab: the login page hands over to one-key login by the SIM's number. */
    private LoginRoutes.Account logIn(String phone) throws Exception {
        // The display name uses the phone's digits from index 9 on. For 13800000201 that is "01".
        LoginRoutes.Account account = LoginRoutes.addAccount(phone, "pw123456", "学员" + phone.substring(9));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
        // The header tap opens the login page, and the first follow() builds it. The second
        // follow() builds the one-key page it hands over to, which signs in with the SIM number
        // set above.
        tap(R.id.person_img);
        follow();
        follow();
        // Login finishes asynchronously, so this waits until the login helper reports the new
        // account's id.
        Await.until(() -> UserInfoHelper.getInstance().getUserId() == account.id);
        return account;
    }

    @Test
    public void theHeaderOpensTheLoginPageAndAfterLoginTheProfile() throws Exception {
        tap(R.id.person_img);
        // Only the class is checked; next() consumes the intent, so logIn's own tap starts a fresh
        // login page.
        assertEquals(LoginActivity.class.getName(), resolved(next()));
        logIn("13800000201");
        // After login, the same header row leads to the profile instead of the login page.
        tap(R.id.rl_log);
        assertEquals(UserInfoActivity.class.getName(), resolved(next()));
    }

    @Test
    public void theAgreementAndPrivacyPagesComeFromThisMachine() throws Exception {
        tap(R.id.rl_seting_s);
        Activity settings = follow();
        settings.findViewById(R.id.rl_setting_regist_negotiate).performClick();
        Activity agreement = follow();
        // The agreement URL is the stub server's base address, as StubServer.start() returns it,
        // plus "userAgreement". served() then fetches it over HTTP to check the body.
        assertEquals(StubServer.start() + "userAgreement", agreement.getIntent().getStringExtra("url"));
        assertFalse(agreement.isFinishing());
        assertTrue(served(agreement.getIntent().getStringExtra("url")).contains("用户注册协议"));

        // the login page (without a SIM number, one-key login hands back to it)
        tap(R.id.person_img);
        follow();
        follow();
        // The third page built is the login page that one-key login started again.
        Activity login = follow();
        TextView privacy = login.findViewById(duia.duiaapp.login.R.id.user_Privacy);
        assertEquals("《隐私条款》", privacy.getText().toString());
        assertEquals("《用户注册协议》", ((TextView) login.findViewById(duia.duiaapp.login.R.id.user_affair)).getText().toString());
        LoginTestSupport.click(privacy);
        Activity policy = follow();
        assertEquals(StubServer.start() + "policy", policy.getIntent().getStringExtra("url"));
        assertTrue(served(StubServer.start() + "policy").contains("隐私条款"));
    }

    @Test
    public void loggingInAndOutReachesTheForumWhoseListReloads() throws Exception {
        tap(R.id.ll_luntan_all);
        ForumHomeActivity forum = follow();
        // The first fragment in the forum's view pager is the list page under test.
        ForumHomePageFragment page = (ForumHomePageFragment) forum.getForumVPAdapter().getForumVPAdapterFragmentList().get(0);
        // The first load brings 20 rows and a load-more brings 20 more. The later drops from 40
        // back to 20 show that the list was reloaded rather than appended.
        Await.until(() -> count(page.getForumListRV()) == 20);
        page.getSmartRefreshLayout().autoLoadmore(0);
        Await.until(() -> count(page.getForumListRV()) == 40);

        // a guest's tap on a row asks to log in; the login reloads the list and the row opens
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000202", "pw123456", "学员02");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800000202");
        tapRow(page.getForumListRV());
        follow();
        follow();
        // Login must reach the forum's own UserHelper, and the forum must reload its list. Both
        // are awaited together.
        Await.until(() -> UserHelper.INSTANCE.getUSERID() == account.id && count(page.getForumListRV()) == 20);
        assertEquals("pw123456", UserHelper.INSTANCE.getPASSWORD());
        tapRow(page.getForumListRV());
        // The component is read directly because the forum starts the topic page by an explicit
        // intent.
        assertEquals(TopicDetailActivity.class.getName(), next().getComponent().getClassName());

        // The list is grown to 40 again so that the reload after logout shows as a drop to 20.
        page.getSmartRefreshLayout().autoLoadmore(0);
        Await.until(() -> count(page.getForumListRV()) == 40);
        tap(R.id.rl_seting_s);
        Activity settings = follow();
        settings.findViewById(R.id.quit_bt).performClick();
        ((android.widget.PopupWindow) ReflectionHelpers.getField(settings, "popDialog")).getContentView()
                .findViewById(R.id.pop_confirm_tv).performClick();
        Await.until(() -> UserHelper.INSTANCE.getUSERID() == 0 && count(page.getForumListRV()) == 20);
    }

    private static int count(RecyclerView list) {
        // A missing adapter counts as 0 rows, so polling can start before the list has one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void tapRow(ForumListRV list) {
        // The click goes to the common layout inside the first row's item view, not to the row
        // itself.
        LoginTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.evdanix.duiba.luntan.R.id.lt_item_topic_list_common_layout));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletingTheAccountLogsTheAppOut() throws Exception {
        LoginRoutes.Account account = logIn("13800000203");
        tap(R.id.rl_log);
        // The profile page's logout entry leads to the page holding act_logout, whose button
        // starts the deletion.
        follow().findViewById(duia.duiaapp.login.R.id.act_user_info_logout).performClick();
        LoginTestSupport.click(follow().findViewById(duia.duiaapp.login.R.id.act_logout));
        // no face enrolled: the deletion goes by an SMS code
        Activity verify = follow();
        ((TextView) verify.findViewById(duia.duiaapp.login.R.id.act_verifyvcode_inputvcode)).setText(LoginRoutes.codeSent("13800000203", 8));
        LoginTestSupport.click(verify.findViewById(duia.duiaapp.login.R.id.tv_verifyvcode_next));
        FragmentActivity confirm = follow();
        LoginTestSupport.click(confirm.findViewById(duia.duiaapp.login.R.id.tv_confirm_login));
        // The confirmation dialog shows asynchronously, so the test waits for it before clicking
        // inside its view.
        Await.until(() -> dialog(confirm) != null);
        LoginTestSupport.click(dialog(confirm).getView().findViewById(duia.duiaapp.login.R.id.tv_confirm_logout));
        // Deletion is complete only when the stub server has dropped the account and the login
        // helper reports a guest.
        Await.until(() -> LoginRoutes.account(account.id) == null && !UserInfoHelper.getInstance().isLogin());

        assertEquals(0, UserHelper.INSTANCE.getUSERID());
        // Pausing and resuming makes the home screen refresh its header, which now shows the guest
        // text.
        home.pause().resume();
        assertEquals("点击登录", ((TextView) home.get().findViewById(R.id.click_log)).getText().toString());
    }

    private static DialogFragment dialog(FragmentActivity activity) {
        // Idles first so pending fragment transactions are applied. Only a DialogFragment whose
        // view exists counts; otherwise null is returned and Await keeps polling.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) return (DialogFragment) f;
        }
        return null;
    }

    @Test
    public void fiveMinutesAwayBringsTheTimeoutNotice() throws Exception {
        logIn("13800000204");
        // the user leaves the app
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        home.pause().stop();
        // Advances the main looper's clock by five minutes while the home screen is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // Returning to the foreground is what raises the notice, so it is read from the latest
        // alert dialog after resume.
        home.restart().start().resume();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("您离开的时间较长，页面内容可能已过期", shadowOf(notice).getMessage().toString());
    }

    @Test
    public void anUnknownQqUserSignedInByTheIconGoesToRegistration() throws Exception {
        tap(R.id.person_img);
        follow();
        follow();
        Activity login = follow();
        LoginTestSupport.click(login.findViewById(duia.duiaapp.login.R.id.iv_login_qq));
        Intent register = next();
        assertEquals(AuthPhoneActivity.class.getName(), register.getComponent().getClassName());
        // The registration intent carries the QQ key and its key type from the sign-in.
        assertEquals("QQ_qq1", register.getStringExtra("third_key"));
        assertEquals(1, register.getIntExtra("third_keytype", 0));
    }

    @Test
    public void withoutALivenessLicenceDeletionByFaceFailsAndTheAccountStays() throws Exception {
        LoginRoutes.Account account = logIn("13800000205");
        // With a face enrolled, deletion goes by the camera check instead of the SMS code used in
        // the deletion test.
        account.faceEnrolled = true;
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        tap(R.id.rl_log);
        follow().findViewById(duia.duiaapp.login.R.id.act_user_info_logout).performClick();
        Activity logout = follow();
        LoginTestSupport.click(logout.findViewById(duia.duiaapp.login.R.id.act_logout));
        Intent camera = next();
        assertEquals(LivenessActivity.class.getName(), camera.getComponent().getClassName());
        // The liveness page is built with the camera intent, and its result intent is handed back
        // to the logout page as RESULT_OK.
        Activity liveness = Robolectric.buildActivity(LivenessActivity.class, camera).setup().get();
        shadowOf(logout).receiveResult(camera, Activity.RESULT_OK, shadowOf(liveness).getResultIntent());

        Activity result = follow();
        // The stub account's remaining face checks must read 2, and the confirm button must show
        // the try-again string.
        Await.until(() -> account.faceChecksLeft == 2 && result.getString(duia.duiaapp.login.R.string.str_face_again_check)
                .contentEquals(((TextView) result.findViewById(duia.duiaapp.login.R.id.tv_confirm_login)).getText()));
        // A failed face check leaves the account on the stub server.
        assertNotNull(LoginRoutes.account(account.id));
    }

    private static String served(String url) throws Exception {
        // Asserts status 200 before reading, then decodes the whole body as UTF-8.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
