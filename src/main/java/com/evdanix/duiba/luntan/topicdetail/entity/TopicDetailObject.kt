/*
 * Open base class for post detail data, holding the creator id and the praise, collect and reply
 * flags as ints. Companion helpers turn the praise and collect flag ints into booleans.
 */
package com.evdanix.duiba.luntan.topicdetail.entity

import com.evdanix.duiba.base_core.kt.ext.toIntNoException

open class TopicDetailObject {

    companion object {
        /**
         * 是否收藏过这个帖子
         */
        val IS_COLLECT_NO_COLLECT = 0//表示没有收藏
         val IS_COLLECT_ALREADY_COLLECT = 1//表示已经收藏

        /**
         * 是否点过赞
         */
        val IS_PRAISE_NO_PRAISE = 0//没有点赞
         val IS_PRAISE_ALREADY_PRAISE = 1//已经点赞


        /**
         * 是否点过赞
         */
        fun isPraiseWithIsPraise(isPraise: Int): Boolean {
            // Only 1 counts as praised; 0 and any other value, such as -1 or 2, give false.
            if (isPraise == IS_PRAISE_NO_PRAISE) {
                return false
            }
            return if (isPraise == IS_PRAISE_ALREADY_PRAISE) {
                true
            } else false
        }

        /**
         * 是否收藏
         */
        fun isCollectWithIsCollect(isCollect: Int): Boolean {
            // Same rule as for praise: only 1 means collected.
            if (isCollect == IS_COLLECT_NO_COLLECT) {
                return false
            }
            return if (isCollect == IS_COLLECT_ALREADY_COLLECT) {
                true
            } else false
        }
    }

    /**
     * 版块详情对象
     */
    var creator: Long = 0//该post创建者id
    var isPraise: Int=0//是否点过赞
    var isCollect: Int = 0//是否收藏
    var replyStatus: Int = "1".toIntNoException()
}
