/*
 * Names 0 as the state value that marks a successful response.
 */
package com.evdanix.duiba.base_core.http

object ResponseCode {
    const val STATE_SUCCESS = 0
}
