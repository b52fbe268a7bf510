/*
 * Routes a support-chat request to one of three channels, chosen by the online config value
 * xnType. A value of 2 opens the MeiqiaHelper chat, and 3 opens a web page whose URL saveWxUrl
 * stored earlier. Any other value, including a missing one, opens the Ntalker SDK chat. Callers
 * set the static chatMode, chatInfo and barSettings before openChat, and each open copies them
 * into the xnsetting preferences and the chat parameters. initSdk initializes the SDK once per
 * process and logs in with a caller id or a cached device id.
 */
package com.evdanix.xn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.xpush.XPush;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.xntongji.XnTongjiUtils;

public class XnChatLauncher {


    /**
     * A value of 0 picks XNFullActivity; any other value picks XNActivity with a slide-in
     * transition. initSdk reads it only on first initialization, so it must be set before that
     * call to also govern notification clicks.
     */
    private static int chatMode;

    /**
     * When null, the SDK chat opens with an empty id and name and the start page title Android_,
     * and no scene, position or time is saved.
     */
    private static Bundle chatInfo;
    private static Bundle barSettings;
    /**
     * Set by openChatWithSource and saved only on the SDK branch when barSettings is present. Only
     * that branch clears it, so a network failure or another channel keeps it for the next open.
     */
    private static String pendingSource = "";
    private static long[] vibratePattern = new long[]{100, 200, 100, 200};
    private static String source;

    public static void openChat(final Context context) {


        String xnType = OnlineConfigManager.getInstance().getValue(context, "xnType");
        if (TextUtils.isEmpty(xnType)) {
            xnType = "1";
        }
        if (xnType.equals("2")) {

            // 美洽
            if (barSettings != null) {
                // chatInfo's scene, position and time are saved only when barSettings is also set;
                // with barSettings null, nothing is written.
                SharedPreferences sp = context.getSharedPreferences("xnsetting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                if (chatInfo != null) {
                    editor.putString("scene", chatInfo.getString("scene"));
                    editor.putString("position", chatInfo.getString("position"));
                    editor.putString("time", chatInfo.getString("time"));
                }
                editor.commit();
            }
            MeiqiaHelper.startMeiqiaChat(context);

        } else if (xnType.equals("3")) {
            // 微信 H5
            Intent intent = new Intent(context, WebViewActivity.class);
            // Reads the URL saveWxUrl stored; if that never ran with xnType 3, an empty string is
            // passed.
            intent.putExtra("url", ConfigPrefs.getString(context, "wxUrl", ""));
            // NEW_TASK lets this start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {

            // Only the SDK branch checks connectivity; without a network it shows a toast and
            // returns.
            if (!DeviceUtils.isNetworkAvailable(context)) {
                String strToast = context.getResources().getString(com.xiaoneng.a.a_2.g.xn_toast_nointernet);
                Toast.makeText(context, strToast, Toast.LENGTH_SHORT).show();
                return;
            }
            if (barSettings != null) {
                SharedPreferences sp = context.getSharedPreferences("xnsetting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Each missing key falls back to the default given beside it; below, margintop
                // falls back to -1 and bgurl to an empty string.
                editor.putInt("barlayoutcolor", barSettings.getInt("barlayoutcolor", Color.BLACK));
                editor.putInt("bartitlecolor", barSettings.getInt("bartitlecolor", Color.WHITE));
                editor.putBoolean("bbtvisible", barSettings.getBoolean("bbtvisible", false));
                editor.putInt("barbackimg", barSettings.getInt("barbackimg", com.xiaoneng.a.a_2.c_2.xn_back_seletor));
                editor.putInt("baroverimg", barSettings.getInt("baroverimg", com.xiaoneng.a.a_2.c_2.over));
                editor.putBoolean("baroverimgvisible", barSettings.getBoolean("baroverimgvisible", true));
                if (chatInfo != null) {
                    editor.putInt("margintop", chatInfo.getInt("margintop", -1));
                    editor.putString("bgurl", chatInfo.getString("bgurl", ""));
                    editor.putString("scene", chatInfo.getString("scene"));
                    editor.putString("position", chatInfo.getString("position"));
                    editor.putString("time", chatInfo.getString("time"));
                }
                editor.putString("source", pendingSource);
                editor.commit();
            }

            String cid = "";
            String chatName = "";
            int appType = 0;
            String skuName = "";
            if (chatInfo != null) {
                cid = chatInfo.getString("xnId");
                chatName = chatInfo.getString("groupName");
                appType = chatInfo.getInt("appType");
                skuName = chatInfo.getString("appName");
            }
            ChatParamsBody chatParams = new ChatParamsBody();
            // skuName is appended to both the title and the URL, so appName X gives the title
            // Android_X.
            chatParams.startPageTitle = "Android_" + skuName;
            chatParams.startPageUrl = "http://www.vendor.example/app/Android_" + skuName;
            chatParams.clickurltoshow_type = 1;


            if (chatMode == 0) {
                Ntalker.getInstance().startChat(context, cid, chatName, null, null, chatParams, XNFullActivity.class);
            } else {
                Ntalker.getInstance().startChat(context, cid, chatName, null, null, chatParams, XNActivity.class);
                // The transition is applied only when context is an Activity; other contexts keep
                // the default animation.
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(com.xiaoneng.a.a_2.a_3.push_buttom_in, com.xiaoneng.a.a_2.a_3.push_buttom_out);
                }
            }


            pendingSource = "";
        }

    }

