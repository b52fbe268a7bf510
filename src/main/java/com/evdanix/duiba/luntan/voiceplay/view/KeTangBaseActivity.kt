package com.evdanix.duiba.luntan.voiceplay.view

import android.content.Context
import com.evdanix.duiba.duiabang_core.R
import com.evdanix.duiba.duiabang_core.view.LoadingDialog
import com.evdanix.library.util.ToastUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * 播放页的基类：请求随页面生命周期结束；加载中弹窗，加载失败以提示告知
 */
abstract class KeTangBaseActivity : RxAppCompatActivity() {
    private var loadingDialog: LoadingDialog? = null

    fun mContext(): Context = this

    fun showLodding() {
        val dialog = loadingDialog ?: LoadingDialog(this, R.style.kjbprogressDialog).also { loadingDialog = it }
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismissLodding() {
        loadingDialog?.dismiss()
    }

    fun showNoNetPlaceholder(throwable: Throwable) {
        ToastUtils.showToast(this, R.string.duia_base_no_net)
    }

    fun showNoDataPlaceholder(throwable: Throwable) {
        ToastUtils.showToast(this, R.string.duiabang_placeholder_empty)
    }

    fun showWrongStatePlaceholder(throwable: Throwable) {
        ToastUtils.showToast(this, R.string.duia_base_data_error_tip)
    }
}
