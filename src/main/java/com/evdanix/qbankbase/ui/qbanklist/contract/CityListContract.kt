/*
 * Declares how a city list is loaded and shown: a model starts the request with an activity
 * lifecycle provider, request parameters and an observer, and a view receives the city entries.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CityList
import com.evdanix.qbankbase.ui.base.BaseView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer

interface CityListContract {
    interface CityListModel {
        fun requestCityList(
            provider: LifecycleProvider<ActivityEvent>,
            jsonMap: HashMap<String, Any>,
            observer: Observer<BaseModle<CityList>>
        )
    }

    interface CityListView : BaseView {
        /**
         * The list is nullable, so a view must handle a missing list as well as an empty one.
         */
        fun getPaperListCitySuccess(list: List<CityList.City>?)
    }
}
