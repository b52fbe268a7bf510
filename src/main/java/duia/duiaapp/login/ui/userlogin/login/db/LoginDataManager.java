/*
 * Keeps the signed-in user's record in the usersLogin table. Whole-user writes and reads go
 * through the ContentResolver at LoginContract's URI, while clearing and per-field updates open
 * the database directly through the singleton's LoginDataHelper and close it afterwards. VIP
 * details are stored as a Gson JSON string in the vipEntity column, written by insertUser or
 * updateVipInfo and parsed back by queryUser.
 */
package duia.duiaapp.login.ui.userlogin.login.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.ApplicationHolder;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

public class LoginDataManager {
    /**
     * Volatile to support the double-checked locking in getInstance.
     */
    private volatile static LoginDataManager instance = null;
    private LoginDataHelper dbHelper;
    private LoginDataManager() {
    }
    public static LoginDataManager getInstance() {
        if (instance == null) {
            synchronized (LoginDataManager.class) {
                if (instance == null) {
                    instance = new LoginDataManager();
                    // The helper opens loginProvider.db at the default schema version 2, and it
                    // needs ApplicationHolder to already return the application.
                    instance.dbHelper = new LoginDataHelper(ApplicationHolder.getApplication(), "loginProvider.db");
                }
            }
        }
        return instance;
    }

    public LoginDataHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * 插入一条用户的信息
     *
     * @param userInfo 用户的所有信息实体类
     */
    public static void insertUser(Context context, UserInfoEntity userInfo) {
        Log.i("PublicLoginInitDataUtils", "登录数据库具体操作2：insertAuthorityMsg:" +  userInfo.getId());
        // Each entity getter maps to one column of the table created by LoginDataHelper;
        // login_token exists only after the version-2 upgrade.
        ContentValues cv = new ContentValues();
        cv.put("name", userInfo.getUsername());
        cv.put("userId", userInfo.getId());
        cv.put("qqNumber", userInfo.getQqNum());
        cv.put("password", userInfo.getPassword());
        cv.put("sex", userInfo.getSex());

        cv.put("picUrl", userInfo.getPicUrl());
        cv.put("registDate", userInfo.getRegistDate());
        cv.put("VIP", userInfo.getVip());
        cv.put("profession", userInfo.getProfession());
        cv.put("userAddress", userInfo.getUserAddress());

        cv.put("studentId", userInfo.getStudentId());
        cv.put("studentName", userInfo.getStudentName());
        cv.put("email", userInfo.getEmail());
        cv.put("birthday", userInfo.getBirthday());
        cv.put("adminId", userInfo.getAdminId());

        cv.put("mobile", userInfo.getMobile());
        cv.put("user_type", userInfo.getType());
        cv.put("login_token", userInfo.getLoginToken());
        // When the user has no VIP entity, vipEntity is left out of the row, so the column stays
        // null and queryUser skips parsing it.
        if (userInfo.getUserVipEntity() != null) {
            Gson gson = new Gson();
            UserVipEntity userVipEntity = userInfo.getUserVipEntity();
            String toJsonString;
            // routed through the NBS instrumentation
            if (!(gson instanceof Gson)) {
                toJsonString = gson.toJson(userVipEntity);
            } else {
                toJsonString = NBSGsonInstrumentation.toJson(gson, userVipEntity);
            }
            cv.put("vipEntity", toJsonString);
        }

        ContentResolver cr = context.getContentResolver();
        // The method is static and routed through the provider, so it does not depend on the
        // singleton's helper.
        cr.insert(LoginContract.UsersLogin.CONTENT_URI, cv);
    }

