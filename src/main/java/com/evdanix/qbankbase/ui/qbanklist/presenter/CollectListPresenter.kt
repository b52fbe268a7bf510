/*
 * Bridges the favourites list screen to its model: each call hands the request map to the model
 * with an anonymous BaseObserver2 built on the view, and routes the outcome back to the view.
 * Loading reports success and failure together with the caller's refresh flag, while removal
 * reports only success and ignores the returned value.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CollectListVo
import com.evdanix.qbankbase.observer.BaseObserver2
import com.evdanix.qbankbase.ui.base.BaseView
import com.evdanix.qbankbase.ui.qbanklist.contract.CollectListContract
import com.evdanix.qbankbase.ui.qbanklist.model.CollectListModelImpl
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 * <p>
 * 收藏列表 presenter
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 */
class CollectListPresenter(private val collectListView: CollectListContract.CollectListView) {
    private val collectListModel: CollectListContract.CollectListModel = CollectListModelImpl()

    /**
     * The isRefresh flag is captured by the observer and returned unchanged in both callbacks, so
     * the view learns which kind of load ended. The caller supplies the lifecycle transformer
     * already typed to BaseModle<CollectListVo>.
     */
    fun collectList(transformer: LifecycleTransformer<BaseModle<CollectListVo>>, jsonMap: HashMap<String, Any>, isRefresh: Boolean) {
        Log.e("QBankLog", "collectList: ${Gson().toJson(jsonMap)}")
        // Casting the view to BaseView throws ClassCastException if the view does not also
        // implement BaseView.
        collectListModel.requestCollectListWithTransformer(transformer,jsonMap, object : BaseObserver2<CollectListVo>(collectListView as BaseView) {
            override fun onSuccess(vo: CollectListVo?) {
                Log.e("QBankLog", "collectList-result1: ${Gson().toJson(vo)}")
                collectListView.collectListSuccess(vo, isRefresh)
            }

            override fun onFailure(code: Int, msg: String?, detail: String?) {
                super.onFailure(code, msg, detail)
                collectListView.collectListFailure(isRefresh)
            }
        })
    }

    fun removeCollect(provider: LifecycleProvider<FragmentEvent>, jsonMap: HashMap<String, Any>){
        collectListModel.requestCollectList(provider,jsonMap,object :BaseObserver2<Any>(collectListView as BaseView){
            override fun onSuccess(o: Any?) {
                collectListView.removeSuccess()
            }
        })
    }
}
