/*
 * Extends the loading-view contract with a catch-all error placeholder and a toast message.
 */
package com.evdanix.duiba.duiabang_core

interface ErrorView : LoadingView {

    /**
     * 其他异常时的view
     */
    fun showOtherWrongPlaceholder(throwable: Throwable)

    /**
     * 显示toast
     */
    fun showToast(toastString: String)
}
