/*
 * The tag sets are built fresh on each call from the current globals: a GROUP_ID of 7 gives
 * {"quality_topic_7"}.
 */
package com.evdanix.duiba.base_core.global.config

/**
 * 论坛推送的标签：回帖提醒（按登录用户）与精华帖（按论坛分组），宿主设置极光推送标签时读取
 */
class PushHelper {
    companion object {
        /**
         * 是否接收回帖推送
         */
        var IS_RECEIVER_TOPIC_REPLY_PUSH = true

        fun getTopicReplyJPushTags(): Set<String> = setOf("topic_reply_" + UserHelper.USERID)

        fun getQualityTopicJpushTag(): Set<String> = setOf("quality_topic_" + SkuHelper.GROUP_ID)
    }
}
