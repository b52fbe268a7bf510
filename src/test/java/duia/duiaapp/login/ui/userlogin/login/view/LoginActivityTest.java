/*
 * Checks the login screen's layout and links without a server: a two-page pager, QQ and WeChat
 * icons, and the two agreement links opening NormalWebViewActivity with their titles. The second
 * test shows that when another app asks for the login through result extras, the third-party row
 * is hidden.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.view.NormalWebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    @Test
    public void showsCodeAndPasswordTabsThirdPartyRowAndOpensTheAgreement() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        ViewPager pager = activity.findViewById(R.id.viewpager_login);
        // The pager holds two pages, and the container fiview_login holds two child views.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.fiview_login)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_login_qq).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_login_wx).getVisibility());

        // Each agreement link starts a web page screen, with the title in the "title" extra.
        activity.findViewById(R.id.user_affair).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("《用户注册协议》", page.getStringExtra("title"));

        activity.findViewById(R.id.user_Privacy).performClick();
        assertEquals("《隐私条款》", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void hidesTheThirdPartyRowWhenAnotherAppAsksForTheLogin() {
        // The result action and package extras mark a login requested by another app.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("three_result_action", "com.other.app.LOGIN_RESULT")
                .putExtra("three_result_packname", "com.other.app");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // With those extras, the whole third-party row is GONE, while the presenter is still
        // created.
        assertEquals(View.GONE, activity.findViewById(R.id.sanfangimg).getVisibility());
        assertNotNull(activity.getPresenter());
    }
}
