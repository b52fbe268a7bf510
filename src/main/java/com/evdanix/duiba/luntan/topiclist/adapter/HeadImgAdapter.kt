/*
 * Shows the users of an activity topic as a list of head images, one
 * lt_item_topic_huodong_head_img row per UsersListBean. Each row loads the bean's picUrl into its
 * SimpleDraweeView after passing it through HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 描述　:活动头像列表
 */
class HeadImgAdapter(imgUsersListBeans: List<TopicSpecial.UsersListBean>) : BaseQuickAdapter<TopicSpecial.UsersListBean,BaseViewHolder>(R.layout.lt_item_topic_huodong_head_img, imgUsersListBeans) {

    override fun convert(helper: BaseViewHolder?, item: TopicSpecial.UsersListBean?) {
        loadHeadImage(helper, item)
    }

    /**
     * A null holder or a missing view skips the load, while a null bean hands null to the URL
     * helper.
     */
    open protected fun loadHeadImage(helper: BaseViewHolder?, bean: TopicSpecial.UsersListBean?) {
        helper?.itemView?.findViewById<SimpleDraweeView>(R.id.lt_item_topic_huodong_head_img_sdv)?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(bean?.picUrl))
    }

}
