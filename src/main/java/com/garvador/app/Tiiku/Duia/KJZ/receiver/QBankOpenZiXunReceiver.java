/*
 * Opens a consult chat for the question bank. It reads the position from the "QBANK_XN_SOURCE"
 * extra, logs it and records an analytics event. It then saves the consult entry and initialises
 * the chat under scene "tiku_index" with a single timestamp, sets the "xnisask" flag to 1, and
 * opens the chat.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.xn.XnChatLauncher;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;
import com.umeng.analytics.MobclickAgent;

public class QBankOpenZiXunReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The returned value is discarded, so only the lookup itself takes place.
        OnlineConfigManager.getInstance().getConfigParams(context, "DUIA_CHAT");
        String position = intent.getStringExtra("QBANK_XN_SOURCE");
        String t = UserSessionHelper.getCurrentTime();

        Log.e("qbankboardcast", position);
        MobclickAgent.onEvent(context, "report_xiaoneng", "练习报告咨询规划师");
        UserSessionHelper.saveConsultInfo("tiku_index", position, t);

        XnChatLauncher.setChatMode(0);
        UserSessionHelper.initXnParams(0, "报班咨询", "tiku_index", position, t);
        // The flag is written through the application context, not through the context passed to
        // the receiver.
        ConfigPrefs.putInt(SSXApplicationLike.ssxApplication, "xnisask", 1);
        XnChatLauncher.openChat(context);
    }
}
