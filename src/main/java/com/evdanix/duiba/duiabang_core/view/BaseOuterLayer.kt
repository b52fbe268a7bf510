/*
 * setUp inflates the page layout into this FrameLayout. show adds one white full-size TextView on
 * first use and later reuses it, changing only its text and tap action. dismiss only hides it.
 */
package com.evdanix.duiba.duiabang_core.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.evdanix.duiba.duiabang_core.R
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum

/**
 * 页面外层：装入页面自己的布局，并在其上显示加载失败、无网络、无数据的占位（点击重新加载）
 */
class BaseOuterLayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var placeholder: TextView? = null

    fun setUp(context: Context, layoutRes: Int) {
        LayoutInflater.from(context).inflate(layoutRes, this, true)
    }

    fun show(symbol: BaseSubstituteEnum, reload: ((BaseSubstituteEnum) -> Unit)?) {
        val tip = placeholder ?: TextView(context).also {
            it.gravity = Gravity.CENTER
            it.setBackgroundColor(0xFFFFFFFF.toInt())
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            placeholder = it
        }
        // loading and loadingFail both fall to the else branch and show the failure text.
        tip.text = context.getString(when (symbol) {
            BaseSubstituteEnum.noNet -> R.string.duiabang_placeholder_no_net
            BaseSubstituteEnum.dataEmpty -> R.string.duiabang_placeholder_empty
            else -> R.string.duiabang_placeholder_fail
        })
        // The tap hands back the state shown; with a null reload a tap does nothing.
        tip.setOnClickListener { reload?.invoke(symbol) }
        // Moves it last among the children so it draws over views inflated after it.
        tip.bringToFront()
        tip.visibility = View.VISIBLE
    }

    fun dismiss() {
        placeholder?.visibility = View.GONE
    }
}
