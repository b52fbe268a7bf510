/*
 * Receives the outcome of a share/g-s-h request identified only by lguid and gid, and forwards it
 * to an optional listener of TopicSpecial lists. onSuccess and onFailure cast the raw value and
 * hand it to handleSuccess or handleFailure. For two failure causes, the response's own resInfo is
 * passed on. Other causes rebuild the url and a two-entry parameter map and ask HttpCacheHelper
 * for a stored BaseModle, which goes to listener.onFailure with the error.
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
 * 描述：share/g-s-h 专题帖列表请求的回调
 */
class TopicSpecialObserver(private val listener: OnHttpResponseListenner2<List<TopicSpecial>>?,
                           private  val lguid: Long,
                           private  val gid:Long,
                           showLoading:Boolean): ApiObserver<Any?>(showLoading) {

    override fun onSuccess(o: Any?) {
        // Checks only the BaseModle class; the TopicSpecial element type is erased.
        handleSuccess(o as BaseModle<List<TopicSpecial>>)
    }

    override fun onSubscribe(d: Disposable) {
        // Gives the Disposable to the listener for cancelling; dropped when listener is null.
        listener?.onSubscribe(d)
    }

    /**
     * Nothing runs here; delivery happens in onSuccess and onFailure.
     */
    override fun onComplete() {

    }

    override fun onFailure(o: Any?, e: Throwable) {
        // A nullable cast lets a null o through as modle = null.
        handleFailure(o as BaseModle<List<TopicSpecial>>?,e)
    }

    /**
     * 成功
     */
    fun handleSuccess(baseModule: BaseModle<List<TopicSpecial>>){
        // A null resInfo produces no callback; an empty list is still delivered.
        baseModule.resInfo?.let {
            listener?.onSuccsess(it)
        }
    }

    /**
     * 获取网络加载失败的缓存问题
     * @param modle
     */
    fun handleFailure(modle: BaseModle<List<TopicSpecial>>?,e:Throwable){
        // The log message text differs from the endpoint name, but it is logged on every failure,
        // before branching.
        XlogApi.e("TopicListModuleImp", "getTopicListMainPageTop3 onFailure e = " + Log.getStackTraceString(e))
        // These causes skip the cache and pass modle?.resInfo, possibly null.
        if(e.httpApiFailureCause ==  HttpApiWrongState.FAILURE_CAUSE_NO_INFO||
                e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE){
            listener?.onFailure(modle?.resInfo, e)
        }else{
            val url = HttpUrlUtils.baseUrl + "share/g-s-h"
            // Only two parameters, so unlike the paged observers there is no mid or len.
            val map = mapOf("lguid" to lguid,"gid" to gid)
            // Hands HttpCacheHelper the erased type BaseModle<List<TopicSpecial>>.
            val typeToken = SpecialTypeToken()
            // There is no cache read without a listener; a null cache result reaches onFailure as
            // null data alongside e.
            if (listener != null) {
                //获取缓存的数据，再回到页面进行处理
                val baseModleData = HttpCacheHelper.getCacheObject(url, map, typeToken) as BaseModle<List<TopicSpecial>>?
                listener.onFailure(baseModleData?.resInfo, e)
            }
        }
    }
}