    /**
     * Stores the source for openChat to save under the source key; see pendingSource for when it
     * is cleared.
     */
    public static void openChatWithSource(Context context, String source) {
        pendingSource = source;
        openChat(context);
    }

    public static void setChatMode(int mode) {
        chatMode = mode;
    }

    public static void setChatInfo(Bundle info) {
        chatInfo = info;
    }

    public static void setBarSettings(Bundle info) {
        barSettings = info;
    }

    /**
     * Passes a null site id and key, so initSdk substitutes its placeholder values.
     */
    public static void initChat(Context context, String id) {
        initSdk(context, id, null, null);
    }

    public static void initSdk(Context context, String id, String kf, String key) {
        String VERSION_LIVE800 = kf;
        String APPKEY_LIVE800 = key;
        if (TextUtils.isEmpty(VERSION_LIVE800)) {
            VERSION_LIVE800 = "YOUR_SITE_ID";
        }
        if (TextUtils.isEmpty(APPKEY_LIVE800)) {
            APPKEY_LIVE800 = "YOUR_APP_KEY";
        }

        //设置VERSION_LIVE800
        if (!(GlobalParam.getInstance()._initSDK)) {
            // The SDK's own _initSDK flag guards this, so later calls skip initialization, and the
            // notification target keeps the chatMode of the first call.
            Ntalker.getInstance().initSDK(context, VERSION_LIVE800, APPKEY_LIVE800);


            if (chatMode == 0) {
                XPush.setNotificationClickToActivity(context, XNFullActivity.class);
            } else {
                XPush.setNotificationClickToActivity(context, XNActivity.class);
            }
        }


        String baiduId = id;
        // With no id given, the device id cached under devid in ConfigPrefs is reused. Only when
        // that cache is empty is getDeviceId3 called with 2 attempts, and its result is cached.
        if (TextUtils.isEmpty(baiduId)) {
            if (TextUtils.isEmpty(ConfigPrefs.getString(context, "devid", ""))) {
                baiduId = DeviceUtils.getDeviceId3(context, 2);
                //保存本地
                ConfigPrefs.setString(context, "devid", baiduId);
            } else {
                baiduId = ConfigPrefs.getString(context, "devid", "");
            }
        }
        // The same value serves as both login ids.
        String uid = baiduId;

        login2(baiduId, uid);
    }


    public static void login2(String id, String uid) {
        Ntalker.getInstance().login(id, uid, 0);
    }

    /**
     * Builds the URL only when xnType is "3", and host must not be null. "test" and "rdtest" pick
     * other bases, "local" the back end in app.local.api, and any other host uses the default.
     * Values are appended unencoded, in a fixed order.
     */
    public static void saveWxUrl(Context context, String host, int skuId, int appType, String scene, String position, String userType, String userId, boolean isTest, String isMobilePhone, String versionCode) {

        String xnType = OnlineConfigManager.getInstance().getValue(context, "xnType");
        if (!TextUtils.isEmpty(xnType) && xnType.equals("3")) {
            String wxUrl = "http://item.vendor.example/wap/wxApp";
            if (host.equals("test")) {
                wxUrl = "http://item.test.vendor.example/wap/wxApp";
            }else if(host.equals("rdtest")){
                wxUrl = "http://item.rd.vendor.example/wap/wxApp";
            }else if(host.equals("local")){
                wxUrl = System.getProperty("app.local.api") + "wap/wxApp";
            }
            // Parameters follow in a fixed order: skuId 5 and appType 2 start the query with
            // ?skuId=5&appType=2&platform=1, and isTest prints as true or false.
            wxUrl += "?skuId=" + skuId;
            wxUrl += "&appType=" + appType;
            wxUrl += "&platform=1";
            wxUrl += "&channel=" + XnTongjiUtils.getChannel(context);
            wxUrl += "&scene=" + scene;
            wxUrl += "&position=" + position;
            wxUrl += "&action=econsult";
            wxUrl += "&deviceId=" + XnTongjiUtils.getDeciceId(context);
            wxUrl += "&serialNumber=" + XnTongjiUtils.getSerialNumber(context, userType);
            wxUrl += "&userId=" + userId;
            wxUrl += "&idfaOrImei=" + XnTongjiUtils.getIMEI(context);
            wxUrl += "&debug=" + isTest;
            wxUrl += "&mobile=" + isMobilePhone;
            wxUrl += "&version=" + versionCode;

            // Overwrites any earlier wxUrl, which openChat's web branch reads.
            ConfigPrefs.setString(context, "wxUrl", wxUrl);
        }
    }

}
