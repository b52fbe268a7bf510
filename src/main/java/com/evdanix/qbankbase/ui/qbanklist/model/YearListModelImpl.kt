/*
 * Loads the paper-list years through getPaperListYear. It runs the call on the IO scheduler,
 * returns on the main thread and binds the stream to the activity lifecycle before subscribing the
 * caller's observer.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.api.ApiClient
import com.evdanix.qbankbase.share.ApiUrls
import com.evdanix.qbankbase.ui.qbanklist.contract.YearListContract
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YearListModelImpl : YearListContract.YearListModel {
    override fun requestYearList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ListYearVo>>) {
        // Nothing is cached, so each call subscribes anew; with a subscription made in onCreate,
        // the stream ends at onDestroy and late results are dropped.
        ApiClient.getService().getPaperListYear(ApiUrls.getBaseUrl(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseModle<ListYearVo>>(provider.bindToLifecycle<BaseModle<ListYearVo>>())
                .subscribe(observer)
    }
}
