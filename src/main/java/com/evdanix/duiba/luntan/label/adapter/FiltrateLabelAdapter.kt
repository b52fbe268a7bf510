/*
 * Binds each LabelLunTanHomeSearch to a list row: the row's text shows showLabel, and its
 * SimpleDraweeView gets one of twelve drawable backgrounds picked by the row's position. convert
 * is the adapter's per-row hook and hands off to bindLabel, which reads the fixed labelResIds
 * palette.
 */
package com.evdanix.duiba.luntan.label.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.library.image.ImageUriUtils
import com.facebook.drawee.view.SimpleDraweeView

class FiltrateLabelAdapter(data: MutableList<LabelLunTanHomeSearch>)
    : BaseQuickAdapter<LabelLunTanHomeSearch, BaseViewHolder>(R.layout.lt_sq_item_filtrate_label, data) {

    /**
     * The order matters, because bindLabel picks an entry by position modulo the array size, so
     * rows repeat this sequence every twelve items.
     */
    private var labelResIds: Array<Int> = arrayOf(
            R.drawable.lt_sq_home_page_label_01,
            R.drawable.lt_sq_home_page_label_02,
            R.drawable.lt_sq_home_page_label_03,
            R.drawable.lt_sq_home_page_label_04,
            R.drawable.lt_sq_home_page_label_05,
            R.drawable.lt_sq_home_page_label_06,
            R.drawable.lt_sq_home_page_label_07,
            R.drawable.lt_sq_home_page_label_08,
            R.drawable.lt_sq_home_page_label_09,
            R.drawable.lt_sq_home_page_label_10,
            R.drawable.lt_sq_home_page_label_11,
            R.drawable.lt_sq_home_page_label_12
    )

    override fun convert(helper: BaseViewHolder?, item: LabelLunTanHomeSearch?) {
        bindLabel(helper, item)
    }

    protected fun bindLabel(helper: BaseViewHolder?, search: LabelLunTanHomeSearch?) {
        helper?.setText(R.id.sq_item_filtrate_label_tv, search?.showLabel)
        val sdv = helper?.itemView?.findViewById<SimpleDraweeView>(R.id.sq_item_filtrate_label_sdv)
        // background images cycle by item position
        val intValue = labelResIds[helper!!.layoutPosition % labelResIds.size]
        // The drawable id goes through ImageUriUtils.resIdToUri, and the resulting Uri is handed
        // to the drawee with the view's own context.
        sdv?.setImageURI(ImageUriUtils.resIdToUri(intValue), sdv.context)
    }
}
