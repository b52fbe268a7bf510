/*
 * Four distinct const strings, so they can serve as when branches and compile-time constants.
 */
package com.evdanix.duiba.base_core.kt.ext

/**
 * 接口失败的原因，ApiObserver 写入 Throwable.httpApiFailureCause
 */
object HttpApiWrongState {
    const val FAILURE_CAUSE_WRONGSTATE = "wrong_state"
    const val FAILURE_CAUSE_NO_INFO = "no_info"
    const val FAILURE_CAUSE_OHTHER = "other"
    const val FAILURE_CAUSE_NO_NET = "no_net"
}
