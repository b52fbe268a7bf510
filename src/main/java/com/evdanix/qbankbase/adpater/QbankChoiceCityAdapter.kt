/*
 * Feeds a list of city names to an AdapterView through BaseAdapter. setCities replaces the whole
 * list and notifies observers, and getCount, getItem and getView then read from it. Until
 * setCities is first called, the adapter reports zero rows. getView inflates a row only when it is
 * given no recycled view, and keeps that row's TextView in a holder stored as the view tag, so a
 * recycled row skips the lookup.
 */
package com.evdanix.qbankbase.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.CityList
import java.util.ArrayList

class QbankChoiceCityAdapter(private var context: Context) : BaseAdapter() {

    private var cities: ArrayList<CityList.City>? = null
    inner class CityViewHolder{
        var textView : TextView ?= null
    }

    /**
     * Stores the caller's list reference itself, so later edits to that list appear only after
     * another notify.
     */
    fun setCities(mData: ArrayList<CityList.City>) {
        this.cities = mData
        this.notifyDataSetChanged()
    }


    override fun getCount(): Int {
        return if (cities == null) 0 else cities!!.size
    }

    override fun getItem(position: Int): Any? {
        return if (cities == null) null else cities!![position]
    }

    override fun getItemId(position: Int): Long {
        return if (cities == null) 0 else position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val viewHolder: CityViewHolder
        if (convertView == null) {
            view = View.inflate(context, R.layout.qbank_item_choice_year, null)
            viewHolder = CityViewHolder()
            viewHolder.textView = view.findViewById<View>(R.id.qbank_tv_year) as TextView
            view.tag = viewHolder
        } else {
            viewHolder = convertView.tag as CityViewHolder
        }

        // Calling toString on a nullable name turns a null name, or a null list, into the text
        // "null".
        viewHolder.textView?.setText(cities?.get(position)?.name.toString())
        return view!!
    }
}
