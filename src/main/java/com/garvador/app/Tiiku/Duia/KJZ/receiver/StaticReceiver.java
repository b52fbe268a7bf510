/*
 * When the action is "sevendays", records an analytics event and posts a reminder notification for
 * inactivity. The text comes from the online key "StaticReceiver_7", with a built-in message as
 * the fallback. Tapping the notification opens HomeActivity.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.umeng.analytics.MobclickAgent;

/**
 * 7天未活跃推送
 */

public class StaticReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The constant comes first in the comparison, so a null action simply matches nothing.
		if ("sevendays".equals(intent.getAction())) {
			MobclickAgent.onEvent(context, "推送打开", "7天推送");
			showSevenDaysNotification(context);
		}
	}

	@SuppressWarnings("deprecation")
	private void showSevenDaysNotification(Context context) {
		OnlineConfigManager configManager = OnlineConfigManager.getInstance();
		// An update of the online config is requested before the text is read.
		configManager.updateOnlineConfig(context);
		String text = configManager.getConfigParams(context, "StaticReceiver_7");
		// Covers both a null and an empty config value.
		if (TextUtils.isEmpty(text)) {
			text = "您已经7天没有学习了，要加油呦!";
		}

		NotificationManager notificationManager = (NotificationManager) SSXApplicationLike.ssxApplication
				.getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.ic_launcher, text, when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;

		Intent notificationIntent = new Intent(context, HomeActivity.class);
		// NEW_TASK is needed because the context is not an Activity. CLEAR_TOP brings an existing
		// HomeActivity forward and closes the activities above it.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The request code is the resource id of app_name. With FLAG_UPDATE_CURRENT, a matching
		// PendingIntent that already exists is reused and gets its extras replaced.
		PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.app_name, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(context);
		builder.setAutoCancel(true);
		builder.setContentTitle(context.getString(R.string.ssx_name));
		builder.setContentText(text);
		builder.setContentIntent(contentIntent);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setWhen(System.currentTimeMillis());
		builder.setOngoing(true);
		Notification mNotification = builder.getNotification();
		// This plain assignment replaces every flag the builder set, including the ongoing flag
		// from setOngoing(true), so only FLAG_AUTO_CANCEL remains.
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotification.defaults |= Notification.DEFAULT_SOUND;
		// The id is fixed, so each repeated broadcast replaces the previous notification rather
		// than adding a new one.
		notificationManager.notify(1, mNotification);// Notification id =1
	}

}
