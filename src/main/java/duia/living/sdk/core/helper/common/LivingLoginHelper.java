package duia.living.sdk.core.helper.common;

import android.content.Intent;
import android.os.Bundle;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;

/**
 * The host tells the room that the user has logged in (from the room's login prompt): the room's
 * entry parameters take the user's id, name and picture.
 */
public class LivingLoginHelper {

    public static void livingToLoginSuccess(Intent intent, boolean isLogin, int userId, String username, String picUrl) {
        LivingVodBean lvData = LVDataTransfer.getInstance().getLvData();
        lvData.isLogin = isLogin;
        lvData.userID = userId;
        lvData.username = username;
        lvData.picUrl = picUrl;
        LVDataTransfer.getInstance().setLvData(lvData);
        // What the replay room does after the login (RecordActivity.onResume): the material
        // prompt's login shows its "logged in" dialog, any other login pulls the in-class test again.
        Bundle scheme = intent.getBundleExtra("scheme");
        String location = scheme == null ? null : scheme.getString("location");
        LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic =
                "直播_资料".equals(location) ? 1 : 2;
    }
}
