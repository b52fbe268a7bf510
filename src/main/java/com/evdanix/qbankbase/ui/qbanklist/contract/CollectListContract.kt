/*
 * Splits the collection list into a model and a view. The model offers two requests: one is bound
 * through a lifecycle transformer the caller builds, and the other through a fragment lifecycle
 * provider. The view is told of load success or failure, each flagged as a first load or a further
 * one, and of a removal.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CollectListVo
import com.evdanix.qbankbase.ui.base.BaseView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observer

interface CollectListContract {
    interface CollectListModel {
        fun requestCollectListWithTransformer(
            transformer: LifecycleTransformer<BaseModle<CollectListVo>>,
            jsonMap: HashMap<String, Any>,
            observer: Observer<BaseModle<CollectListVo>>
        )

        /**
         * Its observer takes BaseModle<Any>, so the payload type is left open.
         */
        fun requestCollectList(
            provider: LifecycleProvider<FragmentEvent>,
            jsonMap: HashMap<String, Any>,
            observer: Observer<BaseModle<Any>>
        )
    }

    interface CollectListView : BaseView {
        /**
         * t may be null even on success; loadMore lets the view tell a paging load from a fresh
         * one.
         */
        fun collectListSuccess(t: CollectListVo?, loadMore: Boolean)

        fun collectListFailure(loadMore: Boolean)

        fun removeSuccess()
    }
}
