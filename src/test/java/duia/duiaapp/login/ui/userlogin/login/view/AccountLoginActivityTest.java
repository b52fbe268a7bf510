/*
 * Signs in through AccountLoginActivity with phone, password and agreed terms, then checks that
 * the screen closes and UserInfoHelper holds the account's id. A second test checks the phone
 * field's space filter.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import stubserver.LoginRoutes;
import stubserver.Await;

/** The newer account (password) login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    @Test
    public void phoneAndPasswordWithTheTermsAgreedSignIn() throws Exception {
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000098", "pw98abcd", "小卫");
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_accont_phone)).setText("13800000098");
        ((TextView) activity.findViewById(R.id.et_account_pwd)).setText("pw98abcd");
        // Agreeing to the terms is done by clicking this icon; it comes before the login click.
        LoginTestSupport.click(activity.findViewById(R.id.iv_account_read_state));
        LoginTestSupport.click(activity.findViewById(R.id.btn_login_pwd));

        // The screen closing and the login being stored are polled for separately, in that order.
        Await.until(activity::isFinishing);
        Await.until(() -> UserInfoHelper.getInstance().isLogin());
        assertEquals(account.id, UserInfoHelper.getInstance().getUserId());
    }

    @Test
    public void aSpaceTypedAfterTheFirstDigitsIsDropped() throws Exception {
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        TextView phone = activity.findViewById(R.id.et_accont_phone);
        phone.setText("13");
        // An appended space after "13" is dropped, leaving the field at "13".
        phone.append(" ");
        assertEquals("13", phone.getText().toString());
    }
}
