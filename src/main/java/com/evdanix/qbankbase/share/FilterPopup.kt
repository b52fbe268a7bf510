/*
 * Builds a filter list inside a PopupWindow and reports the chosen filter type to an
 * OnFilterClickListener. Both create methods share one cached popup field: the window is inflated
 * only when none exists. Its dismiss listener clears the field, so the next call builds a fresh
 * one. The companion object holds the integer filter type codes.
 */
package com.evdanix.qbankbase.share

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import android.widget.PopupWindow
import com.evdanix.qbankbase.QbankResource
import com.evdanix.qbankbase.adpater.QbankListFilterAdapter
import com.evdanix.qbankbase.bean.QbankListFilterVo

class FilterPopup {

    /**
     * Replaced on every create call, even when the cached popup is reused, so row taps go to the
     * most recent caller's listener.
     */
    lateinit var listener: OnFilterClickListener

    var popup: PopupWindow? = null

    /**
     * 筛选类型
     */
    companion object {
        val filterTypeNone = -3

        val filterType1 = 1
        val filterType2 = 2
        val filterType3 = 3
        val filterType5 = 5
        val filterType8 = 8
        val filterType9 = 9
        val filterType10 = 10
        val filterType12 = 12
        val filterTypeHomework = -2
        /**
         * Aliases the homework code, so the default is -2.
         */
        val defaultType = filterTypeHomework

        private val filterTypes = filterType2.toString() + "," + filterType3 + "," + filterType5 + "," + filterType8 + "," + filterType9 + "," + filterType10 + "," + filterType12
    }

    fun createFilterPopup(context: Context, click: OnFilterClickListener): PopupWindow {
        listener = click
        if (popup == null) {
            val contentView = View.inflate(context, QbankResource.layout.qbank_pop_error_list_filter, null)
            val lvType = contentView.findViewById<View>(QbankResource.id.lv_type) as ListView
            val adapter = QbankListFilterAdapter(context)
            adapter.setFilterItems(FilterUtils.getFilterList(context))
            lvType.adapter = adapter
            // Each row tap passes that row's type to the listener, and the popup is left open
            // here.
            lvType.setOnItemClickListener { _, _, position, _ ->
                val filterItem = adapter.getItem(position) as QbankListFilterVo.FilterItem
                listener.onFilterTypeSelected(filterItem.type)
            }
            popup = PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // 关闭后置空，下次重新创建
            popup?.setOnDismissListener { popup = null }
            popup?.isTouchable = true
            popup?.isFocusable = true
            // Being focusable and outside-touchable with a background drawable lets a tap outside
            // the window, or the back key, dismiss it. Dismissing in turn clears the cached field.
            popup?.setBackgroundDrawable(BitmapDrawable())
            popup?.isOutsideTouchable = true
        }
        return popup as PopupWindow
    }

    fun createRecordFilterPopup(context: Context, click: OnFilterClickListener): PopupWindow {
        listener = click
        if (popup == null) {
            val contentView = View.inflate(context, QbankResource.layout.qbank_pop_error_list_filter, null)
            val lvType = contentView.findViewById<View>(QbankResource.id.lv_type) as ListView
            val adapter = QbankListFilterAdapter(context)
            // Built the same way as createFilterPopup, but filled from the test-record filter
            // list.
            adapter.setFilterItems(FilterUtils.getTestRecordListFilter(context))
            lvType.adapter = adapter
            lvType.setOnItemClickListener { _, _, position, _ ->
                val filterItem = adapter.getItem(position) as QbankListFilterVo.FilterItem
                listener.onFilterTypeSelected(filterItem.type)
            }
            popup = PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // 关闭后置空，下次重新创建
            popup?.setOnDismissListener { popup = null }
            popup?.isTouchable = true
            popup?.isFocusable = true
            popup?.setBackgroundDrawable(BitmapDrawable())
            popup?.isOutsideTouchable = true
        }
        return popup as PopupWindow
    }
}
