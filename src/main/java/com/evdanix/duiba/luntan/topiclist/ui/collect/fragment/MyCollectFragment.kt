/*
 * Shows a user's collected items in four tabs (posts, activities, materials, radio) inside a
 * ViewPager linked to a NavigationTabStrip. The layout depends on whether the host is
 * MyCollectActivity. business first writes the target uid into the global
 * UserHelper.POST_PERSON_UID, using the argument or else the current user. Only after that does it
 * attach the lazily built adapter, which creates all four page fragments.
 */
package com.evdanix.duiba.luntan.topiclist.ui.collect.fragment

import android.support.v4.view.ViewPager
import android.view.View

import com.evdanix.duiabang.mainpage.mine.collect.adapter.ViewPagerAdapter
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectExerciseFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectNewsFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectPostFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectRadioFragment
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.view.navigationtip.NavigationTabStrip
import com.evdanix.duiba.luntan.R as ltR
import com.evdanix.duiba.luntan.topiclist.ui.collect.MyCollectActivity

class MyCollectFragment : BaseFragment() {
    override fun setLayoutRes(): Int {
        // The same fragment can be hosted elsewhere, so a separate layout is used outside
        // MyCollectActivity; both layouts must contain the pager and tab strip ids.
        if (activity is MyCollectActivity) {
            return ltR.layout.lt_fragment_my_collect
        } else {
            return ltR.layout.lt_fragment_my_collect_not_lt_collectactivity
        }
    }

    override fun click(view: View) {
    }
    /**
     * The first access cascades: the adapter pulls in collectFragments, which instantiates every
     * page fragment.
     */
    private val collectAdapter: ViewPagerAdapter by lazy { ViewPagerAdapter(childFragmentManager, collectFragments) }
    //收藏的帖子
    private val collectPostFragment: BaseFragment by lazy {
        CollectPostFragment()
    }
    //收藏的活动
    private val collectExerciseFragment: CollectExerciseFragment by lazy {
        CollectExerciseFragment()
    }
    //收藏的新闻
    private val collectNewsFragment: CollectNewsFragment by lazy {
        CollectNewsFragment()
    }
    //收藏的电台
    private val collectRadioFragment: CollectRadioFragment by lazy {
        CollectRadioFragment()
    }
    /**
     * The list order must match the tab titles in handleView, with index 0 for posts and index 3
     * for radio.
     */
    private val collectFragments: ArrayList<BaseFragment> by lazy {
        arrayListOf(collectPostFragment, collectExerciseFragment, collectNewsFragment,collectRadioFragment)
    }
    override fun handleView() {
        view?.findViewById<NavigationTabStrip>(ltR.id.fragent_mine_collect_navigationtabstrip)?.setTitles(arrayOf("帖子", "活动", "辅材","电台"))
    }

    override fun business() {
        // getLong returns 0 when the key is missing, so uid is null only when there are no
        // arguments; both cases select the current user.
        val uid: Long? = arguments?.getLong(MyCollectActivity.getUidKey())
        if(uid!=null && uid>0L){
            UserHelper.POST_PERSON_UID = uid
        }else{
            UserHelper.POST_PERSON_UID = UserHelper.USERID.toLong()
        }
        view?.findViewById<ViewPager>(ltR.id.fragent_mine_collect_vp)?.adapter = collectAdapter
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not
        // recreate the collection lists.
        view?.findViewById<ViewPager>(ltR.id.fragent_mine_collect_vp)?.offscreenPageLimit = 4
        // The strip is bound only after the adapter is set, so it sees all four pages.
        view?.findViewById<ViewPager>(ltR.id.fragent_mine_collect_vp)?.let {
            view?.findViewById<NavigationTabStrip>(ltR.id.fragent_mine_collect_navigationtabstrip)?.setViewPager(it)
        }
    }

}
