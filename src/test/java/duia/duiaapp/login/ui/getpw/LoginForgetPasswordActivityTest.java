/*
 * Tests the forgotten-password flow against LoginRoutes. The first test types a phone, requests a
 * code, and moves to the done screen, where the code and new password are entered; finishing that
 * screen must change the stored password and also finish the phone screen. The second test checks
 * the phone field's input filter.
 */
package duia.duiaapp.login.ui.getpw;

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
import stubserver.LoginRoutes;
import stubserver.Await;

@RunWith(RobolectricTestRunner.class)
public class LoginForgetPasswordActivityTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    @Test
    public void aCodeToThePhoneSetsTheNewPasswordAndClosesBothScreens() throws Exception {
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000092", "old-pw12", "小周");
        LoginForgetPasswordActivity phoneScreen = Robolectric.buildActivity(LoginForgetPasswordActivity.class).setup().get();
        ((TextView) phoneScreen.findViewById(R.id.et_phone)).setText("13800000092");
        // The field shows the digits in groups of 3-4-4 with spaces, "13800000092" becoming "138
        // 0000 0092", while the intent to the next screen carries digits only.
        assertEquals("138 0000 0092", ((TextView) phoneScreen.findViewById(R.id.et_phone)).getText().toString());

        LoginTestSupport.click(phoneScreen.findViewById(R.id.btn_get_verify_code));
        Intent next = awaitStarted(phoneScreen);
        assertEquals("13800000092", next.getStringExtra("phone"));

        LoginForgetPasswordDoneActivity done = Robolectric.buildActivity(LoginForgetPasswordDoneActivity.class, next).setup().get();
        ((TextView) done.findViewById(R.id.et_update_pwd_ver)).setText(LoginRoutes.codeSent("13800000092", 2));
        ((TextView) done.findViewById(R.id.et_update_new_pwd)).setText("new1234!");
        LoginTestSupport.click(done.findViewById(R.id.btn_update_pwd_Done));
        // Polls until the done screen closes; only after that are the stored password and the
        // first screen's state checked.
        Await.until(done::isFinishing);

        assertEquals("new1234!", account.password);
        assertTrue(phoneScreen.isFinishing());
    }

    @Test
    public void aSpaceTypedAfterTheFirstDigitsIsDropped() throws Exception {
        LoginForgetPasswordActivity activity = Robolectric.buildActivity(LoginForgetPasswordActivity.class).setup().get();
        TextView phone = activity.findViewById(R.id.et_phone);
        // After the text is set to "13", an appended space is removed, so the field still reads
        // "13".
        phone.setText("13");
        phone.append(" ");
        assertEquals("13", phone.getText().toString());
    }

    /**
     * The same consume-and-hold polling as the other tests use, here for plain started intents.
     */
    private static Intent awaitStarted(LoginForgetPasswordActivity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        Await.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
