/*
 * Describes paper-list loading. The model fetches a PaperList either through a ready lifecycle
 * transformer or through an activity lifecycle provider, and the view may receive the result
 * through either of two callbacks.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.ui.base.BaseView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer

interface PaperListContract {
    interface PaperListModel {
        /**
         * Taking the transformer itself lets the caller pick the event that ends the request
         * instead of the provider's derived binding.
         */
        fun requestPaperListWithTransformer(
            transformer: LifecycleTransformer<BaseModle<PaperList>>,
            jsonMap: HashMap<String, Any>,
            observer: Observer<BaseModle<PaperList>>
        )

        fun requestPaperList(
            provider: LifecycleProvider<ActivityEvent>,
            jsonMap: HashMap<String, Any>,
            observer: Observer<BaseModle<PaperList>>
        )
    }

    interface PaperListView : BaseView {
        /**
         * Both view callbacks have empty default bodies, so an implementer overrides only the one
         * it uses and the other does nothing.
         */
        fun pagerListSuccess(paperList: PaperList?) {

        }

        fun sepecialPracticeScuccess(paperList: PaperList?) {}
    }
}
