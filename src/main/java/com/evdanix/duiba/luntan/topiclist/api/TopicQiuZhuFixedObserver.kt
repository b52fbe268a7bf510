/*
 * Receives the outcome of a topic/g-ques-list request that carries the extra parameter s, and
 * forwards it to an optional listener. The onSuccess and onFailure overrides cast the raw value
 * and delegate to handleSuccess or handleFailure. On failure, two causes hand over the failed
 * response's own resInfo. Every other cause rebuilds the request's url and parameters from the
 * constructor fields, asks HttpCacheHelper for a stored BaseModle and gives that to
 * listener.onFailure together with the error.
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
 * 描述：topic/g-ques-list 带参数 s 的求助帖列表请求的回调
 */
class TopicQiuZhuFixedObserver(private val listener: OnHttpResponseListenner2<List<TopicGeneral>>?,
                          private  val lguid: Long,
                          private  val gid:Long,
                          private  val mid:Long,
                          private  val len:Int,
                          private  val s:Int,
                          showLoading:Boolean): ApiObserver<Any?>(showLoading) {

    override fun onSuccess(o: Any?) {
        // Generic arguments are unchecked at run time; only the BaseModle class itself is verified
        // by this cast.
        handleSuccess(o as BaseModle<List<TopicGeneral>>)
    }

    override fun onSubscribe(d: Disposable) {
        // Passes the Disposable on so the caller can cancel the request; with a null listener it
        // is simply dropped.
        listener?.onSubscribe(d)
    }

    /**
     * Nothing to do here: results reach the listener only through onSuccess and onFailure.
     */
    override fun onComplete() {

    }

    /**
     * 成功
     */
    fun handleSuccess(baseModule: BaseModle<List<TopicGeneral>>){
        // A null resInfo stops here, so the listener gets neither onSuccsess nor onFailure; an
        // empty list is non-null and is delivered.
        baseModule.resInfo?.let {
            listener?.onSuccsess(it)
        }
    }

    override fun onFailure(o: Any?, e: Throwable) {
        // The cast is to a nullable type, so a null o still reaches handleFailure, with modle set
        // to null.
        handleFailure(o as BaseModle<List<TopicGeneral>>?,e)
    }

    /**
     * 获取网络加载失败的缓存帖子问题
     * @param modle
     */
    fun handleFailure(modle: BaseModle<List<TopicGeneral>>?,e:Throwable){
        // Logged before branching, so every failure is recorded, even when the listener is null.
        XlogApi.e("TopicListModuleImp", "getTopicListQiuZhuFixedNoFix onFailure e = " + Log.getStackTraceString(e))
        // For these two causes, the listener gets the failed response's resInfo, possibly null,
        // and the cache is not consulted. Every other cause takes the cache branch.
        if(e.httpApiFailureCause ==  HttpApiWrongState.FAILURE_CAUSE_NO_INFO||
                e.httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE){
            listener?.onFailure(modle?.resInfo, e)
        }else{
            // Same path as TopicQiuZhuObserver, but the map below adds s. The two observers
            // therefore describe different requests to HttpCacheHelper.
            val url = HttpUrlUtils.baseUrl + "topic/g-ques-list"
            // mapOf keeps insertion order; Long and Int values share the map as Map<String, Any>.
            val map = mapOf("lguid" to lguid,"gid" to gid,"mid" to mid,"len" to len,"s" to s)
            // Carries the full generic type BaseModle<List<TopicGeneral>>, which a plain class
            // reference could not.
            val typeToken = QiuZhuFixedTypeToken()
            // Without a listener the cache is never read. If getCacheObject yields null, onFailure
            // receives null data alongside e.
            if (listener != null) {
                //获取缓存的数据，再回到页面进行处理
                val baseModleData = HttpCacheHelper.getCacheObject(url, map, typeToken) as BaseModle<List<TopicGeneral>>?
                listener.onFailure(baseModleData?.resInfo, e)
            }
        }
    }
}
