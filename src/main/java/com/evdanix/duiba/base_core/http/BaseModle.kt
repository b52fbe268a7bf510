/*
 * Adds a nullable payload of type T to the inherited state and stateInfo.
 */
package com.evdanix.duiba.base_core.http

/**
 * 带数据的接口返回
 */
open class BaseModle<T> : BaseModleNoinfo() {
    var resInfo: T? = null
}
