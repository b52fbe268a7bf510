/*
 * Dispatches video player broadcasts on the int extra "broadcastMeun": 1 logs in, 2 and 5 open a
 * consult chat, 3 shares, 4 opens a topic, 7 opens an ad page, 8 opens goods pages, and 11 and 12
 * open a chat with a given id. A missing extra gives 0, which matches no branch. The "position"
 * extra serves as the consult position in branches 2 and 5.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.config.AppConfig;
import com.evdanix.library.share.ShareUtil;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.xn.XnChatLauncher;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.AdvWebViewActivity;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.image.CommonUtils2;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.WapNavigator;
import com.garvador.app.Tiiku.Duia.KJZ.image.StringUtils2;
import com.garvador.app.Tiiku.Duia.KJZ.image.WeiboShareContent;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;
import com.garvador.app.Tiiku.Duia.KJZ.image.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class VideoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int broadcastMeun = intent.getIntExtra("broadcastMeun", 0);
        // Null when the extra is absent, and then passed on as the consult position.
        String behavior = intent.getStringExtra("position");
        if (broadcastMeun == 1) {
            Bundle params = new Bundle();
            params.putString("task", "finish");
            // Same login call as the teacher login receiver, but with scene "video_index" and
            // position "r_video".
            UserSessionHelper.startLogin(context, params, "video_index", "r_video", null);
        } else if (broadcastMeun == 5) {
            // The whole consult is skipped when appType is 23.
            if (AppConfig.appType != 23) {
                OnlineConfigManager.getInstance().getConfigParams(context, "DUIA_CHAT");
                String t = UserSessionHelper.getCurrentTime();
                MobclickAgent.onEvent(context, "咨询", "视频咨询");
                UserSessionHelper.saveConsultInfo("video_index", behavior, t);
                XnChatLauncher.setChatMode(0);
                UserSessionHelper.initXnParams(0, "报班咨询", "video_index", behavior, t);
                ConfigPrefs.putInt(SSXApplicationLike.ssxApplication, "xnisask", 1);
                // Unlike branch 2, this branch sets "xnisask" and opens the chat on the player
                // activity instead of the receiver context.
                XnChatLauncher.openChat(VideoPlayActivity.getActivity());
            }
        } else if (broadcastMeun == 2) {
            OnlineConfigManager.getInstance().getConfigParams(context, "DUIA_CHAT");
            String time = UserSessionHelper.getCurrentTime();
            MobclickAgent.onEvent(context, "咨询", "视频咨询");
            UserSessionHelper.saveConsultInfo("video_index", behavior, time);
            XnChatLauncher.setChatMode(0);
            UserSessionHelper.initXnParams(0, "报班咨询", "video_index", behavior, time);
            XnChatLauncher.openChat(context);
        } else if (broadcastMeun == 3) {//分享
            if (!CommonUtils2.isNetworkAvailable(context)) {
                // The no-network toast is shown on the player activity.
                ToastUtils.showToast(VideoPlayActivity.getActivity(), context.getString(R.string.ssx_no_net), 0);
            } else {
                // Every share field comes from an extra, and any missing extra is passed as null.
                ShareUtil.showShareWithImageUrl(context, intent.getStringExtra("videoName"),
                        intent.getStringExtra("shareContent"), intent.getStringExtra("otherUrl"),
                        intent.getStringExtra("videoPicUrl"), new WeiboShareContent(intent.getStringExtra("weiboContent"),
                                intent.getStringExtra("weiboUrl")));
            }
        } else if (broadcastMeun == 4) {//报班
            MobclickAgent.onEvent(context, "咨询", "视频报班");
            // The default is used only when no topic id has been saved.
            int topicId = ConfigPrefs.getInt(context, "ssx_topic", 139044);
            TopicDetailActivity.Companion.start(context, topicId, "");
        } else if (broadcastMeun == 8) {
            String adbannerUrl = intent.getStringExtra("adbannerUrl");
            if (StringUtils2.isNotEmpty(adbannerUrl)) {
                // A missing "adclassify" extra counts as 3, which opens goods detail. A value of 4
                // opens the goods list, and any other value does nothing.
                if (intent.getIntExtra("adclassify", 3) == 3) {
                    WapNavigator.openGoodsDetail(context, null, adbannerUrl, false, "video_index");
                } else if (intent.getIntExtra("adclassify", 3) == 4) {
                    // Here the sku falls back to 1 when none is saved.
                    WapNavigator.openGoodsList(context, adbannerUrl, false, String.valueOf(ConfigPrefs.getInt(context, "ssx_sku", 1)), "video_index");
                }
            }
        } else if (broadcastMeun == 7) {//广告
            String adbannerUrl = intent.getStringExtra("adbannerUrl");
            // A null or empty URL skips the ad page.
            if (!TextUtils.isEmpty(adbannerUrl)) {
                Intent intentAdadvWebViewActivity = new Intent(context, AdvWebViewActivity.class);
                intentAdadvWebViewActivity.putExtra("url", adbannerUrl);
                intentAdadvWebViewActivity.putExtra("ad", 1);
                // Required to start an activity from the receiver context.
                intentAdadvWebViewActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentAdadvWebViewActivity);
            }
        } else if (broadcastMeun == 12 || broadcastMeun == 11) {
            String t = UserSessionHelper.getCurrentTime();
            UserSessionHelper.saveConsultInfo("video_index", "c_new_video", t);
            // The chat id comes from the "xnId" extra, and this branch does not call setChatMode
            // before opening the chat.
            UserSessionHelper.initXnParamsWithId(0, intent.getStringExtra("xnId"), "报班咨询", "video_index", "c_new_video", t);
            XnChatLauncher.openChat(context);
        }
    }
}
