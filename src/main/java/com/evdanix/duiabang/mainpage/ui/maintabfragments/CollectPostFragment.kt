/*
 * Lists the posts the current user has collected in a ForumListRV wrapped by a SmartRefreshLayout,
 * and handles the list's ErrorView callbacks. business sets the list to the collected-post type
 * for UserHelper.POST_PERSON_UID and starts loading, and handleView connects refresh and load-more
 * gestures to pullRefresh and pullDownLoadMore. Each of these closes the header or footer through
 * its completion callback. Empty, no-network and failure placeholders cover the page only while
 * the list is empty, and the retry actions restart loading by calling autoRefresh(0), which goes
 * through the same refresh listener.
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

/**
 * 收藏/帖子 fragment
 */
class CollectPostFragment: BaseFragment(), ErrorView {

    override fun mContext(): Context {
        return this.activity
    }

    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {
        dismissEmpty()
    }

    /**
     * Skipped when the adapter already holds rows, so losing the network during load-more keeps
     * the existing posts on screen. Retry hides the placeholder and calls autoRefresh(0), which
     * triggers the refresh listener and therefore pullRefresh.
     */
    override fun showNoNetPlaceholder(throwable: Throwable) {
        val collectRV = view.findViewById<ForumListRV>(Id.fragment_collect_other_rv)
        if (collectRV.adapter == null || collectRV.adapter.itemCount <= 0) {
            showEmpty(BaseSubstituteEnum.noNet) {
                dismissEmpty()
                val refreshLayout = view.findViewById<SmartRefreshLayout>(Id.fragment_mine_collect_other_refresh_layout)
                refreshLayout?.autoRefresh(0)
            }
        }
    }

    /**
     * No retry is attached here; the user can pull down, and the refresh listener removes the
     * placeholder before reloading.
     */
    override fun showNoDataPlaceholder(throwable: Throwable) {
        val collectRV = view.findViewById<ForumListRV>(Id.fragment_collect_other_rv)
        if (collectRV.adapter == null || collectRV.adapter.itemCount <= 0) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
        }
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        val collectRV = view.findViewById<ForumListRV>(Id.fragment_collect_other_rv)
        if (collectRV.adapter == null || collectRV.adapter.itemCount <= 0) {
            showEmpty(BaseSubstituteEnum.loadingFail) {
                dismissEmpty()
                val refreshLayout = view.findViewById<SmartRefreshLayout>(Id.fragment_mine_collect_other_refresh_layout)
                refreshLayout?.autoRefresh(0)
            }
        }
    }

    /**
     * Always shows a toast with the server-error string, even when the list is empty, because no
     * placeholder is used.
     */
    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        val preString = getString(LtStrings.mobile_wrong_server_exception)
        showToast(preString)
    }

    override fun showToast(toastString: String) {
        ToastUtils.show(context, toastString)
    }

    override fun setLayoutRes(): Int {
        return Layout.lt_fragment_collect_post
    }

    override fun handleView() {
        val refreshLayout = view.findViewById<SmartRefreshLayout>(Id.fragment_mine_collect_other_refresh_layout)
        // Each gesture calls dismissEmpty first so an earlier placeholder does not hide the new
        // results.
        refreshLayout?.setOnRefreshListener {
            dismissEmpty()
            val collectRV = view.findViewById<ForumListRV>(Id.fragment_collect_other_rv)
            collectRV?.pullRefresh {
                // 刷新完成的回调
                val refreshLayout = view.findViewById<SmartRefreshLayout>(Id.fragment_mine_collect_other_refresh_layout)
                refreshLayout?.finishRefresh()
            }
        }
        refreshLayout?.setOnLoadmoreListener {
            dismissEmpty()
            val collectRV = view.findViewById<ForumListRV>(Id.fragment_collect_other_rv)
            // Only finishLoadmore closes the footer; if this callback never ran, the footer would
            // stay in its loading state.
            collectRV?.pullDownLoadMore {
                // 加载更多完成的回调
                val refreshLayout = view.findViewById<SmartRefreshLayout>(Id.fragment_mine_collect_other_refresh_layout)
                refreshLayout?.finishLoadmore()
            }
        }
    }

    override fun business() {
        val collectRV = view.findViewById<ForumListRV>(Id.fragment_collect_other_rv)
        collectRV?.let {
            collectRV.initForumListRVByCollect(this, ForumListRVView.collectPostType(), UserHelper.POST_PERSON_UID)
            // The empty lambda is the completion callback, so nothing happens when the first load
            // finishes, because no header or footer is open at that point.
            collectRV.startLoad { }
        }
    }

    override fun click(view: View) {
    }

    /**
     * Destroys the list only when the hosting activity is finishing; otherwise
     * ForumListRV.onDestroy is not called when the view goes away.
     */
    override fun onDestroyView() {
        if (activity.isFinishing) {
            val collectRV = view.findViewById<ForumListRV>(Id.fragment_collect_other_rv)
            collectRV?.onDestroy()
        }
        super.onDestroyView()
    }
}
