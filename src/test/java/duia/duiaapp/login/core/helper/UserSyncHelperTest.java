/*
 * Checks that after a sync the stored user holds the student id and name set on the back-end
 * account, while its username stays the nickname saved before. LoginTestSupport.reset starts the
 * stub server and clears login preferences, singletons and bus subscribers before each test.
 * cleanUp resets the server-time statics afterwards.
 */
package duia.duiaapp.login.core.helper;

import static org.junit.Assert.assertEquals;

import com.evdanix.tool_core.helper.ApplicationHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDataManager;
import stubserver.Await;
import stubserver.LoginRoutes;

/** The sync after a login or a payment: the student record is stored beside the account. */
@RunWith(RobolectricTestRunner.class)
public class UserSyncHelperTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    @Test
    public void theStudentsNameIsStoredAndTheNicknameKept() throws Exception {
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000095", "pw123456", "小郑");
        // The back-end account gets student id 7 and a student name. The locally saved user
        // carries the same id and only the nickname.
        account.studentId = 7;
        account.studentName = "郑明";
        UserInfoEntity user = new UserInfoEntity();
        user.setId(account.id);
        user.setUsername("小郑");
        user.setRegistDate(1L);
        UserInfoHelper.getInstance().saveUserInfo(user);

        AtomicBoolean finished = new AtomicBoolean();
        UserSyncHelper.syncUserData(() -> finished.set(true));
        // The sync finishes asynchronously, so waiting on the callback flag keeps the store query
        // below from running early.
        Await.until(finished::get);

        UserInfoEntity stored = LoginDataManager.queryUser(ApplicationHolder.getApplication());
        assertEquals("小郑", stored.getUsername());
        assertEquals("郑明", stored.getStudentName());
        assertEquals(7, stored.getStudentId());
    }
}
