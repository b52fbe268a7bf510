/*
 * Binds each quick-adapter item, cast to PaperList.PaperListItem, into the chapter-test row,
 * putting the paper name and the getParamC value into two text views.
 */
package com.evdanix.qbankbase.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.QbankResource
import com.evdanix.qbankbase.bean.PaperList

class ChapterTestAdapter : BaseQuickAdapter<Any, BaseViewHolder>(QbankResource.layout.qbank_item_chapter_test) {
    public override fun convert(helper: BaseViewHolder?, item: Any?) {
        // An item of any other type throws ClassCastException; a null item gives null text.
        bindChapterItem(helper, item as PaperList.PaperListItem?)
    }

    protected fun bindChapterItem(helper: BaseViewHolder?, item: PaperList.PaperListItem?) {
        helper?.setText(QbankResource.id.qbank_tv_chapter_name, item?.getPaperName())
        helper?.setText(QbankResource.id.qbank_tv_chapter_num, item?.getParamC())
    }

}
