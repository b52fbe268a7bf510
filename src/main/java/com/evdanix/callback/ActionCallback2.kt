/*
 * Callback that reports only success or error, carrying no data.
 */
package com.evdanix.callback

interface ActionCallback2 {
    fun onSuccess()

    fun onError()
}
