/*
 * Feeds year choices to an AdapterView with the same holder-and-tag recycling as the city picker,
 * and reuses that picker's row layout. setYears replaces the list and notifies observers. The
 * adapter reports zero rows before any list is set. The only difference is rendering: a year of -1
 * shows a fixed label instead of a number.
 */
package com.evdanix.qbankbase.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ListYearVo
import java.util.ArrayList

class QbankChoiceYearAdapter(private var context: Context) : BaseAdapter() {
    private var years: ArrayList<ListYearVo.Year>? = null
    inner class YearViewHolder{
        var textView : TextView ?= null
    }

    fun setYears(mData: ArrayList<ListYearVo.Year>) {
        this.years = mData
        this.notifyDataSetChanged()
    }


    override fun getCount(): Int {
        return if (years == null) 0 else years!!.size
    }

    override fun getItem(position: Int): Any? {
        return if (years == null) null else years!![position]
    }

    override fun getItemId(position: Int): Long {
        return if (years == null) 0 else position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val viewHolder: YearViewHolder
        if (convertView == null) {
            view = View.inflate(context, R.layout.qbank_item_choice_year, null)
            viewHolder = YearViewHolder()
            viewHolder.textView = view.findViewById<View>(R.id.qbank_tv_year) as TextView
            view.tag = viewHolder
        } else {
            // A recycled view keeps the holder that was attached when it was inflated, so its
            // TextView is reused without another findViewById.
            viewHolder = convertView.tag as YearViewHolder
        }

        // The sentinel -1 shows the label "全部" (all). Any other year is printed as its decimal
        // text.
        if (years != null && years!![position] != null) {
            if (years!![position]!!.year == -1) {
                viewHolder.textView?.setText("全部")
            } else {
                viewHolder.textView?.setText(years!![position]?.year.toString())
            }
        }else{
            viewHolder.textView?.setText(years?.get(position)?.year.toString())
        }
        return view!!
    }
}
