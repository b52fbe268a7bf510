/*
 * Checks that a logged-out user (id 0, not a sku VIP) gets "-1" as the CRM id. After the id is set
 * to 42, the same call returns "42".
 */
package com.evdanix.duiba.base_core.global.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UserHelperTest {

    @Test
    public void loggedOutUserIsMinusOneForCrmAndLoggedInKeepsItsId() {
        // as the app's start sets a logged-out user
        UserHelper.INSTANCE.setUSERID(0);
        UserHelper.INSTANCE.setPASSWORD("");
        UserHelper.INSTANCE.setUSER_IS_SKUVIP(false);
        assertEquals("-1", UserHelper.INSTANCE.getCRMUserId());
        UserHelper.INSTANCE.setUSERID(42);
        assertEquals("42", UserHelper.INSTANCE.getCRMUserId());
    }
}
