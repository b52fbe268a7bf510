/*
 * Stores login values in the shared preferences file "duia_share_common", each getter and setter
 * pair addressing one key through SharedPreferencesUtils with the application from
 * ApplicationHolder. Nothing is cached in this class, so each call goes straight to the
 * preferences. A getter returns its own default when its key was never written.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.helper.ApplicationHolder;
import com.evdanix.library.util.SharedPreferencesUtils;

public class LoginPrefs {

    /**
     * Returns -1 when nothing has been stored, so callers can tell "never set" apart from a stored
     * value of zero.
     */
    public static int getDownTime() {
        return SharedPreferencesUtils.getData(ApplicationHolder.getApplication(), "duia_share_common", "login_downTime", -1);
    }

    public static void setDownTime(int temp) {
        SharedPreferencesUtils.putData(ApplicationHolder.getApplication(), "duia_share_common", "login_downTime", temp);
    }

    /**
     * Defaults to null, unlike the token, sid and statistics getters below, which default to an
     * empty string, so callers must handle null here.
     */
    public static String getPwAccount() {
        return SharedPreferencesUtils.getData(ApplicationHolder.getApplication(), "duia_share_common", "login_PWAccount", null);
    }


    public static void setPwAccount(String account) {
        SharedPreferencesUtils.putData(ApplicationHolder.getApplication(), "duia_share_common", "login_PWAccount", account);
    }

    /**
     * The "login_PhoneAccount" key has no getter in this class, and it is a different key from
     * "login_LoginPhone", which getLoginPhone reads.
     */
    public static void setPhoneAccount(String account) {
        SharedPreferencesUtils.putData(ApplicationHolder.getApplication(), "duia_share_common", "login_PhoneAccount", account);
    }

    public static String getLoginPhone() {
        return SharedPreferencesUtils.getData(ApplicationHolder.getApplication(), "duia_share_common", "login_LoginPhone", null);
    }

    public static void setLoginPhone(String account) {
        SharedPreferencesUtils.putData(ApplicationHolder.getApplication(), "duia_share_common", "login_LoginPhone", account);
    }

    public static void setFirstSendCode(boolean firstSendCode) {
        SharedPreferencesUtils.putData(ApplicationHolder.getApplication(), "duia_share_common", "login_firstSendCode", firstSendCode);
    }

    public static boolean isFirstSendCode() {
        return SharedPreferencesUtils.getData(ApplicationHolder.getApplication(), "duia_share_common", "login_firstSendCode", false);
    }

    public static void setWeixin(String code) {
        SharedPreferencesUtils.putData(ApplicationHolder.getApplication(), "duia_share_common", "login_weixin", code);
    }

    /**
     * Returns an empty string rather than null when unset; TongjiHelper2.getWeixinId turns both
     * that and "0" into "-1".
     */
    public static String getWeixin() {
        return SharedPreferencesUtils.getData(ApplicationHolder.getApplication(), "duia_share_common", "login_weixin","");
    }
    /**
     * UserInfoHelper.logout writes an empty string here and to the sid key, which is also what the
     * getters return for a missing key, so after logout both read the same as never set.
     */
    public static void setExemptToken(String exemptToken) {
        SharedPreferencesUtils.putData(ApplicationHolder.getApplication(), "duia_share_common", "login_ExemptToken", exemptToken);
    }
    public static String getExemptToken() {
        return SharedPreferencesUtils.getData(ApplicationHolder.getApplication(), "duia_share_common", "login_ExemptToken","");
    }
    public static void setUserInfoSid(String sid) {
        SharedPreferencesUtils.putData(ApplicationHolder.getApplication(), "duia_share_common", "login_UserInfoSid", sid);
    }
    public static String getUserInfoSid() {
        return SharedPreferencesUtils.getData(ApplicationHolder.getApplication(), "duia_share_common", "login_UserInfoSid","");
    }
    /**
     * Holds JSON text that TongjiHelper2.registerTongji parses into a TongjiParamsEntity when the
     * in-memory bundle lacks scene or position.
     */
    public static void setTongjiParams(String tongjiParams) {
        SharedPreferencesUtils.putData(ApplicationHolder.getApplication(), "duia_share_common", "login_TongjiParams", tongjiParams);
    }
    public static String getTongjiParams() {
        return SharedPreferencesUtils.getData(ApplicationHolder.getApplication(), "duia_share_common", "login_TongjiParams","");
    }

    /**
     * Uses the key "app_private_guide_489", without the "login_" prefix the other keys share;
     * isPrivateGuide reads false until this stores true.
     */
    public static void setPrivateGuide(boolean privateGuide) {
        SharedPreferencesUtils.putData(ApplicationHolder.getApplication(), "duia_share_common", "app_private_guide_489", privateGuide);
    }
    /* 用户隐私协议保存 */
    public static boolean isPrivateGuide() {
        return SharedPreferencesUtils.getData(ApplicationHolder.getApplication(), "duia_share_common", "app_private_guide_489", false);
    }
}
