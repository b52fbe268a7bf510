/*
 * Turns a reminder broadcast into a status-bar notification that opens HomeActivity. onReceive
 * accepts only the package-qualified action and picks the text for the 30, 60 or 100 value of the
 * exame extra, from online config or a string resource. It shows that text through the matching
 * show method and records the current time in the exame preferences. The show methods read the
 * context and notificationText fields that onReceive sets just before, so they cannot run on their
 * own.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity;
import com.garvador.app.Tiiku.Duia.KJZ.api.ApiConstants;
import com.umeng.analytics.MobclickAgent;

public class ExameReceiver extends BroadcastReceiver {

	private Context context;
	private String exameType;
	private String notificationText;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		exameType = intent.getStringExtra("exame");

		// The action is the app's package name plus the constant, so only that exact string is
		// handled and any other action does nothing.
		String action = context.getPackageName() + "."
				+ ApiConstants.exameAction;
		if (action.equals(intent.getAction())) {
			OnlineConfigManager onlineConfig = OnlineConfigManager
					.getInstance();
			// The manager is initialised with this context before any parameter is read from it.
			onlineConfig.init(context);
			// Comparing from the literal keeps a missing extra null-safe. A value other than 30,
			// 60 or 100 shows nothing and stores no time.
			if ("30".equals(exameType)) {
				MobclickAgent.onEvent(context,"推送打开","30天推送");
				String text = onlineConfig
				.getConfigParams(context, "ExameReceiver_30");
				// An empty or missing online value falls back to the bundled string for this
				// reminder type.
				if (TextUtils.isEmpty(text)) {
					notificationText = context.getResources().getString(
							R.string.notification_30);
				} else {
					notificationText = text;
				}
				showNotification30();
				// Stores the moment the notification was shown as epoch milliseconds under the key
				// time. commit writes synchronously before onReceive returns.
				SharedPreferences	sp = this.context.getSharedPreferences("exame", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putLong("time", System.currentTimeMillis());
				edit.commit();
			} else if ("60".equals(exameType)) {
				MobclickAgent.onEvent(context,"推送打开","60天推送");
				String text = onlineConfig
				.getConfigParams(context, "ExameReceiver_60");
				if (TextUtils.isEmpty(text)) {
					notificationText = context.getResources().getString(
							R.string.notification_60);
				} else {
					notificationText = text;
				}
				showNotification60();
				SharedPreferences	sp = this.context.getSharedPreferences("exame", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putLong("time", System.currentTimeMillis());
				edit.commit();
			} else if ("100".equals(exameType)) {
				MobclickAgent.onEvent(context,"推送打开","100天推送");
				String text = onlineConfig
				.getConfigParams(context, "ExameReceiver_100");
				if (TextUtils.isEmpty(text)) {
					notificationText = context.getResources().getString(
							R.string.notification_100);
				} else {
					notificationText = text;
				}
				showNotification100();
				SharedPreferences	sp = this.context.getSharedPreferences("exame", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putLong("time", System.currentTimeMillis());
				edit.commit();
			}
		}
	}

	/**
	 * Deprecation is suppressed for getNotification, and the lint check for the Builder calls.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void showNotification30() {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent2 = new Intent(context, HomeActivity.class);
		// NEW_TASK is required when starting an activity from a receiver context. CLEAR_TOP brings
		// an existing HomeActivity forward by clearing the activities above it.
		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
		// updates it instead of creating a new one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				R.string.app_name, intent2,
				PendingIntent.FLAG_UPDATE_CURRENT);

		int icon = R.drawable.ic_launcher;

		Notification.Builder builder = new Notification.Builder(context)
				.setAutoCancel(true).setContentTitle(context.getString(R.string.ssx_name))
				.setContentText(notificationText)
				.setContentIntent(pendingIntent).setSmallIcon(icon)
				.setWhen(System.currentTimeMillis()).setOngoing(true);
		Notification n = builder.getNotification();
		// Assigning flags replaces the flags the builder set, so only auto-cancel remains on the
		// posted notification.
		n.flags = Notification.FLAG_AUTO_CANCEL;
		n.defaults |= Notification.DEFAULT_SOUND;
		n.flags = Notification.FLAG_AUTO_CANCEL;
		n.defaults |= Notification.DEFAULT_SOUND;
		// All three show methods post with id 1, so a later reminder replaces one still on screen.
		manager.notify(1, n);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void showNotification60() {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(R.drawable.ic_launcher,
				context.getString(R.string.ssx_name), System.currentTimeMillis());
		Intent intent2 = new Intent(context, HomeActivity.class);
		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				R.string.app_name, intent2,
				PendingIntent.FLAG_UPDATE_CURRENT);

		int icon = R.drawable.ic_launcher;

		Notification.Builder builder = new Notification.Builder(context)
				.setAutoCancel(true).setContentTitle(context.getString(R.string.ssx_name))
				.setContentText(notificationText)
				.setContentIntent(pendingIntent).setSmallIcon(icon)
				.setWhen(System.currentTimeMillis()).setOngoing(true);
		Notification n = builder.getNotification();
		n.flags = Notification.FLAG_AUTO_CANCEL;
		n.defaults |= Notification.DEFAULT_SOUND;
		manager.notify(1, n);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void showNotification100() {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent2 = new Intent(context, HomeActivity.class);
		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				R.string.app_name, intent2,
				PendingIntent.FLAG_UPDATE_CURRENT);

		int icon = R.drawable.ic_launcher;

		Notification.Builder builder = new Notification.Builder(context)
				.setAutoCancel(true).setContentTitle(context.getString(R.string.ssx_name))
				.setContentText(notificationText)
				.setContentIntent(pendingIntent).setSmallIcon(icon)
				.setWhen(System.currentTimeMillis()).setOngoing(true);
		Notification n = builder.getNotification();
		n.flags = Notification.FLAG_AUTO_CANCEL;
		n.defaults |= Notification.DEFAULT_SOUND;
		manager.notify(1, n);
	}

}
