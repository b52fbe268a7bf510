/*
 * Declares every forum topic-list request, each reporting its result to an
 * OnHttpResponseListenner2. Most methods take the viewer as lguid and a group as gid. Methods page
 * either by an index idx or by an id cursor mid, with len as the page size, and a few take no
 * paging values at all.
 */
package com.evdanix.duiba.luntan.topiclist.api

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial

/**
 * 论坛帖子列表的请求，每个方法对应 ForumHttpApi 的一个列表接口
 */
interface TopicListApi {
    /**
     * Takes no paging values and returns special topics for the share home screen.
     */
    fun getShareHomeTopics(lguid: Int, gid: Int, listener: OnHttpResponseListenner2<List<TopicSpecial>>)

    fun getHotTopics(lguid: Int, gid: Int, idx: Int, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>)

    /**
     * Takes both mid and mmid cursors as well as the type t.
     */
    fun getTopicsByType(lguid: Int, gid: Int, mid: Long, len: Int, t: Int, mmid: Long, listener: OnHttpResponseListenner2<List<TopicGeneral>>)

    fun searchTopicsByLabel(lguid: Int, t: Int, gid: Int, lid: Long, idx: Int, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>)

    fun searchTopicsByEid(lguid: Int, t: Int, gid: Int, eid: Long, idx: Int, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>)

    fun searchTopicsByCate(lguid: Int, t: Int, gid: Int, cid: Long, idx: Int, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>)

    fun searchTopicsByState(lguid: Int, t: Int, gid: Int, st: Long, idx: Int, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>)

    /**
     * Unlike the other search methods, this one takes Long ids and allows a null search text.
     */
    fun searchTopicsByTitle(lguid: Long, t: Int, gid: Long, topic: String?, idx: Int, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>)

    fun getCommentTopics(lguid: Int, gid: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>)

    fun getQuestionTopicsWithSort(lguid: Int, gid: Int, mid: Long, len: Int, s: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>)

    fun getQuestionTopics(lguid: Int, gid: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>)

    fun getShareTopicsByType(lguid: Int, gid: Int, t: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<List<TopicSpecial>>)

    /**
     * The search text is non-null here, unlike searchTopicsByTitle.
     */
    fun searchShareTopics(lguid: Long, gid: Long, t: Int, topic: String, idx: Int, len: Int, listener: OnHttpResponseListenner2<List<TopicSpecial>>)

    fun getTopicsList(uid: Long, lguid: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<List<TopicGeneral>>)

    fun getShareTopicsList(uid: Long, lguid: Int, t: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<List<TopicSpecial>>)

    fun getJoinedShareTopics(uid: Int, mid: Long, len: Int, listener: OnHttpResponseListenner2<List<TopicSpecial>>)

    /** 回复我的 (reply/f-m-replys)：uid 的回复中 id 小于 mid 的 len 条 */
    fun loadMyReplyList1(uid: Long, mid: Long, len: Int, appType: Int, listener: OnHttpResponseListenner2<List<TopicGeneralRelyMe>>)

    /** 某人的帖子 (topic/m-ts)：id 小于 mid 的 len 条 */
    fun getMyTopicList(uid: Long, lguid: Long, mid: Long, len: Int, appType: Int, listener: OnHttpResponseListenner2<in List<TopicGeneral>>)

    /**
     * Like getShareHomeTopics, this call takes no paging values.
     */
    fun getTopTopics(lguid: Int, gid: Int, listener: OnHttpResponseListenner2<List<TopicGeneralTop3>>)
}
