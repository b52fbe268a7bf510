package com.evdanix.duiba.luntan.api

/**
 * 帖子接口的参数取值
 */
object TopicApi {
    object constants {
        /**
         * topic/search 的 t：论坛帖
         */
        const val luntanType = 1

        /**
         * topic/search 的 t：求助帖
         */
        const val qiuZhuType = 2

        /**
         * 求助帖固定/非固定过滤：不过滤
         */
        const val DEFAULT_FIXED_NO_FIX_TYPE = -1
    }

    /**
     * topic/g-ques-list 的 s：未解决的求助帖
     */
    fun showTypeNoFix(): Int = 0

    /**
     * topic/g-ques-list 的 s：已解决的求助帖
     */
    fun showTypeFixed(): Int = 1

    /**
     * reply/publish 的 s：回复来源，与 topic/publish 的 s 相同取 2（安卓客户端）
     */
    fun replySource(): Int = 2
    /** user/complain 的 t：举报普通帖的回复 / 分享帖的回复 */
    const val INFORM_MODULE_TOPIC = 1
    const val INFORM_MODULE_SPECIAL_TOPIC = 2

    /** 回复帖子本身（不是某条回复）时的被回复 id */
    const val REPLY_TOPIC_FR_ID = -1L
}
