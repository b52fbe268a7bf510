/*
 * Binds each chapter into a grid cell: it sets the text from item.b, picks an icon and fills a
 * star rating worked out from item.e. With mode true, the rating is hidden and every chapter gets
 * a computed icon. Otherwise the rating shows, and chapters whose isCanDo is false get a fixed
 * icon and zero stars.
 */
package com.evdanix.qbankbase.adpater

import android.view.View
import android.widget.RatingBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.QbankResource
import com.evdanix.qbankbase.bean.XqVo
import com.evdanix.qbankbase.share.FilterUtils

class XqChapterAdapter(mode: Boolean) : BaseQuickAdapter<XqVo, BaseViewHolder>(QbankResource.layout.qbank_item_xq_chapter) {
    private var mode = false

    init {
        this.mode = mode
    }

    override fun convert(helper: BaseViewHolder?, item: XqVo) {
        // Header rows are subtracted so the position counts data items only. It is added to the
        // hash of item.a: for example, position 3 and hash -10 give abs(-7) = 7 for the icon
        // lookup.
        val position = helper!!.layoutPosition - headerLayoutCount
        helper!!.setText(QbankResource.id.tv_chapter_name, item.b)
        val star = helper.getView<RatingBar>(QbankResource.id.qbank_rb_xq)
        if (mode) {
            star.visibility = View.GONE
            helper.setImageResource(QbankResource.id.qbank_iv_xq_icon, FilterUtils.getChapterIcon(Math.abs(position + item.a.hashCode())))
            // 设置星级
            setStars(item, star)
        } else {
            star.visibility = View.VISIBLE
            // 是否可做
            if (item.isCanDo) {
                helper.setImageResource(QbankResource.id.qbank_iv_xq_icon, FilterUtils.getChapterIcon(Math.abs(position + item.a.hashCode())))
                setStars(item, star)
            } else {
                helper.setImageResource(QbankResource.id.qbank_iv_xq_icon, QbankResource.drawable.qbank_xq_37)
                star.setRating(0f)
            }
        }
    }

    /**
     * Bands on vo.e: below 30 gives 0 stars, 30–59 gives 1, 60–89 gives 2, and 90 or more gives 3.
     * For example, 75 shows 2.
     */
    private fun setStars(vo: XqVo, star: RatingBar) {
        if (vo.e >= 30 && vo.e < 60)
            star.setRating(1f)
        else if (vo.e >= 60 && vo.e < 90)
            star.setRating(2f)
        else if (vo.e >= 90)
            star.setRating(3f)
        else
            star.setRating(0f)
    }
}
