/*
 * Shows the current user's collected news items in a ForumListRV inside a SmartRefreshLayout, and
 * acts as the list's ErrorView for loading, error and empty states. business binds the list to the
 * collected-news type and starts the first load, and handleView sends pull-to-refresh and
 * load-more gestures to the list, closing the header or footer when the list reports it is done.
 * The full-page placeholders appear only while the list has no items. Their retry action goes back
 * through the refresh listener by calling autoRefresh.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.content.Context
import android.view.View
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.ErrorView
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.LuntanResources.Id
import com.evdanix.duiba.luntan.LuntanResources.Layout
import com.evdanix.duiba.luntan.LuntanResources.LtStrings
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.ForumListRVView
import com.evdanix.library.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CollectNewsFragment: BaseFragment(), ErrorView {

    override fun mContext(): Context = this.activity

    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {
        dismissEmpty()
    }

    /**
     * A placeholder is shown only when there is no adapter yet or it has zero items; with 5 rows
     * loaded, itemCount is 5, so a failed load-more leaves those rows visible. Retry clears the
     * placeholder and calls autoRefresh(0) with no delay, which fires the refresh listener set in
     * handleView and so runs pullRefresh again.
     */
    override fun showNoNetPlaceholder(throwable: Throwable) {
        val collectRV = view.findViewById<ForumListRV>(Id.fragment_collect_news_rv)
        if (collectRV.adapter == null ||  collectRV.adapter.itemCount <= 0) {
            showEmpty(BaseSubstituteEnum.noNet) {
                dismissEmpty()
                val refreshLayout = view.findViewById<SmartRefreshLayout>(Id.fragment_mine_collect_news_refresh_layout)
                refreshLayout?.autoRefresh(0)
            }
        }
    }

    /**
     * This placeholder has no retry action, but a pull-to-refresh still clears it, because the
     * refresh listener calls dismissEmpty first.
     */
    override fun showNoDataPlaceholder(throwable: Throwable) {
        val collectRV = view.findViewById<ForumListRV>(Id.fragment_collect_news_rv)
        if (collectRV.adapter == null ||  collectRV.adapter.itemCount <= 0) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
        }
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        val collectRV = view.findViewById<ForumListRV>(Id.fragment_collect_news_rv)
        if (collectRV.adapter == null ||  collectRV.adapter.itemCount <= 0) {
            showEmpty(BaseSubstituteEnum.loadingFail) {
                dismissEmpty()
                val refreshLayout = view.findViewById<SmartRefreshLayout>(Id.fragment_mine_collect_news_refresh_layout)
                refreshLayout?.autoRefresh(0)
            }
        }
    }

    /**
     * Unlike the other error callbacks, this one ignores the list contents and always shows a
     * toast with the server-error string.
     */
    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        val preString = getString(LtStrings.mobile_wrong_server_exception)
        showToast(preString)
    }

    override fun showToast(toastString: String) {
        ToastUtils.show(context, toastString)
    }

    override fun setLayoutRes(): Int {
        return Layout.lt_fragment_collect_news
    }

    override fun handleView() {

        val refreshLayout = view.findViewById<SmartRefreshLayout>(Id.fragment_mine_collect_news_refresh_layout)
        // Each gesture clears any placeholder before loading, so it cannot stay over rows the list
        // is about to show.
        refreshLayout?.setOnRefreshListener {
            dismissEmpty()
            val collectRV = view.findViewById<ForumListRV>(Id.fragment_collect_news_rv)
            // The completion callback closes the refresh header; without finishRefresh the header
            // would stay in its refreshing state.
            collectRV?.pullRefresh {
                // 刷新完成的回调
                val refreshLayout = view.findViewById<SmartRefreshLayout>(Id.fragment_mine_collect_news_refresh_layout)
                refreshLayout?.finishRefresh()
            }
        }
        refreshLayout?.setOnLoadmoreListener {
            dismissEmpty()
            val collectRV = view.findViewById<ForumListRV>(Id.fragment_collect_news_rv)
            collectRV?.pullDownLoadMore {
                // 加载更多完成的回调
                val refreshLayout = view.findViewById<SmartRefreshLayout>(Id.fragment_mine_collect_news_refresh_layout)
                refreshLayout?.finishLoadmore()
            }
        }
    }

    override fun business() {
        val collectRV = view.findViewById<ForumListRV>(Id.fragment_collect_news_rv)
        collectRV?.let {
            // Binds the list to the collected-news type and UserHelper.POST_PERSON_UID before
            // startLoad starts it.
            collectRV.initForumListRVByCollect(this, ForumListRVView.collectNewsType(), UserHelper.POST_PERSON_UID)
            collectRV.startLoad()
        }
    }

    override fun click(view: View) {

    }

    /**
     * ForumListRV.onDestroy runs only when the activity itself is finishing; a view destroyed
     * while the activity lives on skips it.
     */
    override fun onDestroyView() {
        if (activity.isFinishing) {
            val collectRV = view.findViewById<ForumListRV>(Id.fragment_collect_news_rv)
            collectRV?.onDestroy()
        }
        super.onDestroyView()
    }
}
