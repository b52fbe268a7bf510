/*
 * Binds each saved search keyword to a row, showing its text and registering the row's delete icon
 * so taps on it reach the item-child click listener.
 */
package com.evdanix.duiba.luntan.topicsearch

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.LuntanResources

class SearchRecordAdapter(searchTopicKeyWords: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(LuntanResources.layout.lt_item_search_record, searchTopicKeyWords) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(LuntanResources.id.lt_item_search_record_tv, item)
        helper?.addOnClickListener(LuntanResources.id.lt_item_search_record_delete_itv)
    }
}
