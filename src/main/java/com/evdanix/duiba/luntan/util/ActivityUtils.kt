package com.evdanix.duiba.luntan.util

import android.content.Context
import android.provider.Settings

object ActivityUtils {
    /**
     * 设备标识（ANDROID_ID），用于详情页地址的 sig
     */
    fun getDeviceId(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
