package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * 普通帖子的详情数据（topic/g-t-d）
 */
class TopicGeneralDetail : TopicDetailObject() {
    /**
     * The creator, praise, collect and reply fields come from TopicDetailObject.
     */
    var id: Long = 0
    var title: String? = null
    var content: String? = null
    var viewNum: Int = 0
    var replyNum: Int = 0
    var upNum: Int = 0
}
