package com.evdanix.duiba.luntan.topiclist.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.luntan.LuntanResources
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter

/**
 * 帖子列表中的普通帖
 */
@Suppress("PropertyName")
open class TopicGeneral : TopicPublic(),MultiItemEntity  {

    /** 帖子类型：0:普通帖 1:求助帖， 2:晒图帖 */
    var type: Int = 0
    var groupId: Long = 0
    var groupName: String? = null
    /**晒图类型*/
    var shareType: Int = 0
    var cateId: Long = 0
    var cateName: String? = null
    var source: Int = 0//渠道
    var appType: Int = 0
    var appName: String? = null
    var top : Int =0
    /**
     * TopicGeneralTop3.isHightLight treats 1 as highlighted.
     */
    var hightLight : Int =0//是否精华， 1:是， 0:否
    /**最佳答案id  回帖id*/
    var acceptReplyId : Long =0

    /**
     * General posts use the TYPE_OTHER adapter row (with the picture grid), and subclasses override
     * this to choose another row.
     */
    override fun getItemType(): Int = TopicListAdapter.getTypeOther()



    /**
     * The type values can only be changed inside this class. The name map reads strings through
     * ApplicationHelper.mAppContext when the companion is first used, so that context must already
     * be set by then.
     */
    companion object {

        /** 求助 */
        var TOPIC_TYPE_QIU_ZHU = 1
            private set
        /** 晒图 */
        var TOPIC_TYPE_SHARE = 2
            private set
        val TOPIC_TYPE_GENERAL = 0//默认是普通帖 0
        /**映射帖子类型到名称的map*/
        val TOPIC_TYPE_TO_NAME_MAP = mapOf(
                    Pair(TOPIC_TYPE_GENERAL,ApplicationHelper.mAppContext.getString(LuntanResources.LtStrings.lt_topic_type_general)),
                    Pair(TOPIC_TYPE_QIU_ZHU,ApplicationHelper.mAppContext.getString(LuntanResources.LtStrings.lt_topic_type_qiu_zhu)),
                    Pair(TOPIC_TYPE_SHARE,ApplicationHelper.mAppContext.getString(LuntanResources.LtStrings.lt_topic_type_share)))
    }
}
