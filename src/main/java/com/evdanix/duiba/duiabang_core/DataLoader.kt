/*
 * Contract for starting a load of a T, optionally passing the result to a callback.
 */
package com.evdanix.duiba.duiabang_core

/**
 * 数据加载
 */

interface DataLoader<T> {
    fun startLoad(callback: ((T) -> Unit)? = null)
}
