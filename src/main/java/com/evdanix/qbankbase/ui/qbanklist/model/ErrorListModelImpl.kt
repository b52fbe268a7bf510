/*
 * Runs the two error-list requests: removing an item and loading the list. Each is sent through
 * ApiClient's service with the base URL and the caller's parameters, executed on the IO scheduler,
 * observed on the main thread and cut off by the fragment's lifecycle. The methods share no state,
 * so their call order does not matter.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.EmptyVo
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.api.ApiClient
import com.evdanix.qbankbase.share.ApiUrls
import com.evdanix.qbankbase.ui.qbanklist.contract.ErrorListContract
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ErrorListModelImpl : ErrorListContract.ErrorListModel
{
    override fun removeErrorItem(provider: LifecycleProvider<FragmentEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<EmptyVo>>)
    {
        // The EmptyVo response only signals the outcome; every observer callback, including
        // onError, runs on the main thread.
        ApiClient.getService().removeError(ApiUrls.getBaseUrl(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseModle<EmptyVo>>(provider.bindToLifecycle<BaseModle<EmptyVo>>())
                .subscribe(observer)
    }

    override fun requestErrorList(provider: LifecycleProvider<FragmentEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ErrorListVo>>)
    {
        // Subscribed during onStart, this stream ends at onStop, so a page still in flight then
        // never reaches the observer.
        ApiClient.getService().getErrorList(ApiUrls.getBaseUrl(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseModle<ErrorListVo>>(provider.bindToLifecycle<BaseModle<ErrorListVo>>())
                .subscribe(observer)
    }
}
