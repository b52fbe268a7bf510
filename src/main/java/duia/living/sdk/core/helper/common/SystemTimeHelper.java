package duia.living.sdk.core.helper.common;

import com.evdanix.tool_core.helper.ServerTimeSync;

/**
 * Server-calibrated clock for the living SDK (tool_core's ServerTimeSync keeps the offset).
 */
public class SystemTimeHelper {
    private static SystemTimeHelper instance;

    public static synchronized SystemTimeHelper getInstance() {
        if (instance == null) {
            instance = new SystemTimeHelper();
        }
        return instance;
    }

    public long currentTimeMillis() {
        return ServerTimeSync.currentTimeMillis();
    }
}
