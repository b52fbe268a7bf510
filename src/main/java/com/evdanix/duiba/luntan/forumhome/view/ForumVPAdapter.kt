/*
 * Builds the forum pager's pages by matching each tab title against localized string resources,
 * creating a ForumHomePageFragment for any title that matches none. Each fragment that getItem
 * creates is recorded in forumVPAdapterFragmentList, and onSkuChange walks that list to forward a
 * SKU change to every page built so far. FragmentPagerAdapter calls getItem only for a position
 * whose fragment is not already held by the FragmentManager, so pages that were never created get
 * no notice.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.evdanix.duiba.luntan.LuntanResources
import com.tencent.mars.xlog.Log

class ForumVPAdapter(val fm:FragmentManager, private val context:Context, private val titlesStr:List<String>):FragmentPagerAdapter(fm) {
    /**
     * Entries are only added, never removed, in this class; every getItem call appends its new
     * fragment.
     */
    var forumVPAdapterFragmentList:MutableList<Fragment> = java.util.ArrayList()

    override fun getItem(position: Int): Fragment {
        val title = titlesStr[position]
        // Titles are compared with getString results on each call, so a title must equal the
        // resource text exactly to pick its fragment.
        return when (title) {
            context.getString(LuntanResources.LtStrings.lt_forum_fm_tip_home_page) -> {
                ForumHomePageFragment().apply {
                    forumVPAdapterFragmentList.add(this)
                }
            }
            context.getString(LuntanResources.LtStrings.lt_forum_fm_tip_qiu_zhu) -> {
                ForumQiuZhuFragment().apply {
                    forumVPAdapterFragmentList.add(this)
                }
            }
            context.getString(LuntanResources.LtStrings.lt_forum_fm_tip_dian_tai) -> {
                ForumDianTaiFragment().apply {
                    forumVPAdapterFragmentList.add(this)
                }
            }
            context.getString(LuntanResources.LtStrings.lt_forum_fm_tip_shai_zheng) -> {
                ForumShaiZhengFragment().apply {
                    forumVPAdapterFragmentList.add(this)
                }
            }
            else -> {
                // Fallback for titles that match no known resource.
                ForumHomePageFragment().apply {
                    forumVPAdapterFragmentList.add(this)
                }
            }
        }
    }

    override fun getCount(): Int {
        // Positions index titlesStr directly, so the order of the titles is the order of the tabs.
        return titlesStr.size
    }

    fun onSkuChange() {
        for (fragment in forumVPAdapterFragmentList) {
            when (fragment) {
                is ForumHomePageFragment -> {
                    fragment.onSkuChange()
                }
                is ForumQiuZhuFragment -> {
                    fragment.onSkuChange()
                }
                is ForumDianTaiFragment -> {
                    fragment.onSkuChange()
                }
                is ForumShaiZhengFragment -> {
                    fragment.onSkuChange()
                }
                else -> {
                    // Reached only by a recorded fragment of a type that has no branch here.
                    Log.e("ForumVPAdapter", "onSkuChange时未匹配到adapter中的Fragment")
                }
            }
        }
    }
}
