/*
 * Builds the forum home screen: a ViewPager of tabs whose set depends on online configuration,
 * linked to a TabLayout, plus a button that opens the send-topic intro screen. handleView builds
 * the title list first and then hands it to ForumVPAdapter, so the adapter and the tab labels
 * share one list and one order. onSkuChange forwards to the adapter only after handleView has
 * created it; before that it does nothing.
 */
package com.evdanix.duiba.luntan.forumhome

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.LuntanResources
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.config.ForumConfig
import com.evdanix.duiba.luntan.forumhome.view.ForumVPAdapter
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicIntroActivity

/**
 * 论坛首页：首页、求助（在线配置开启时）、电台（在线配置开启时）、晒证四个标签页
 */
class ForumHomeActivity : BaseActivity() {

    var forumVPAdapter: ForumVPAdapter? = null

    override fun setLayoutRes(): Int = R.layout.lt_activity_forum_home

    override fun handleView() {
        val titles = ArrayList<String>()
        titles.add(getString(LuntanResources.LtStrings.lt_forum_fm_tip_home_page))
        // The help and radio tabs are added only when their config flags are on, so positions
        // shift: with both off there are two titles, home at 0 and show-proof at 1.
        if (ForumConfig.isQiuZhuEnabled(this)) {
            titles.add(getString(LuntanResources.LtStrings.lt_forum_fm_tip_qiu_zhu))
        }
        if (ForumConfig.isDianTaiEnabled(this)) {
            titles.add(getString(LuntanResources.LtStrings.lt_forum_fm_tip_dian_tai))
        }
        titles.add(getString(LuntanResources.LtStrings.lt_forum_fm_tip_shai_zheng))
        val pager = findViewById<ViewPager>(R.id.lt_activity_forum_home_vp)!!
        forumVPAdapter = ForumVPAdapter(supportFragmentManager, this, titles)
        pager.adapter = forumVPAdapter
        // Keeping as many off-screen pages as there are titles keeps every tab's page alive while
        // switching tabs.
        pager.offscreenPageLimit = titles.size
        val tabs = findViewById<TabLayout>(R.id.lt_activity_forum_home_tl)!!
        tabs.setupWithViewPager(pager)
        // Labels are written from titles after setupWithViewPager has created the tabs for the
        // pages.
        for (i in titles.indices) {
            tabs.getTabAt(i)?.text = titles[i]
        }
        // 发帖入口：先到发帖介绍页选择发帖或求助
        findViewById<View>(R.id.lt_activity_forum_home_send_topic_tv)!!.setOnClickListener {
            startActivity(Intent(this, SendTopicIntroActivity::class.java))
        }
    }

    override fun business() {
    }

    override fun click(view: View) {
    }

    /**
     * 切换 SKU 后各标签页回到顶部并刷新
     */
    fun onSkuChange() {
        forumVPAdapter?.onSkuChange()
    }
}
