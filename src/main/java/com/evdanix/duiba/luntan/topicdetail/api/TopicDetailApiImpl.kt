/*
 * Sends the forum's topic-detail requests. Each public method picks one endpoint of ApiProvider's
 * forum API and ends in request, which runs the Observable on the io scheduler, delivers results
 * on the Android main thread and can tie the call to a lifecycle. A small lambda per call decides
 * what payload the listener sees: resInfo for detail reads, praise and join, and null for collect,
 * delete, recommend, report and reply posts. publishReply builds a reply either as a plain form
 * call or as a multipart upload, then feeds it through the same request. No state is kept between
 * calls.
 */
package com.evdanix.duiba.luntan.topicdetail.api

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject
import com.evdanix.duiba.luntan.api.ApiProvider
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.duiabang_core.dialog.MultipartUtil
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TopicDetailApiImpl : TopicDetailApi {

    /**
     * M is the raw response model and T the payload type. info maps the whole model to what the
     * listener receives, so a listener never sees M itself. The model may be null on failure. A
     * null listener still lets the request run; its results are simply dropped.
     */
    private fun <M : BaseModleNoinfo, T> request(observable: Observable<M>, lifecycle: LifecycleProvider<*>?,
                                                 listener: OnHttpResponseListenner<in T>?, info: (M?) -> T?) {
        // Network work runs on the io scheduler and callbacks arrive on the main thread, so
        // listeners may touch views directly.
        var chain = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if (lifecycle != null) {
            // bindToLifecycle ends the stream at the matching lifecycle event of the provider, so
            // no callback reaches a finished screen. With a null provider the request lives until
            // it completes or fails.
            chain = chain.compose(lifecycle.bindToLifecycle<M>())
        }
        chain.subscribe(object : ApiObserver<M>() {
            // Only OnHttpResponseListenner2 listeners receive the Disposable. Plain
            // OnHttpResponseListenner listeners have no way to cancel the call.
            override fun onSubscribe(d: Disposable) {
                (listener as? OnHttpResponseListenner2<*>)?.onSubscribe(d)
            }

            override fun onSuccess(baseModule: M) {
                listener?.onSuccsess(info(baseModule))
            }

            // info also runs on failure and may get a null model, which is why every payload
            // lambda here uses a safe call and yields null when no body was parsed.
            override fun onFailure(baseModule: M?, e: Throwable) {
                listener?.onFailure(info(baseModule), e)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * The listener receives the new praise count inside PraiseTopicResInfo. uid is widened from
     * Int to Long for the endpoint.
     */
    override fun praiseTopic(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<in PraiseTopicResInfo>?) =
            request(ApiProvider.forumHttpApi.praiseTopic(uid.toLong(), topicId), lifecycle, listener) { it?.resInfo }

    /**
     * Same as praiseTopic, but against the share endpoint used for special topics.
     */
    override fun praiseSpecialTopic(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<in PraiseTopicResInfo>?) =
            request(ApiProvider.forumHttpApi.praiseShare(uid.toLong(), topicId), lifecycle, listener) { it?.resInfo }

    /**
     * The payload lambda returns null, so the listener's success callback carries no data; the
     * call itself is the signal.
     */
    override fun cancelCollect(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<Any?>?) =
            request(ApiProvider.forumHttpApi.cancelCollectTopic(uid.toLong(), topicId), lifecycle, listener) { null }

    /**
     * A getter, so ApiProvider.forumHttpApi is read again on every use instead of being captured
     * once.
     */
    private val api get() = ApiProvider.forumHttpApi

    /**
     * Passes the fixed third argument 1 to the detail endpoint. The listener receives resInfo
     * typed only as Any, so callers must cast it.
     */
    override fun getTopicGeneralDetail(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.getTopicDetail(uid.toLong(), topicId, 1), lifecycle, listener) { it?.resInfo }

    override fun getTopicSpecialDetail(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.getShareDetail(uid.toLong(), topicId, 1), lifecycle, listener) { it?.resInfo }

    /**
     * The collect and cancel-collect calls, for both general and special topics, all hand null to
     * the listener.
     */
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

    /**
     * Recommend, delete and report calls return no payload either.
     */
    override fun recommendReply(uid: Int, replyId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.recommendReply(uid.toLong(), replyId), lifecycle, listener) { null }

    override fun deleteReply(uid: Int, replyId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.deleteReply(uid.toLong(), replyId), lifecycle, listener) { null }

    override fun deleteSpecialTopicReply(uid: Int, replyId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.deleteShareReply(uid.toLong(), replyId), lifecycle, listener) { null }

    /**
     * module is forwarded unchanged to the complain endpoint, together with the reply id.
     */
    override fun informReply(uid: Int, module: Int, replyId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<Any>) =
            request(api.complainUser(uid.toLong(), module, replyId), lifecycle, listener) { null }

    /**
     * replyId and topicId go through as they are, uid is widened and signtoken is passed along.
     * resInfo is handed over as the TopicReplyDetailObject.
     */
    override fun getReplyDetail(replyId: Long, topicId: Long, uid: Int, signtoken: String, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<TopicReplyDetailObject>) =
            request(api.getReplyDetail(replyId, topicId, uid.toLong(), signtoken), lifecycle, listener) { it?.resInfo }

    override fun getSpecialTopicReplyDetail(replyId: Long, topicId: Long, uid: Int, signtoken: String, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner<TopicReplyDetailObject>) =
            request(api.getShareReplyDetail(replyId, topicId, uid.toLong(), signtoken), lifecycle, listener) { it?.resInfo }

    override fun cancelSpecialCollect(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<Any?>?) =
            request(ApiProvider.forumHttpApi.cancelCollectShare(uid.toLong(), topicId), lifecycle, listener) { null }

    /**
     * A first-level reply: publishReply gets tno 0, so no tno field is sent, and frid -1 where
     * replyComment would pass a parent id. cateId, groupId and topicType become appType, stid and
     * source.
     */
    override fun replyTopic(anonymous: Boolean, topicId: Long, userId: Long, cateId: Int, groupId: Long, content: String, topicType: Int, audioSize: Long,
                            imageRequestBodyFileList: ArrayList<File>, path: String?, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any?>) =
            publishReply(anonymous, topicId, userId, cateId, groupId, content, topicType, 0, -1L, audioSize, imageRequestBodyFileList, path, rxAppCompatActivity, listener)

    /**
     * Differs from replyTopic only in that replyType becomes tno and parentId becomes frid.
     */
    override fun replyComment(anonymous: Boolean, topicId: Long, userId: Long, cateId: Int, groupId: Long, content: String, topicType: Int, replyType: Int, parentId: Long,
                              audioSize: Long, imageRequestBodyFileList: ArrayList<File>, path: String?, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any?>) =
            publishReply(anonymous, topicId, userId, cateId, groupId, content, topicType, replyType, parentId, audioSize, imageRequestBodyFileList, path, rxAppCompatActivity, listener)

    /**
     * reply/publish（分享帖为 st-reply/publish）：文字与图片、录音一起以 multipart 发出
     */
    private fun publishReply(special: Boolean, topicId: Long, userId: Long, appType: Int, stid: Long, content: String, source: Int, tno: Int, frid: Long,
                             audioSize: Long, files: ArrayList<File>, path: String?, activity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any?>) {
        // These are the form fields for the multipart route. frid is always sent, even as -1.
        val map = HashMap<String, String>()
        map["uid"] = userId.toString()
        map["tid"] = topicId.toString()
        map["at"] = appType.toString()
        map["frid"] = frid.toString()
        map["ct"] = content
        map["s"] = source.toString()
        map["aus"] = audioSize.toString()
        // tno and stid are added only when positive, so zero or negative values leave those keys
        // out entirely.
        if (tno > 0) map["tno"] = tno.toString()
        if (stid > 0) map["stid"] = stid.toString()
        val multipart = MultipartUtil()
        val parts = multipart.buildImageParts(files)
        // Audio is optional: a null path means no audio part. The part's media type is whatever
        // MultipartUtil reports for that path.
        val audio = path?.let { RequestBody.create(MediaType.parse(multipart.getMimeType(it)), File(it)) }
        val api = ApiProvider.forumSendTopicApi
        val form = ApiProvider.forumHttpApi
        // 只有文字时没有 multipart 的部分可发，改用表单接口
        val observable = if (parts.isEmpty() && audio == null) {
            // Example: a text-only reply with tno 2 or stid 8 selects the Full form call, which
            // carries both values; with tno 0 and stid 0 the shorter call without them is used.
            if (tno > 0 || stid > 0) {
                if (special) form.publishShareReplyFull(userId, topicId, appType, frid, content, source, tno, stid)
                else form.publishReplyFull(userId, topicId, appType, frid, content, source, tno, stid)
            } else {
                if (special) form.publishShareReply(userId, topicId, appType, frid, content, source)
                else form.publishReply(userId, topicId, appType, frid, content, source)
            }
        } else {
            // Any image or audio sends the field map plus the parts to forumSendTopicApi. special
            // picks the share-topic reply path.
            if (special) api.publishStReply(map, parts, audio) else api.publishReply(map, parts, audio)
        }
        // The activity acts as lifecycle provider, so the post is bound to the reply screen. The
        // wrapper forwards success and failure to the caller with a null payload and ignores the
        // Disposable.
        request(observable, activity,
                object : OnHttpResponseListenner2<Any?> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccsess(o: Any?) = listener.onSuccsess(o)
                    override fun onFailure(o: Any?, e: Throwable) = listener.onFailure(o, e)
                }) { null }
    }
}
