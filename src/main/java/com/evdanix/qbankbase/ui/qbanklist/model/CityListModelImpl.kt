/*
 * Fetches the city list by asking ApiClient's service for it with the base URL and the caller's
 * parameters. It runs the call on the IO scheduler, delivers results on the main thread and ties
 * the stream to the activity's lifecycle before handing it to the observer.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CityList
import com.evdanix.qbankbase.api.ApiClient
import com.evdanix.qbankbase.share.ApiUrls
import com.evdanix.qbankbase.ui.qbanklist.contract.CityListContract
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CityListModelImpl : CityListContract.CityListModel
{
    override fun requestCityList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<CityList>>)
    {
        // No error mapping is added, so failures reach observer.onError on the main thread. The
        // binding ends the stream at the event opposite the one in force at subscription; for
        // example, subscribed during onResume, it ends at onPause.
        ApiClient.getService().getPaperListCity(ApiUrls.getBaseUrl(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseModle<CityList>>(provider.bindToLifecycle<BaseModle<CityList>>())
                .subscribe(observer)
    }
}
