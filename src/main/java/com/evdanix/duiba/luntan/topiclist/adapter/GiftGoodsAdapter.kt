/*
 * Binds each GoodsDetail to an lt_item_other_persion_metal row that shows only an image. The
 * item's imgUrl goes through HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion, and the result is
 * set on the row's SimpleDraweeView.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 描述　:礼品图片适配器
 */
class GiftGoodsAdapter(goodsDetail: List<GoodsDetail>) : BaseQuickAdapter<GoodsDetail,BaseViewHolder>(R.layout.lt_item_other_persion_metal, goodsDetail) {
    override fun convert(helper: BaseViewHolder?, item: GoodsDetail?) {
        loadGoodsImage(helper, item)
    }

    /**
     * Every step is null-safe, so a missing holder or view skips the load, and a null item passes
     * a null URL to the helper.
     */
    open protected fun loadGoodsImage(helper: BaseViewHolder?, detail: GoodsDetail?) {
        helper?.itemView?.findViewById<SimpleDraweeView>(R.id.lt_other_persion_metal_sdv)?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(detail?.imgUrl))
    }
}
