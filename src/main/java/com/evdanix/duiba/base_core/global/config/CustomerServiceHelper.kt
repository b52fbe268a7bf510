/*
 * A mutable global flag that stays true until something assigns false.
 */
package com.evdanix.duiba.base_core.global.config

/**
 * 是否显示客服（咨询）入口，宿主按在线配置设置
 */
object CustomerServiceHelper {
    var IS_NEAD_CUSTOMER_SERVICE = true
}
