/*
 * Turns an RxJava stream of API responses into onSuccess and onFailure callbacks. onNext treats
 * every item as a BaseModleNoinfo and checks its state; onError classifies the exception by its
 * lowercase message. Each failure path tags the Throwable with an httpApiFailureCause before
 * calling onFailure, and shows a toast only when mIsShowErrorToast is set. onSubscribe and
 * onComplete are left for subclasses to implement.
 */
package com.evdanix.duiba.base_core.http

import android.text.TextUtils
import android.util.Log
import com.evdanix.duiba.base_core.R
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.baseModleNoInfo
import com.evdanix.duiba.base_core.kt.ext.httpApiFailureCause
import com.evdanix.library.util.ToastUtils
import io.reactivex.Observer

abstract class ApiObserver<T>(val mIsShowErrorToast: Boolean = false) : Observer<T> {


    abstract fun onSuccess(baseModule: T)

    /**
     * The default only applies to callers that leave out e; every call in this class passes its
     * own Throwable.
     */
    abstract fun onFailure(baseModule: T?, e: Throwable=Throwable("STATE_CODE != 0"))


    override fun onNext(baseModule: T) {
        // Any item that is not a BaseModleNoinfo throws ClassCastException here, before any
        // callback runs.
        val temp=baseModule as BaseModleNoinfo
        if (temp.state!= ResponseCode.STATE_SUCCESS){
            if (mIsShowErrorToast) {
                // Uses the server's stateInfo if it has one, else the generic error string; a null
                // mAppContext throws at the !!.
                ToastUtils.showToast(ApplicationHelper.mAppContext, (baseModule as BaseModleNoinfo).stateInfo?:ApplicationHelper.mAppContext!!.getString(R.string.duia_base_data_error_tip))
            }
            // A new Throwable with no message, carrying the failure cause and the response, so
            // onFailure can read both.
            val throwable = Throwable()
            throwable.apply {
                httpApiFailureCause = HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE
                baseModleNoInfo = baseModule
            }
            onFailure(baseModule, throwable)
        }else{
            // Only BaseModle responses are checked for a payload; a successful response of any
            // other type goes directly to onSuccess.
            if (baseModule is BaseModle<*>){
                if(baseModule.resInfo==null){
                    val throwable = Throwable()
                    throwable.apply {
                        httpApiFailureCause = HttpApiWrongState.FAILURE_CAUSE_NO_INFO
                        baseModleNoInfo = baseModule
                    }
                    onFailure(baseModule, throwable)
                    return
                }
            }
            onSuccess(baseModule)
        }

    }

    override fun onError(e: Throwable) {
        XlogApi.e("ApiObserver","onError "+ Log.getStackTraceString(e))
        val errMsg = e.message?.toLowerCase()
        if (errMsg==null||TextUtils.isEmpty(errMsg)){
            if (mIsShowErrorToast) {
                ToastUtils.showToast(ApplicationHelper.mAppContext, ApplicationHelper.mAppContext!!.getString(R.string.duia_base_data_error_tip))
            }
            // The original exception is tagged in place rather than wrapped, so its message and
            // stack trace stay intact.
            val throwable = e
            throwable.apply {
                httpApiFailureCause = HttpApiWrongState.FAILURE_CAUSE_OHTHER
            }
            onFailure(null, throwable)
        }else if (errMsg.contains("cancel") || errMsg.contains("socket closed")) {
            // Cancelled requests and closed sockets end silently, with no toast and no onFailure
            // call, so the subclass gets no callback.
            return
        }else if (errMsg.contains("no address")) {
            if (mIsShowErrorToast) {
                ToastUtils.showToast(ApplicationHelper.mAppContext, ApplicationHelper.mAppContext!!.getString(R.string.duia_base_no_net))
            }
            val throwable = e
            throwable.apply {
                httpApiFailureCause = HttpApiWrongState.FAILURE_CAUSE_NO_NET
            }
            onFailure(null, throwable)
        }else if (errMsg.contains("failed to connect to")) {
            if (mIsShowErrorToast) {
                ToastUtils.showToast(ApplicationHelper.mAppContext, ApplicationHelper.mAppContext!!.getString(R.string.duia_base_no_net))
            }
            val throwable = e
            throwable.apply {
                httpApiFailureCause = HttpApiWrongState.FAILURE_CAUSE_NO_NET
            }
            onFailure(null, throwable)
        }else{
            if (mIsShowErrorToast) {
                ToastUtils.showToast(ApplicationHelper.mAppContext, ApplicationHelper.mAppContext!!.getString(R.string.duia_base_data_error_tip))
            }
            val throwable = e
            throwable.apply {
                httpApiFailureCause = HttpApiWrongState.FAILURE_CAUSE_OHTHER
            }
            onFailure(null, throwable)
        }




    }
}
