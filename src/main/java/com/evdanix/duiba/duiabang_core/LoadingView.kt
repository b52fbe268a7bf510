/*
 * Contract a screen implements so shared code can get its Context and show or hide a loading
 * dialog. Shared code can also pick a placeholder for no network, no data or a server error, each
 * of which receives the causing throwable.
 */
package com.evdanix.duiba.duiabang_core

import android.content.Context

interface LoadingView {
    /**
     * 获取当前上下文
     */
    fun mContext(): Context

    /**
     * 显示LoadingDialog
     */
    fun showLodding()

    /**
     * 关闭LoadingDialog
     */
    fun dismissLodding()

    /**
     * 显示无网络占位图
     */
    fun showNoNetPlaceholder(throwable: Throwable)

    /**
     * 显示无数据占位图
     */
    fun showNoDataPlaceholder(throwable: Throwable)

    /**
     * 显示服务器异常占位图
     */
    fun showWrongStatePlaceholder(throwable: Throwable)
}
