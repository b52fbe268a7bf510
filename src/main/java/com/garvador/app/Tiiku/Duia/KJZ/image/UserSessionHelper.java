package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.config.AppConfig;
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent;
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.manager.QBankFacade;
import com.evdanix.tool_core.helper.ApplicationHolder;
import com.evdanix.xn.XnChatLauncher;
import com.evdanix.xntongji.XnTongjiUtils;
import com.evdanix.zhibo.utils.LiveConfig;
import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * The shell's session: the user (login's UserInfoHelper), the chosen course line (ConfigPrefs
 * "ssx_sku", "ssx_groupId", "ssx_skuName", "ssx_xiaoneng") and the consultation in progress
 * (Xiaoneng chat parameters; scene, position and time in the "xnsetting" prefs, which the chat and
 * its statistics read).
 */
public class UserSessionHelper {

    private static Context app() {
        return ApplicationHolder.getApplication();
    }

    // ---- user ----

    /** The logged-in user; a guest is an entity with id 0. */
    public static UserInfoEntity getCurrentUser() {
        return UserInfoHelper.getInstance().getUserInfo();
    }

    public static UserInfoEntity getUser() {
        return getCurrentUser();
    }

    public static boolean isLoggedIn() {
        return UserInfoHelper.getInstance().isLogin();
    }

    /** The user id as text, "0" for a guest. */
    public static String getUserId() {
        return String.valueOf(getUserIdOrNone());
    }

    public static String getUserIdStr() {
        return getUserId();
    }

    /** The user id, 0 for a guest. */
    public static int getUserIdOrNone() {
        return UserInfoHelper.getInstance().getUserId();
    }

    /** The user's mobile, "" for a guest. */
    public static String getMobile2() {
        return UserInfoHelper.getInstance().getMobile3();
    }

    /** The user's student id, 0 for a guest or a user without one. */
    public static int getExtraIdOrDefault() {
        return UserInfoHelper.getInstance().getStudentId2();
    }

    /** A VIP is a logged-in user who bought the current course line. */
    public static boolean isVip() {
        return isLoggedIn() && UserInfoHelper.getInstance().hasSku(getSkuId());
    }

    /**
     * The stored user becomes the session; the question bank gets its id and VIP state, the forum
     * its user, and its lists reload.
     */
    public static void onLoginSuccess(UserInfoEntity user) {
        UserInfoHelper.getInstance().setUserInfo(user);
        Users users = new Users();
        users.setId((long) getUserIdOrNone());
        QBankFacade.userLogin(users);
        QBankFacade.updateVip(isVip());
        UserHelper.INSTANCE.setUSERID(getUserIdOrNone());
        UserHelper.INSTANCE.setPASSWORD(getCurrentUser().getPassword() == null ? "" : getCurrentUser().getPassword());
        UserHelper.INSTANCE.setUSER_IS_SKUVIP(isVip());
        EventBus.getDefault().post(new LoginSuccessEvent());
    }

    /** Drops the user's login data; the question bank and the forum forget the user. */
    public static void logoutUser() {
        UserInfoHelper.getInstance().logout();
        QBankFacade.userLogin(null);
        UserHelper.INSTANCE.setUSERID(0);
        UserHelper.INSTANCE.setPASSWORD("");
        UserHelper.INSTANCE.setUSER_IS_SKUVIP(false);
        EventBus.getDefault().post(new OutLoginSuccessEvent());
    }

    /** Opens the login page (scheme duia.login://&lt;package&gt;.login) with the bundle, scene and position. */
    public static void startLogin(Context context, Bundle bundle, String scene, String position, String extra) {
        ActivityUtils.startSchemeActivity(context, "duia.login", "login", "scheme", bundle, scene, position);
    }

    public static void openLoginPage(Context context, Bundle bundle, String scene, String position, String extra) {
        startLogin(context, bundle, scene, position, extra);
    }

    /** Opens the user's profile page (scheme duia.login://&lt;package&gt;.userinfo). */
    public static void openUserInfoPage(Context context, Bundle bundle, String scene, String position, String extra) {
        ActivityUtils.startSchemeActivity(context, "duia.login", "userinfo", "scheme", bundle, scene, position);
    }

    public static void openUserInfoPage(Context context, Bundle bundle, String scene, String position) {
        openUserInfoPage(context, bundle, scene, position, null);
    }

