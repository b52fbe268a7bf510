package com.evdanix.duiba.luntan.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.provider.Settings

object ActivityUtils {
    /**
     * 设备标识（ANDROID_ID），用于详情页地址的 sig
     */
    fun getDeviceId(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * 软键盘是否弹出：可见区域比窗口矮出四分之一以上即视为弹出
     */
    fun isSoftInputShown(activity: Activity): Boolean {
        val root = activity.window.decorView.rootView
        val rect = Rect()
        root.getWindowVisibleDisplayFrame(rect)
        return root.height - rect.bottom > root.height / 4
    }
}
