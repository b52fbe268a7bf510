/*
 * Fetches paper lists for the paper list screen through one shared model. Two methods issue the
 * same requestPaperList call and differ only in which view callback receives the PaperList. A
 * third takes a LifecycleTransformer built by the caller instead of a lifecycle provider. No
 * method overrides onFailure, so failures get only BaseObserver2's default handling and the view
 * hears nothing.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.observer.BaseObserver2
import com.evdanix.qbankbase.ui.base.BaseView
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract
import com.evdanix.qbankbase.ui.qbanklist.model.PaperListModelImpl
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 *
 * 试卷列表 presenter
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 */
class PagerListPresenter(private val pagerListView: PaperListContract.PaperListView) {

    private val pagerListModel : PaperListContract.PaperListModel = PaperListModelImpl()

    fun pagerList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>){
        Log.e("QBankLog", "pagerList: ${Gson().toJson(jsonMap)}")
        pagerListModel.requestPaperList(provider,jsonMap, object :BaseObserver2<PaperList>(pagerListView as BaseView){
            override fun onSuccess(list: PaperList?) {
                Log.e("QBankLog", "pagerList-result1: ${Gson().toJson(list)}")
                pagerListView.pagerListSuccess(list)
            }
        })
    }

    /**
     * Used when the caller already holds a transformer typed to BaseModle<PaperList>; the result
     * reaches pagerListSuccess exactly as in pagerList.
     */
    fun pagerListWithTransformer(former : LifecycleTransformer<BaseModle<PaperList>>,jsonMap: HashMap<String, Any>){
        Log.e("QBankLog", "pagerList: ${Gson().toJson(jsonMap)}")
        pagerListModel.requestPaperListWithTransformer(former,jsonMap,object :BaseObserver2<PaperList>(pagerListView as BaseView){
            override fun onSuccess(list: PaperList?) {
                Log.e("QBankLog", "pagerList-result1: ${Gson().toJson(list)}")
                pagerListView.pagerListSuccess(list)
            }
        })
    }

    /**
     * The model call is identical to the one in pagerList, so the request map alone decides what
     * comes back. Only the success target, sepecialPracticeScuccess, differs.
     */
    fun specialPractice(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>){
        Log.e("QBankLog", "pagerList: ${Gson().toJson(jsonMap)}")
        pagerListModel.requestPaperList(provider,jsonMap, object :BaseObserver2<PaperList>(pagerListView as BaseView){
            override fun onSuccess(list: PaperList?) {
                Log.e("QBankLog", "pagerList-result1: ${Gson().toJson(list)}")
                pagerListView.sepecialPracticeScuccess(list)
            }
        })
    }

}
