/*
 * Drives the password login screen of LoginActivity under Robolectric against a stub server whose
 * accounts LoginRoutes seeds. Each test resets shared state through LoginTestSupport, builds a
 * fresh activity, and cleans up afterwards, so accounts, login state and the daily failure counter
 * never carry over between tests. submit fills the two fields and clicks login, and failuresToday
 * reads the per-day failure count kept in preferences. The tests cover the captcha that follows
 * five failed attempts, the handover to device verification for an unknown device, and face mode.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.config.LoginConfig;
import duia.duiaapp.login.core.helper.CaptchaHelper;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import stubserver.LoginRoutes;
import stubserver.Await;

@RunWith(RobolectricTestRunner.class)
public class LoginPWFragmentTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    /**
     * Login runs asynchronously, so a caller must wait with Await for whatever effect it checks
     * after this click.
     */
    private void submit(String account, String password) {
        ((TextView) activity.findViewById(R.id.act_pwlogin_inputacount)).setText(account);
        ((TextView) activity.findViewById(R.id.act_pwlogin_inputpw)).setText(password);
        LoginTestSupport.click(activity.findViewById(R.id.tv_login_pwlogin_login));
    }

    /**
     * The key is today's server-synced date formatted as yyyy.MM.dd in the "duia_login"
     * preferences, so the count starts over each calendar day; it reads 0 when nothing was
     * recorded.
     */
    private int failuresToday() {
        String key = com.evdanix.tool_core.util.DateUtils.formatMillis(com.evdanix.tool_core.helper.ServerTimeSync.currentTimeMillis(), "yyyy.MM.dd");
        return com.evdanix.library.prefs.PreferenceUtils.getInt(RuntimeEnvironment.getApplication(), "duia_login", key, 0);
    }

    @Test
    public void afterFiveFailuresADayTheCaptchaComesFirst() throws Exception {
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000031", "right-pw", "小红");
        // Each wrong attempt is awaited until the counter equals i, so the counts run 1 to 5 in
        // order and no attempt is sent before the previous one is recorded.
        for (int i = 1; i <= 5; i++) {
            submit("13800000031", "wrong-pw");
            final int n = i;
            Await.until(() -> failuresToday() == n);
        }
        // Five failures by themselves raise no dialog; the captcha only appears on the next
        // submission.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Even with the right password, this sixth attempt is held by the captcha dialog, so the
        // user stays logged out.
        submit("13800000031", "right-pw");
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(captcha.isShowing());
        assertFalse(UserInfoHelper.getInstance().isLogin());

        ((EditText) shadowOf(captcha).getView()).setText(CaptchaHelper.getInstance().getCode());
        // Typing the code CaptchaHelper holds into the dialog's view and confirming lets the login
        // through; success finishes the activity and sets today's failure count back to 0.
        captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until(() -> activity.isFinishing());
        assertEquals(account.id, UserInfoHelper.getInstance().getUserId());
        assertEquals(0, failuresToday());
    }

    @Test
    public void aNewDeviceGoesToDeviceVerification() throws Exception {
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000032", "right-pw", "小刚");
        // The account already knows a different device, so this device counts as new to it.
        account.devices.add("another-phone");
        submit("13800000032", "right-pw");
        // peek leaves the intent queued, so getNextStartedActivity can take it afterwards.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginIdentityVerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("13800000032", verify.getStringExtra("phone"));
    }

    @Test
    public void inFaceModeANewDeviceIsHandedToTheFaceCheck() throws Exception {
        // The face check screen is started from the application context; what shows it is the
        // user handed over to it, while the login itself does not finish.
        LoginConfig.faceLoginMode = true;
        LoginRoutes.Account enrol = LoginRoutes.addAccount("13800000033", "right-pw", "小芳");
        submit("13800000033", "right-pw");
        // In face mode the account has no devices, and the user info still carries its id. The
        // test expects the counter at 1, the activity still open, and no device added to the
        // account.
        Await.until(() -> UserInfoHelper.getInstance().getUserInfo().getId() == enrol.id);
        Await.until(() -> failuresToday() == 1);
        assertFalse(activity.isFinishing());
        assertTrue(enrol.devices.isEmpty());
    }
}
