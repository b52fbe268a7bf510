/*
 * Checks how LivingLoginHelper.livingToLoginSuccess updates the shared LVDataTransfer state after
 * a login from the live room. It marks the stored bean as logged in with the user's id and name
 * while keeping fields set earlier. It also sets ifShowLoginSuccessLogic from the "location"
 * string in the intent's "scheme" bundle.
 */
package duia.living.sdk.core.helper.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;

@RunWith(RobolectricTestRunner.class)
public class LivingLoginHelperTest {

    @Test
    public void loginInTheRoomGivesTheRoomTheUser() {
        LivingVodBean bean = new LivingVodBean();
        bean.liveId = "L1";
        // The bean is stored before the login so the test can show that liveId survives the
        // update.
        LVDataTransfer.getInstance().setLvData(bean);

        LivingLoginHelper.livingToLoginSuccess(new Intent("pkg.loginSuccess"), true, 42, "tom", "http://pic/1.png");

        LivingVodBean lv = LVDataTransfer.getInstance().getLvData();
        assertTrue(lv.isLogin);
        assertEquals(42, lv.userID);
        assertEquals("tom", lv.username);
        assertEquals("L1", lv.liveId);
    }

    @Test
    public void loginFromTheMaterialPromptShowsItsDialogAnyOtherPullsTheTestAgain() {
        Bundle scheme = new Bundle();
        scheme.putString("location", "直播_资料");
        LivingLoginHelper.livingToLoginSuccess(new Intent("pkg.loginSuccess").putExtra("scheme", scheme), true, 42, "tom", "");
        // Location 直播_资料 must give 1; any other location, here 直播_发言, must give 2.
        assertEquals(1, LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic);

        // The same bundle is reused and only its location is replaced before it is attached to a
        // new intent.
        scheme.putString("location", "直播_发言");
        LivingLoginHelper.livingToLoginSuccess(new Intent("pkg.loginSuccess").putExtra("scheme", scheme), true, 42, "tom", "");
        assertEquals(2, LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic);
    }
}
