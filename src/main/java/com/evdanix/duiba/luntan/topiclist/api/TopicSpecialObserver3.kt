/*
 * Passes the list of activities a user took part in from an RxJava request to an optional
 * listener, and falls back to cached data for some failures. Each ApiObserver callback casts the
 * untyped payload to BaseModle<List<TopicSpecial>?> and hands it to notifySuccess or
 * notifyFailure. onSubscribe forwards the Disposable to the listener. The constructor's uid, mid
 * and len rebuild the cache key.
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
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import io.reactivex.disposables.Disposable

/**
 * 获取用户参与过的活动，请求失败时尝试从缓存读取
 * @see TopicSpecial
 */
internal class TopicSpecialObserver3(val listener: OnHttpResponseListenner2<List<TopicSpecial>?>?,
                                     val uid:Long,
                                     val mid:Long,
                                     val len: Int,
                                     showLoading:Boolean) : ApiObserver<Any?>(showLoading) {
    override fun onFailure(o: Any?, e: Throwable) {
        notifyFailure(o as BaseModle<List<TopicSpecial>?>?, e)
    }

    override fun onSuccess(o: Any?) {
        notifySuccess(o as BaseModle<List<TopicSpecial>?>)
    }
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {
        listener?.onSubscribe(d)
    }
    fun notifySuccess(baseModule: BaseModle<List<TopicSpecial>?>) {
        // When resInfo is null, onSuccsess is not called and the listener gets no callback for
        // this response.
        baseModule.resInfo?.let {
            listener?.onSuccsess(it)
        }
    }

    fun notifyFailure(modle: BaseModle<List<TopicSpecial>?>?, e: Throwable) {
        XlogApi.e("TopicListModuleImp", "getTopicListUserJoinHuoDong onFailure e = " + Log.getStackTraceString(e))
        // No-info and wrong-state causes pass the response's own resInfo without checking the
        // cache. Any other cause reads the cached response.
        if (e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO || e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
            listener?.onFailure(modle?.resInfo, e)
        } else {
            val url = HttpUrlUtils.baseUrl + "share/g-j-st"
            // The URL and these parameters form the cache key, so they must equal the original
            // request's query for a cache hit.
            val param = mapOf("uid" to uid,"uid" to uid,
                    "mid" to mid, "len" to len)
            // The result is cast to the same type as TopicSpecialTypeToken. A null cache result
            // reaches onFailure as null data.
            listener?.onFailure((HttpCacheHelper.getCacheObject(url, param, TopicSpecialTypeToken) as BaseModle<List<TopicSpecial>?>?)?.resInfo, e)
        }
    }
}
