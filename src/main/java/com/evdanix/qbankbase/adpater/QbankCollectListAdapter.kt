/*
 * Binds collected items into a BaseQuickAdapter list, one row per item. convert only delegates to
 * bindCollectItem, which renders the item's content as HTML into a single text view.
 */
package com.evdanix.qbankbase.adpater

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.CollectListVo

class QbankCollectListAdapter : BaseQuickAdapter<CollectListVo.CollectListItem, BaseViewHolder>(R.layout.qbank_item_collect_list) {

    public override fun convert(helper: BaseViewHolder?, item: CollectListVo.CollectListItem?) {
        bindCollectItem(helper, item)
    }

    protected fun bindCollectItem(helper: BaseViewHolder?, item: CollectListVo.CollectListItem?) {
        // Html.fromHtml parses the markup in content, so tags become styling instead of literal
        // text.
        helper?.setText(R.id.qbank_tv_collect_content, Html.fromHtml(item?.content))
    }
}