    // ---- course line ----

    /** The chosen course line, 1 when none is chosen (the default every module uses). */
    public static int getSkuId() {
        return ConfigPrefs.getInt(app(), "ssx_sku", 1);
    }

    public static int getSkuId2() {
        return getSkuId();
    }

    public static int getSkuIdOrNone() {
        return getSkuId();
    }

    /** Hands the stored course line to the forum's settings after it changed. */
    public static void refreshSku(Context context) {
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(ConfigPrefs.getInt(context, "ssx_sku", 1));
        SkuHelper.INSTANCE.setGROUP_ID(ConfigPrefs.getInt(context, "ssx_groupId", 0));
        SkuHelper.INSTANCE.setSKU_NAME(ConfigPrefs.getString(context, "ssx_skuName", ""));
    }

    /** Sets the live list's type from the online setting "liveType" (1 when unset). */
    public static void initLiveConfig() {
        String liveType = OnlineConfigManager.getInstance().getValue(app(), "liveType");
        LiveConfig.setLiveType(TextUtils.isEmpty(liveType) ? 1 : Integer.parseInt(liveType));
    }

    // ---- consultation ----

    /** Milliseconds since the epoch, as text: the time (and serial) of a consultation. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getSerialNumber() {
        return getTimestamp();
    }

    public static String getCurrentTime() {
        return getTimestamp();
    }

    /** Records where a consultation starts, for the chat and its statistics. */
    public static void startConsultation(String scene, String position, String time) {
        app().getSharedPreferences("xnsetting", Context.MODE_PRIVATE).edit()
                .putString("scene", scene).putString("position", position).putString("time", time).commit();
    }

    public static void saveConsultInfo(String scene, String position, String time) {
        startConsultation(scene, position, time);
    }

    /** Prepares the chat with the current course line's chat group. */
    public static void startXnChat(int chatMode, String title, String scene, String position, String time) {
        initXnParamsWithId(chatMode, ConfigPrefs.getString(app(), "ssx_xiaoneng", ""), title, scene, position, time);
    }

    public static void initXnParams(int chatMode, String title, String scene, String position, String time) {
        startXnChat(chatMode, title, scene, position, time);
    }

    /** Prepares the chat (mode, group xnId, title, course line, where it starts) for openChat. */
    public static void initXnParamsWithId(int chatMode, String xnId, String title, String scene, String position, String time) {
        Bundle info = new Bundle();
        info.putString("xnId", xnId);
        info.putString("groupName", title);
        info.putInt("appType", AppConfig.APP_TYPE);
        info.putString("appName", ConfigPrefs.getString(app(), "ssx_skuName", ""));
        info.putString("scene", scene);
        info.putString("position", position);
        info.putString("time", time);
        XnChatLauncher.setChatMode(chatMode);
        XnChatLauncher.setChatInfo(info);
        XnChatLauncher.setBarSettings(new Bundle());
    }

    /**
     * Logs the chat in as the current user (a guest by the device id) and keeps the WeChat consult
     * page of the current user and course line, which openChat opens for xnType "3".
     */
    public static void initXnChat(Context context) {
        String env = context.getString(R.string.api_env);
        XnChatLauncher.initChat(context, isLoggedIn() ? getUserId() : null);
        XnChatLauncher.saveWxUrl(context, env, getSkuId(), AppConfig.APP_TYPE, XnTongjiUtils.getScene(context),
                XnTongjiUtils.getPosition(context), getConsultUserState(), getUserId(), !"release".equals(env),
                getConsultMobile(), CommonUtils2.getAppVersionName());
    }

    /** The chat channel from the online setting "xnType": "1" Xiaoneng (default), "2" Meiqia, "3" WeChat. */
    public static String getXnType() {
        String xnType = OnlineConfigManager.getInstance().getValue(app(), "xnType");
        return TextUtils.isEmpty(xnType) ? "1" : xnType;
    }

    public static String getConsultUserId() {
        return getUserId();
    }

    public static String getConsultNickname() {
        return isLoggedIn() && getCurrentUser().getUsername() != null ? getCurrentUser().getUsername() : "";
    }

    public static String getConsultMobile() {
        return getMobile2();
    }

    /** "2" a VIP, "1" a logged-in user, "0" a guest. */
    public static String getConsultUserState() {
        return isVip() ? "2" : isLoggedIn() ? "1" : "0";
    }
}
