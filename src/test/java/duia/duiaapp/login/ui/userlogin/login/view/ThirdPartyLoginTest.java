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

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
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

    /** The platform's sign-in answering with this account. */
    private void signedIn(int icon, String platformName, String userId, HashMap<String, Object> extra) {
        LoginTestSupport.click(activity.findViewById(icon));
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.getDb().put("userID", userId);
        platform.getDb().put("nickname", "nick_" + userId);
        platform.getDb().put("icon", "http://img.example/" + userId + ".png");
        HashMap<String, Object> data = platform.getDb().exportData();
        data.putAll(extra);
        activity.onComplete(platform, Platform.ACTION_USER_INFOR, data);
    }

    @Test
    public void aKnownQqAccountSignsIn() throws Exception {
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000041", "pw123456", "小强");
        account.key = "QQ_qq41";
        signedIn(R.id.iv_login_qq, QQ.NAME, "qq41", new HashMap<>());
        Await.until(() -> activity.isFinishing());
        assertEquals(account.id, UserInfoHelper.getInstance().getUserId());
    }

    @Test
    public void anUnknownWechatAccountGoesToThirdPartyRegistration() throws Exception {
        HashMap<String, Object> ids = new HashMap<>();
        ids.put("openid", "open42");
        ids.put("unionid", "union42");
        signedIn(R.id.iv_login_wx, Wechat.NAME, "wx42", ids);
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthPhoneActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("WX_open42", auth.getStringExtra("third_key"));
        assertEquals(4, auth.getIntExtra("third_keytype", 0));
        assertEquals("open42", auth.getStringExtra("third_openId"));
        assertEquals("nick_wx42", auth.getStringExtra("third_nick_name"));
    }
}
