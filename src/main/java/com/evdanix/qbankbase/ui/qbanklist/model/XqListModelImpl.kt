/*
 * Fetches an XqListVo through ApiClient's service, running the call on the IO scheduler and
 * handing the result to the observer on the main thread, bound to an activity lifecycle. It
 * implements no contract interface, so callers use the class directly.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.api.ApiClient
import com.evdanix.qbankbase.share.ApiUrls
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class XqListModelImpl {
    /**
     * Failures are not caught here and reach observer.onError; a subscription made in onStart ends
     * at onStop.
     */
    fun requestXqList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<XqListVo>>) {
        ApiClient.getService().getXqList(ApiUrls.getBaseUrl(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseModle<XqListVo>>(provider.bindToLifecycle<BaseModle<XqListVo>>())
                .subscribe(observer)
    }
}
