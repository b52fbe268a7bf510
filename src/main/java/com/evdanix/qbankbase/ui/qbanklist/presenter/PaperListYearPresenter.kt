/*
 * Loads the year filter options for the paper list and reports both outcomes to the view, logging
 * the request map and the decoded response as JSON.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.observer.BaseObserver2
import com.evdanix.qbankbase.ui.base.BaseView
import com.evdanix.qbankbase.ui.qbanklist.contract.YearListContract
import com.evdanix.qbankbase.ui.qbanklist.model.YearListModelImpl
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 *
 * 试卷列表-年份筛选
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 */
class PaperListYearPresenter (private var paperListYearView: YearListContract.YearListView) {
    private var paperListYearModel: YearListContract.YearListModel = YearListModelImpl()

    fun paperListYear(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>){
        Log.e("QBankLog", "PaperListYear: ${Gson().toJson(jsonMap)}")
        // The observer is tied to the view cast to BaseView, which throws ClassCastException if
        // the view does not implement that interface.
        paperListYearModel.requestYearList(provider,jsonMap,object : BaseObserver2<ListYearVo>(paperListYearView as BaseView){
            // getAs() is applied only when the response is non-null; otherwise the view gets null.
            override fun onSuccess(vo: ListYearVo?) {
                Log.e("QBankLog", "PaperListYear-result1: ${Gson().toJson(vo)}")
                paperListYearView.getPaperListYearSuccess(vo?.getAs())
            }

            override fun onFailure(code: Int, msg: String?, detail: String?) {
                super.onFailure(code, msg, detail)
                paperListYearView.getPaperListYearFailure()
            }
        })
    }
}
