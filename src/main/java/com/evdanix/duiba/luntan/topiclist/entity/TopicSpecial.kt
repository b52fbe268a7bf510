/*
 * Models special posts (radio, activity and news, per the type comment) that extend TopicPublic
 * and supply list view types to TopicListAdapter. A numeric type maps to a localized name through
 * typeToNameMap, and getItemType maps that name back to an adapter view type, so both lookups
 * depend on the string resources being distinct. The companion also turns a list's usage context
 * into a type code and interprets join flags. typeToNameMap reads ApplicationHelper.mAppContext
 * when the companion initializes, so that context must be set before first access.
 */
package com.evdanix.duiba.luntan.topiclist.entity

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.util.TimeUtil
import com.evdanix.duiba.luntan.LuntanResources
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter
import com.evdanix.duiba.luntan.topiclist.view.ForumListRVView

/**
 * desc   :  特殊帖: 电台、活动、资讯
 */
class TopicSpecial : TopicPublic(), MultiItemEntity {


    /**
     *帖子类型 : 1：电台  2：活动 3：资讯 -1：未知
     */
    var type: Int = 0
    var coverUrl: String? = null
    var fileSize: Int = 0
    var fileUrl: String? = null
    var actNum: Int = 0//参与人数

    /**
     * 活动参加状态
     */
    var isJoin: Int = 0

    var listenNum: Int = 0//收听人数

    var usersList: List<UsersListBean>? = null//参与用户

    override fun getItemType(): Int {
        val stringDianTai = ApplicationHelper.mAppContext.getString(LuntanResources.string.lt_topic_type_diantai)
        val stringZiXun = ApplicationHelper.mAppContext.getString(LuntanResources.string.lt_topic_type_zixun)
        val stringHuodong = ApplicationHelper.mAppContext.getString(LuntanResources.string.lt_topic_type_huodong)
        val stringUnknown = ApplicationHelper.mAppContext.getString(LuntanResources.string.lt_topic_type_unknown_special)

        // The default type 0, or any unmapped code, gives null and falls to 0. The unknown-special
        // code -1 is shown with the news view type. If two resource strings were equal, the first
        // matching branch would win.
        val typeName = typeToNameMap[type]
        return when (typeName) {

            stringDianTai -> TopicListAdapter.getTypeDiantai()
            stringZiXun -> TopicListAdapter.getTypeZixun()
            stringHuodong -> TopicListAdapter.getTypeHuodong()
            stringUnknown -> TopicListAdapter.getTypeZixun()
            else -> 0
        }
    }


    /**
     * A null or empty coverUrl falls back to the first image in imgs.
     */
    override  fun getTopicCoverUrl(): String? {
        /**
         * 此处封面特殊处理，即如果为特殊帖子，且封面图字段（coverUrl）不为空，则返回coverUrl；
         */
        return if (!TextUtils.isEmpty(coverUrl)) {
            coverUrl
        } else super.getTopicCoverUrl()
    }

    /**
     * 获取电台大小，格式为 HH:mm:ss
     */
    fun getDianTaiFileSize(timeUtil: TimeUtil): String {
        // fileSize is treated as seconds and converted to milliseconds with Long arithmetic, so 90
        // becomes 90,000 without Int overflow.
        return timeUtil.formatHH_mm_ssBysss(fileSize * 1000L)
    }

    /*------- bean class类 -------*/
    class UsersListBean {
        var id: Long = 0
        var username: String? = null
        var picUrl: String? = null
    }

    companion object {
        //活动是否参加
        var HUO_DONG_JOIN_STATE_ALREADY_JOIN = 1
            private set
        /**
         * 0 is the not-joined value recognised by isJoinWithIsJoin.
         */
        val TYPE_DIAN_TAI_NO_JOIN = 0
        private var TYPE_DIAN_TAI = 1
        private var TYPE_HUO_DONG = 2
        private var TYPE_ZI_XUN = 3
        private var UNKNOWN_SPECAIL_TYPE = -1


        /**
         * Companion properties initialize in declaration order, so the type constants must stay
         * above this map; otherwise their default 0 would be used as keys.
         */
        val typeToNameMap = mapOf<Int, String>(
                Pair(TYPE_DIAN_TAI, ApplicationHelper.mAppContext.getString(LuntanResources.string.lt_topic_type_diantai)),
                Pair(TYPE_HUO_DONG, ApplicationHelper.mAppContext.getString(LuntanResources.string.lt_topic_type_huodong)),
                Pair(TYPE_ZI_XUN, ApplicationHelper.mAppContext.getString(LuntanResources.string.lt_topic_type_zixun)),
                Pair(UNKNOWN_SPECAIL_TYPE, ApplicationHelper.mAppContext.getString(LuntanResources.string.lt_topic_type_unknown_special))
        )

        /**
         * Only 1 counts as joined; 0 and every other value return false.
         */
        fun isJoinWithIsJoin(isJoin: Int): Boolean {
            return when (isJoin) {
                TYPE_DIAN_TAI_NO_JOIN -> false
                HUO_DONG_JOIN_STATE_ALREADY_JOIN -> {
                    true
                }
                else -> false
            }
        }

        /**
         * Several usage variants map to each type, and an unrecognized context yields -1, the
         * unknown special type.
         */
        fun getTypeByUseWhere(useWhere: Int): Int {
            return when (useWhere) {

                ForumListRVView.USE_WHERE_DIAN_TAI, ForumListRVView.USE_WHERE_DIAN_TAI_SECOND, ForumListRVView.USE_WHERE_DIAN_TAI_THIRD -> TopicSpecial.TYPE_DIAN_TAI
                ForumListRVView.USE_WHERE_HUO_DONG, ForumListRVView.USE_WHERE_HUO_DONG_SECOND -> TopicSpecial.TYPE_HUO_DONG
                ForumListRVView.USE_WHERE_ZI_XUN, ForumListRVView.USE_WHERE_ZI_XUN_SECOND -> TopicSpecial.TYPE_ZI_XUN
                else -> TopicSpecial.UNKNOWN_SPECAIL_TYPE
            }
        }
    }
}
