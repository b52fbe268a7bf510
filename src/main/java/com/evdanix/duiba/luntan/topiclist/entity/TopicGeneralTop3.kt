package com.evdanix.duiba.luntan.topiclist.entity

import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter

/**
 * 置顶帖子
 */
@Suppress("PropertyName")
class TopicGeneralTop3 : TopicGeneral() {


    /**
     * Top posts show as TYPE_TOP3 rows instead of the inherited TYPE_OTHER.
     */
    override fun getItemType(): Int = TopicListAdapter.getTypeTop3()

    /**
     * 是否加精
     */
    val isHightLight : Boolean  get() = hightLight == TOP_TOPIC_JIA_JING

    companion object {

        /** 加精 */
        const val TOP_TOPIC_JIA_JING = 1


    }
}
