/*
 * Delivers the special topic list response to an optional listener, falling back to cached data on
 * some failures. On success the resInfo list is passed on. On failure the error is logged, and
 * no-info or wrong-state causes return the failed response's payload. Any other cause returns the
 * cached copy stored under the "share/gs-t" endpoint and a map built from the constructor values.
 * Those values are not used anywhere else.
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

class TopicSpecialObserver2(
    private val listener: OnHttpResponseListenner2<List<TopicSpecial>>?,
    private val uid: Long,
    private val lguid: Long,
    private val t: Int,
    private val mid: Long,
    private val len: Int,
    showLoading: Boolean
) : ApiObserver<BaseModle<List<TopicSpecial>>>(showLoading) {


    /**
     * The parameter t here is the response, not the Int field t, which it hides in this method and
     * in handleSuccess.
     */
    override fun onSuccess(t: BaseModle<List<TopicSpecial>>) {
        handleSuccess(t)
    }

    /**
     * Exposes the Disposable to the listener so it can stop the request.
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
        XlogApi.e("TopicListModuleImp", "getTopicListSpecial onFailure e = ${Log.getStackTraceString(e)}")
        if (e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO ||
            e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
            //无数据或状态错误时直接回调返回的数据
            listener?.let {
                // The response can be null, so onFailure may receive a null list.
                it.onFailure(modle?.resInfo, e)
            }
        } else {
            //获取缓存数据
            val key = HttpUrlUtils.baseUrl + "share/gs-t"
            // Causes other than the two above, including a missing one, reach this map. It is
            // handed with the key to the cache lookup.
            val map = mapOf("lguid" to uid, "gid" to lguid, "t" to t, "mid" to mid, "len" to len)
            listener?.let {
                // This is skipped when there is no listener. A null result still leads to
                // onFailure, with a null list.
                val cache = HttpCacheHelper.getCacheObject(key, map, object : TypeToken<BaseModle<List<TopicSpecial>>>() {})
                it.onFailure(cache?.resInfo, e)
            }
        }
    }

    /**
     * When resInfo is null the listener receives no callback at all.
     */
    private fun handleSuccess(t: BaseModle<List<TopicSpecial>>) {
        t.resInfo?.let {
            listener?.onSuccsess(it)
        }
    }
}
