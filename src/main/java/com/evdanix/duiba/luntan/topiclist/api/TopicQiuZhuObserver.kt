/*
 * Receives the outcome of a topic/g-ques-list request built from lguid, gid, mid and len, and
 * forwards it to an optional listener. onSuccess and onFailure cast the raw value and delegate to
 * handleSuccess and handleFailure. For two failure causes, the response's own resInfo is passed
 * through. Any other failure rebuilds the same url and parameter map and asks HttpCacheHelper for
 * a stored BaseModle, which listener.onFailure receives with the error.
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
 * 描述：topic/g-ques-list 求助帖列表请求的回调
 */
class TopicQiuZhuObserver(private val listener: OnHttpResponseListenner2<List<TopicGeneral>>?,
                                  private  val lguid: Long,
                                  private  val gid:Long,
                                  private  val mid:Long,
                                  private  val len:Int,
                                  showLoading:Boolean): ApiObserver<Any?>(showLoading) {

    override fun onSuccess(o: Any?) {
        // Only BaseModle is checked by this cast; the List element type is erased.
        handleSuccess(o as BaseModle<List<TopicGeneral>>)
    }

    override fun onSubscribe(d: Disposable) {
       // Lets the listener hold the Disposable and cancel the request; ignored when listener is
       // null.
       listener?.onSubscribe(d)
    }

    /**
     * Intentionally empty, since delivery happens only in onSuccess and onFailure.
     */
    override fun onComplete() {

    }

    override fun onFailure(o: Any?, e: Throwable) {
        // Nullable cast: a failure that arrives with o == null still reaches handleFailure.
        handleFailure(o as BaseModle<List<TopicGeneral>>? ,e)
    }

    /**
     * 成功
     */
    fun handleSuccess(baseModule: BaseModle<List<TopicGeneral>>){
        // When resInfo is null the listener hears nothing at all; an empty list still counts as
        // data.
        baseModule.resInfo?.let {
            listener?.onSuccsess(it)
        }
    }

    /**
     * 获取网络加载失败的缓存提问贴问题
     * @param modle
     */
    fun handleFailure(modle: BaseModle<List<TopicGeneral>>?,e:Throwable){
        // Logs first, so the error is recorded whichever branch follows and whether or not a
        // listener exists.
        XlogApi.e("TopicListModuleImp", "getTopicListQiuZhu onFailure e = " + Log.getStackTraceString(e))
        // Under these two causes, the cache is skipped and modle?.resInfo, possibly null, goes to
        // the listener.
        if(e.httpApiFailureCause ==  HttpApiWrongState.FAILURE_CAUSE_NO_INFO||
                e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE){
            listener?.onFailure(modle?.resInfo, e)
        }else{
            // The map below has no s, unlike TopicQiuZhuFixedObserver on the same path.
            val url = HttpUrlUtils.baseUrl + "topic/g-ques-list"
            // Keys and values mirror the constructor fields of this request; mapOf preserves this
            // order.
            val map = mapOf("lguid" to lguid,"gid" to gid,"mid" to mid,"len" to len)
            // Gives HttpCacheHelper the erased generic type BaseModle<List<TopicGeneral>> in full.
            val typeToken = QiuZhuTypeToken()
            // The cache is read only when someone will receive it. A null cache result reaches
            // onFailure as null data next to e.
            if (listener != null) {
                //获取缓存的数据，再回到页面进行处理
                val baseModleData = HttpCacheHelper.getCacheObject(url, map, typeToken) as BaseModle<List<TopicGeneral>>?
                listener.onFailure(baseModleData?.resInfo, e)
            }
        }
    }
}
