/*
 * Reports login and register outcomes as analytics events by calling MobclickAgent.onEvent through
 * reflection, so the analytics class is looked up only at runtime. Each track method builds a
 * two-entry map, with a fixed label under one key and the caller's login type under another, and
 * passes it to sendUmengEvent. Lookup and invocation failures are printed and logged rather than
 * thrown.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.helper.ApplicationHolder;
import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import duia.duiaapp.login.core.net.LogUtils.XLogUtils;

public class UmengHelper {
    /**
     * loginTypes may be null and is stored as is, since HashMap accepts null values.
     */
    public static void trackLoginSuccess(@Nullable String loginTypes) {
        Map<String, String> map = new HashMap<String, String>();
        // The label entry is identical on every call of this method; only the type entry varies.
        map.put("v4_0_login_success", "\u767b\u5f55\u6210\u529f\u5168\u90e8\u7c7b\u578b");
        map.put("v4_0_login_success_type", loginTypes);
        sendUmengEvent("v4_0_login_success", map);
    }
    public static void trackLoginFail(@Nullable String loginTypes) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("v4_0_login_fail_all", "\u767b\u5f55\u5931\u8d25\u5168\u90e8\u7c7b\u578b");
        map.put("v4_0_login_fail_type", loginTypes);
        sendUmengEvent("v4_0_login_fail", map);
    }
    public static void trackRegisterSuccess(@Nullable String loginTypes) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("v4_0_register_success_all", "\u6ce8\u518c\u6210\u529f\u5168\u90e8\u7c7b\u578b");
        map.put("v4_0_register_success_type", loginTypes);
        sendUmengEvent("v4_0_register_success", map);
    }
    public static void trackRegisterFail(@Nullable String loginTypes) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("v4_0_register_fail", "\u6ce8\u518c\u5931\u8d25\u5168\u90e8\u7c7b\u578b");
        map.put("v4_0_register_fail_type", loginTypes);
        sendUmengEvent("v4_0_register_fail", map);
    }

    /**
     * Resolves the class and its onEvent(Context, String, Map) method on every call, then invokes
     * it as a static method with a null receiver and the application as context.
     */
    public static void sendUmengEvent(String eventId, Map<String, String> map) {
        if (null != eventId || null != map) {
            Application application = ApplicationHolder.getApplication();
            try {
                Class<?> umengClass = Class.forName("com.umeng.analytics.MobclickAgent");
                Method event = umengClass.getMethod("onEvent", Context.class, String.class, Map.class);//获取反射方法
                if (event != null) {
                    event.invoke(null, application, eventId, map);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                XLogUtils.log("Umeng:" + e.getLocalizedMessage());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                XLogUtils.log("Umeng:" + e.getLocalizedMessage());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                XLogUtils.log("Umeng:" + e.getLocalizedMessage());
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                XLogUtils.log("Umeng:" + e.getLocalizedMessage());
            }
        }
    }
}
