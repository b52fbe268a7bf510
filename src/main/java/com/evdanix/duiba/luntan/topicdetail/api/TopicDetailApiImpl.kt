package com.evdanix.duiba.luntan.topicdetail.api

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.api.ApiProvider
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TopicDetailApiImpl : TopicDetailApi {

    private fun <M : BaseModleNoinfo, T> request(observable: Observable<M>, lifecycle: LifecycleProvider<*>?,
                                                 listener: OnHttpResponseListenner2<T>?, info: (M?) -> T) {
        var chain = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if (lifecycle != null) {
            chain = chain.compose(lifecycle.bindToLifecycle<M>())
        }
        chain.subscribe(object : ApiObserver<M>() {
            override fun onSubscribe(d: Disposable) {
                listener?.onSubscribe(d)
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

    override fun praiseTopic(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<PraiseTopicResInfo?>?) =
            request(ApiProvider.forumHttpApi.praiseTopic(uid.toLong(), topicId), lifecycle, listener) { it?.resInfo }

    override fun praiseSpecialTopic(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<PraiseTopicResInfo?>?) =
            request(ApiProvider.forumHttpApi.praiseShare(uid.toLong(), topicId), lifecycle, listener) { it?.resInfo }

    override fun cancelCollect(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<Any?>?) =
            request(ApiProvider.forumHttpApi.cancelCollectTopic(uid.toLong(), topicId), lifecycle, listener) { null }

    override fun cancelSpecialCollect(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<Any?>?) =
            request(ApiProvider.forumHttpApi.cancelCollectShare(uid.toLong(), topicId), lifecycle, listener) { null }
}
