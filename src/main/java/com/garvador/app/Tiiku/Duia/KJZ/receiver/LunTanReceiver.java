/*
 * Routes forum broadcasts by testing the action against substrings, in order, and runs only the
 * first branch that matches. The consult branches record a consult entry and open a chat under
 * scene "bbs_index", each with its own position code. They then post event 1008 and store today's
 * date under "reddottime". The goods branches jump to a goods detail or goods list page, and the
 * online flag "qbankZiXunHide" picks the mode. The login branch starts LoginActivity with the sku,
 * scene and position in a bundle. An action that matches none of the substrings does nothing.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.xn.XnChatLauncher;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import pay.clientZfb.PageScene;
import pay.freelogin.WapJumpUtils;

public class LunTanReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry an action, because a null action throws a NullPointerException at
        // the first contains call.
        String action = intent.getAction();
        if (action.contains(".topicdetail.ad.open.xiaoneng")) {
            // One time string is passed to both saveConsultInfo and initXnParams, so the saved
            // consult record and the chat parameters carry the same timestamp.
            final String time = UserSessionHelper.getCurrentTime();
            UserSessionHelper.saveConsultInfo("bbs_index", "c_xqygkxn_bbsconsult", time);

            // Chat mode 0 is set before the parameters are initialised and the chat is opened, and
            // every consult branch in this class keeps that order.
            XnChatLauncher.setChatMode(0);
            UserSessionHelper.initXnParams(0, "报班咨询", "bbs_index", "c_xqygkxn_bbsconsult", time);
            XnChatLauncher.openChat(context);
            // Posts event code 1008 with a null payload, after the chat has been opened.
            EventBus.getDefault().post(new MessageEvent(1008,null));
            // Stores the current date in the default time zone, formatted as a four-digit year, a
            // two-digit month and a two-digit day joined by hyphens.
            ConfigPrefs.putString(context,"reddottime",new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
        } else if (action.contains(".topicdetail.ad.open.goodsdetail")) {//去商品详情页的
            // A missing goodsId extra gives -1, which is passed on as the string "-1".
            int goodsId = intent.getIntExtra("goodsId", -1);

            String qBankFitHide = OnlineConfigManager.getInstance().getConfigParams(context, "qbankZiXunHide");
            // A missing or empty flag, or exactly "false", selects mode 1. Any other value,
            // including "False" or "true", selects mode 0, because equals is case-sensitive.
            if (TextUtils.isEmpty(qBankFitHide) || qBankFitHide.equals("false")) {
                WapJumpUtils.jumpToGoodsDetail(context, String.valueOf(goodsId), 1, PageScene.SceneType.bbs.getValue());
            } else {
                WapJumpUtils.jumpToGoodsDetail(context, String.valueOf(goodsId),0, PageScene.SceneType.bbs.getValue());
            }
        } else if(action.contains(".topicdetail.ad.open.goodslist")){//去商品列表页的
            // The current sku is read from preferences, and 0 is used when none is saved.
            int curSkuId = ConfigPrefs.getInt(context, "ssx_sku", 0);
            String qBankFitHide = OnlineConfigManager.getInstance().getConfigParams(context, "qbankZiXunHide");
            // Uses the same flag test as the detail branch: the list call without a mode argument
            // runs when the flag is off, and the overload with mode 2 runs otherwise.
            if (TextUtils.isEmpty(qBankFitHide) || qBankFitHide.equals("false")) {
                WapJumpUtils.jumpToGoodsList(context, curSkuId, PageScene.SceneType.bbs.getValue());
            } else {
                WapJumpUtils.jumpToGoodsList(context, curSkuId, 2, PageScene.SceneType.bbs.getValue());
            }
        }else if(action.contains(".luntan.showlogindialog") ||action.contains(".luntan.openloginactivity")){//展示登录页面
            // crmPosition is null when the extra is absent, and that null is stored as "position"
            // in the bundle.
            String crmPosition = intent.getStringExtra("crmPosition");
            Intent intent1 = new Intent(context, LoginActivity.class);
            Bundle bundle = new Bundle();
            // The bundle travels under the key "scheme" and holds the keys "sku", "scene" and
            // "position".
            intent1.putExtra("scheme",bundle);
            bundle.putInt("sku", UserSessionHelper.getSkuId());
            bundle.putString("scene", "bbs_index");
            bundle.putString("position",crmPosition);
            // The context here is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required for
            // startActivity to succeed.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        } else if(action.contains(".topicdetail.collect.information.open.xiaoneng")){
            final String time = UserSessionHelper.getCurrentTime();
            UserSessionHelper.saveConsultInfo("bbs_index", "c_xqylzlxn_bbsconsult", time);

            XnChatLauncher.setChatMode(0);
            UserSessionHelper.initXnParams(0, "报班咨询", "bbs_index", "c_xqylzlxn_bbsconsult", time);
            XnChatLauncher.openChat(context);
            EventBus.getDefault().post(new MessageEvent(1008,null));
            ConfigPrefs.putString(context,"reddottime",new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));

        }else if(action.contains(".topicreply.open.xiaoneng")){
            final String time = UserSessionHelper.getCurrentTime();
            UserSessionHelper.saveConsultInfo("bbs_index", "c_pljpxn_bbsconsult", time);

            XnChatLauncher.setChatMode(0);
            UserSessionHelper.initXnParams(0, "报班咨询", "bbs_index", "c_pljpxn_bbsconsult", time);
            XnChatLauncher.openChat(context);
            EventBus.getDefault().post(new MessageEvent(1008,null));
            ConfigPrefs.putString(context,"reddottime",new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
        }else if(action.contains(".forum.home.top.right.corner.open.xiaoneng")){//论坛右上角悬浮框咨询
            final String time = UserSessionHelper.getCurrentTime();
            UserSessionHelper.saveConsultInfo("bbs_index", "c_ltysjzxan_consult", time);

            XnChatLauncher.setChatMode(0);
            UserSessionHelper.initXnParams(0, "报班咨询", "bbs_index", "c_ltysjzxan_consult", time);

            XnChatLauncher.openChat(context);
            EventBus.getDefault().post(new MessageEvent(1008,null));

            ConfigPrefs.putString(context,"reddottime",new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));

        }
    }
}
