package com.evdanix.duiba.luntan.topicdetail.api

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.trello.rxlifecycle2.LifecycleProvider

/**
 * 帖子的点赞、取消收藏；lifecycle 不为空时请求随其生命周期结束
 */
interface TopicDetailApi {
    fun praiseTopic(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<PraiseTopicResInfo?>?)

    fun praiseSpecialTopic(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<PraiseTopicResInfo?>?)

    fun cancelCollect(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<Any?>?)

    fun cancelSpecialCollect(uid: Int, topicId: Long, lifecycle: LifecycleProvider<*>?, listener: OnHttpResponseListenner2<Any?>?)
}
