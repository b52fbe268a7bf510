/*
 * APK_LEVEL is a mutable global that starts at the release value.
 */
package com.evdanix.duiba.base_core.global.config

/**
 * 安装包级别：非正式包时打印调试信息
 */
object ApkLevelHelper {
    const val APK_LEVEL_RELEASE = "release"

    var APK_LEVEL = APK_LEVEL_RELEASE
}
