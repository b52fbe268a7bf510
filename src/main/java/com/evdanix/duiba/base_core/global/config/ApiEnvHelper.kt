/*
 * API_ENV is a mutable global starting at "release"; assign one of the four constants before it is
 * read.
 */
package com.evdanix.duiba.base_core.global.config

/**
 * 接口环境：宿主启动时设置，HttpUrlUtils 按它选择各服务的基础地址
 */
object ApiEnvHelper {
    const val API_ENVRIONMENT_RELEASE = "release"
    const val API_ENVRIONMENT_TEST = "test"
    const val API_ENVRIONMENT_RDTEST = "rdtest"
    const val API_ENVRIONMENT_LOCAL = "local"

    var API_ENV = API_ENVRIONMENT_RELEASE
}
