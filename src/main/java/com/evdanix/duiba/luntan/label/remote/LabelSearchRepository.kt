/*
 * Requests the labels of group gid from ApiProvider.forumHttpApi. The request runs on the io
 * scheduler, delivers on the main thread and is bound to the fragment's lifecycle.
 * LabelSearchObserver turns the outcome into listener callbacks. A success passes resInfo on. The
 * two server-side failure causes pass the server's own resInfo. Any other failure passes the
 * resInfo of a cached response for the same URL and gid. When the listener is null, no callback
 * happens.
 */
package com.evdanix.duiba.luntan.label.remote

import android.util.Log
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.httpApiFailureCause
import com.evdanix.duiba.luntan.api.ApiProvider
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LabelSearchRepository {

    fun fetchLabelSearch(rxFragment: RxFragment,
                         gid: Long,
                         listenner: OnHttpResponseListenner<List<LabelLunTanHomeSearch>>?)
            : Observable<BaseModle<List<LabelLunTanHomeSearch>>> {
        val observable = ApiProvider.forumHttpApi.getLabels(gid)
        // Subscribing here is what starts the request. bindToLifecycle ends the subscription
        // according to the fragment's lifecycle, so callbacks stop arriving once that lifecycle
        // ends.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose<BaseModle<List<LabelLunTanHomeSearch>>>(rxFragment.bindToLifecycle<BaseModle<List<LabelLunTanHomeSearch>>>())
                .subscribe(LabelSearchObserver(listenner, gid))
        // Callers receive the raw source from getLabels, not the subscribed chain.
        return observable
    }

    /**
     * Keeps gid so that the cache fallback can rebuild the parameter map of the request it belongs
     * to.
     */
    private class LabelSearchObserver(private val listenner: OnHttpResponseListenner<List<LabelLunTanHomeSearch>>?,
                                      private val gid: Long)
                                            : ApiObserver<BaseModle<List<LabelLunTanHomeSearch>>>() {

        /**
         * No Disposable is kept, so cancellation relies only on the lifecycle binding applied in
         * fetchLabelSearch.
         */
        override fun onSubscribe(d: Disposable) {

        }

        override fun onSuccess(baseModule: BaseModle<List<LabelLunTanHomeSearch>>) {
            handleSuccess(baseModule)
        }

        override fun onFailure(modle: BaseModle<List<LabelLunTanHomeSearch>>?, e: Throwable) {
            handleFailure(modle, e)
        }

        /**
         * Completion produces no listener callback; the listener only hears onSuccsess or
         * onFailure.
         */
        override fun onComplete() {

        }

        /**
         * When resInfo is null, the listener gets neither onSuccsess nor onFailure.
         */
        fun handleSuccess(baseModule: BaseModle<List<LabelLunTanHomeSearch>>) {
            baseModule.resInfo?.let { resInfo ->
                listenner?.onSuccsess(resInfo)
            }
        }

        fun handleFailure(modle: BaseModle<List<LabelLunTanHomeSearch>>?, e: Throwable) {
            XlogApi.e("ForumHomePageFiltrateLabelmodule", "getTopicListLunTanHomeMainFiltrateLabel onFailure e = " + Log.getStackTraceString(e))
            // These two causes mean the server did answer, so its own resInfo is forwarded instead
            // of cached data; it is null when modle is null.
            if (e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO
                    || e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                listenner?.onFailure(modle?.resInfo, e)
            } else {
                // other failures fall back to the cached response of the same request
                val url = HttpUrlUtils.baseUrl + "label/g-lbs"
                val parMap = mapOf("gid" to gid)
                // Without a listener nobody would receive the cached data, so the cache read is
                // skipped.
                if (listenner != null) {
                    // The anonymous TypeToken carries the full generic type, so the cached body is
                    // restored as BaseModle<List<LabelLunTanHomeSearch>>. When nothing is cached,
                    // cacheModle is null and onFailure gets a null resInfo.
                    val cacheModle = HttpCacheHelper.getCacheObject<BaseModle<List<LabelLunTanHomeSearch>>>(url, parMap,
                            object : TypeToken<BaseModle<List<LabelLunTanHomeSearch>>>() {})
                    listenner.onFailure(cacheModle?.resInfo, e)
                }
            }
        }
    }
}
