/*
 * Opens the consultation chat when a broadcast arrives. It records a consultation and starts the
 * chat session, tagged with the scene and position extras, or with fixed home page values when
 * either extra is missing.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.xn.XnChatLauncher;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;

public class JsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		OnlineConfigManager.getInstance().getConfigParams(
				context, "DUIA_CHAT");
		String skill_group=intent.getStringExtra("scene");
		String position=intent.getStringExtra("position");
		// One timestamp is passed to both the consultation record and the chat start, so the two
		// share it.
		String tmp = UserSessionHelper.getTimestamp();
		// Only when scene and position are both present is the chat tagged with them. Otherwise
		// fixed home page values are used.
		if (!TextUtils.isEmpty(skill_group)&&!TextUtils.isEmpty(position)) {
			UserSessionHelper.startConsultation(skill_group,position,tmp);
			XnChatLauncher.setChatMode(0);
			UserSessionHelper.startXnChat(0,"报班咨询", skill_group, position, tmp);
			XnChatLauncher.openChat(context);
		}else {
			XnChatLauncher.setChatMode(0);
			UserSessionHelper.startConsultation("home_page", "c_t_xhtzx", tmp);
			UserSessionHelper.startXnChat(0,"报班咨询", "home_page", "c_t_xhtzx", tmp);
			XnChatLauncher.openChat(context);
		}	
	}

}
