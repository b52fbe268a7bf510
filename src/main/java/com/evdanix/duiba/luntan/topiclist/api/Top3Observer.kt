/*
 * Passes the pinned-topic response from an RxJava request to an optional listener, and falls back
 * to a cached copy for some failures. Each ApiObserver callback casts the untyped payload to
 * BaseModle<List<TopicGeneralTop3>?> and hands it to notifySuccess or notifyFailure. onSubscribe
 * forwards the Disposable so the listener can dispose the request. The lguid and gid given at
 * construction are reused as the cache lookup parameters.
 */
package com.evdanix.duiba.luntan.topiclist.api

import android.util.Log
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.httpApiFailureCause
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import io.reactivex.disposables.Disposable

/**
 * 置顶帖子列表请求的观察者，请求失败时尝试从缓存读取
 */
internal class Top3Observer(private val listener: OnHttpResponseListenner2<List<TopicGeneralTop3>?>?,
                            private val lguid:Long,
                            private val gid:Long,
                            showLoading:Boolean) : ApiObserver<Any?>(showLoading) {
    override fun onFailure(o: Any?, e: Throwable) {
        notifyFailure(o as BaseModle<List<TopicGeneralTop3>?>?, e)
    }

    override fun onSuccess(o: Any?) {
        notifySuccess(o as BaseModle<List<TopicGeneralTop3>?>)
    }

    override fun onComplete() {

    }


    override fun onSubscribe(d: Disposable) {
        listener?.onSubscribe(d)
    }
    fun notifySuccess(baseModule: BaseModle<List<TopicGeneralTop3>?>) {
        // A null resInfo skips onSuccsess entirely, so the listener hears nothing for that
        // response.
        baseModule.resInfo?.let { listener?.onSuccsess(it) }
    }

    fun notifyFailure(modle: BaseModle<List<TopicGeneralTop3>?>?, e: Throwable) {
        XlogApi.e("TopicListModuleImp", "getTopicListTop onFailure e = " + Log.getStackTraceString(e))
        // For these two causes the response's own resInfo, possibly null, goes to the listener
        // without checking the cache. Every other cause takes the cache branch.
        if (e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO || e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
            listener?.onFailure(modle?.resInfo, e)
        } else {
            // The URL and the parameter map together form the cache key. If the cache returns
            // null, onFailure receives null data along with the error.
            val url = HttpUrlUtils.baseUrl + "topic/top-list"
            val param = mapOf("lguid" to lguid, "gid" to gid)
            listener?.onFailure((HttpCacheHelper.getCacheObject(url, param, Top3TypeToken()) as BaseModle<List<TopicGeneralTop3>?>?)?.resInfo, e)
        }
    }
}
