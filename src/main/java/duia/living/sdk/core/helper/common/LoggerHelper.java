package duia.living.sdk.core.helper.common;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logging for the living SDK: msg, an optional tag, whether to keep it in the xlog file too, and
 * where it came from (class and line).
 */
public class LoggerHelper {
    private static final String TAG = "LivingSDK";

    public static void e(String msg, String tag, boolean toXlog, String where) {
        String useTag = TextUtils.isEmpty(tag) ? TAG : tag;
        Log.e(useTag, where + " " + msg);
        if (toXlog) {
            com.tencent.mars.xlog.Log.e(useTag, where + " " + msg);
        }
    }
}
