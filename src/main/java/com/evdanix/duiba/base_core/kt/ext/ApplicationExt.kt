/*
 * Finds a process name by scanning ActivityManager's running app processes for the given pid,
 * returning "" when none matches. thisProcessIsMain treats the process whose name equals the
 * package name as main.
 */
package com.evdanix.duiba.base_core.kt.ext

import android.app.ActivityManager
import android.app.Application
import android.content.Context

fun Application.processNameByProcessId(processId: Int): String {
    val manager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (process in manager.runningAppProcesses as List<ActivityManager.RunningAppProcessInfo>) {
        if (processId == process.pid) {
            return process.processName
        }
    }
    return ""
}

fun Application.thisProcessIsMain(processId: Int): Boolean {
    return processNameByProcessId(processId) == applicationContext.packageName
}
