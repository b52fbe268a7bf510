/*
 * Small helpers: completing a URL and parsing it into a Uri, minute-second formatting, reading the
 * SDK level, and checking that the app holds every permission in a list.
 */
package com.evdanix.duiba.duiabang_core.dialog

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import com.evdanix.duiba.base_core.http.HttpUrlUtils

import java.text.SimpleDateFormat
import java.util.TimeZone

fun parseUrl(string : String?) : Uri{
    return Uri.parse(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(string))
}

fun formatMinuteSecond(duration: Long): String {
    // The UTC zone keeps the device offset out of the result, so 125,000 ms prints 02:05. Hours
    // are dropped, so 3,725,000 ms also prints 02:05.
    return SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(duration)//显示格式
}

val sdkVersion: Int
    get() {
        var sdkVersion = 0
        try {
            // If parsing fails, the result stays 0.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK)
        } catch (e: NumberFormatException) {
        }

        return sdkVersion
    }

 fun hasPermissions(c: Context, ss: Array<out String>?): Boolean {
    val pm = c.packageManager
    // A null or empty array yields true. The first permission that is not granted returns false
    // immediately.
    if (ss != null && ss.size > 0) {
        for (permission in ss) {
            if (pm.checkPermission(permission, c.packageName) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
    }
    return true
}
