/*
 * Loads data for the exam-point list screen: the exam-point list itself, the year filter, and a
 * second exam-point query whose result goes to a separate view callback. All requests share one
 * model and log their request map and decoded response as JSON under QBankLog. Each success
 * unwraps the response with getAs(), so a null response reaches the view as null.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.bean.ExampointListVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.observer.BaseObserver2
import com.evdanix.qbankbase.ui.base.BaseView
import com.evdanix.qbankbase.ui.qbanklist.contract.ExamPointListContract
import com.evdanix.qbankbase.ui.qbanklist.model.ExampointListModelImpl
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 *
 * 考点列表 presenter
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 */
class ExamPointListPresenter(private var examPointListView: ExamPointListContract.ExamPointListView) {

    private var examPointListModel: ExamPointListContract.ExamPointListModel = ExampointListModelImpl()

    fun examPointList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        Log.e("QBankLog", "examPointList: ${Gson().toJson(jsonMap)}")
        examPointListModel.requestExampointList(provider, jsonMap, object : BaseObserver2<ExampointListVo>(examPointListView as BaseView) {
            override fun onSuccess(vo: ExampointListVo?) {
                Log.e("QBankLog", "examPointList-result1: ${Gson().toJson(vo)}")
                examPointListView.getExamPointListSuccess(vo?.getAs())
            }

            // Calls super first so the base failure handling still runs before the view is told.
            override fun onFailure(code: Int, msg: String?, detail: String?) {
                super.onFailure(code, msg, detail)
                examPointListView.getExamPointListFailure()
            }
        })
    }

    fun listYear(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>){
        Log.e("QBankLog", "listYear: ${Gson().toJson(jsonMap)}")
        // Unlike the other requests here, this observer is built with the no-argument
        // BaseObserver2 constructor rather than with the view. Whatever the base class does with a
        // view therefore does not apply to this request.
        examPointListModel.requestYearList(provider,jsonMap,object :BaseObserver2<ListYearVo>(){
            override fun onSuccess(vo: ListYearVo?) {
                Log.e("QBankLog", "listYear-result1: ${Gson().toJson(vo)}")
                examPointListView.getListYearSuccess(vo?.getAs())
            }

            override fun onFailure(code: Int, msg: String?, detail: String?) {
                super.onFailure(code, msg, detail)
                examPointListView.getListYearFailure()
            }
        })
    }

    /**
     * Sends the same model request as examPointList but delivers the result to checkListSuccess.
     * On failure only the base handling runs, and the view is not notified.
     */
    fun checkExamPointList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>){
        Log.e("QBankLog", "chackExamPointList: ${Gson().toJson(jsonMap)}")
        examPointListModel.requestExampointList(provider, jsonMap, object : BaseObserver2<ExampointListVo>(examPointListView as BaseView) {
            override fun onSuccess(vo: ExampointListVo?) {
                Log.e("QBankLog", "chackExamPointList-result1: ${Gson().toJson(vo)}")
                examPointListView.checkListSuccess(vo?.getAs())
            }

            override fun onFailure(code: Int, msg: String?, detail: String?) {
                super.onFailure(code, msg, detail)
            }
        })
    }

}
