/*
 * Runs forum list requests through one of two paths. request subscribes its own ApiObserver and
 * passes only resInfo to the listener, without any fallback. observe subscribes a caller-built
 * observer, which gets the listener, the request values and a false flag, and decides itself what
 * to report. Both paths subscribe on the io scheduler and deliver on the main thread. Each
 * interface method picks one path and one ForumHttpApi endpoint, and Int ids are widened to Long
 * before the call.
 */
package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.api.ApiProvider
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 列表请求在 io 线程发出、主线程回调；ApiObserver 判定成功与失败原因后交给 listener
 */
class TopicListApiImpl : TopicListApi {
    /**
     * A getter, so ApiProvider.forumHttpApi is read again on every request.
     */
    private val api get() = ApiProvider.forumHttpApi

    /**
     * The listener gets the Disposable first, so the caller can cancel the request. On failure it
     * gets the failed model's resInfo, or null when there is no model.
     */
    private fun <T> request(observable: Observable<BaseModle<T>>, listener: OnHttpResponseListenner2<T>) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<BaseModle<T>>() {
                    override fun onSubscribe(d: Disposable) {
                        listener.onSubscribe(d)
                    }

                    override fun onSuccess(baseModule: BaseModle<T>) {
                        listener.onSuccsess(baseModule.resInfo)
                    }

                    override fun onFailure(baseModule: BaseModle<T>?, e: Throwable) {
                        listener.onFailure(baseModule?.resInfo, e)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /** 由带缓存的观察者接收：失败时（无数据、状态错误除外）读 7 天内缓存的成功结果 */
    private fun <T> observe(observable: Observable<BaseModle<T>>, observer: io.reactivex.Observer<in BaseModle<T>>) {
        // The observer receives the whole BaseModle plus its own onSubscribe, so the Disposable
        // and the payload reach the listener only if that observer passes them on.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * The observer is built with the same lguid and gid as the request, plus the flag false.
     */
    override fun getShareHomeTopics(lguid: Int, gid: Int, listener: OnHttpResponseListenner2<List<TopicSpecial>>) =
            observe(api.getShareHomeTopics(lguid.toLong(), gid.toLong()), TopicSpecialObserver(listener, lguid.toLong(), gid.toLong(), false))

    /**
     * The hot, by-type and search calls use request, so a failure reaches the listener directly
     * with no observer in between.
     */
    override fun getHotTopics(lguid: Int, gid: Int, idx: Int, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>) =
            request(api.getHotTopics(lguid.toLong(), gid.toLong(), idx, len), listener)

    override fun getTopicsByType(lguid: Int, gid: Int, mid: Long, len: Int, t: Int, mmid: Long, listener: OnHttpResponseListenner2<List<TopicGeneral>>) =
            request(api.getTopicsByType(lguid.toLong(), gid.toLong(), mid, len, t, mmid), listener)

    override fun searchTopicsByLabel(lguid: Int, t: Int, gid: Int, lid: Long, idx: Int, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>) =
            request(api.searchTopicsByLabel(lguid.toLong(), t, gid.toLong(), lid, idx, len), listener)

    override fun searchTopicsByEid(lguid: Int, t: Int, gid: Int, eid: Long, idx: Int, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>) =
            request(api.searchTopicsByEid(lguid.toLong(), t, gid.toLong(), eid, idx, len), listener)

    override fun searchTopicsByCate(lguid: Int, t: Int, gid: Int, cid: Long, idx: Int, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>) =
            request(api.searchTopicsByCate(lguid.toLong(), t, gid.toLong(), cid, idx, len), listener)

    override fun searchTopicsByState(lguid: Int, t: Int, gid: Int, st: Long, idx: Int, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>) =
            request(api.searchTopicsByState(lguid.toLong(), t, gid.toLong(), st, idx, len), listener)

    override fun searchTopicsByTitle(lguid: Long, t: Int, gid: Long, topic: String?, idx: Int, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>) =
            request(api.searchTopicsByTitle(lguid, t, gid, topic, idx, len), listener)

    /**
     * Each observer-based call passes its request values to its own observer class; the sorted
     * question list also passes the sort value s.
     */
    override fun getCommentTopics(lguid: Int, gid: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>) =
            observe(api.getCommentTopics(lguid.toLong(), gid.toLong(), mid, len), TopicShaiZhengObserver(listener, lguid.toLong(), gid.toLong(), mid, len, false))

    override fun getQuestionTopicsWithSort(lguid: Int, gid: Int, mid: Long, len: Int, s: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>) =
            observe(api.getQuestionTopicsWithSort(lguid.toLong(), gid.toLong(), mid, len, s), TopicQiuZhuFixedObserver(listener, lguid.toLong(), gid.toLong(), mid, len, s, false))

    override fun getQuestionTopics(lguid: Int, gid: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>) =
            observe(api.getQuestionTopics(lguid.toLong(), gid.toLong(), mid, len), TopicQiuZhuObserver(listener, lguid.toLong(), gid.toLong(), mid, len, false))

    override fun getShareTopicsByType(lguid: Int, gid: Int, t: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<List<TopicSpecial>>) =
            observe(api.getShareTopicsByType(lguid.toLong(), gid.toLong(), t, mid, len), TopicSpecialObserver2(listener, lguid.toLong(), gid.toLong(), t, mid, len, false))

    override fun searchShareTopics(lguid: Long, gid: Long, t: Int, topic: String, idx: Int, len: Int, listener: OnHttpResponseListenner2<List<TopicSpecial>>) =
            observe(api.searchShareTopics(lguid, gid, t, topic, idx, len), TopicSpecialSearchObserver(listener, lguid, gid, topic, idx, len, false))

    /**
     * This endpoint is also used by getTopicGeneralPage, which goes through request instead and so
     * gets none of this observer's handling.
     */
    override fun getTopicsList(uid: Long, lguid: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>) =
            observe(api.getTopicsList(uid, lguid.toLong(), mid, len), TopicGeneralCollectObserver(listener, uid, lguid.toLong(), mid, len, false))

    override fun getShareTopicsList(uid: Long, lguid: Int, t: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<List<TopicSpecial>>) =
            observe(api.getShareTopicsList(uid, lguid.toLong(), t, mid, len), TopicSpecialCollectObserver(listener, uid, lguid.toLong(), t, mid, len, false))

    /**
     * The cast only widens the list type to nullable. It succeeds at runtime because generic
     * arguments are erased.
     */
    override fun getJoinedShareTopics(uid: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<List<TopicSpecial>>) =
            observe(api.getJoinedShareTopics(uid.toLong(), mid, len), TopicSpecialObserver3(listener as OnHttpResponseListenner2<List<TopicSpecial>?>, uid.toLong(), mid, len, false))

    /**
     * Uses the same nullable-list cast as getJoinedShareTopics to fit Top3Observer.
     */
    override fun getTopTopics(lguid: Int, gid: Int, listener: OnHttpResponseListenner2<List<TopicGeneralTop3>>) =
            observe(api.getTopTopics(lguid.toLong(), gid.toLong()), Top3Observer(listener as OnHttpResponseListenner2<List<TopicGeneralTop3>?>, lguid.toLong(), gid.toLong(), false))

    /**
     * The unchecked cast narrows the in-projected listener to the exact type the observer expects.
     * lguid goes to the request but not to the observer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getMyTopicList(uid: Long, lguid: Long, mid: Long, len: Int, appType: Int, listener: OnHttpResponseListenner2<in List<TopicGeneral>>) =
            observe(api.getMyTopics(uid, lguid, mid, len, appType),
                    TopicGeneralSendRecordObserver(listener as OnHttpResponseListenner2<List<TopicGeneral>>, uid, mid, len, appType, false))

    /** 我的-发帖 (topic/m-ts) */
    fun getTopicGeneralList(uid: Long, lguid: Long, mid: Long, len: Int, appType: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>) =
            observe(api.getMyTopics(uid, lguid, mid, len, appType), TopicGeneralSendRecordObserver(listener, uid, mid, len, appType, false))

    /**
     * Delegates to getTopicGeneralRelyMeList, so both names hit the same endpoint with the same
     * observer.
     */
    override fun loadMyReplyList1(uid: Long, mid: Long, len: Int, appType: Int, listener: OnHttpResponseListenner2<List<TopicGeneralRelyMe>>) =
            getTopicGeneralRelyMeList(uid, mid, len, appType, listener)

    /** 我的-回复 (reply/f-m-replys) */
    fun getTopicGeneralRelyMeList(uid: Long, mid: Long, len: Int, appType: Int, listener: OnHttpResponseListenner2<List<TopicGeneralRelyMe>>) =
            observe(api.getMyReplies(uid, mid, len, appType), TopicRplyThisUserObserver(listener, uid, mid, len, appType, false))

    /** 话题列表 (topic/c-ts) */
    fun getTopicGeneralPage(uid: Long, lguid: Long, mid: Long, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>) =
            request(api.getTopicsList(uid, lguid, mid, len), listener)
}
