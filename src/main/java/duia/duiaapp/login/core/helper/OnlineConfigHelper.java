package duia.duiaapp.login.core.helper;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.tool_core.helper.ApplicationHolder;

/** Login switches sent by the server as online config. */
public class OnlineConfigHelper {
    private static final OnlineConfigHelper INSTANCE = new OnlineConfigHelper();

    public static OnlineConfigHelper getInstance() {
        return INSTANCE;
    }

    /** One-key login is on unless the online config "oneKeyLogin" says "false". */
    public boolean isOneKeyLoginEnabled() {
        return !"false".equals(OnlineConfigManager.getInstance().getValue(ApplicationHolder.getApplication(), "oneKeyLogin"));
    }
}
