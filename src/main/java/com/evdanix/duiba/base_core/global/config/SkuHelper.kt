/*
 * Mutable globals that start at zero ids and an empty name.
 */
package com.evdanix.duiba.base_core.global.config

/**
 * 当前所选 SKU（科目）及其论坛分组
 */
object SkuHelper {
    var SKU_ID_CURRENT = 0
    var GROUP_ID = 0
    var SKU_NAME = ""
}
