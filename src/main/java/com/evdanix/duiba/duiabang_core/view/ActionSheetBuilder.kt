/*
 * Setters return the builder so calls chain. show() builds a fresh platform AlertDialog from the
 * collected texts each time it is called, so items added later appear on the next show.
 */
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

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Insertion order is the dialog order, so a list index maps straight to its pair.
     */
    private val items = ArrayList<Pair<String, ActionSheetListener?>>()
    private var cancelable = true
    private var canceledOnTouchOutside = true
    private var withCancel = false
    private var dismissListener: DismissListener? = null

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

    /**
     * 底部加一个“取消”按钮
     */
    fun withCancel(): ActionSheetBuilder {
        withCancel = true
        return this
    }

    fun addItem(text: String, color: SheetItemColor, listener: ActionSheetListener?): ActionSheetBuilder = addSheetItem(text, color, listener)

    /**
     * Returns Unit, so it ends a chain rather than continuing it.
     */
    fun setDismissListener(listener: DismissListener?) {
        dismissListener = listener
    }

    fun show() {
        val dialog = AlertDialog.Builder(context)
                .setItems(items.map { it.first }.toTypedArray()) { _, which -> items[which].second?.onItemClick(which + 1) }
                .setCancelable(cancelable)
                .apply { if (withCancel) setNegativeButton("取消", null) }
                .setOnDismissListener { dismissListener?.onDismiss() }
                .create()
        // Set on the created dialog because AlertDialog.Builder has no such setter.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog.show()
    }
}
