/*
 * Connects year-list loading under an activity lifecycle to a view that receives the years or a
 * failure notice.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.ui.base.BaseView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer

interface YearListContract {
    interface YearListModel {
        fun requestYearList(
            provider: LifecycleProvider<ActivityEvent>,
            jsonMap: HashMap<String, Any>,
            observer: Observer<BaseModle<ListYearVo>>
        )
    }

    interface YearListView : BaseView {
        fun getPaperListYearSuccess(list: List<ListYearVo.Year>?)

        /**
         * Takes no argument, so the view learns only that the load failed, not why.
         */
        fun getPaperListYearFailure()
    }
}
