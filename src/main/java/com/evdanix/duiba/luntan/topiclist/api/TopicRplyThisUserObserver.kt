/*
 * Receives the outcome of a reply/f-m-replys request made with uid, mid, len and appType, and
 * hands it to an optional listener typed for TopicGeneralRelyMe lists. onSuccess and onFailure
 * cast the raw value and route it to handleSuccess or handleFailure. On failure, two causes pass
 * the response's own resInfo. Other causes rebuild the url and parameter map from the fields and
 * ask HttpCacheHelper for a stored BaseModle, which is sent to listener.onFailure with the error.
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
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import io.reactivex.disposables.Disposable

/**
 * 描述：reply/f-m-replys 回复该用户的帖子列表请求的回调
 */
class TopicRplyThisUserObserver(private val listener: OnHttpResponseListenner2<List<TopicGeneralRelyMe>>?
                                , private val uid: Long
                                , private val mid: Long
                                , private val len: Int
                                , private val appType: Int
                                , showLoading: Boolean): ApiObserver<Any?>(showLoading) {

    override fun onSuccess(o: Any?) {
        // Casting checks only the BaseModle class; TopicGeneralRelyMe as the element type is not
        // verified at run time.
        handleSuccess(o as BaseModle<List<TopicGeneralRelyMe>>)
    }

    override fun onSubscribe(d: Disposable) {
        // Forwards the Disposable so the caller can cancel the request; a null listener drops it.
        listener?.onSubscribe(d)
    }

    /**
     * No work on completion; the listener is served only from onSuccess and onFailure.
     */
    override fun onComplete() {

    }

    override fun onFailure(o: Any?, e: Throwable) {
        // Cast to a nullable model, so o may be null and handleFailure then receives modle = null.
        handleFailure(o as BaseModle<List<TopicGeneralRelyMe>>?,e)
    }

    /**
     * 成功
     */
    fun handleSuccess(baseModule: BaseModle<List<TopicGeneralRelyMe>>){
        // With a null resInfo, neither onSuccsess nor onFailure is called; an empty list is
        // delivered normally.
        baseModule.resInfo?.let {
            listener?.onSuccsess(it)
        }
    }

    /**
     * 获取网络加载失败的缓存问题
     * @param modle
     */
    fun handleFailure(modle: BaseModle<List<TopicGeneralRelyMe>>?,e:Throwable){
        // Recorded before any branch, so it is logged even when there is no listener.
        XlogApi.e("TopicListModuleImp", "getTopicListRplyThisUserGeneral onFailure e = " + Log.getStackTraceString(e))
        // These two causes bypass the cache and report the failed response's resInfo, which may be
        // null; all other causes go to the else branch.
        if(e.httpApiFailureCause ==  HttpApiWrongState.FAILURE_CAUSE_NO_INFO||
                e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE){
            listener?.onFailure(modle?.resInfo, e)
        }else{
            // This observer keys on uid and appType rather than lguid and gid, unlike the other
            // topic-list observers.
            val url = HttpUrlUtils.baseUrl + "reply/f-m-replys"
            // Keys and values come straight from the constructor; Long and Int values are mixed,
            // giving Map<String, Any>.
            val map = mapOf("uid" to uid,"mid" to mid,"len" to len,"appType" to appType)
            // Supplies BaseModle<List<TopicGeneralRelyMe>> to HttpCacheHelper, since a class
            // literal cannot express the list's element type.
            val typeToken = RplyThisUserTypeToken()
            // No cache read happens without a listener. When getCacheObject returns null,
            // onFailure still fires with null data and e.
            if (listener != null) {
                //获取缓存的数据，再回到页面进行处理
                val baseModleData = HttpCacheHelper.getCacheObject(url, map, typeToken) as BaseModle<List<TopicGeneralRelyMe>>?
                listener.onFailure(baseModleData?.resInfo, e)
            }
        }
    }
}
