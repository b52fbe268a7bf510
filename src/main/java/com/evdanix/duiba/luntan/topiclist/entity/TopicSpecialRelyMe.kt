/*
 * Holds one reply to the user's post: the reply text, the quoted content it answers, the images of
 * both, and the replying user. Both image lists are private. Their getters return List<*>, and
 * their setters accept only non-null lists.
 */
package com.evdanix.duiba.luntan.topiclist.entity

/**
 * desc   :  特殊帖: 回复我的帖子
 */
class TopicSpecialRelyMe {
    var id: Int = 0
    var content: String? = null
    var forContent: String? = null
    var replyTime: String? = null
    var replyUserId: Int = 0
    var floor: Int = 0
    var shareTopicId: Int = 0

    var replyUser: ReplyUserBean? = null
    private var imgs: List<String>? = null
    private var forImgs: List<String>? = null

    fun getForImgs(): List<*>? {
        return forImgs
    }

    fun setForImgs(forImgs: List<String>) {
        this.forImgs = forImgs
    }

    fun getImgs(): List<*>? {
        return imgs
    }

    fun setImgs(imgs: List<String>) {
        this.imgs = imgs
    }


    class ReplyUserBean {
        var id: Int = 0
        var username: String? = null
        var picUrl: String? = null
        var medal: String? = null
    }
}
