/*
 * A plain Kotlin interface, so Kotlin callers pass an object expression, not a lambda.
 */
package com.evdanix.duiba.duiabang_core.baseui

import android.view.View

/**
 * 防重复点击后的点击回调（见 ViewClickUtil）
 */
interface ClickHandler {
    fun click(view: View)
}
