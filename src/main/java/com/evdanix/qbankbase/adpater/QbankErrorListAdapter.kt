/*
 * Binds error-list rows, one per item, through convert, which delegates to bindErrorItem. Each row
 * shows the item's HTML content, its error count and a type name from FilterUtils. An icon is
 * chosen by comparing the item's type with FilterPopup's type constants. A type that matches none
 * of them gets the same icon as filterType1.
 */
package com.evdanix.qbankbase.adpater

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.share.FilterPopup
import com.evdanix.qbankbase.share.FilterUtils

class QbankErrorListAdapter : BaseQuickAdapter<ErrorListVo.ErrorListItem, BaseViewHolder>(R.layout.qbank_item_error_list) {

    public override fun convert(helper: BaseViewHolder?, item: ErrorListVo.ErrorListItem?) {
        bindErrorItem(helper, item)
    }

    protected fun bindErrorItem(helper: BaseViewHolder?, item: ErrorListVo.ErrorListItem?) {
        helper?.setText(R.id.qbank_tv_collect_content, Html.fromHtml(item?.content))
        // If item is null, the text becomes "null" rather than empty.
        helper?.setText(R.id.qbank_tv_error_count, item?.errorCount.toString())
        // The !! throws when item or its type is null, so the comparisons below only run with a
        // non-null type.
        helper?.setText(R.id.qbank_tv_item_type, FilterUtils.getTypeName(item?.type!!))
        // The checks run in order, and the first constant equal to type picks the icon. The
        // trailing comments name the category for each constant.
        if (item?.type == FilterPopup.filterType5) { // 专项集合
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhuanxiang_daynight)
        } else if (item?.type == FilterPopup.filterType9) { //考点集合
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_kaodian_daynight)
        } else if (item?.type == FilterPopup.filterType2) { //真题
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhenti_daynight)
        } else if (item?.type == FilterPopup.filterType1) { // 章节
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhangjie_daynight)
        } else if (item?.type == FilterPopup.filterType10) { // 刷一刷
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_shuayishua_daynight)
        }else if (item?.type == FilterPopup.filterType3) { // 模拟
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_moni_daynight)
        }else if (item?.type == FilterPopup.filterTypeHomework) { // 课程作业
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_homework_daynight)
        } else {
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhangjie_daynight)
        }
    }
}
