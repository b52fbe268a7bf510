/*
 * Keeps the logged-in user in memory as a lazily created singleton backed by the user stored
 * through LoginDataManager. Reads go through getUserInfo, which falls back to the database when
 * nothing is cached. The field setters change the cached entity at once but only queue column
 * values in pendingValues, and commitChanges must be called to write them. logout and
 * clearInstance drop the cache and the singleton, so the next getInstance reloads from storage.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.helper.ApplicationHolder;
import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import duia.duiaapp.login.core.config.LoginConfig;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDataManager;

public class UserInfoHelper {

    /**
     * Checked twice in getInstance, once outside the class lock and once inside it, so only one
     * instance is created.
     */
    private volatile static UserInfoHelper instance;

    private volatile UserInfoEntity userInfo;

    /**
     * Maps column names to new values for edits not yet written; the keys used are picUrl,
     * password, studentName, name and studentId.
     */
    private ContentValues pendingValues;
    private boolean dirty;

    private UserInfoHelper() {
    }

    public static UserInfoHelper getInstance() {
        if (instance == null) {
            synchronized (UserInfoHelper.class) {
                if (instance == null) {
                    instance = new UserInfoHelper();
                    // The cache is loaded from the database once, when the singleton is created.
                    instance.userInfo = instance.loadUserInfo();
                    instance.pendingValues = new ContentValues();
                }
            }
        }
        return instance;
    }

    /**
     * Stores a copy made by the UserInfoEntity copy constructor; a null entity is ignored and the
     * previous cache stays.
     */
    public void setUserInfo(UserInfoEntity entity) {
        if (entity != null) {
            this.userInfo = new UserInfoEntity(entity);
        }
    }

    public void saveUserInfo(UserInfoEntity entity) {
        if (entity != null) {
            // Writes to the database first and then to the cache, so a reload after clearInstance
            // finds the same user.
            LoginDataManager.insertUser(ApplicationHolder.getApplication(), entity);
            setUserInfo(entity);
        }
    }

    @NonNull
    public UserInfoEntity getUserInfo() {
        // When the cache is null, this queries the database on each call without keeping the
        // result in userInfo.
        return userInfo == null ? loadUserInfo() : userInfo;
    }

    private UserInfoEntity loadUserInfo() {
        return LoginDataManager.queryUser(ApplicationHolder.getApplication());
    }

    /**
     * 设置 userInfo vip
     */
    public void setUserVip(UserVipEntity userVipEntity) {
        // Compares with equals, so an unchanged vip entity causes no write. Unlike the field
        // setters below, a change is written at once through updateVipInfo as JSON.
        if (!userVipEntity.equals(getUserInfo().getUserVipEntity())) {
            getUserInfo().setUserVipEntity(userVipEntity);
            LoginDataManager.getInstance().updateVipInfo(NBSGsonInstrumentation.toJson(new Gson(), userVipEntity), getUserInfo().getId());
        }
    }

    /**
     * 用户是否登陆
     */
    public boolean isLogin() {
        // An id of 0 counts as not logged in.
        return getUserInfo().getId() != 0;
    }

    /**
     * 是否有 sku权限
     *
     * @param skuId id
     */
    public boolean hasSku(long skuId) {
        // Returns true at the first sku entry whose id matches. A null vip, a null or empty list,
        // null entries or a thrown exception all lead to false.
        if (getUserInfo().getUserVipEntity() != null && getUserInfo().getUserVipEntity().getSkuIds() != null && getUserInfo().getUserVipEntity().getSkuIds().size() > 0) {
            try {
                for (int i = 0; i < getUserInfo().getUserVipEntity().getSkuIds().size(); i++) {
                    UserVipEntity.SkuIdsBean skuIdsBean = getUserInfo().getUserVipEntity().getSkuIds().get(i);
                    if (skuIdsBean != null && skuIdsBean.getSkuId() == skuId) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public int getUserId() {
        // This and the next two getters return 0 or an empty string when logged out, rather than
        // reading the cached fields.
        return isLogin() ? getUserInfo().getId() : 0;
    }

    public String getMobile3() {
        return isLogin() ? getUserInfo().getMobile() : "";
    }

    public int getStudentId2() {
        return isLogin() ? getUserInfo().getStudentId() : 0;
    }

    /**
     * Clears the stored users, empties the exempt token and sid, and marks LoginConfig as logged
     * out. It then drops the singleton, so the next getInstance builds a new one from the cleared
     * store.
     */
    public void logout() {
        //删除本地用户登录数据
        LoginDataManager.getInstance().clearUsers();
        //清除本地用户信息
        LoginPrefs.setExemptToken("");
        LoginPrefs.setUserInfoSid("");
        LoginConfig.loginState = false;
        userInfo = null;
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Like logout but leaves stored data in place, so the next getInstance reloads the same user
     * from the database.
     */
    public void clearInstance() {
        userInfo = null;
        if (instance != null) {
            instance = null;
        }
    }

    /* 设置用户头像*/
    public void setPicUrl2(String picUrl) {
        // isEqualOrBothEmpty skips unchanged values, so nothing is queued for them. One url fills
        // all three picture fields, but only the picUrl column is queued.
        if (!CommonUtils2.isEqualOrBothEmpty(getUserInfo().getPicUrl(), picUrl)) {
            getUserInfo().setPicUrl(picUrl);
            getUserInfo().setPicUrlMin(picUrl);
            getUserInfo().setPicUrlMid(picUrl);
            pendingValues.put("picUrl", picUrl);
            dirty = true;
        }
    }

    /* 设置登录密码*/
    public void setPassword2(String password) {
        if (!CommonUtils2.isEqualOrBothEmpty(getUserInfo().getPassword(), password)) {
            getUserInfo().setPassword(password);
            pendingValues.put("password", password);
            dirty = true;
        }
    }

    /* 设置用户名*/
    public void setStudentName2(String studentName) {
        if (!CommonUtils2.isEqualOrBothEmpty(getUserInfo().getStudentName(), studentName)) {
            getUserInfo().setStudentName(studentName);
            pendingValues.put("studentName", studentName);
            dirty = true;
        }
    }

    /* 设置用户账号*/
    public void setUsername2(String username) {
        if (!CommonUtils2.isEqualOrBothEmpty(getUserInfo().getUsername(), username)) {
            getUserInfo().setUsername(username);
            // The username is queued under the column "name", not "username".
            pendingValues.put("name", username);
            dirty = true;
        }
    }

    /* 设置studentId*/
    public void setStudentId2(int studentId) {
        boolean same = getUserInfo().getStudentId() == studentId;
        if (!same) {
            getUserInfo().setStudentId(studentId);
            pendingValues.put("studentId", studentId);
            dirty = true;
        }
    }

    /**
     * Writes all queued columns in one update for the current user id and then empties the queue;
     * with nothing pending, nothing is written. For example, setStudentName2 followed by
     * setStudentId2 queues two columns that are sent together.
     */
    public void commitChanges() {
        if (dirty) {
            LoginDataManager.getInstance().updateUser(pendingValues, getUserInfo().getId());
            dirty = false;
            pendingValues.clear();
        }
    }
}
