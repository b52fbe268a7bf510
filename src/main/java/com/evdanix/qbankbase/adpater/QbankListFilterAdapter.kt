/*
 * Feeds filter popup entries to an AdapterView through BaseAdapter. setFilterItems stores the list
 * and notifies observers, and the adapter reports zero rows until that happens. getView inflates
 * the popup row layout only when no recycled view is given, caches its TextView in a holder kept
 * in the view tag, and sets it to the entry's name.
 */
package com.evdanix.qbankbase.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.QbankListFilterVo
import java.util.ArrayList

class QbankListFilterAdapter(private var context: Context) : BaseAdapter() {

    private var filterItems: ArrayList<QbankListFilterVo.FilterItem>? = null
    inner class FilterViewHolder{
        var textView : TextView ?= null
    }

    fun setFilterItems(mData: ArrayList<QbankListFilterVo.FilterItem>) {
        this.filterItems = mData
        this.notifyDataSetChanged()
    }


    override fun getCount(): Int {
        return if (filterItems == null) 0 else filterItems!!.size
    }

    override fun getItem(position: Int): Any? {
        return if (filterItems == null) null else filterItems!![position]
    }

    /**
     * Ids are only positions, so after setFilterItems the same id can refer to a different entry.
     */
    override fun getItemId(position: Int): Long {
        return if (filterItems == null) 0 else position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val viewHolder: FilterViewHolder
        if (convertView == null) {
            view = View.inflate(context, R.layout.qbank_item_list_filter_pop, null)
            viewHolder = FilterViewHolder()
            viewHolder.textView = view.findViewById<View>(R.id.qbank_tv_filter_name) as TextView
            view.tag = viewHolder
        } else {
            // Relies on the holder attached when this view was inflated in the branch above.
            viewHolder = convertView.tag as FilterViewHolder
        }

        // name is passed to setText directly, without the toString conversion the city adapter
        // uses.
        viewHolder.textView?.setText(filterItems?.get(position)?.name)
        return view!!
    }
}
