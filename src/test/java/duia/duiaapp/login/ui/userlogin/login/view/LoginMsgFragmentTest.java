/*
 * Runs the code-login page inside LoginActivity against LoginRoutes. A known phone, after
 * requesting and typing a code, is signed in with its student id and SKUs and a loginSuccess
 * broadcast; an unknown phone goes on to RegisterActivity.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import stubserver.LoginRoutes;
import stubserver.Await;

@RunWith(RobolectricTestRunner.class)
public class LoginMsgFragmentTest {
    /**
     * Filled by the receiver registered in setUp; the first test polls it as the last sign that
     * the login finished.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
        // Listens on the local broadcast manager for the package name followed by ".loginSuccess".
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(RuntimeEnvironment.getApplication().getPackageName() + ".loginSuccess"));
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void codeLoginSignsTheUserInSavesAndBroadcasts() throws Exception {
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000021", "pw123456", "小明");
        // The student id 77 and SKU 4 set on the server must show up in UserInfoHelper after
        // login.
        account.studentId = 77;
        account.skuIds.add(4);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(activity, R.id.act_vcodelogin_inputphone, "13800000021");
        activity.findViewById(R.id.tv_vcodelogin_vcodeobtain).performClick();
        Await.until(() -> LoginRoutes.codeSent("13800000021", 6) != null);
        // The obtain button stops being clickable once the code request is done, so waiting for
        // that comes before the code is typed.
        Await.until(() -> !((TextView) activity.findViewById(R.id.tv_vcodelogin_vcodeobtain)).isClickable());

        // Typing the code alone, with no click, starts the login.
        type(activity, R.id.act_vcodelogin_inputvcode, LoginRoutes.codeSent("13800000021", 6));
        Await.until(() -> !broadcasts.isEmpty());

        assertTrue(activity.isFinishing());
        assertTrue(UserInfoHelper.getInstance().isLogin());
        assertEquals(account.id, UserInfoHelper.getInstance().getUserId());
        // The student id and SKU come from the account data on the server, not from anything
        // typed.
        assertEquals(77, UserInfoHelper.getInstance().getStudentId2());
        assertTrue(UserInfoHelper.getInstance().hasSku(4));
    }

    @Test
    public void anUnknownPhoneGoesOnToRegistration() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(activity, R.id.act_vcodelogin_inputphone, "13900000022");
        activity.findViewById(R.id.tv_vcodelogin_vcodeobtain).performClick();
        Await.until(() -> LoginRoutes.codeSent("13900000022", 1) != null);
        Await.until(() -> !((TextView) activity.findViewById(R.id.tv_vcodelogin_vcodeobtain)).isClickable());

        type(activity, R.id.act_vcodelogin_inputvcode, LoginRoutes.codeSent("13900000022", 1));
        // peekNextStartedActivity leaves the intent in place, so polling does not use it up;
        // getNextStartedActivity below then takes it.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null
                && RegisterActivity.class.getName().equals(shadowOf(activity).peekNextStartedActivity().getComponent().getClassName()));
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals("13900000022", register.getStringExtra("phone"));
        // The registration intent carries the phone and a jump extra of 2.
        assertEquals(2, register.getIntExtra("jump", 0));
    }
}
