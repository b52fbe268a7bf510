/*
 * Turns a view's clicks into an Rx stream that keeps only the first click in each one-second
 * window and forwards it to a ClickHandler. Stream errors go to a shared consumer that logs them.
 */
package com.evdanix.duiba.duiabang_core.dialog

import android.view.View

import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mars.xlog.Log

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

object ViewClickUtil {
    /**
     * 防止点击过多次
     */
    fun setThrottledClickListener(v: View?, clickHandler: ClickHandler?) {
        // A null view is ignored. The returned subscription is not kept, so nothing here disposes
        // it.
        v?.run {
            RxView.clicks(this)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)//1秒钟内只允许点击1次
                    .subscribe(ThrottledClickConsumer(clickHandler, this), ClickErrorConsumer)
        }
    }

    private  class ThrottledClickConsumer(val clickHandler: ClickHandler?,val clickView:View):Consumer<Any>{
        override fun accept(t: Any) {
            // With a null handler, clicks do nothing.
            clickHandler?.run { click(clickView) }
        }
    }


    private object  ClickErrorConsumer:Consumer<Throwable>{
        override fun accept(t: Throwable)  = handleClickError(t)
        fun handleClickError(throwable: Throwable) {
            Log.printErrStackTrace("ClickView", throwable, "UTF-8", "")
            // In any build other than release, the error is rethrown after logging. In release, it
            // is only logged.
            if (ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE) {
                throw  throwable
            }
        }
    }
}
