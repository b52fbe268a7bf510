/*
 * The callback defaults to null, so callers may refresh without waiting for completion.
 */
package com.evdanix.duiba.duiabang_core

/**
 * 刷新，完成后回调 callback
 */
interface Refreshable {
    fun refresh(callback: (() -> Unit)? = null)
}
