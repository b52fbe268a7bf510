package com.evdanix.duiba.duiabang_core.view

import android.content.Context
import android.support.v4.widget.SlidingPaneLayout

/**
 * 用于侧滑返回的 SlidingPaneLayout
 */
class PagerEnabledSlidingPaneLayout(context: Context) : SlidingPaneLayout(context)
