/*
 * Converts strings to numbers without throwing. isNumber admits only ASCII digits. Otherwise the
 * converters return -1 (or the given default for Int), and they log any parse failure.
 */
package com.evdanix.duiba.base_core.kt.ext

import android.text.TextUtils
import android.util.Log

import java.util.regex.Matcher
import java.util.regex.Pattern

fun String.toLongNoException(): Long {
    return if (isNumber()) {
        try {
            // A string such as "99999999999999999999" passes isNumber but overflows Long, so the
            // catch branch returns -1.
            toLong()
        } catch (e: java.lang.NumberFormatException) {
            com.tencent.mars.xlog.Log.e(
                "StringExt",
                "toLongException str = ${this}  , ${Log.getStackTraceString(e)}"
            )
            e.printStackTrace()
            -1L
        }
    } else -1L
}

fun String.toIntNoException(default: Int = -1): Int {
    return if (isNumber()) {
        try {
            toInt()
        } catch (e: java.lang.NumberFormatException) {
            com.tencent.mars.xlog.Log.e(
                "StringExt",
                "toIntNoException str = ${this} ,  ${Log.getStackTraceString(e)}"
            )
            e.printStackTrace()
            default
        }
    } else default
}

fun String.isNumber(): Boolean {
    if (TextUtils.isEmpty(this)) {
        return false
    }
    // matches() must cover the whole string, and no sign is allowed, so "-5" is rejected; the
    // empty check above is needed because [0-9]* also matches "".
    val compile: Pattern = Pattern.compile("[0-9]*")
    val matcher: Matcher = compile.matcher(this)
    return matcher.matches()
}
