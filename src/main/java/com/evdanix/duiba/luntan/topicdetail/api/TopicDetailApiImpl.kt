package com.evdanix.duiba.luntan.topicdetail.api

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject
import com.evdanix.duiba.luntan.api.ApiProvider
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TopicDetailApiImpl : TopicDetailApi {

    private fun <M : BaseModleNoinfo, T> request(observable: Observable<M>, lifecycle: LifecycleProvider<*>?,
                                                 listener: OnHttpResponseListenner<in T>?, info: (M?) -> T?) {
        var chain = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if (lifecycle != null) {
            chain = chain.compose(lifecycle.bindToLifecycle<M>())
        }
        chain.subscribe(object : ApiObserver<M>() {
            override fun onSubscribe(d: Disposable) {
                (listener as? OnHttpResponseListenner2<*>)?.onSubscribe(d)
            }

            override fun onSuccess(baseModule: M) {
                listener?.onSuccsess(info(baseModule))
            }

            override fun onFailure(baseModule: M?, e: Throwable) {
                listener?.onFailure(info(baseModule), e)
            }

            override fun onComplete() {
            }
        })
    }

    override fun praiseTopic(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<in PraiseTopicResInfo>?) =
            request(ApiProvider.forumHttpApi.praiseTopic(uid.toLong(), topicId), lifecycle, listener) { it?.resInfo }

    override fun praiseSpecialTopic(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<in PraiseTopicResInfo>?) =
            request(ApiProvider.forumHttpApi.praiseShare(uid.toLong(), topicId), lifecycle, listener) { it?.resInfo }

    override fun cancelCollect(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<Any?>?) =
            request(ApiProvider.forumHttpApi.cancelCollectTopic(uid.toLong(), topicId), lifecycle, listener) { null }

    private val api get() = ApiProvider.forumHttpApi

    override fun getTopicGeneralDetail(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.getTopicDetail(uid.toLong(), topicId, 1), lifecycle, listener) { it?.resInfo }

    override fun getTopicSpecialDetail(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.getShareDetail(uid.toLong(), topicId, 1), lifecycle, listener) { it?.resInfo }

    override fun collectTopic(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.collectTopic(uid.toLong(), topicId), lifecycle, listener) { null }

    override fun collectTopicSpecial(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.collectShare(uid.toLong(), topicId), lifecycle, listener) { null }

    override fun cancelCollectTopic(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.cancelCollectTopic(uid.toLong(), topicId), lifecycle, listener) { null }

    override fun cancelCollectTopicSpecial(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.cancelCollectShare(uid.toLong(), topicId), lifecycle, listener) { null }

    /** share/j-at：参加活动，返回参加人数 */
    override fun joinHuodong(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.getShareJoinStatus(uid.toLong(), topicId), lifecycle, listener) { it?.resInfo }

    override fun recommendReply(uid: Int, replyId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.recommendReply(uid.toLong(), replyId), lifecycle, listener) { null }

    override fun deleteReply(uid: Int, replyId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.deleteReply(uid.toLong(), replyId), lifecycle, listener) { null }

    override fun deleteSpecialTopicReply(uid: Int, replyId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.deleteShareReply(uid.toLong(), replyId), lifecycle, listener) { null }

    override fun informReply(uid: Int, module: Int, replyId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.complainUser(uid.toLong(), module, replyId), lifecycle, listener) { null }

    override fun getReplyDetail(replyId: Long, topicId: Long, uid: Int, signtoken: String, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<TopicReplyDetailObject>) =
            request(api.getReplyDetail(replyId, topicId, uid.toLong(), signtoken), lifecycle, listener) { it?.resInfo }

    override fun getSpecialTopicReplyDetail(replyId: Long, topicId: Long, uid: Int, signtoken: String, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<TopicReplyDetailObject>) =
            request(api.getShareReplyDetail(replyId, topicId, uid.toLong(), signtoken), lifecycle, listener) { it?.resInfo }

    override fun cancelSpecialCollect(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<Any?>?) =
            request(ApiProvider.forumHttpApi.cancelCollectShare(uid.toLong(), topicId), lifecycle, listener) { null }
}
