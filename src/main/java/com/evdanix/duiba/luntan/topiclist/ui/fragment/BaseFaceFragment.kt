/*
 * Shows a ViewPager of emoji pages together with a row of five indicator images that follow the
 * current page. handleView runs initPoint and then marks the first indicator. business attaches
 * the pager adapter and a page-change listener. Each page selection first resets every indicator
 * to duiabang_adv_bt1, then draws duiabang_adv_bt2 on the indicator matching the page.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.net.Uri
import android.support.v4.view.ViewPager
import android.view.View
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.adapter.MyFacePagerAdapter
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendPicAccFaceBaseActivity
import kotlinx.android.synthetic.main.lt_fragment_send_face.*

class BaseFaceFragment : BaseFragment() {
    // Created in business and stays null before then.
    private var myFacePagerAdapter: MyFacePagerAdapter? = null

    override fun setLayoutRes(): Int =  R.layout.lt_fragment_send_face


    override fun handleView() {
        initPoint()
        FrescoApi.setImageURI(send_news_face_radio1, Uri.parse("res:///" + R.drawable.duiabang_adv_bt2))
    }

    override fun business() {
        // The cast requires the host activity to be a SendPicAccFaceBaseActivity; its
        // faceFragmentListener goes to the adapter so the page fragments report taps to the
        // activity.
        myFacePagerAdapter = MyFacePagerAdapter(childFragmentManager, (activity as SendPicAccFaceBaseActivity).faceFragmentListener)
        face_vp!!.adapter = myFacePagerAdapter
        face_vp!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            override fun onPageSelected(arg0: Int) {
                initPoint()
                // initPoint leaves radio1 alone, so it is reset here; after these two steps all
                // five indicators show bt1 before the match below lights exactly one.
                FrescoApi.setImageURI(send_news_face_radio1, Uri.parse("res:///" + R.drawable.duiabang_adv_bt1))
                // For example, page 2 lights radio3; an index above 4 matches no branch and leaves
                // every indicator as bt1.
                when (arg0) {
                    0 -> FrescoApi.setImageURI(send_news_face_radio1, Uri.parse("res:///" + R.drawable.duiabang_adv_bt2))
                    1 -> FrescoApi.setImageURI(send_news_face_radio2, Uri.parse("res:///" + R.drawable.duiabang_adv_bt2))
                    2 -> FrescoApi.setImageURI(send_news_face_radio3, Uri.parse("res:///" + R.drawable.duiabang_adv_bt2))
                    3 -> FrescoApi.setImageURI(send_news_face_radio4, Uri.parse("res:///" + R.drawable.duiabang_adv_bt2))
                    4 -> FrescoApi.setImageURI(send_news_face_radio5, Uri.parse("res:///" + R.drawable.duiabang_adv_bt2))
                    else -> {
                    }
                }

            }

            override fun onPageScrollStateChanged(arg0: Int) {

            }
        })


    }

    override fun click(view: View) {

    }

    // Resets only indicators 2 to 5, so every caller must set radio1 itself, as handleView and
    // onPageSelected do.
    fun initPoint() {
        FrescoApi.setImageURI(send_news_face_radio2, Uri.parse("res:///" + R.drawable.duiabang_adv_bt1))
        FrescoApi.setImageURI(send_news_face_radio3, Uri.parse("res:///" + R.drawable.duiabang_adv_bt1))
        FrescoApi.setImageURI(send_news_face_radio4, Uri.parse("res:///" + R.drawable.duiabang_adv_bt1))
        FrescoApi.setImageURI(send_news_face_radio5, Uri.parse("res:///" + R.drawable.duiabang_adv_bt1))
    }
}
