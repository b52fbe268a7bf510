/*
 * Checks OneKeyLoginActivity, which signs in with the number the device's SIM reports. setUp
 * resets shared login state and initialises JVerificationInterface before any activity is built,
 * and simNumber sets the line-1 number of the shadowed TelephonyManager. When the number matches a
 * seeded account, the activity logs that account in and finishes. When there is no number, it
 * finishes and starts LoginActivity instead.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import stubserver.LoginRoutes;
import stubserver.Await;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
        JVerificationInterface.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    /**
     * Passing null leaves the shadow reporting no number, which is the fallback case.
     */
    private static void simNumber(String number) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setLine1Number(number);
    }

    @Test
    public void theSimsNumberSignsInThroughVerifyLogin() throws Exception {
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000051", "pw123456", "小军");
        simNumber("13800000051");
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        // Login completes asynchronously, so the test waits for the finish; the account must then
        // hold exactly one device.
        Await.until(activity::isFinishing);
        assertEquals(account.id, UserInfoHelper.getInstance().getUserId());
        assertTrue(account.devices.size() == 1);
    }

    @Test
    public void withoutANumberItFallsBackToTheLoginScreen() throws Exception {
        simNumber(null);
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        Await.until(activity::isFinishing);
        // The fallback passes an "onekey" bundle along to LoginActivity.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNotNull(login.getBundleExtra("onekey"));
    }
}
