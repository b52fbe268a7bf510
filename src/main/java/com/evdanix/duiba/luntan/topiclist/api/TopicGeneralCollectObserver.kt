/*
 * Turns the result of the collected general topic request into callbacks on an optional listener.
 * A success hands over its resInfo list. A failure is logged first and then sorted by its cause:
 * no-info and wrong-state send back the server's own payload, and any other cause sends back a
 * cached copy instead. The constructor's uid, lguid, mid and len are used only to build that cache
 * lookup.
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
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.google.gson.reflect.TypeToken

import io.reactivex.disposables.Disposable

class TopicGeneralCollectObserver(
    private val listener: OnHttpResponseListenner2<List<TopicGeneral>>?,
    private val uid: Long,
    private val lguid: Long,
    private val mid: Long,
    private val len: Int,
    showLoading: Boolean
) : ApiObserver<BaseModle<List<TopicGeneral>>>(showLoading) {


    override fun onSuccess(t: BaseModle<List<TopicGeneral>>) {
        handleSuccess(t)
    }

    /**
     * Forwards the subscription so the listener can hold the Disposable and cancel the request.
     */
    override fun onSubscribe(d: Disposable) {
        listener?.onSubscribe(d)
    }

    override fun onFailure(o: BaseModle<List<TopicGeneral>>?, e: Throwable) {
        handleFailure(o, e)
    }

    override fun onComplete() {
    }

    private fun handleFailure(modle: BaseModle<List<TopicGeneral>>?, e: Throwable) {
        XlogApi.e("TopicListModuleImp", "getTopicListThisUserCellectGeneral onFailure e = ${Log.getStackTraceString(e)}")
        if (e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO ||
            e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
            //无数据或状态错误时直接回调返回的数据
            listener?.let {
                // The payload may be null here, so the listener must accept a null list along with
                // the error.
                it.onFailure(modle?.resInfo, e)
            }
        } else {
            //获取缓存数据
            val key = HttpUrlUtils.baseUrl + "topic/c-ts"
            // This branch covers every other cause, including one not set at all. The map goes
            // with the endpoint key into the cache lookup.
            val map = mapOf("uid" to uid, "lguid" to lguid, "mid" to mid, "len" to len)
            // With a null listener only the log runs, and the cache is never read.
            listener?.let {
                val cache = HttpCacheHelper.getCacheObject(key, map, object : TypeToken<BaseModle<List<TopicGeneral>>>() {})
                it.onFailure(cache?.resInfo, e)
            }
        }
    }

    /**
     * A success whose resInfo is null calls neither onSuccsess nor onFailure, so the listener
     * hears nothing.
     */
    private fun handleSuccess(t: BaseModle<List<TopicGeneral>>) {
        t.resInfo?.let {
            listener?.onSuccsess(it)
        }
    }
}
