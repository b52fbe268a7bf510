/*
 * Receives the outcome of a topic/g-c-list request built from lguid, gid, mid and len, and
 * forwards it to an optional listener. The overrides cast the raw value and delegate to
 * handleSuccess or handleFailure. Two failure causes pass along the response's own resInfo. Any
 * other failure rebuilds the url and parameter map and asks HttpCacheHelper for a stored
 * BaseModle, which listener.onFailure receives with the error.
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
import io.reactivex.disposables.Disposable

/**
 * 描述：topic/g-c-list 晒证贴列表请求的回调
 */
class TopicShaiZhengObserver(private val listener: OnHttpResponseListenner2<List<TopicGeneral>>?,
                          private  val lguid: Long,
                          private  val gid:Long,
                          private  val mid:Long,
                          private  val len:Int,
                          showLoading:Boolean): ApiObserver<Any?>(showLoading) {

    override fun onSuccess(o: Any?) {
        // Unchecked beyond the BaseModle class; the List<TopicGeneral> argument is erased.
        handleSuccess(o as BaseModle<List<TopicGeneral>>)
    }

    override fun onSubscribe(d: Disposable) {
        // The listener receives the Disposable and can cancel the request with it; skipped when
        // listener is null.
        listener?.onSubscribe(d)
    }

    /**
     * Left empty because results reach the listener only through onSuccess and onFailure.
     */
    override fun onComplete() {

    }

    override fun onFailure(o: Any?, e: Throwable) {
        // A nullable cast, so a null o passes through as modle = null.
        handleFailure(o as BaseModle<List<TopicGeneral>>?,e)
    }

    /**
     * 成功
     */
    fun handleSuccess(baseModule: BaseModle<List<TopicGeneral>>){
        // A missing resInfo means no callback fires at all; an empty list still goes to
        // onSuccsess.
        baseModule.resInfo?.let {
            listener?.onSuccsess(it)
        }
    }


    /**
     * 获取网络加载失败的缓存问题
     * @param modle
     */
    fun handleFailure(modle: BaseModle<List<TopicGeneral>>?,e:Throwable){
        // Logging comes first, so the error is recorded on every path, listener or not.
        XlogApi.e("TopicListModuleImp", "getTopicListShaiZheng onFailure e = " + Log.getStackTraceString(e))
        // For these two causes, modle?.resInfo, possibly null, is reported and the cache is not
        // touched.
        if(e.httpApiFailureCause ==  HttpApiWrongState.FAILURE_CAUSE_NO_INFO||
                e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE){
            listener?.onFailure(modle?.resInfo, e)
        }else{
            // The path differs from the g-ques-list observers, while the parameter names match
            // TopicQiuZhuObserver.
            val url = HttpUrlUtils.baseUrl + "topic/g-c-list"
            // Rebuilt from the constructor fields to describe this request to HttpCacheHelper;
            // mapOf keeps this order.
            val map = mapOf("lguid" to lguid,"gid" to gid,"mid" to mid,"len" to len)
            // Provides the full generic type BaseModle<List<TopicGeneral>> for the cache read.
            val typeToken = ShaiZhengTypeToken()
            // The cache is read only if a listener exists; a null result arrives in onFailure as
            // null data with e.
            if (listener != null) {
                //获取缓存的数据，再回到页面进行处理
                val baseModleData = HttpCacheHelper.getCacheObject(url, map, typeToken) as BaseModle<List<TopicGeneral>>?
                listener.onFailure(baseModleData?.resInfo, e)
            }
        }
    }
}
