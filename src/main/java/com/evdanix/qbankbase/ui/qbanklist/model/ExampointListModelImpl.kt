/*
 * Serves exam-point screens with two activity-bound requests: one for the available years and one
 * for the exam-point list itself. Both are built as the same chain: a service call with the base
 * URL and parameters, the IO scheduler for the work, the main thread for callbacks, a lifecycle
 * binding, then subscription. Neither method holds state between calls.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.ExampointListVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.api.ApiClient
import com.evdanix.qbankbase.share.ApiUrls
import com.evdanix.qbankbase.ui.qbanklist.contract.ExamPointListContract
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExampointListModelImpl : ExamPointListContract.ExamPointListModel {

    override fun requestYearList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ListYearVo>>) {
        // The observer type matches YearListModelImpl's, but the data comes through
        // getExampointYearList instead.
        ApiClient.getService().getExampointYearList(ApiUrls.getBaseUrl(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseModle<ListYearVo>>(provider.bindToLifecycle<BaseModle<ListYearVo>>())
                .subscribe(observer)
    }

    override fun requestExampointList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ExampointListVo>>) {
        // A subscription made in onCreate ends at onDestroy, so a response arriving after the
        // activity is destroyed is dropped rather than delivered.
        ApiClient.getService().getExampointList(ApiUrls.getBaseUrl(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseModle<ExampointListVo>>(provider.bindToLifecycle<BaseModle<ExampointListVo>>())
                .subscribe(observer)
    }


}
