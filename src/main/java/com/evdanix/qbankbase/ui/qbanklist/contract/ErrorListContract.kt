/*
 * Pairs an error-list model with a view. The model loads the list and removes a single item, both
 * under a fragment lifecycle. The view hears of load success, load failure and removal.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.EmptyVo
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.ui.base.BaseView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observer

interface ErrorListContract {
    interface ErrorListModel {
        fun requestErrorList(
            provider: LifecycleProvider<FragmentEvent>,
            jsonMap: HashMap<String, Any>,
            observer: Observer<BaseModle<ErrorListVo>>
        )

        /**
         * Removal answers with an EmptyVo body, so only the outcome matters, not a payload.
         */
        fun removeErrorItem(
            provider: LifecycleProvider<FragmentEvent>,
            jsonMap: HashMap<String, Any>,
            observer: Observer<BaseModle<EmptyVo>>
        )
    }

    interface ErrorListView : BaseView {
        /**
         * Like the failure callback, this carries loadMore so both paths know which kind of load
         * they answer; t may be null.
         */
        fun errorListSuccess(t: ErrorListVo?, loadMore: Boolean)

        fun errorListFailure(loadMore: Boolean)

        fun removeSuccess()
    }
}
