/*
 * Loads the paper list two ways through the same getPaperList call: with a lifecycle transformer
 * supplied by the caller, or with one derived from an activity lifecycle provider. Both run the
 * request on the IO scheduler and deliver results, errors included, to the observer on the main
 * thread.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.api.ApiClient
import com.evdanix.qbankbase.share.ApiUrls
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PaperListModelImpl : PaperListContract.PaperListModel {

    override fun requestPaperListWithTransformer(transformer: LifecycleTransformer<BaseModle<PaperList>>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<PaperList>>) {
        // A caller-built transformer lets a caller bind to a chosen event, such as
        // ActivityEvent.DESTROY, rather than the one bindToLifecycle would derive.
        ApiClient.getService().getPaperList(ApiUrls.getBaseUrl(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .subscribe(observer)
    }

    override fun requestPaperList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<PaperList>>) {
        // bindToLifecycle derives the end event from the current state; for example, subscribed in
        // onResume, the stream ends at onPause, so a later reload needs a new call.
        ApiClient.getService().getPaperList(ApiUrls.getBaseUrl(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle<BaseModle<PaperList>>())
                .subscribe(observer)
    }
}
