/*
 * Supplies the emoji panel's pages: the count is fixed at 5, and each page is a new FaceFragment
 * given its index as facePageIndex and wired to the shared click listener.
 */
package com.evdanix.duiba.luntan.sendtopic.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment

/**
 * 表情面板的分页：每页一个 FaceFragment（每页 24 个，共 103 个表情，5 页）
 */
class MyFacePagerAdapter(fm: FragmentManager, private val listener: FaceFragment.FaceClickListener) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        val fragment = FaceFragment()
        fragment.arguments = Bundle().apply { putInt("facePageIndex", position) }
        fragment.setFaceFragmentListener(listener)
        return fragment
    }

    override fun getCount(): Int = 5
}
