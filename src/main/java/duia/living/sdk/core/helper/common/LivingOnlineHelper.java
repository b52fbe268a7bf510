/*
 * Reads remote config values for the live room. Each getter initialises the OnlineConfigManager
 * with the app context, reads one key, logs the raw value and falls back to a default when the
 * value is empty.
 */
package duia.living.sdk.core.helper.common;

import android.text.TextUtils;
import android.util.Log;

import com.evdanix.onlineconfig.api.OnlineConfigManager;

/**
 * @desc 在线参数
 */

public class LivingOnlineHelper {


    /**
     * 直播室获奖气泡一次性显示时间
     *
     * @return 单位：秒
     */
    public static int getLivingAuraTime() {

        OnlineConfigManager onlineConfigManager = OnlineConfigManager.getInstance();
        onlineConfigManager.init(ApplicationsHelper.context());
        String time = onlineConfigManager.getValue(ApplicationsHelper.context(), "new_living_aura_time");

        Log.e("LivingOnlineHelper", "getLivingAuraTime: :" + time);

        // An empty value gives 10 seconds. A value that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException.
        return !TextUtils.isEmpty(time) ? Integer.valueOf(time) : 10;
    }

    /**
     * 直播室悬浮窗口是否启用
     *
     * @return false 关闭
     */
    public static boolean getLivingFloatWindowIsOpen() {

        OnlineConfigManager onlineConfigManager = OnlineConfigManager.getInstance();
        onlineConfigManager.init(ApplicationsHelper.context());
        String time = onlineConfigManager.getValue(ApplicationsHelper.context(), "new_living_floatwindow_isopen");

        Log.e("LivingOnlineHelper", "getLivingAuraTime: :" + time);

        // Only the exact string "false" turns the window off. An empty value, "FALSE" or any other
        // text keeps it on.
        return TextUtils.isEmpty(time) ? true : !time.equals("false");
    }

    /**
     * 直播室获奖气泡是否使用
     *
     * @return false 关闭
     */
    public static boolean getLivingAuraIsOpen() {

        OnlineConfigManager onlineConfigManager = OnlineConfigManager.getInstance();
        onlineConfigManager.init(ApplicationsHelper.context());
        String time = onlineConfigManager.getValue(ApplicationsHelper.context(), "new_living_aura_isopen");

        Log.e("LivingOnlineHelper", "getLivingAuraTime: :" + time);

        // This uses the same rule as the float window switch: on unless the value is exactly
        // "false".
        return TextUtils.isEmpty(time) ? true : !time.equals("false");
    }
}
