/*
 * Checks that getLivingToLoginPos maps each of the two room login locations to its own statistics
 * key, and maps any other location to a third key.
 */
package duia.living.sdk.core.utils.tongji;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LivingTongjiUtilTest {

    @Test
    public void loginFromTheRoomIsCountedByWhereItWasAsked() {
        assertEquals("r_xzbjfyzc_livegregister", LivingTongjiUtil.getLivingToLoginPos("直播_发言"));
        assertEquals("r_xzbsmzc_livegregister", LivingTongjiUtil.getLivingToLoginPos("直播_上麦"));
        // anything else counts as the material entry
        assertEquals("r_xzblzlzc_livegregister", LivingTongjiUtil.getLivingToLoginPos("other"));
    }
}
