/*
 * Reading mAppContext before it is assigned throws UninitializedPropertyAccessException.
 */
package com.evdanix.duiba.base_core.global.config

import android.content.Context

/**
 * 宿主 Application 的 Context，启动时设置
 */
class ApplicationHelper {
    companion object {
        lateinit var mAppContext: Context
    }
}
