/*
 * Both callbacks take nullable data, so a failure can still hand over data to show.
 */
package com.evdanix.duiba.base_core.http

/**
 * 接口回调：成功时的数据，或失败时已有的数据（可能为空）与原因
 */
interface OnHttpResponseListenner<T> {
    fun onSuccsess(data: T?)

    fun onFailure(data: T?, throwable: Throwable)
}
