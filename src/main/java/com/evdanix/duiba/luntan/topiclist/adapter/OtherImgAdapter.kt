/*
 * Shows a topic's extra images in square SimpleDraweeViews, all with the same side length computed
 * once in init. A list of exactly four URLs gets a sentinel entry inserted at index 2, both at
 * construction and in setNewData. convert then draws the sentinel as a white background and every
 * other entry as a loaded URL.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.library.util.DensityUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mars.xlog.Log

/**
 * 描述　:话题其他图片列表适配器，每行三张，4张图时在中间插入一个空白占位
 */
class OtherImgAdapter(imgList: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.lt_item_topic_other_img, imgList) {
    /**
     * Holds the side length in pixels; -5 is overwritten in init before any binding.
     */
    private var picWidth = -5

    init {
        Log.d("TopicOtherImgListAdapter", "左右边距为 = " + imageSpacing)
        // This changes the caller's list in place, giving five entries: two URLs, the sentinel at
        // index 2, then two more URLs.
        if (imgList.size == 4) {
            imgList.add(2, placeholderText)
        }
        val screenWidth = DensityUtil.screenWidth(ApplicationHelper.mAppContext)
        val elementSpacing = DensityUtil.dp2px(ApplicationHelper.mAppContext, 15f)
        // Three images share the screen width after removing 15dp on each side and two gaps of
        // imageSpacing. For example, at 1080px and density 3 this is (1080 - 45 - 45 - 24) / 3 =
        // 322px.
        picWidth = (screenWidth - elementSpacing - elementSpacing - imageSpacing * 2) / 3
        Log.d("TopicOtherImgListAdapter", "PIC_WIDTH_HEIGHT = $picWidth")
    }
    override fun setNewData(imgList: MutableList<String>?) {
        // A list that already holds the sentinel has five entries, so it is not padded twice; a
        // null list goes straight to the superclass.
        if (imgList != null && imgList.size == 4) {
            imgList.add(2, placeholderText)
        }
        super.setNewData(imgList)
    }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        loadImage(helper, item)
    }

    open protected fun loadImage(helper: BaseViewHolder?, s: String?) {
        // The size is set before the image on every bind, so recycled views always stay square.
        helper?.itemView?.findViewById<SimpleDraweeView>(R.id.lt_item_topic_other_img_sdv)?.layoutParams = ViewGroup.LayoutParams(picWidth, picWidth)
        // This uses string equality, so any entry equal to placeholderText shows the white
        // background.
        if (s == placeholderText) {
            helper?.itemView?.findViewById<SimpleDraweeView>(R.id.lt_item_topic_other_img_sdv)?.setActualImageResource(R.drawable.lt_topic_list_bg_white)
        } else {
            helper?.itemView?.findViewById<SimpleDraweeView>(R.id.lt_item_topic_other_img_sdv)?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(s))
        }

    }

    companion object {
        /**
         * This is the sentinel value that the adapter inserts and then recognises in loadImage.
         */
        val placeholderText = "PM says the location should be blank"
        val imageSpacing = DensityUtil.dp2px(ApplicationHelper.mAppContext, 4f)
    }
}
