/*
 * Declares the topic-detail requests: praising, collecting and uncollecting topics, reading
 * details, joining an activity, and acting on replies, mostly with a separate method for the
 * special-topic variant. Results come back through two listener kinds: OnHttpResponseListenner2,
 * nullable for the praise and uncollect calls, and OnHttpResponseListenner, required everywhere
 * else. Reply publishing takes an RxAppCompatActivity instead of an optional LifecycleProvider,
 * plus files to upload and an optional audio path.
 */
package com.evdanix.duiba.luntan.topicdetail.api

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner as Listener
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import java.io.File

/**
 * 帖子的点赞、取消收藏；lifecycle 不为空时请求随其生命周期结束
 */
interface TopicDetailApi {
    /**
     * The in-projection lets a listener of a supertype, such as OnHttpResponseListenner2<Any>,
     * receive the PraiseTopicResInfo result.
     */
    fun praiseTopic(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<in PraiseTopicResInfo>?)

    fun praiseSpecialTopic(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<in PraiseTopicResInfo>?)

    /**
     * The Any? result type admits a null body on success, and the listener itself may also be
     * null.
     */
    fun cancelCollect(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<Any?>?)

    // 详情页：读取、收藏、参加活动，以及对一条回复的认可、删除、举报、读取
    fun getTopicGeneralDetail(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: Listener<Any>)

    /**
     * General and special detail reads share one signature and differ only in which topic kind
     * they fetch; both deliver results untyped as Any.
     */
    fun getTopicSpecialDetail(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: Listener<Any>)

    fun collectTopic(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: Listener<Any>)

    fun collectTopicSpecial(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: Listener<Any>)

    fun cancelCollectTopic(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: Listener<Any>)

    fun cancelCollectTopicSpecial(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: Listener<Any>)

    fun joinHuodong(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: Listener<Any>)

    fun recommendReply(uid: Int, replyId: Long, lifecycle: LifecycleProvider<*>?, listener: Listener<Any>)

    fun deleteReply(uid: Int, replyId: Long, lifecycle: LifecycleProvider<*>?, listener: Listener<Any>)

    fun deleteSpecialTopicReply(uid: Int, replyId: Long, lifecycle: LifecycleProvider<*>?, listener: Listener<Any>)

    /**
     * module picks the kind of reply reported: TopicApi.INFORM_MODULE_TOPIC (1) for a normal topic
     * reply, INFORM_MODULE_SPECIAL_TOPIC (2) for a share-topic reply.
     */
    fun informReply(uid: Int, module: Int, replyId: Long, lifecycle: LifecycleProvider<*>?, listener: Listener<Any>)

    fun getReplyDetail(replyId: Long, topicId: Long, uid: Int, signtoken: String, lifecycle: LifecycleProvider<*>?, listener: Listener<TopicReplyDetailObject>)

    /**
     * Same parameters as getReplyDetail but for a special topic; both deliver a typed
     * TopicReplyDetailObject, unlike the Any results of the other Listener calls.
     */
    fun getSpecialTopicReplyDetail(replyId: Long, topicId: Long, uid: Int, signtoken: String, lifecycle: LifecycleProvider<*>?, listener: Listener<TopicReplyDetailObject>)

    fun cancelSpecialCollect(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<Any?>?)

    /**
     * 回复帖子：anonymous 为 true 时发到分享帖（st-reply）；cateId 为 appType，groupId 为每日一题的帖子 id（-1 为无），topicType 为回复来源
     */
    fun replyTopic(anonymous: Boolean, topicId: Long, userId: Long, cateId: Int, groupId: Long, content: String, topicType: Int, audioSize: Long,
                   imageRequestBodyFileList: ArrayList<File>, path: String?, rxAppCompatActivity: RxAppCompatActivity, listener: Listener<Any?>)

    /**
     * 回复某条回复：parentId 为被回复的回复 id，replyType 为每日一题的题号（0 为无）
     */
    fun replyComment(anonymous: Boolean, topicId: Long, userId: Long, cateId: Int, groupId: Long, content: String, topicType: Int, replyType: Int, parentId: Long,
                     audioSize: Long, imageRequestBodyFileList: ArrayList<File>, path: String?, rxAppCompatActivity: RxAppCompatActivity, listener: Listener<Any?>)
}
