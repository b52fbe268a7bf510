/*
 * Binds the gift cells of one page, filling in the image, the name, and the price followed by a
 * suffix string. A cell gets a highlight when its id matches
 * GiftGivingBottomSheetDialog.selectedGoods. Every cell is forced to a width computed in init, so
 * that spanCount cells and their gaps fill the screen width minus a 15dp margin on each side.
 */
package com.evdanix.duiba.luntan.giftgiving.view

import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.LuntanResources
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.library.util.DensityUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mars.xlog.Log

class GiftRecyclerViewAdapter(giftList: List<GoodsDetail>?) : BaseQuickAdapter<GoodsDetail, BaseViewHolder>(LuntanResources.Layout.lt_item_gift_giving, giftList) {
    /**
     * Overwritten in init before any cell is bound.
     */
    private var itemWidth = -5

    init{
        val screenWidth = DensityUtil.getScreenWidth(ApplicationHelper.mAppContext)
        val leftAndRightMargin = DensityUtil.dip2px(ApplicationHelper.mAppContext, 15f) * 2
        // Example: on a 1080px screen where 15dp converts to 45px and 4dp to 12px, the width is
        // (1080 − 90 − 3×12) / 4 = 238 with integer division.
        itemWidth = (screenWidth - leftAndRightMargin - itemSpacing*(spanCount-1)) / spanCount
        Log.d("GiftRecyclerViewAdapter","PIC_WIDTH_HEIGHT = "+itemWidth)
    }

    override fun convert(helper: BaseViewHolder?, item: GoodsDetail?) {
        bindGiftItem(helper, item)
    }

    protected fun bindGiftItem(b: BaseViewHolder?, detail: GoodsDetail?) {
        val imageView = b?.itemView?.run { findViewById<View>(LuntanResources.Id.lt_item_gift_giving_sdv) as SimpleDraweeView }
        val name_tv = b?.itemView?.run { findViewById<View>(LuntanResources.Id.lt_item_gift_giving_name_tv) as TextView }
        val integral_tv = b?.itemView?.run { findViewById<View>(LuntanResources.Id.lt_item_gift_giving_the_integral_tv) as TextView }
        b?.itemView?.run {
            // Keeps the layout's own height when it has one, otherwise uses 105dp.
            layoutParams = ViewGroup.LayoutParams(itemWidth, layoutParams?.height ?: DensityUtil.dip2px(mContext,105f))
        }

        detail?.let {
            imageView?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(detail.imgUrl))
            name_tv?.text = detail.goodsName
            integral_tv?.text = detail.money.toString() + mContext.getString(LuntanResources.Strings.lt_select_gift_giving_integral_text)
            val selected = GiftGivingBottomSheetDialog.selectedGoods
            // Both branches are needed, because a recycled cell would otherwise keep a highlight
            // from an earlier item.
            if (selected != null && selected.id == detail.id) {
                b?.itemView?.setBackgroundResource(LuntanResources.Drawable.lt_gift_checked_bg)
            }else{
                b?.itemView?.background = null
            }
        }
    }

    companion object {
        /**
         * The private setter means only this class can change it; GiftPagerAdapter reads it for
         * the grid's column count.
         */
        var spanCount  = 4
            private set
        /**
         * Computed once when the companion is first used, so ApplicationHelper.mAppContext must be
         * set by then. GiftPagerAdapter passes half of it and the full value to its spacing
         * decoration.
         */
        val itemSpacing  = DensityUtil.dip2px(ApplicationHelper.mAppContext, 4f)
    }
}
