package com.evdanix.duiba.duiabang_core.view

import android.app.AlertDialog
import android.content.Context

/**
 * 底部操作菜单：若干选项（点击回调其序号，从 1 开始）
 */
class ActionSheetBuilder(private val context: Context) {

    enum class SheetItemColor {
        Blue, Red
    }

    interface ActionSheetListener {
        fun onItemClick(which: Int)
    }

    private val items = ArrayList<Pair<String, ActionSheetListener?>>()
    private var cancelable = true
    private var canceledOnTouchOutside = true

    fun builder(): ActionSheetBuilder = this

    fun setCancelable(cancelable: Boolean): ActionSheetBuilder {
        this.cancelable = cancelable
        return this
    }

    fun setCanceledOnTouchOutside(cancel: Boolean): ActionSheetBuilder {
        canceledOnTouchOutside = cancel
        return this
    }

    fun addSheetItem(text: String, color: SheetItemColor, listener: ActionSheetListener?): ActionSheetBuilder {
        items.add(Pair(text, listener))
        return this
    }

    fun show() {
        val dialog = AlertDialog.Builder(context)
                .setItems(items.map { it.first }.toTypedArray()) { _, which -> items[which].second?.onItemClick(which + 1) }
                .setCancelable(cancelable)
                .create()
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog.show()
    }
}
