package com.evdanix.duiba.base_core.kt.ext

import android.content.Context
import android.view.View

/**
 * @Description View 的扩展方法
 */

/**
 * 获取view 的上下文的 context
 */
val View.ctx: Context inline get() = context
