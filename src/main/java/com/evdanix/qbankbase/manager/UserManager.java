/*
 * Holds the current user in a static field, backed by the Users table in DaoManager. The getter
 * loads the first stored row the first time it is needed. The setter replaces the table's contents
 * with the given user, so the database always mirrors the field after a set.
 */
package com.evdanix.qbankbase.manager;

import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.bean.VersionInfo;
import com.evdanix.qbankbase.dao.DaoManager;
import com.evdanix.qbankbase.share.AppContext;

import java.util.List;

public class UserManager {

    private static Users currentUser;

    /**
     * 获取版本信息
     *
     * @return VersionInfo对象
     */
    public static VersionInfo getVersionInfo() {
        return VersionInfo.getInstance(AppContext.getContext());
    }

    /**
     * 判断是否为VIP
     *
     * @return true 是VIP，false不是VIP
     */
    public static boolean isVip() {
        // VIP only when a user exists and the stored flag is exactly "1". Any other value,
        // including null, means not VIP.
        return getCurrentUser() != null && "1".equals(getCurrentUser().getVip());
    }


    /**
     * 获取当前用户信息
     *
     * @return Users对象
     */
    public static Users getCurrentUser() {
        try {
            // The load happens only while the field is null. If the table is empty, each call
            // queries again and returns null.
            if (currentUser == null) {
                List<Users> list = DaoManager.getInstance(AppContext.getContext()).getUsersDao().queryBuilder().list();
                if (list != null && list.size() > 0) {
                    currentUser = list.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentUser;
    }


    /**
     * 存储当前用户信息
     *
     * @param currentUser Users对象
     */
    public static void setCurrentUser(Users currentUser) {
        UserManager.currentUser = currentUser;
        // All rows are deleted before the insert, so this path leaves at most one stored user.
        DaoManager.getInstance().getUsersDao().deleteAll();
        if (UserManager.currentUser != null) {
            DaoManager.getInstance().getUsersDao().insert(UserManager.currentUser);
        }
    }

    /**
     * 判断当前用户是否登陆
     *
     * @return true是登陆，false未登陆
     */
    public static boolean isLoggedIn() {
        return getUserId() != 0;
    }

    /**
     * 获取当前登陆用户id
     *
     * @return 用户id，0表示未登陆
     */
    public static int getUserId() {
        Users currentUser = getCurrentUser();
        // 0 stands for no user, which is what isLoggedIn tests.
        return currentUser == null ? 0 : currentUser.getId().intValue();
    }

}
