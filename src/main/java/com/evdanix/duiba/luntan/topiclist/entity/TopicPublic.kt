/*
 * Holds the fields common to forum posts and derives display values from them: a relative or
 * absolute post-time text, the praise state, a type label and a cover image. The time text depends
 * on serverTime and createTime being filled in, unless both explicit arguments are passed as
 * positive values. getTypeName branches on the runtime subclass and reads the name map of
 * TopicGeneral or TopicSpecial. Any other subclass throws outside release builds and returns an
 * empty string in release builds.
 */
package com.evdanix.duiba.luntan.topiclist.entity

import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.luntan.LuntanResources
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter
import com.tencent.mars.xlog.Log
import java.util.Date

/**
 * 功能：帖子基础类，提取帖子的共有属性、查询类的共有方法等
 */
open class TopicPublic {
    var id: Long = 0L
    var collectId: Long = 0L
    var title: String? = null
    var content: String? = null
    var viewNum: Int = 0
    var replyNum: Int = 0
    var upNum: Int = 0
    var shareNum: Int = 0
    var collectNum: Int = 0
    var isPraise: Int = 0
    var isCollect: Int = 0
    var createTime: Long = 0L
    var serverTime: Long = 0L
    var user: UserBean? = null
    var imgs: List<String>? = null
    var isCut: Int = 0
    var redId: Long = 0L

    /**
     * 获取发帖时间文本
     */
    fun getDuiaTopicTime(serverTimeInput: Long = 0L, serverTimeDiffrenceInput: Long = 0L): String {
        // The explicit arguments are used only when both are positive; otherwise the gap is
        // serverTime minus createTime, e.g. 10,000,000 - 2,800,000 = 7,200,000 ms.
        val diffrence = if (serverTimeInput > 0 && serverTimeDiffrenceInput > 0) {
            serverTimeInput - serverTimeDiffrenceInput
        } else {
            serverTime - createTime
        }

        Log.d("TopicPublic", "${serverTimeDiffrenceInput} serverTime = $serverTime , createTime = $createTime , topicTitle = $title")

        // Thresholds are checked from the largest unit down: more than a day shows a formatted
        // date, more than an hour shows whole hours (truncated), and anything else shows minutes.
        val time = when {
            diffrence > TopicListAdapter.getDayMillis() -> {
                val date = if (serverTimeInput > 0 && serverTimeDiffrenceInput > 0) {
                    // In the explicit case the second argument is treated as the creation
                    // timestamp, so it is the date that gets shown.
                    Date(serverTimeDiffrenceInput)
                } else {
                    Date(createTime)
                }
                TopicListAdapter.getDateFormat().format(date)
            }
            diffrence > TopicListAdapter.getHourMillis() -> {
                (diffrence / TopicListAdapter.getHourMillis()).toInt().toString() + ApplicationHelper.mAppContext.getString(LuntanResources.string.lt_list_hours_ago)
            }
            else -> {
                var minute = (diffrence / TopicListAdapter.getMinuteMillis()).toInt()
                // Clamping keeps a gap under one minute, or a negative gap where createTime is
                // after serverTime, from showing as zero or negative minutes.
                if (minute <= 0) {
                    minute = 1
                }
                "$minute" + ApplicationHelper.mAppContext.getString(LuntanResources.string.lt_list_mimute_ago)
            }
        }
        return time
    }

    /**
     * 是否已点赞
     */
    fun isAlreadyPraised(): Boolean {
        // Only a flag equal to ALREADY_PRAISE (1) counts as praised; 0 and any other value mean
        // not praised.
        return isPraise == ALREADY_PRAISE
    }

    fun getTypeName(): String? {
        // The smart cast lets the subclass's type field be read directly; a type missing from the
        // map gives null.
        return if (this is TopicGeneral) {
            TopicGeneral.TOPIC_TYPE_TO_NAME_MAP[this.type]
        } else if (this is TopicSpecial) {
            TopicSpecial.typeToNameMap[this.type]
        } else {
            if (ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE) {
                throw IllegalArgumentException("目前只支持2种类型的帖子类型，如需新增，请在此新增else if")
            } else {
                Log.e("TopicPublic", "getTypeName : 目前只支持2种类型的帖子类型，如需新增，请在此新增else if")
                ""
            }
        }
    }

    /*------- bean class类 -------*/
    class UserBean {
        var id: Long = 0
        var username: String? = null
        var mobile: String? = null
        var email: String? = null
        var picUrl: String? = null
        var medal: String? = null
    }

    /**
     * 获取封面图，如果为特殊帖子，且封面图字段（coverUrl）不为空，则返回coverUrl；
     * 其余情况（除特殊帖子的coverUrl外），返回本帖子中imgs中的第一条数据，没有则返回空字符串
     */
    open fun getTopicCoverUrl(): String? {
        // Returns the first image; a null or empty list yields an empty string rather than null.
        imgs?.let {
            if (it.isNotEmpty()) {
                return it[0]
            }
        }
        return ""
    }

    companion object {
        const val IS_INSERT_TOPIC = 1
        /**
         * The private setter means only code inside TopicPublic can change this flag value.
         */
        var ALREADY_PRAISE = 1
            private set
    }

}
