/*
 * Static entry point that stores the host's context, area type, token and user in the shared
 * AppConfig singleton, so the rest of the module reads them from one place. launch sets all four
 * at once and should run before code that reads them, while the other methods change one setting
 * later.
 */
package com.evdanix.specialarea;

import android.content.Context;

import com.evdanix.specialarea.util.AppConfig;
import com.evdanix.specialarea.model.bean.UserBean;

public class SpecialAreaLauncher {

    /**
     * 初始化专区配置信息
     * @param context   context
     * @param type      专区类型
     * @param token     用户token
     * @param userBean  用户信息
     */
    public static void launch(Context context, int type, String token, UserBean userBean){
        AppConfig.getInstance().setContext(context);
        AppConfig.getInstance().setType(type);
        AppConfig.getInstance().setToken(token);
        AppConfig.getInstance().setUser(userBean);
    }

    /**
     * 设置专区类型
     * @param type 专区类型
     */
    public static void setType(int type){
        // Unlike launch, a later type change goes through updateType, with -1 as its second
        // argument.
        AppConfig.getInstance().updateType(type , -1);
    }
    /**
     * 设置Debugger模式
     */
    public static void setDebugMode(boolean useDebugMode){
        AppConfig.getInstance().setDebugMode(useDebugMode);
    }
    public static void setUser(UserBean userBean){
        AppConfig.getInstance().setUser(userBean);
    }
    public static void setLogEnabled(boolean isEnabled){
        AppConfig.getInstance().setLogEnabled(isEnabled);
    }

}
