/*
 * Caches the backend environment code in memory, backed by the "serverCode" key in the
 * "qbank-setting" preferences; the default is 3 when nothing is stored.
 */
package com.evdanix.qbankbase.manager;

import com.evdanix.library.util.SharedPreferencesUtil;
import com.evdanix.qbankbase.share.AppContext;

public class ServerCodeStore {

    private static int cachedServerCode;

    /**
     * 获取当前服务环境
     *
     * @return 服务环境
     */
    public static int getServerCode() {
        // Zero marks "not loaded yet", so a stored value of 0 would be re-read from preferences on
        // every call.
        if(cachedServerCode == 0){
            cachedServerCode = SharedPreferencesUtil.getInt(
                AppContext.getContext(), "qbank-setting",
                "serverCode", 3);
        }
        return cachedServerCode;
    }

    /**
     * 设置当前服务环境
     *
     * @param serverCode 服务环境
     */
    public static void setServerCode(int serverCode) {
        // The cache is updated together with the preferences, so later reads skip the disk lookup.
        cachedServerCode = serverCode;
        SharedPreferencesUtil.putInt(AppContext.getContext(),"qbank-setting","serverCode",serverCode);
    }

}