    /**
     * 移除当前用户
     */
    public void clearUsers() {
        // Deletes every row, after which queryUser returns an entity with id 0.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String UNREADSQL = "DELETE FROM usersLogin";
        // routed through the NBS instrumentation
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(UNREADSQL);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, UNREADSQL);//sql 统计
        }
        db.close();
    }

    /**
     * 查询用户信息
     */
    public static UserInfoEntity queryUser(Context context){
        // Starts with id 0, which is what callers get back when there is no row, the cursor is
        // null, or parsing fails before userId is set.
        UserInfoEntity userInfoEntity  = new UserInfoEntity();
        userInfoEntity.setId(0);
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(LoginContract.UsersLogin.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                // Every row overwrites the same entity, so when there are several rows the last
                // one read wins.
                while (cursor.moveToNext()) {
                    // userId is read as a string and parsed; a null or non-numeric value throws
                    // NumberFormatException, which the empty catch swallows, leaving the later
                    // fields unset.
                    userInfoEntity.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("userId"))));
                    userInfoEntity.setUsername(cursor.getString(cursor.getColumnIndex("name")));
                    userInfoEntity.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                    userInfoEntity.setRegistDate(Long.parseLong(cursor.getString(cursor.getColumnIndex("registDate"))));
                    userInfoEntity.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                    userInfoEntity.setLoginToken(cursor.getString(cursor.getColumnIndex("login_token")));
                    userInfoEntity.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
                    userInfoEntity.setQqNum(cursor.getString(cursor.getColumnIndex("qqNumber")));
                    userInfoEntity.setSex(cursor.getString(cursor.getColumnIndex("sex")));

                    userInfoEntity.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    userInfoEntity.setVip(Integer.parseInt(cursor.getString(cursor.getColumnIndex("VIP"))));
                    userInfoEntity.setUserAddress(cursor.getString(cursor.getColumnIndex("userAddress")));
                    userInfoEntity.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));//生日

                    // The same parsing rule applies to studentId: an empty or null value stops
                    // filling here, so studentName, adminId, type, vipEntity and profession keep
                    // their defaults.
                    userInfoEntity.setStudentId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("studentId"))));
                    userInfoEntity.setStudentName(cursor.getString(cursor.getColumnIndex("studentName")));
                    userInfoEntity.setAdminId(cursor.getInt(cursor.getColumnIndex("adminId")));
                    // getColumnIndex returns -1 for a missing column; in that case the ternary
                    // reads column 0 instead.
                    userInfoEntity.setType(cursor.getInt(cursor.getColumnIndex("user_type") == -1 ? 0 : cursor.getColumnIndex("user_type")));

                    String vipJsonString=cursor.getString(cursor.getColumnIndex("vipEntity"));
                    // Only non-empty JSON is parsed into a UserVipEntity; otherwise the VIP entity
                    // stays unset.
                    if (!TextUtils.isEmpty(vipJsonString)) {
                        Gson gson = new Gson();
                        UserVipEntity userVipEntity;
                        // routed through the NBS instrumentation
                        if (!(gson instanceof Gson)) {
                            userVipEntity = gson.fromJson(vipJsonString, UserVipEntity.class);
                        } else {
                            userVipEntity = NBSGsonInstrumentation.fromJson(gson, vipJsonString, UserVipEntity.class);
                        }
                        userInfoEntity.setUserVipEntity(userVipEntity);
                    }

                    userInfoEntity.setProfession(cursor.getString(cursor.getColumnIndex("profession") == -1 ? 0 : cursor.getColumnIndex("profession")));
                }
            }
        } catch (Exception ex) {
        } finally {
            // Closed in finally so the cursor is released both on the normal path and after a
            // swallowed exception.
            if(cursor!=null)cursor.close();
        }
        return userInfoEntity;
    }
    /**
     * 更新用户信息
     *
     * @param userVip
     * @param id
     */
    public void updateVipInfo(String userVip, int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // userVip is stored as given, so it must be in the same Gson JSON form that queryUser
        // parses.
        cv.put("vipEntity", userVip);
        // The id becomes the single bound argument for userId= ?; rows with a different userId are
        // untouched, and nothing is inserted if no row matches.
        String[] params = new String[]{"" + id};
        // routed through the NBS instrumentation
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", cv, "userId= ?", params);
        } else {
            NBSSQLiteInstrumentation.update(db, "usersLogin", cv, "userId= ?", params);//sql 统计
        }
        db.close();
    }
   /**
     * 更新用户信息
     *
     * @param cv
     * @param id
     */
    public void updateUser(ContentValues cv, int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only the columns present in cv change, on every row whose userId equals id; the column
        // names in cv must match the usersLogin schema.
        String[] params = new String[]{"" + id};
        // routed through the NBS instrumentation
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", cv, "userId= ?", params);
        } else {
            NBSSQLiteInstrumentation.update(db, "usersLogin", cv, "userId= ?", params);//sql 统计
        }
        db.close();
    }

}
