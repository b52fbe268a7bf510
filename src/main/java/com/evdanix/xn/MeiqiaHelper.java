/*
 * Keeps the support-chat user profile in the private preferences file duiameiqia and passes it to
 * the chat SDK. initMeiqia and loginMeiqiaUser write the profile before calling the SDK.
 * startMeiqiaChat reads the profile back through the getters, builds a clue map and an intent, and
 * starts the chat activity. setGroupId and setAvatar store optional values that startMeiqiaChat
 * applies only when non-empty.
 */
package com.evdanix.xn;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meiqia.core.c.l;
import com.meiqia.core.c.q;
import com.meiqia.meiqiasdk.g.g;
import com.meiqia.meiqiasdk.g.k;

import java.util.HashMap;

/**
 * Meiqia Helper
 */
public class MeiqiaHelper {
    public static void initMeiqia(final Context context, String appType, String appName, String userId, String tel, String weixin, String appKey) {
        // The profile is committed before the SDK calls, so startMeiqiaChat can read these values
        // whatever those calls do.
        context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE)
                .edit()
                .putString("appType", appType)
                .putString("appName", appName)
                .putString("userId", userId)
                .putString("tel", tel)
                .putString("weixin", weixin)
                .commit();
        com.meiqia.core.a_2.a(true);
        //初始化美洽
        g.a(context, appKey, new l() {
            @Override
            public void a(String oldClientId) {
                // The id received on success is stored under meiqiaId, which getMeiqiaId returns;
                // until then getMeiqiaId yields an empty string.
                Log.e("initmeiqia", "success:" + oldClientId);
                context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).edit().putString("meiqiaId", oldClientId).commit();
            }

            // The failure callback only logs: its code and message are dropped, and nothing is
            // stored.
            @Override
            public void a(int code, String message) {
                // 初始化失败
                Log.e("initmeiqia", "failure");
            }
        });
    }

    public static void startMeiqiaChat(Context context) {
        // Every getter defaults to an empty string, so every clue key is present even before
        // initMeiqia or loginMeiqiaUser has run.
        HashMap<String, String> clueMap = new HashMap<String, String>();
        clueMap.put("appType", getAppType(context));
        clueMap.put("appName", getAppName(context));
        clueMap.put("tel", getTel(context));
        clueMap.put("weixin", getWeixin(context));

        // The avatar is stored under the key pic but sent as avatar. g.e is set to true or false
        // on every call, so an earlier value never lingers.
        if (!TextUtils.isEmpty(getAvatar(context))) {
            g.e = true;
            clueMap.put("avatar", getAvatar(context));
        } else {
            g.e = false;
        }
        k intentBuilder = new k(context, MeiQiaActivity.class);
        // The client id and the group id are applied to the builder only when non-empty.
        String clientId = getUserId(context);
        if (!TextUtils.isEmpty(clientId)) {
            intentBuilder.a(clientId);
        }
        String groupId = getGroupId(context);
        // 将用户自定义的信息显示在客户资料中
        intentBuilder.a(clueMap);

        if (!TextUtils.isEmpty(groupId)) {
            intentBuilder.b(groupId);
        }
        intentBuilder.a(com.meiqia.core.c_2.REDIRECT_NONE);
        // 打开客服对话页
        context.startActivity(intentBuilder.a());
    }


    /**
     * 用户登录绑定
     *
     * @param context
     * @param userId
     * @param tel
     * @param weixin
     */
    public static void loginMeiqiaUser(final Context context, String userId, String tel, String weixin) {
        context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE)
                .edit()
                .putString("userId", userId)
                .putString("tel", tel)
                .putString("weixin", weixin)
                .commit();
        // Both callbacks only log, so a failed binding leaves the newly stored profile in place.
        com.meiqia.core.a_2.a(context).a(userId, new q() {
            @Override
            public void a(int code, String message) {
                // 绑定失败
                Log.e("initmeiqia", "userIdFailure");
            }

            @Override
            public void a() {
                // 绑定成功
                Log.e("initmeiqia", "userIdsuccess");
            }
        });
    }

    public static String getUserId(Context context) {
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("userId", "");
    }

    public static String getAppType(Context context) {
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("appType", "");
    }

    public static String getAppName(Context context) {
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("appName", "");
    }

    public static String getTel(Context context) {
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("tel", "");
    }

    public static String getWeixin(Context context) {
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("weixin", "");
    }

    /**
     * clear user cache
     *
     * @param context
     */
    public static void clearMeiqiaUser(Context context) {
        // Clears by rebinding with empty strings, which empties userId, tel and weixin. appType,
        // appName, groupId, pic and meiqiaId are kept.
        loginMeiqiaUser(context, "", "", "");
    }

    /**
     * Storing an empty string stops startMeiqiaChat from sending a group id.
     */
    public static void setGroupId(Context context, String groupId) {
        context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).edit().putString("groupId", groupId).commit();
    }

    public static String getGroupId(Context context) {
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("groupId", "");
    }

    public static String getMeiqiaId(Context context) {
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("meiqiaId", "");
    }

    /**
     * Stored under pic, the key getAvatar reads.
     */
    public static void setAvatar(Context context, String avatar) {
        context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).edit().putString("pic", avatar).commit();
    }

    public static String getAvatar(Context context) {
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("pic", "");
    }
}
