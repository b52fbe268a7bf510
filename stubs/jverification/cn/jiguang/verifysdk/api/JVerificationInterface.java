// Stand-in for JiGuang JVerification (one-key login by the SIM's phone number; an outside sign-in
// service, not served). The number is the SIM's line number as Android reports it; the token
// handed out is "jv:" + that number in Base64, which the back end turns back into the number.
// Result codes as the callers read them: 2000 token, 6000 login token, 6001 login failed,
// 7000 pre-login done, 7001 pre-login failed, 2001 token failed.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

public class JVerificationInterface {
    private static boolean initialized;
    public static JVerifyUIConfig uiConfig;

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public static boolean checkVerifyEnable(Context context) {
        return initialized;
    }

    private static String number(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    private static String token(Context context) {
        String number = number(context);
        return TextUtils.isEmpty(number) ? null
                : "jv:" + Base64.encodeToString(number.getBytes(), Base64.NO_WRAP);
    }

    public static void getToken(Context context, int timeout, VerifyListener listener) {
        String token = token(context);
        if (token == null) {
            listener.onResult(2001, "no phone number", null);
        } else {
            listener.onResult(2000, token, "CM");
        }
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (token(context) == null) {
            listener.onResult(7001, "no phone number");
        } else {
            listener.onResult(7000, "ok");
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        String token = token(context);
        if (token == null) {
            listener.onResult(6001, "no phone number", null);
        } else {
            listener.onResult(6000, token, "CM");
        }
    }

    public static void dismissLoginAuthActivity() {
    }
}
