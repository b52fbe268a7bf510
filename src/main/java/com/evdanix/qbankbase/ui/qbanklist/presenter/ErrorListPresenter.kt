/*
 * Drives the wrong-question list screen by asking the model either for a page of items or for the
 * removal of one item. It logs each request map, and each successful page, as JSON under QBankLog,
 * and forwards results to the view through BaseObserver2 callbacks bound to the fragment's
 * lifecycle provider.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.bean.EmptyVo
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.observer.BaseObserver2
import com.evdanix.qbankbase.ui.base.BaseView
import com.evdanix.qbankbase.ui.qbanklist.contract.ErrorListContract
import com.evdanix.qbankbase.ui.qbanklist.model.ErrorListModelImpl
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 * <p>
 * 错题列表 presenter
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 */
class ErrorListPresenter(private val errorListView: ErrorListContract.ErrorListView) {
    private val errorListModel: ErrorListContract.ErrorListModel = ErrorListModelImpl()

    fun errorList(provider: LifecycleProvider<FragmentEvent>, jsonMap: HashMap<String, Any>, isRefresh: Boolean) {
        Log.e("QBankLog", "errorList: ${Gson().toJson(jsonMap)}")
        errorListModel.requestErrorList(provider, jsonMap, object : BaseObserver2<ErrorListVo>(errorListView as BaseView){
            override fun onSuccess(vo: ErrorListVo?) {
                Log.e("QBankLog", "errorList-result1: ${Gson().toJson(vo)}")
                errorListView.errorListSuccess(vo,isRefresh)
            }

            // The base failure handling runs first, then the view is told which load failed
            // through the same refresh flag that was passed to errorList.
            override fun onFailure(code: Int, msg: String?, detail: String?) {
                super.onFailure(code, msg, detail)
                errorListView.errorListFailure(isRefresh)
            }
        })
    }

    /**
     * Only success is overridden, so a failed removal gets just BaseObserver2's default handling
     * and the view receives no call. The EmptyVo body is ignored.
     */
    fun removeTitleError(provider: LifecycleProvider<FragmentEvent>, jsonMap: HashMap<String, Any>){
        Log.e("QBankLog", "removeTitleError: ${Gson().toJson(jsonMap)}")
        errorListModel.removeErrorItem(provider,jsonMap,object :BaseObserver2<EmptyVo>(errorListView as BaseView){
            override fun onSuccess(vo: EmptyVo?) {
                errorListView.removeSuccess()
            }
        })
    }
}
