/*
 * onSubscribe hands over the Disposable so the caller can dispose it, for example when a page
 * closes.
 */
package com.evdanix.duiba.base_core.http

import io.reactivex.disposables.Disposable

/**
 * 同 OnHttpResponseListenner，并交出请求的 Disposable 以便调用方取消
 */
interface OnHttpResponseListenner2<T> : OnHttpResponseListenner<T> {
    fun onSubscribe(disposable: Disposable)
}
