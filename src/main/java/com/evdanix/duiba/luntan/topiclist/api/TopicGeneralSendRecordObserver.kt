/*
 * Handles the response to the request for topics a user has sent, passing results to an optional
 * listener. On success the resInfo list goes to the listener. On failure the error is logged and
 * its cause is checked. No-info and wrong-state return the response's payload, and any other cause
 * returns what the cache holds for the "topic/m-ts" key and the rebuilt parameter map. The uid,
 * mid, len and appType fields serve only that cache lookup.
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

class TopicGeneralSendRecordObserver(
    private val listener: OnHttpResponseListenner2<List<TopicGeneral>>?,
    private val uid: Long,
    private val mid: Long,
    private val len: Int,
    private val appType: Int,
    showLoading: Boolean
) : ApiObserver<BaseModle<List<TopicGeneral>>>(showLoading) {


    override fun onSuccess(t: BaseModle<List<TopicGeneral>>) {
        handleSuccess(t)
    }

    /**
     * Passes the Disposable on so the caller can dispose the stream.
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
        XlogApi.e("TopicListModuleImp", "getTopicListThisUserSendTopicRecord onFailure e = ${Log.getStackTraceString(e)}")
        if (e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO ||
            e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
            //无数据或状态错误时直接回调返回的数据
            listener?.let {
                // modle can be null on these causes, in which case the listener receives null and
                // the error.
                it.onFailure(modle?.resInfo, e)
            }
        } else {
            //获取缓存数据
            val key = HttpUrlUtils.baseUrl + "topic/m-ts"
            // This map is passed with the key to the cache lookup. Every cause other than the two
            // above, including none, lands here.
            val map = mapOf("uid" to uid, "lguid" to uid, "mid" to mid, "len" to len, "appType" to appType)
            listener?.let {
                // The lookup can yield null, and then the listener gets a null list with the
                // error. Without a listener nothing is read at all.
                val cache = HttpCacheHelper.getCacheObject(key, map, object : TypeToken<BaseModle<List<TopicGeneral>>>() {})
                it.onFailure(cache?.resInfo, e)
            }
        }
    }

    /**
     * If resInfo is null the call ends with no callback of either kind.
     */
    private fun handleSuccess(t: BaseModle<List<TopicGeneral>>) {
        t.resInfo?.let {
            listener?.onSuccsess(it)
        }
    }
}
