/*
 * Walks an unknown WeChat user through registration in AuthPhoneActivity, whose ViewPager holds a
 * phone page, a code page (item 1) and a password page (item 2). Each step fills the current
 * fragment's fields, clicks its button, and polls for the pager to move on; in the end the user is
 * signed in, and the account on LoginRoutes holds the phone, third-party key, password and an
 * avatar URL.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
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
import duia.duiaapp.login.core.helper.UserInfoHelper;
import stubserver.LoginRoutes;
import stubserver.Await;

@RunWith(RobolectricTestRunner.class)
public class AuthPhoneActivityTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    /**
     * Returns the view of the first attached fragment of the given type, and fails with an
     * AssertionError naming that type if none is attached.
     */
    private static View page(AuthPhoneActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void anUnknownWechatUserRegistersWithPhoneCodePasswordAndAvatar() throws Exception {
        // as the login screen hands over an unknown WeChat account
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthPhoneActivity.class)
                .putExtra("third_key", "WX_open77")
                .putExtra("third_keytype", 4)
                .putExtra("third_openId", "open77")
                .putExtra("third_unionId", "union77")
                .putExtra("third_nick_name", "wx77")
                .putExtra("third_url", System.getProperty("app.local.api") + "login/avatar.png");
        AuthPhoneActivity activity = Robolectric.buildActivity(AuthPhoneActivity.class, intent).setup().get();

        View phonePage = page(activity, AuthPhoneFragment.class);
        ((TextView) phonePage.findViewById(R.id.act_auth_nick)).setText("小吴77");
        ((TextView) phonePage.findViewById(R.id.act_auth_inputphone)).setText("13800000093");
        ((CheckBox) activity.findViewById(R.id.cb_login_agreement)).setChecked(true);
        LoginTestSupport.click(phonePage.findViewById(R.id.tv_auth_vcodeobtain));
        // Waits for both the recorded code and the pager's move to the code page (item 1).
        Await.until(() -> LoginRoutes.codeSent("13800000093", 1) != null
                && ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager_auth)).getCurrentItem() == 1);

        View codePage = page(activity, AuthVcodeFragment.class);
        ((TextView) codePage.findViewById(R.id.act_bindvcode_inputvcode)).setText(LoginRoutes.codeSent("13800000093", 1));
        LoginTestSupport.click(codePage.findViewById(R.id.tv_bindvcode_next));
        // Item 2 is the password page.
        Await.until(() -> ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager_auth)).getCurrentItem() == 2);
        View pwPage = page(activity, AuthSetPWFragment.class);
        ((TextView) pwPage.findViewById(R.id.act_registersetpw_inputpw)).setText("pw77abcd!");
        LoginTestSupport.click(pwPage.findViewById(R.id.tv_registersetpw_next));
        // The user counts as registered once UserInfoHelper reports a login.
        Await.until(() -> UserInfoHelper.getInstance().isLogin());

        // The account is looked up by the signed-in user's id, since the registration created it.
        LoginRoutes.Account account = LoginRoutes.account(UserInfoHelper.getInstance().getUserId());
        assertEquals("13800000093", account.mobile);
        assertEquals("WX_open77", account.key);
        assertEquals("pw77abcd!", account.password);
        assertNotNull("the avatar went up with the registration", account.picUrl);
    }
}
