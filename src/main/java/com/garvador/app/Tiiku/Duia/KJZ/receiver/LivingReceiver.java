/*
 * Handles broadcasts from the live-class module and maps each one to an app action. The actions
 * are forwarding a login result, opening the login or register screen, starting the consultation
 * chat, and sharing to one of four social platforms. onReceive first derives a chat position code
 * from the location extra. It then checks for the package-qualified login success action before
 * switching on the fixed action strings. Nothing runs when AppConfig.appType is 23.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.config.AppConfig;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.xn.XnChatLauncher;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.LivingLoginHelper;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.share.LivingShareContentUtils;
import duia.living.sdk.core.utils.tongji.LivingTongjiUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播广播
 */
public class LivingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (AppConfig.appType != 23) {
            OnlineConfigManager.getInstance().getConfigParams(context, "DUIA_CHAT");
            // Each of four location labels maps to its own position code. A missing or
            // unrecognised label leaves the empty string, and only the consultation case uses this
            // value.
            String chatPosition = "";
            String location = intent.getStringExtra("location");
            if (!TextUtils.isEmpty(location)) {
                if (location.equals("回放底部")) {
                    chatPosition = "c_xzbhfdbzx_livegconsult";
                } else if (location.equals("直播底部")) {
                    chatPosition = "c_xzbdbzx_livegconsult";
                } else if (location.equals("直播横屏咨询")) {
                    chatPosition = "c_xzbhpzx_livegconsult";
                } else if (location.equals("回放横屏咨询")) {
                    chatPosition = "c_xzbhfhpzx_livegconsult";
                }
            }

            // This action is built from the app's package name at runtime, so it is compared with
            // equals rather than used as a switch case.
            String loginSuccess = ApplicationsHelper.context().getPackageName() + ".loginSuccess";

            if (intent.getAction().equals(loginSuccess)) {//登陆成功
                LoggerHelper.e("onReceive>>[context, intent]>>" + "登陆成功", "", false, "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                // The result is forwarded only when a user is logged in, passing that user's id,
                // name and picture URL. Otherwise the broadcast is dropped.
                if (UserInfoHelper.getInstance().isLogin()) {
                    LivingLoginHelper.livingToLoginSuccess(intent, true, UserInfoHelper.getInstance().getUserInfo().getId(),
                            UserInfoHelper.getInstance().getUserInfo().getUsername(), UserInfoHelper.getInstance().getUserInfo().getPicUrl());
                }
            } else {
                // Actions not listed in this switch fall through with no effect.
                switch (intent.getAction()) {
                    case "duia.living.outside.JUMP_LOGIN"://跳到登陆
                        Intent Loginintent = new Intent(ApplicationsHelper.context(), LoginActivity.class);
                        // The scheme bundle carries the sku, the scene, a position derived from
                        // location (other when location is empty), a from_living marker and the
                        // raw location.
                        Bundle bundle = new Bundle();
                        Loginintent.putExtra("scheme", bundle);
                        bundle.putInt("sku", LVDataTransfer.getInstance().getLvData().skuID);
                        bundle.putString("scene", LivingConstant.scene);
                        bundle.putString("position", LivingTongjiUtil.getLivingToLoginPos(TextUtils.
                                isEmpty(location) ? "other" : location));
                        bundle.putString("from_living", "from_living");
                        bundle.putString("location", location);
                        // NEW_TASK is needed because the start comes from a receiver context
                        // rather than an activity.
                        Loginintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The screen is started only if some activity resolves the intent, so an
                        // unresolved intent is skipped instead of throwing.
                        if (Loginintent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(Loginintent);
                        }
                        break;
                    case "duia.living.outside.JUMP_REGISTER"://跳到注册
                        // Builds the same scheme bundle as the login case but targets
                        // RegisterActivity.
                        Intent Registerintent = new Intent(ApplicationsHelper.context(), RegisterActivity.class);
                        Bundle Registerbundle = new Bundle();
                        Registerintent.putExtra("scheme", Registerbundle);
                        Registerbundle.putInt("sku", LVDataTransfer.getInstance().getLvData().skuID);
                        Registerbundle.putString("scene", LivingConstant.scene);
                        Registerbundle.putString("position", LivingTongjiUtil.getLivingToLoginPos(TextUtils.
                                isEmpty(location) ? "other" : location));
                        Registerbundle.putString("from_living", "from_living");
                        Registerbundle.putString("location", location);
                        Registerintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Registerintent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(Registerintent);
                        }
                        break;
                    case "duia.living.outside.JUMP_CONSULTATION"://跳到咨询
                        // One timestamp ties the consultation record to the chat session.
                        // chatPosition comes from the location mapping above and may be empty.
                        String timeStamp = UserSessionHelper.getTimestamp();
                        UserSessionHelper.startConsultation("live_index", chatPosition, timeStamp);
                        Map<String, String> eventmap = new HashMap<String, String>();
                        eventmap.put("Where", "Living");
                        // Logs an analytics event with Where set to Living before the chat opens.
                        MobclickAgent.onEvent(context, "XNChat", eventmap);
                        UserSessionHelper.startXnChat(0, "报班咨询", "live_index", chatPosition, timeStamp);
                        // Stores xnisask as 1 in the app prefs once a consultation chat has been
                        // launched from here.
                        ConfigPrefs.putInt2(SSXApplicationLike.ssxApplication, "xnisask", 1);
                        XnChatLauncher.openChat(context);//进行咨询
                        break;
                    // Each share action passes the intent and the matching platform name constant
                    // to the shared helper.
                    case "duia.living.outside.SHARE_QQ"://QQ分享
                        LivingShareContentUtils.onLivingShare(context, intent, QQ.NAME);
                        break;
                    case "duia.living.outside.SHARE_WECHAT"://微信分享
                        LivingShareContentUtils.onLivingShare(context, intent, Wechat.NAME);
                        break;
                    case "duia.living.outside.SHARE_QZONE"://qq空间分享
                        LivingShareContentUtils.onLivingShare(context, intent, QZone.NAME);
                        break;
                    case "duia.living.outside.SHARE_FRIENDCIRCLE"://微信朋友圈分享
                        LivingShareContentUtils.onLivingShare(context, intent, WechatMoments.NAME);
                        break;
                    case "duia.living.outside.SEEOUT_RECORD"://进入回放页上报的数据Record
                        int watchProgress = intent.getIntExtra("watchProgress", -1);
                        int isFinish = intent.getIntExtra("isFinish", -1);

                        break;
                    case "duia.living.outside.SEEOUT_LIVING"://进入直播页上报的数据Living
                        watchProgress = intent.getIntExtra("watchProgress", -1);
                        isFinish = intent.getIntExtra("isFinish", -1);

                        break;
                }
            }
        }
    }
}
