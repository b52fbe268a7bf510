/*
 * Checks that after switching to server code 2, logging in a user and setting VIP store one row in
 * the users table, with VIP kept as the string "1", and that UserManager reports that id and the
 * VIP state. Logging in with null empties the table and leaves the user logged out.
 */
package com.evdanix.qbankbase.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.dao.DaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QBankFacadeTest {

    @Test
    public void loginAndVipAreKeptInTheUsersTableOfTheChosenServer() {
        QBankFacade.switchServer(2);
        assertEquals(2, ServerCodeStore.getServerCode());

        Users users = new Users();
        users.setId(7L);
        QBankFacade.userLogin(users);
        QBankFacade.updateVip(true);

        List<Users> rows = DaoManager.getInstance().getUsersDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(Long.valueOf(7), rows.get(0).getId());
        assertEquals("1", rows.get(0).getVip());
        assertTrue(UserManager.isVip());
        assertEquals(7, UserManager.getUserId());

        QBankFacade.userLogin(null);
        assertTrue(DaoManager.getInstance().getUsersDao().loadAll().isEmpty());
        assertFalse(UserManager.isLoggedIn());
    }
}
