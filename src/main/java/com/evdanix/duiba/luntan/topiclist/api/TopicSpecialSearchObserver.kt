/*
 * Relays the special topic search response to an optional listener. A successful response passes
 * its resInfo list on. On failure the error is logged first. No-info or wrong-state causes return
 * the server's payload. Any other cause returns the copy cached under the "share/search" endpoint,
 * looked up with a map of the constructor's lguid, gid, topic, idx and len. The constructor values
 * serve only that map.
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

class TopicSpecialSearchObserver(
    private val listener: OnHttpResponseListenner2<List<TopicSpecial>>?,
    private val lguid: Long,
    private val gid: Long,
    private val topic: String,
    private val idx: Int,
    private val len: Int,
    showLoading: Boolean
) : ApiObserver<BaseModle<List<TopicSpecial>>>(showLoading) {


    override fun onSuccess(t: BaseModle<List<TopicSpecial>>) {
        handleSuccess(t)
    }

    /**
     * Lets the listener keep the Disposable so it can cancel the search.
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
        XlogApi.e("TopicListModuleImp", "getTopicListSpecialSearch onFailure e = ${Log.getStackTraceString(e)}")
        if (e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO ||
            e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
            //无数据或状态错误时直接回调返回的数据
            listener?.let {
                // modle may be null, and then the listener gets a null list with the error.
                it.onFailure(modle?.resInfo, e)
            }
        } else {
            //获取缓存数据
            val key = HttpUrlUtils.baseUrl + "share/search"
            // The search text sits in this map beside the paging values idx and len, and the map
            // goes with the key to the cache lookup. Any cause other than no-info or wrong-state,
            // including an unset one, ends up here.
            val map = mapOf("lguid" to lguid, "gid" to gid, "topic" to topic, "idx" to idx, "len" to len)
            listener?.let {
                // This is reached only when a listener is present. The lookup may return null.
                val cache = HttpCacheHelper.getCacheObject(key, map, object : TypeToken<BaseModle<List<TopicSpecial>>>() {})
                it.onFailure(cache?.resInfo, e)
            }
        }
    }

    /**
     * A response with null resInfo triggers no callback, so callers waiting on one get none.
     */
    private fun handleSuccess(t: BaseModle<List<TopicSpecial>>) {
        t.resInfo?.let {
            listener?.onSuccsess(it)
        }
    }
}
