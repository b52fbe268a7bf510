/*
 * Runs the nickname and password change screens for a user signed in through UserInfoHelper, with
 * the changes checked on the LoginRoutes account. The password test first submits a wrong old
 * password, which must leave the screen open and the password unchanged, and then submits the
 * right one on the same screen.
 */
package duia.duiaapp.login.ui.userinfo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import stubserver.LoginRoutes;
import stubserver.Await;

/** Changing the nickname, and the password with the old one, of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountDetailsTest {
    /**
     * The account whose username and password fields reflect what the server stored.
     */
    private LoginRoutes.Account account;

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
        account = LoginRoutes.addAccount("13800000094", "old123456", "小郑");
        UserInfoEntity user = new UserInfoEntity();
        // The signed-in user carries the account's id, so the change requests update this account.
        user.setId(account.id);
        user.setUsername("小郑");
        UserInfoHelper.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    @Test
    public void aFreeNicknameReplacesTheOldOne() throws Exception {
        ChangeNickActivity activity = Robolectric.buildActivity(ChangeNickActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.act_edit_user_username_et)).setText("小郑新名");
        // login_title_right is the title-bar button that submits the form on both screens.
        LoginTestSupport.click(activity.findViewById(R.id.login_title_right));
        Await.until(activity::isFinishing);
        assertEquals("小郑新名", account.username);
    }

    @Test
    public void theOldPasswordLetsANewOneIn() throws Exception {
        ChangePwActivity activity = Robolectric.buildActivity(ChangePwActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.act_edit_user_password_old)).setText("wrong123");
        ((TextView) activity.findViewById(R.id.act_edit_user_password_new)).setText("new654321");
        ((TextView) activity.findViewById(R.id.act_edit_user_password_reword)).setText("new654321");
        LoginTestSupport.click(activity.findViewById(R.id.login_title_right));
        // A toast is the sign that the rejection arrived; the screen must not finish and the
        // stored password stays "old123456".
        Await.until(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(activity.isFinishing());
        assertEquals("old123456", account.password);

        ((TextView) activity.findViewById(R.id.act_edit_user_password_old)).setText("old123456");
        LoginTestSupport.click(activity.findViewById(R.id.login_title_right));
        Await.until(activity::isFinishing);
        // The second submit closes the screen and stores the new password.
        assertEquals("new654321", account.password);
    }
}
