/*
 * Holds the fields of a post detail as strings, all empty by default except replyStatus, which
 * starts at the can-reply value "1". toString prints every field, for logging.
 */
package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * 版块详情文章主要内容
 */

class TopicDetailAllContent (){

    /**
     * 版块详情对象
     */
    var topicCreator = ""
    var isJoin = ""

    /**
     * 点赞的人数
     */
    var upNum = ""
    /**
     * 当前用户是否已经点过赞
     */
    var isPraise = ""
    /**
     * 当前用户是否收藏帖子
     */
    var isCollect = ""
    /**
     * 贴子标题
     */
    var title = ""
    /**
     * 贴子总回复人数
     */
    var replyNum = ""
    /**
     * 帖子浏览总次数
     */
    var viewNum = ""
    /**
     * 回复状态，1 正常可回复
     */
    var replyStatus = REPLY_STATE_NOT_BAN

    /**
     * 帖子内容
     */
    var topicContent = ""



    override fun toString(): String {
        return "TopicDetailAllContent(topicCreator='$topicCreator', isJoin='$isJoin', upNum='$upNum', isPraise='$isPraise', isCollect='$isCollect', title='$title', replyNum='$replyNum', viewNum='$viewNum', replyStatus='$replyStatus', topicContent='$topicContent')"
    }

    companion object {

        /**
         * replyStatus starts with this value, so a new object counts as replyable until the field
         * is set otherwise.
         */
        const val REPLY_STATE_NOT_BAN = "1" // 贴子可回复状态 replyStatus

    }

}
