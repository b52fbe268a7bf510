/*
 * Static entry point for the host app into the question bank module. It switches the backend
 * environment, stores the logged-in user and VIP state through UserManager, and reads and writes
 * display settings on the shared VersionInfo instance. It also posts EventBus messages that ask
 * screens to refresh, maps banner codes to banner types, and holds the one banner click listener.
 */
package com.evdanix.qbankbase.manager;

import com.evdanix.qbankbase.bean.BannerEntity;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.dao.DaoManager;
import com.evdanix.qbankbase.share.AppContext;
import com.evdanix.qbankbase.share.CacheManager;
import com.evdanix.qbankbase.share.SyncManager;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

public class QBankFacade {

    public interface OnBannerClickListener {
        void onBannerClick(int bannerType, BannerEntity bannerEntity, String data);
    }

    /**
     * 切换服务版本
     *
     * @param serverCode 服务环境
     */
    public static void switchServer(int serverCode) {
        // The new code is stored first, so the database re-initialisation, sync and cache refresh
        // that follow all run after ServerCodeStore holds the new value.
        ServerCodeStore.setServerCode(serverCode);
        DaoManager.init(AppContext.getContext());
        SyncManager.getInstance(AppContext.getContext()).sync();
        CacheManager.refresh();
    }

    /**
     * 用户登录
     *
     * @param users 用户信息
     */
    public static void userLogin(Users users) {
        // Passing null clears the stored users table and leaves no current user, which acts as a
        // logout.
        UserManager.setCurrentUser(users);
        if (users == null) {
            Log.e("QBankLog", "userLogin: userId:" + null);
        } else {
            Log.e("QBankLog", "userLogin: userId:" + users.getId());
        }
    }

    /**
     * 更新vip信息
     *
     * @param isVip VIP状态
     */
    public static void updateVip(boolean isVip) {
        // getCurrentUser may load the user from the database. If there is no user, the VIP change
        // is silently dropped.
        Users users = UserManager.getCurrentUser();
        if (users != null) {
            if (isVip) {
                // VIP is kept as the string "1" or "0"; UserManager.isVip treats only "1" as VIP.
                // setCurrentUser then rewrites the users table with the changed object.
                users.setVip("1");
                UserManager.setCurrentUser(users);
            } else {
                users.setVip("0");
                UserManager.setCurrentUser(users);
            }
        }
    }

    /**
     * 设置筑题入口是否展示
     *
     * @param showQuestionButton 是否展示
     */
    public static void setShowQuestionButton2(boolean showQuestionButton) {
        // Each setter and getter below works on the VersionInfo instance that
        // UserManager.getVersionInfo returns, so a value set here is what the matching getter
        // reads back.
        UserManager.getVersionInfo().setShowQuestionButton(showQuestionButton);
        Log.e("QBankLog", "setShowQuestionButton:" + String.valueOf(showQuestionButton));
    }

    /**
     * 获取筑题入口设置
     */
    public static boolean isShowQuestionButton() {
        return UserManager.getVersionInfo().isShowQuestionButton();
    }

    /**
     * 设置资讯是否展示
     *
     * @param showZiXun 是否展示
     */
    public static void setShowZiXun2(boolean showZiXun) {
        UserManager.getVersionInfo().setShowZiXun(showZiXun);
        Log.e("QBankLog", "isShowZiXun:" + String.valueOf(showZiXun));
    }

    /**
     * 获取资讯设置
     */
    public static boolean isShowZiXun() {
        return UserManager.getVersionInfo().isShowZiXun();
    }

    /**
     * 设置skuId
     */
    public static void setSkuCode2(int skuCode) {
        UserManager.getVersionInfo().setSkuCode(skuCode);
        Log.e("QBankLog", "skuId:" + String.valueOf(skuCode));
    }

    /**
     * 获取当前skuId
     */
    public static int getSkuCode2() {
        return UserManager.getVersionInfo().getSkuCode();
    }

    /**
     * 获取skuName
     *
     * @return skuName
     */
    public static String getSkuName2() {
        return UserManager.getVersionInfo().getSkuName();
    }

    /**
     * 设置subjectId
     */
    public static void setSubjectCode2(int subjectCode) {
        UserManager.getVersionInfo().setSubjectCode(subjectCode);
        Log.e("QBankLog", "subjectId:" + String.valueOf(subjectCode));
    }

    /**
     * 设置SubjectName
     */
    public static void setSubjectName2(String subjectName) {
        UserManager.getVersionInfo().setSubjectName(subjectName);
        Log.e("QBankLog", "subjectName:" + subjectName);
    }

    /**
     * 获取 subjectId
     */
    public static int getSubjectCode2() {
        return UserManager.getVersionInfo().getSubjectCode();
    }

    /**
     * 获取当前科目名
     *
     * @return 科目名
     */
    public static String getSubjectName2() {
        return UserManager.getVersionInfo().getSubjectName();
    }

    /**
     * 通知首页刷新目录
     */
    public static void postHomeRefresh() {
        // Posted on the default EventBus. Subscribers tell this message apart from others by
        // eventCode.
        EventMsg eventMsg = new EventMsg();
        eventMsg.eventCode = EventMsg.HOME_REFRESH_MSG_CODE;
        EventBus.getDefault().post(eventMsg);
    }

    /**
     * 通知更改目录
     */
    public static void postSubjectChange() {
        // Same mechanism as postHomeRefresh, but with the subject-change code.
        EventMsg eventMsg = new EventMsg();
        eventMsg.eventCode = EventMsg.SUBJECT_CHANGE_MSG_CODE;
        EventBus.getDefault().post(eventMsg);
    }

    /**
     * Banner code 转type
     *
     * @param code Banner code
     * @return Banner type
     */
    public static int mapCodeToType(int code) {
        // Any code not listed maps to 0. For example, code 7 gives -1002, code 4 gives 3, and code
        // 13 gives 16.
        int type = 0;
        switch (code) {
            case 7:
                type = -1002;
                break;
            case 8:
                type = 12;
                break;
            case 9:
                type = 9;
                break;
            case 10:
                type = -1003;
                break;
            case 4:
                type = 3;
                break;
            case 11:
                type = 5;
                break;
            case 6:
                type = 11;
                break;
            case 5:
                type = 2;
                break;
            case 3:
                type = 1;
                break;
            case 1:
                type = 8;
                break;
            case 2:
                type = 10;
                break;
            case 12:
                type = 4;
                break;
            case 13:
                type = 16;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Only one listener is held at a time. Each set replaces the previous one, and the field is
     * null until set.
     */
    public static OnBannerClickListener bannerClickListener;

    /**
     * banner 点击 监听器 设置
     *
     * @param listener 监听器
     */
    public static void setBannerClickListener(OnBannerClickListener listener) {
        QBankFacade.bannerClickListener = listener;
    }

}
