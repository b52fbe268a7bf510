/*
 * Maps the outcome of the collected special topic request onto an optional listener. A good
 * response delivers its resInfo list. A failed one is logged, and then its cause decides the data
 * sent: no-info or wrong-state forward the failed response's own payload, and any other cause
 * reads a cached copy keyed by the "share/c-ts" endpoint and a parameter map built from the
 * constructor. The uid, lguid, t, mid and len fields exist only for that map.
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
import com.google.gson.reflect.TypeToken

import io.reactivex.disposables.Disposable

class TopicSpecialCollectObserver(
    private val listener: OnHttpResponseListenner2<List<TopicSpecial>>?,
    private val uid: Long,
    private val lguid: Long,
    private val t: Int,
    private val mid: Long,
    private val len: Int,
    showLoading: Boolean
) : ApiObserver<BaseModle<List<TopicSpecial>>>(showLoading) {


    /**
     * Inside this method and handleSuccess, t is the response parameter, which hides the Int field
     * t of the same name.
     */
    override fun onSuccess(t: BaseModle<List<TopicSpecial>>) {
        handleSuccess(t)
    }

    /**
     * Hands the Disposable to the listener so the request can be cancelled.
     */
    override fun onSubscribe(d: Disposable) {
        listener?.onSubscribe(d)
    }

    override fun onFailure(o: BaseModle<List<TopicSpecial>>?, e: Throwable) {
        handleFailure(o, e)
    }

    override fun onComplete() {
    }

    private fun handleFailure(modle: BaseModle<List<TopicSpecial>>?, e: Throwable) {
        XlogApi.e("TopicListModuleImp", "getTopicListThisUserCellectSpecial onFailure e = ${Log.getStackTraceString(e)}")
        if (e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO ||
            e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
            //无数据或状态错误时直接回调返回的数据
            listener?.let {
                // A null response gives the listener a null list alongside the error.
                it.onFailure(modle?.resInfo, e)
            }
        } else {
            //获取缓存数据
            val key = HttpUrlUtils.baseUrl + "share/c-ts"
            // Every other cause, including an unset one, comes here. The map is passed with the
            // key to the cache lookup.
            val map = mapOf("uid" to uid, "lguid" to lguid, "t" to t, "mid" to mid, "len" to len)
            listener?.let {
                // This runs only when a listener exists, and it may return null, so onFailure may
                // still get no list.
                val cache = HttpCacheHelper.getCacheObject(key, map, object : TypeToken<BaseModle<List<TopicSpecial>>>() {})
                it.onFailure(cache?.resInfo, e)
            }
        }
    }

    /**
     * A null resInfo drops the result silently, because neither callback fires.
     */
    private fun handleSuccess(t: BaseModle<List<TopicSpecial>>) {
        t.resInfo?.let {
            listener?.onSuccsess(it)
        }
    }
}
