/*
 * Verifies a login from an untrusted device: LoginIdentityVerifyActivity hands the phone to
 * LoginVerifyCodeActivity, and typing the code sent there signs the user in and adds this device
 * to the account's device list.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import stubserver.LoginRoutes;
import stubserver.Await;

@RunWith(RobolectricTestRunner.class)
public class DeviceVerificationTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    @Test
    public void aCodeSentToThePhoneTrustsThisDeviceAndSignsIn() throws Exception {
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000061", "pw123456", "小兰");
        // The account starts with one device, so after verification the list should hold two.
        account.devices.add("another-phone");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoginIdentityVerifyActivity.class).putExtra("phone", "13800000061");
        LoginIdentityVerifyActivity identity = Robolectric.buildActivity(LoginIdentityVerifyActivity.class, start).setup().get();

        // The verify button closes the identity screen and starts the code screen with the phone
        // under "identityverifyphone".
        LoginTestSupport.click(identity.findViewById(R.id.tv_login_status_verify));
        Await.until(identity::isFinishing);
        Intent next = shadowOf(identity).getNextStartedActivity();
        assertEquals(LoginVerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000061", next.getStringExtra("identityverifyphone"));

        LoginVerifyCodeActivity verify = Robolectric.buildActivity(LoginVerifyCodeActivity.class, next).setup().get();
        ((TextView) verify.findViewById(R.id.act_verifyvcode_inputvcode)).setText(LoginRoutes.codeSent("13800000061", 3));
        Await.until(verify::isFinishing);
        assertEquals(account.id, UserInfoHelper.getInstance().getUserId());
        // The list grew from one to two entries, so this device was added.
        assertTrue(account.devices.size() == 2);
    }
}
