/*
 * Splits the gift list into pages of up to NUMBER_EACH_PAGE items, each page being a RecyclerView
 * grid backed by its own GiftRecyclerViewAdapter. All page views are inflated once in the
 * constructor and kept in giftPagerAdapterViews, so the ViewPager callbacks only attach and detach
 * them. Tapping a gift on any page writes GiftGivingBottomSheetDialog.selectedGoods and refreshes
 * every page, so only the chosen cell stays highlighted.
 */
package com.evdanix.duiba.luntan.giftgiving.view

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdanix.duiba.base_core.divider.SpacesGridLayoutManagerItemDecoration
import com.evdanix.duiba.luntan.LuntanResources
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.tencent.mars.xlog.Log

class GiftPagerAdapter(
        val mContext: Context,
        val goodsDetails: List<GoodsDetail>?
) : PagerAdapter() {
    companion object {
        //每页显示个数
        const val NUMBER_EACH_PAGE = 8
    }

    /**
     * Entry i is the page view for ViewPager position i.
     */
    var giftPagerAdapterViews = mutableListOf<View>()

    init {
        goodsDetails?.let {
            var i = 0
            // index steps 0, 8, 16 while i counts pages, so i*8 equals index. For 19 goods the
            // pages hold items 0..7, 8..15 and 16..18.
            for (index in 0 until goodsDetails.size step NUMBER_EACH_PAGE) {
                Log.e("GiftPagerAdapter", "init goodsDetails.size = " + goodsDetails.size + " , step = " + NUMBER_EACH_PAGE + " current i = " + index)
                // The end is clamped to the list size so the last page can hold fewer than eight
                // gifts.
                var groupDetails: List<GoodsDetail> = goodsDetails.subList(i * NUMBER_EACH_PAGE, (i * NUMBER_EACH_PAGE + NUMBER_EACH_PAGE).let { if (it > goodsDetails.size) goodsDetails.size else it })

                val itemGiftView = LayoutInflater.from(mContext).inflate(LuntanResources.Layout.lt_vp_item_gift, null, false)
                val rv = itemGiftView.findViewById<RecyclerView>(LuntanResources.Id.lt_vp_item_gift_rv)
                rv.addItemDecoration(SpacesGridLayoutManagerItemDecoration(GiftRecyclerViewAdapter.itemSpacing / 2, GiftRecyclerViewAdapter.itemSpacing))
                rv.layoutManager = GridLayoutManager(mContext, GiftRecyclerViewAdapter.spanCount)
                val giftAdapter = GiftRecyclerViewAdapter(groupDetails)
                rv.adapter = giftAdapter

                giftAdapter.setOnItemClickListener { _, _, position ->
                    val selectedGoods = giftAdapter.data[position]
                    GiftGivingBottomSheetDialog.selectedGoods = selectedGoods
                    // Refreshing all pages, not just the tapped one, clears the old highlight when
                    // the previous selection sat on another page.
                    for (view in giftPagerAdapterViews) {
                        view.findViewById<RecyclerView>(LuntanResources.Id.lt_vp_item_gift_rv).adapter?.notifyDataSetChanged()
                    }
                }

                giftPagerAdapterViews.add(itemGiftView)

                i++
            }
        }

    }

    override fun instantiateItem(container: ViewGroup?, position: Int): Any {
        val itemView = giftPagerAdapterViews[position]
        container?.addView(itemView)
        return itemView
    }

    override fun isViewFromObject(view: View?, `object`: Any?): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        if (this.goodsDetails == null) {
            return 0
        }
        // Ceiling division, matching the number of views built: 16 goods give 2 pages, 17 give 3,
        // and an empty list gives 0.
        return if (this.goodsDetails.size % NUMBER_EACH_PAGE == 0) this.goodsDetails.size / NUMBER_EACH_PAGE else (this.goodsDetails.size / NUMBER_EACH_PAGE) + 1
    }

    /**
     * The view is only detached; it stays in giftPagerAdapterViews and is added again when its
     * page returns.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
