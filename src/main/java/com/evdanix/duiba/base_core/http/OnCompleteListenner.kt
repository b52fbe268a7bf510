/*
 * The single callback takes a nullable value, so implementations must handle null.
 */
package com.evdanix.duiba.base_core.http

/**
 * 一次加载结束时回调结果；失败时可能为 null
 */
interface OnCompleteListenner<T> {
    fun onComplete(t: T?)
}
