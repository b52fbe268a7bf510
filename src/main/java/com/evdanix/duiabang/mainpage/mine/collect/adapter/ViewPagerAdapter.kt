/*
 * Serves a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter, with page
 * count equal to the list size.
 */
package com.evdanix.duiabang.mainpage.mine.collect.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.evdanix.duiba.duiabang_core.baseui.BaseFragment

import java.util.ArrayList

class ViewPagerAdapter(fm: FragmentManager, var arrayList: ArrayList<BaseFragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment? {
        // Position must be in 0 until arrayList.size, or the list lookup throws; each position
        // maps directly to the same list index.
        return arrayList[position]
    }

    override fun getCount(): Int {
        return arrayList.size
    }
}
