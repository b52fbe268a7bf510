/*
 * Builds an AlertDialog with a custom layout and fills in the message and both button labels. Both
 * buttons go through the throttled click helper, so repeated taps within one second are ignored.
 */
package com.evdanix.duiba.duiabang_core.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.evdanix.duiba.duiabang_core.R
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler

fun showConfirmDialog(context: Context, confirmStr: String, cancelStr: String, describe: String
                      , isCancleVisbo:Boolean,cancleAction:(()->Unit)?,
                      confirm: () -> Unit) {
    val  dialog = AlertDialog.Builder(context, R.style.DuiaAlertDialogBackground).create()
    val contentView = LayoutInflater.from(context).inflate(R.layout.duiabang_dialog, null)
    // AlertDialog installs its own content when first shown, so the custom view is set after
    // show() to replace it.
    dialog.show()
    dialog.setContentView(contentView)
    val titleTv = contentView.findViewById<TextView>(R.id.bangdialog_title_tv)!!
    val cancleTv = contentView.findViewById<TextView>(R.id.bangdialog_concel_tv)!!
    val sureTv = contentView.findViewById<TextView>(R.id.bangdialog_confirm_tv)!!
    val cancelLineView = contentView.findViewById<View>(R.id.pop_concel_line)!!
    // True hides the cancel button and its divider, leaving only the confirm button.
    if (isCancleVisbo) {
//        取消按钮隐藏
        cancleTv.visibility = View.GONE
//        分割线隐藏
        cancelLineView.visibility = View.GONE
    }
    titleTv.text = describe
    cancleTv.text = cancelStr
    sureTv.text = confirmStr
    //设置点击事件
    ViewClickUtil.setThrottledClickListener(sureTv,object : ClickHandler{
        override fun click(view: View) {
            // Confirm dismisses the dialog before running its action. Cancel runs its optional
            // action first and then dismisses.
            dialog.dismiss()
            confirm.invoke()
        }
    })
    ViewClickUtil.setThrottledClickListener(cancleTv, object : ClickHandler {
        override fun click(view: View) {
            cancleAction?.invoke()
            dialog.dismiss()
        }
    })
}
