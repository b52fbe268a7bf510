/*
 * Walks the three pages of password recovery in RetrievePhoneActivity: enter the phone and request
 * a code, type the code, then set a new password. page returns the view of the first fragment of a
 * given type and fails the test when none is present. Requests complete asynchronously, so each
 * step waits on its effect before acting: the code the stub server recorded under type 2, the code
 * page showing text, the pager reaching index 2. The seeded account's password must end up as the
 * new one.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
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
public class RetrievePhoneActivityTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    /**
     * A fragment that exists but has not yet created its view yields null here, not the
     * AssertionError.
     */
    private static View page(RetrievePhoneActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void phoneThenCodeThenNewPasswordResetsIt() throws Exception {
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000091", "old-pw12", "小林");
        RetrievePhoneActivity activity = Robolectric.buildActivity(RetrievePhoneActivity.class).setup().get();

        View phonePage = page(activity, RetrievePhoneFragment.class);
        ((TextView) phonePage.findViewById(R.id.act_bindphone_inputphone)).setText("13800000091");
        LoginTestSupport.click(phonePage.findViewById(R.id.tv_bindphone_vcodeobtain));
        // First wait for the server to record a code for this phone under type 2, then for the
        // code page to show text, which means the flow has moved on to that page.
        Await.until(() -> LoginRoutes.codeSent("13800000091", 2) != null);
        Await.until(() -> ((TextView) page(activity, RetrieveVcodeFragment.class).findViewById(R.id.tv_bindvcode_showp)).length() > 0);

        ((TextView) page(activity, RetrieveVcodeFragment.class).findViewById(R.id.act_bindvcode_inputvcode)).setText(LoginRoutes.codeSent("13800000091", 2));
        // Typing the code is the only action on this page; no click follows, and the wait below
        // confirms the pager moved to its third page.
        View pwPage = page(activity, RetrieveSetPWFragment.class);
        Await.until(() -> ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager_bindphone)).getCurrentItem() == 2);

        ((TextView) pwPage.findViewById(R.id.act_registersetpw_inputpw)).setText("new1234!");
        LoginTestSupport.click(pwPage.findViewById(R.id.tv_registersetpw_next));
        Await.until(activity::isFinishing);
        // The test reads the password from the same account object it seeded, which the stub
        // server updates on reset.
        assertEquals("new1234!", account.password);
    }
}
