/*
 * Exercises the QQ and WeChat icons on LoginActivity against the stub server. An account whose key
 * matches the third party's key is signed in directly, and the activity finishes. An unknown
 * WeChat identity instead opens AuthPhoneActivity, carrying the third-party key, key type, open id
 * and nickname. Shared state is reset before each test and cleaned up after it.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneActivity;
import stubserver.LoginRoutes;
import stubserver.Await;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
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

    @Test
    public void aQqAccountBoundBeforeSignsInByItsIcon() throws Exception {
        // the device's QQ user is the platform's first account, qq1
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000041", "pw123456", "小强");
        // The binding is expressed by the account's key: the platform prefix joined to the open
        // id, the same shape the WeChat case below sends as third_key.
        account.key = "QQ_qq1";
        LoginTestSupport.click(activity.findViewById(R.id.iv_login_qq));
        Await.until(() -> activity.isFinishing());
        assertEquals(account.id, UserInfoHelper.getInstance().getUserId());
    }

    @Test
    public void anUnknownWechatAccountGoesToThirdPartyRegistration() throws Exception {
        LoginTestSupport.click(activity.findViewById(R.id.iv_login_wx));
        // No account carries WX_wechat1 as its key, so nothing logs in; peek waits for the start
        // without consuming the intent.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthPhoneActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("WX_wechat1", auth.getStringExtra("third_key"));
        assertEquals(4, auth.getIntExtra("third_keytype", 0));
        assertEquals("wechat1", auth.getStringExtra("third_openId"));
        assertEquals("Wechat用户1", auth.getStringExtra("third_nick_name"));
    }
}
