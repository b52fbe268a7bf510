package com.evdanix.duiba.luntan.topicdetail.api

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.api.ApiProvider
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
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

    override fun replyTopic(anonymous: Boolean, topicId: Long, userId: Long, cateId: Int, groupId: Long, content: String, topicType: Int, audioSize: Long,
                            imageRequestBodyFileList: ArrayList<File>, path: String?, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any?>) =
            publishReply(anonymous, topicId, userId, cateId, groupId, content, topicType, 0, -1L, audioSize, imageRequestBodyFileList, path, rxAppCompatActivity, listener)

    override fun replyComment(anonymous: Boolean, topicId: Long, userId: Long, cateId: Int, groupId: Long, content: String, topicType: Int, replyType: Int, parentId: Long,
                              audioSize: Long, imageRequestBodyFileList: ArrayList<File>, path: String?, rxAppCompatActivity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any?>) =
            publishReply(anonymous, topicId, userId, cateId, groupId, content, topicType, replyType, parentId, audioSize, imageRequestBodyFileList, path, rxAppCompatActivity, listener)

    /**
     * reply/publish（分享帖为 st-reply/publish）：文字与图片、录音一起以 multipart 发出
     */
    private fun publishReply(special: Boolean, topicId: Long, userId: Long, appType: Int, stid: Long, content: String, source: Int, tno: Int, frid: Long,
                             audioSize: Long, files: ArrayList<File>, path: String?, activity: RxAppCompatActivity, listener: OnHttpResponseListenner<Any?>) {
        val map = HashMap<String, String>()
        map["uid"] = userId.toString()
        map["tid"] = topicId.toString()
        map["at"] = appType.toString()
        map["frid"] = frid.toString()
        map["ct"] = content
        map["s"] = source.toString()
        map["aus"] = audioSize.toString()
        if (tno > 0) map["tno"] = tno.toString()
        if (stid > 0) map["stid"] = stid.toString()
        val multipart = MultipartUtil()
        val parts = multipart.buildImageParts(files)
        val audio = path?.let { RequestBody.create(MediaType.parse(multipart.getMimeType(it)), File(it)) }
        val api = ApiProvider.forumSendTopicApi
        val form = ApiProvider.forumHttpApi
        // 只有文字时没有 multipart 的部分可发，改用表单接口
        val observable = if (parts.isEmpty() && audio == null) {
            if (tno > 0 || stid > 0) {
                if (special) form.publishShareReplyFull(userId, topicId, appType, frid, content, source, tno, stid)
                else form.publishReplyFull(userId, topicId, appType, frid, content, source, tno, stid)
            } else {
                if (special) form.publishShareReply(userId, topicId, appType, frid, content, source)
                else form.publishReply(userId, topicId, appType, frid, content, source)
            }
        } else {
            if (special) api.publishStReply(map, parts, audio) else api.publishReply(map, parts, audio)
        }
        request(observable, activity,
                object : OnHttpResponseListenner2<Any?> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccsess(o: Any?) = listener.onSuccsess(o)
                    override fun onFailure(o: Any?, e: Throwable) = listener.onFailure(o, e)
                }) { null }
    }
}
