/*
 * Requests the Xq list from the model and hands the whole XqListVo to the view on success. It logs
 * nothing and overrides no failure handling.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.observer.BaseObserver2
import com.evdanix.qbankbase.ui.base.BaseView
import com.evdanix.qbankbase.ui.qbanklist.contract.XqListContract
import com.evdanix.qbankbase.ui.qbanklist.model.XqListModelImpl
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 *
 * Xq 列表 presenter
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 */
class XqListPresenter(xQview :XqListContract.XqListView){
    private var xqListView : XqListContract.XqListView= xQview
    /**
     * Typed as the concrete XqListModelImpl, unlike the contract-typed models in the sibling
     * presenters.
     */
    private var xqListModel : XqListModelImpl = XqListModelImpl()

    fun getView(): XqListContract.XqListView = xqListView

    fun xqList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>){

        xqListModel.requestXqList(provider,jsonMap, object : BaseObserver2<XqListVo>(xqListView as BaseView){
            override fun onSuccess(vo: XqListVo?) {
                // Reads the view through getView() rather than the field; both return the same
                // stored view.
                getView().getXqListSuccess(vo)
            }
        })
    }
}
