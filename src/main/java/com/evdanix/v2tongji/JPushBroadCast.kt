/*
 * Resets the statistics tracker when a push notification is opened. Broadcasts with any other
 * action, or with no intent, are ignored.
 */
package com.evdanix.v2tongji

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.mars.xlog.Log

class JPushBroadCast : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "cn.jpush.android.intent.NOTIFICATION_OPENED") {
            Log.d("ActivityViewingHours", "JPushBroadCast onReceive() 点击推送后需立即暂停对模块的统计")

            TongjiTracker.reset()
        }

    }
}
