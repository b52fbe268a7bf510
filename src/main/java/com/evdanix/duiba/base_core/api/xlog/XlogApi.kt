/*
 * Passes each tag and message unchanged to xlog's Log.e or Log.d.
 */
package com.evdanix.duiba.base_core.api.xlog

import com.tencent.mars.xlog.Log

/**
 * 论坛模块的日志入口，写入 xlog
 */
object XlogApi {
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
