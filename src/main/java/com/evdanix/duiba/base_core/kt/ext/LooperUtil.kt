/*
 * Checks for the main thread by comparing loopers; a thread without a looper yields false.
 */
package com.evdanix.duiba.base_core.kt.ext

import android.os.Looper

fun currentThreadIsMainThread(): Boolean {
    return Looper.getMainLooper() == Looper.myLooper()
}
