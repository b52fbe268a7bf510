package com.evdanix.duiba.base_core.global.config

/**
 * 宿主 App 的类型编号，随请求上报（appType）
 */
object AppTypeHelper {
    var APP_TYPE = 0
}
