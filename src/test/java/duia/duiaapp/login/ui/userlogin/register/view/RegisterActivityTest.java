/*
 * Runs the last step of phone registration. The test first asks the stub server for a verify code
 * through the signed LoginApi, then opens RegisterActivity with that phone and code as extras so
 * the set-password fragment is shown. After the agreement is checked and a password entered,
 * clicking next must create an account, log it in and finish the activity. The new account's
 * mobile and password are read back from LoginRoutes by the logged-in user id.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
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
import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.net.SignedApiFactory;
import stubserver.LoginRoutes;
import stubserver.Await;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    @Test
    public void aPhoneWithAVerifiedCodeGetsAnAccountWithItsPassword() throws Exception {
        // The send must answer with state 0; the code handed to the activity below is the one the
        // server recorded for this phone under type 1.
        assertEquals(0, SignedApiFactory.create(LoginApi.class).sendVerifyCode("13700000081", 1, 1).blockingFirst().getState());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("registerType", "commonRegister").putExtra("task", 11).putExtra("jump", 2)
                .putExtra("phone", "13700000081").putExtra("code", LoginRoutes.codeSent("13700000081", 1));
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        // The set-password page is located among the fragments by its type, and the last match
        // found is used.
        Fragment setPw = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RegisterSetPWFragment) setPw = f;
        }
        assertNotNull(setPw);
        ((CheckBox) activity.findViewById(R.id.cb_login_agreement)).setChecked(true);
        ((TextView) setPw.getView().findViewById(R.id.act_registersetpw_inputpw)).setText("abc1234!");
        // The agreement box has to be checked and the password entered before this click, or the
        // step has nothing to submit.
        LoginTestSupport.click(setPw.getView().findViewById(R.id.tv_registersetpw_next));

        // Registration completes asynchronously; the finish marks that the user is logged in, so
        // getUserId names the new account.
        Await.until(activity::isFinishing);
        int id = UserInfoHelper.getInstance().getUserId();
        assertEquals("13700000081", LoginRoutes.account(id).mobile);
        assertEquals("abc1234!", LoginRoutes.account(id).password);
    }
}
