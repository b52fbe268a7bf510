/*
 * Shows a forum topic list with pull-to-refresh, load-more and a search entry. handleView sets up
 * the list, starts its first load and routes the refresh layout's callbacks to the list. Each
 * callback closes its own animation when the list reports it is done. Retry buttons, SKU changes
 * and login or logout events all call autoRefresh, so every reload goes through the same refresh
 * listener. Every lookup uses view!!, so these methods must only run while the fragment's view
 * exists.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.view.View
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.dialog.ViewClickUtil
import com.evdanix.duiba.luntan.R.id.item_fragment_forum_dian_tai_list_rv
import com.evdanix.duiba.luntan.R.id.item_fragment_forum_dian_tai_refresh_layout
import com.evdanix.duiba.luntan.R.id.sq_item_fragment_forum_dian_tai_nsv
import com.evdanix.duiba.luntan.R.id.sq_item_fragment_forum_dian_tai_search_view
import com.evdanix.duiba.luntan.R.layout.lt_fragment_forum_dian_tai
import com.evdanix.duiba.luntan.topiclist.view.ForumListRVView
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.evdanix.library.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe

class ForumDianTaiFragment : BaseFragment(), ForumDianTaiView {
    /**
     * The retry action clears the placeholder and calls autoRefresh(0) with no delay. This fires
     * the refresh listener set in handleView, so a retry reloads the same way a manual pull does.
     */
    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        super.showEmpty(BaseSubstituteEnum.loadingFail) {
            dismissEmpty()
            view!!.findViewById<SmartRefreshLayout>(item_fragment_forum_dian_tai_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun mContext(): Context {
        return context!!
    }

    override fun showLodding() {
    }

    override fun dismissLodding() {
    }

    /**
     * The retry action here works the same way as the other error placeholders.
     */
    override fun showNoNetPlaceholder(throwable: Throwable) {
        super.showEmpty(BaseSubstituteEnum.noNet) {
            dismissEmpty()
            view!!.findViewById<SmartRefreshLayout>(item_fragment_forum_dian_tai_refresh_layout)?.autoRefresh(0)
        }
    }

    /**
     * A null action means the empty-data placeholder has no retry button; the user reloads by
     * pulling the list.
     */
    override fun showNoDataPlaceholder(throwable: Throwable) {
        super.showEmpty(BaseSubstituteEnum.dataEmpty, null)
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        super.showEmpty(BaseSubstituteEnum.loadingFail) {
            dismissEmpty()
            view!!.findViewById<SmartRefreshLayout>(item_fragment_forum_dian_tai_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun showToast(toastString: String) {
        ToastUtils.showToast(context, toastString)
    }

    /**
     * Only the search view is handled here, and its clicks arrive throttled because of the
     * registration in handleView. Clicks on any other view are ignored.
     */
    override fun click(view: View) {
        if (view == this.view!!.findViewById<View>(sq_item_fragment_forum_dian_tai_search_view)) {
            SearchTopicActivity.start(
                    activity!!,
                    ForumListRVView.useWhereDianTaiSearch()
            )
        }
    }

    override fun setLayoutRes(): Int {
        return lt_fragment_forum_dian_tai
    }

    override fun business() {

    }

    override fun handleView() {
        // The list is configured and initialised with this fragment as its view before startLoad,
        // so the first load can report back through the placeholder methods.
        view!!.findViewById<ForumListRV>(item_fragment_forum_dian_tai_list_rv)!!.setNestedScrollingEnabled(false)
        view!!.findViewById<ForumListRV>(item_fragment_forum_dian_tai_list_rv)!!.initForumListRV(this)
        view!!.findViewById<ForumListRV>(item_fragment_forum_dian_tai_list_rv)!!.startLoad()
        // The placeholder is cleared before reloading. finishRefresh(0) runs only in the list's
        // completion callback, so the spinner stays until the list is done.
        view!!.findViewById<SmartRefreshLayout>(item_fragment_forum_dian_tai_refresh_layout)!!.setOnRefreshListener { refreshLayout ->
            dismissEmpty()
            view!!.findViewById<ForumListRV>(item_fragment_forum_dian_tai_list_rv)!!.pullRefresh {
                view!!.findViewById<SmartRefreshLayout>(item_fragment_forum_dian_tai_refresh_layout)!!.finishRefresh(0)
            }
        }
        view!!.findViewById<SmartRefreshLayout>(item_fragment_forum_dian_tai_refresh_layout)!!.setOnLoadmoreListener {
            dismissEmpty()
            // Load-more follows the same pattern, with finishLoadmore(0) called once the list has
            // finished loading the next page.
            view!!.findViewById<ForumListRV>(item_fragment_forum_dian_tai_list_rv)!!.pullDownLoadMore { view!!.findViewById<SmartRefreshLayout>(item_fragment_forum_dian_tai_refresh_layout)!!.finishLoadmore(0) }
        }
        ViewClickUtil.setThrottledClickListener(view!!.findViewById<View>(sq_item_fragment_forum_dian_tai_search_view), this)
    }

    /**
     * 切换 SKU 后回到顶部并刷新
     */
    fun onSkuChange() {
        // The view scrolls to the top before refreshing, so the reloaded list is shown from its
        // start.
        view!!.findViewById<NestedScrollView>(sq_item_fragment_forum_dian_tai_nsv)?.scrollTo(0, 0)
        view!!.findViewById<SmartRefreshLayout>(item_fragment_forum_dian_tai_refresh_layout)?.autoRefresh(0)
    }

    /**
     * 登录成功
     */
    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        // A login changes the signed-in state, so the list reloads through the normal refresh
        // path.
        view!!.findViewById<SmartRefreshLayout>(item_fragment_forum_dian_tai_refresh_layout)?.autoRefresh(0)
    }

    /**
     * 退出成功
     */
    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        view!!.findViewById<SmartRefreshLayout>(item_fragment_forum_dian_tai_refresh_layout)?.autoRefresh(0)
    }

    override fun onDestroyView() {
        // The list is released while the view is still present, before super tears it down.
        view!!.findViewById<ForumListRV>(item_fragment_forum_dian_tai_list_rv)?.onDestroy()
        super.onDestroyView()
    }
}
