/*
 * state defaults to 0, equal to ResponseCode.STATE_SUCCESS, so an unset state reads as success.
 */
package com.evdanix.duiba.base_core.http

/**
 * 接口返回的外层：状态码与说明
 */
open class BaseModleNoinfo {
    var state: Int = 0
    var stateInfo: String? = null
}
