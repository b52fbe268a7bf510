/*
 * Follows LoginManager.routeAfterLogin for an account without a phone number: the call starts
 * BindPhoneActivity with the user's id. On that screen, requesting and then typing a code binds
 * the phone. The test then checks that both screens finish, and that the account and local user
 * carry the phone and the WeChat key.
 */
package duia.duiaapp.login.ui.userlogin.login.manager;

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

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.config.LoginConfig;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import stubserver.LoginRoutes;
import stubserver.Await;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    @Test
    public void anAccountWithoutPhoneBindsOneThenTheLoginFinishes() throws Exception {
        // A null phone is what sends routing to the bind screen.
        LoginRoutes.Account account = LoginRoutes.addAccount(null, "pw123456", "微信用户");
        // The WeChat ids are static on LoginConfig; the stored key is "WX_" plus the open id, so
        // "open71" gives "WX_open71".
        LoginConfig.wxOpenId = "open71";
        LoginConfig.wxUnionId = "union71";
        UserInfoEntity signedIn = new UserInfoEntity();
        signedIn.setId(account.id);
        signedIn.setUsername("微信用户");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        LoginManager.getInstance().routeAfterLogin(login, signedIn);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // The bind intent carries the user id as an int extra.
        assertEquals(account.id, bind.getIntExtra("userId", 0));

        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        ((TextView) activity.findViewById(R.id.act_bindphone_inputphone)).setText("13800000071");
        LoginTestSupport.click(activity.findViewById(R.id.tv_bindphone_vcodeobtain));
        // First the code must be recorded, then the label under tv_bindvcode_showp must be filled,
        // before the code is typed.
        Await.until(() -> LoginRoutes.codeSent("13800000071", 5) != null);
        Await.until(() -> ((TextView) activity.findViewById(R.id.tv_bindvcode_showp)).length() > 0);

        ((TextView) activity.findViewById(R.id.act_bindvcode_inputvcode)).setText(LoginRoutes.codeSent("13800000071", 5));
        Await.until(activity::isFinishing);
        // Binding also finishes the login screen that routing started from.
        assertTrue(login.isFinishing());
        assertEquals("13800000071", account.mobile);
        assertEquals("WX_open71", account.key);
        assertEquals("13800000071", UserInfoHelper.getInstance().getUserInfo().getMobile());
    }
}
