/*
 * Lets any implementer that exposes a Toolbar show a full back-arrow navigation icon that calls
 * the given up callback when tapped.
 */
package com.evdanix.duiba.duiabang_core.navigation

import android.support.v7.graphics.drawable.DrawerArrowDrawable
import android.support.v7.widget.Toolbar
import com.evdanix.duiba.base_core.kt.ext.ctx

/**
 * 为toolbar添加返回导航图标
 */
interface ToolbarNavigation {
    val toolbar: Toolbar

    fun setUpNavigation(up: () -> Unit) {
        toolbar.navigationIcon = createNavigationIcon()
        toolbar.setNavigationOnClickListener { up() }
    }

    private fun createNavigationIcon(): DrawerArrowDrawable {
        return DrawerArrowDrawable(toolbar.ctx).apply {
            // 1 表示完整的返回箭头
            progress = 1f
        }
    }
}
