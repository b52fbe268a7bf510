/*
 * Covers the handoff when another app asks for a login: a bundle on TongjiHelper makes
 * LoginActivity, with a user already signed in, forward to DuiaAuthLoginActivity and finish. That
 * screen shows a masked name, and its authorise button sends a broadcast named after the caller
 * and then closes.
 */
package duia.duiaapp.login.ui.userinfo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import testsupport.JvmFresco;

@RunWith(RobolectricTestRunner.class)
public class DuiaAuthLoginActivityTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Sets up the image pipeline without native code, for the images the screens load.
        JvmFresco.initialize(app);
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    @Test
    public void aSignedInUserAuthorisesTheCallingAppWhichHearsIt() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(4242);
        user.setUsername("王小明");
        UserInfoHelper.getInstance().setUserInfo(user);
        // another app asks for the login, naming the broadcast it listens to
        Bundle scheme = new Bundle();
        // DUIA_AUTH_LOGIN marks the request, and DUIA_AUTH_BROADCAST gives the action prefix the
        // caller listens on.
        scheme.putString("DUIA_AUTH_LOGIN", "1");
        scheme.putString("DUIA_AUTH_BROADCAST", "com.partner.app");
        TongjiHelper.getInstance().setBundle(scheme);

        // With a signed-in user and the auth bundle present, LoginActivity starts the auth screen
        // at once and finishes itself.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent auth = shadowOf(login).getNextStartedActivity();
        assertEquals(DuiaAuthLoginActivity.class.getName(), auth.getComponent().getClassName());
        assertTrue(login.isFinishing());

        DuiaAuthLoginActivity activity = Robolectric.buildActivity(DuiaAuthLoginActivity.class, auth).setup().get();
        // For this three-character name, only the first and last characters show: "王小明" becomes
        // "王***明".
        assertEquals("王***明", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        LoginTestSupport.click(activity.findViewById(R.id.tv_auth_login));

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast's action is the caller's prefix plus ".duiaAuthLogin":
        // "com.partner.app" gives "com.partner.app.duiaAuthLogin".
        assertEquals("com.partner.app.duiaAuthLogin", sent.get(sent.size() - 1).getAction());
        assertTrue(activity.isFinishing());
    }
}
