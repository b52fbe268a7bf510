/*
 * Holds one reply to the user, together with the replying user's profile. Two properties turn raw
 * fields into display text. duiaTopicTime formats serverTime against replyTime, and replyContent
 * gives a placeholder when the text is empty.
 */
package com.evdanix.duiba.luntan.topiclist.entity

import android.text.TextUtils

/**
 * 回复我的
 */
class TopicGeneralRelyMe {

    var id: Long = 0
    var topicId: Int = 0
    var content: String? = null
    var replyTime: Long = 0
    var serverTime: Long = 0
    var floor: Int = 0
    var appType : Int = 0
    var appName :String? = null //产品名称
    var cateId: Int = 0
    var groupId: Int = 0
    var isRead: Int = 0

    var source: Int = 0
    var audio: String? = ""
    var forContent: String? = null
    var imgs: List<*>? = null
    var forImgs: List<*>? = null
    var replyUserId: Int = 0
    var replyUser: ReplyUserBean? = null

    /**
     * A new TopicPublic is built on every read only to call its formatter, with serverTime passed
     * before replyTime.
     */
    val duiaTopicTime: String
        get() = TopicPublic().getDuiaTopicTime(serverTime, replyTime)

    val replyContent: String?
        get() = if (TextUtils.isEmpty(content)) {
            // Images outrank audio: a null imgs counts as zero, so "[图片]" needs at least one
            // image. If there is neither an image nor audio, the original empty or null content is
            // returned.
            if (imgs?.size?: 0 > 0) {
                "[图片]"
            } else if (!TextUtils.isEmpty(audio)) {
                "[语音]"
            } else {
                content
            }
        } else {
            content
        }

    class ReplyUserBean {
        /**
         * username : string
         * picUrl : string
         * email : string
         * mobile : string
         * personBkg : string
         * medal : string
         * mobileStatus : 1
         * id : 1
         */

        var username: String? = null
        var picUrl: String? = null
        var email: String? = null
        var mobile: String? = null
        var personBkg: String? = null
        var medal: String? = null
        var mobileStatus: Int = 0
        var id: Int = 0


    }
}
