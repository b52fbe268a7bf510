package duia.living.sdk.core.helper.common;

import android.util.Log;

/**
 * Short log line of the living SDK.
 */
public class Logger {
    public static void e(String msg) {
        Log.e("LivingSDK", msg);
    }
}
