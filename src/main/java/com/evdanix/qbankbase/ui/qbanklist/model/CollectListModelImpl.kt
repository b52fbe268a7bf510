/*
 * Backs the collection list with two request chains on ApiClient's service. One loads the list and
 * applies whatever lifecycle transformer the caller passes; the other calls removeCollect, bound
 * to a fragment lifecycle provider. Both move work to the IO scheduler, return on the main thread
 * and finish by subscribing the given observer.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CollectListVo
import com.evdanix.qbankbase.api.ApiClient
import com.evdanix.qbankbase.share.ApiUrls
import com.evdanix.qbankbase.ui.qbanklist.contract.CollectListContract
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CollectListModelImpl : CollectListContract.CollectListModel
{
    override fun requestCollectListWithTransformer(transformer: LifecycleTransformer<BaseModle<CollectListVo>>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<CollectListVo>>)
    {
        // Because compose comes after observeOn, the transformer acts on items already switched to
        // the main thread, and the cut-off is whatever event the transformer was built for.
        ApiClient.getService().getCollectList(ApiUrls.getBaseUrl(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseModle<CollectListVo>>(transformer)
                .subscribe(observer)
    }

    override fun requestCollectList(provider: LifecycleProvider<FragmentEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<Any>>)
    {
        // bindToLifecycle on a FragmentEvent provider ends the stream at the matching teardown;
        // for example, subscribed in onCreateView, it ends at onDestroyView.
        ApiClient.getService().removeCollect(ApiUrls.getBaseUrl(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseModle<Any>>(provider.bindToLifecycle<BaseModle<Any>>())
                .subscribe(observer)
    }
}
