/*
 * isShowEverydayPrise returns the flag, and @JvmStatic gives Java a static getter and setter for
 * it.
 */
package com.evdanix.duiba.duiabang_core

/**
 * 宿主对论坛的开关
 */
object DuiabangConfig {
    /**
     * 宿主带有每日一练列表（响应 duiabang.intent.action.EverydayPriseListActivity）时置为 true
     */
    @JvmStatic
    var everydayPriseEnabled = false

    fun isShowEverydayPrise(): Boolean = everydayPriseEnabled
}
