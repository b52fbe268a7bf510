/*
 * The dialog's whole content is an indeterminate ProgressBar; its frame and dimming come from the
 * style passed in.
 */
package com.evdanix.duiba.duiabang_core.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar

/**
 * 加载中的转圈弹窗
 */
class LoadingDialog(context: Context, style: Int) : Dialog(context, style) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
    }
}
