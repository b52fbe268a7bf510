/*
 * Shows the current user's collected forum posts in a ForumListRV and drives its loading,
 * refreshing and error states. The list is set up for collected posts of
 * UserHelper.POST_PERSON_UID and starts loading right away. A SmartRefreshLayout forwards
 * pull-to-refresh and load-more to the list, then ends its own animation in the list's completion
 * callback. The ErrorView callbacks show full-page placeholders only while the list has no items.
 * Views are looked up again on each use rather than kept in fields.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.content.Context
import android.view.View
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.ErrorView
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R as LtR
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.ForumListRVView
import com.evdanix.library.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CollectRadioFragment : BaseFragment(), ErrorView {
    override fun setLayoutRes(): Int {
        return LtR.layout.lt_fragment_collect_radio
    }

    override fun business() {
        // The null check skips setup and loading if the layout has no list view with this id.
        val rv = view.findViewById<ForumListRV>(LtR.id.fragment_collect_radio_rv)
        if (rv != null) {
            rv.initForumListRVByCollect(this, ForumListRVView.useWhereO(), UserHelper.POST_PERSON_UID)
            rv.startLoad()
        }
    }

    override fun handleView() {
        val srl = view.findViewById<SmartRefreshLayout>(LtR.id.fragment_mine_collect_radio_refresh_layout)
        // Any empty-state placeholder is cleared before refreshing, so it does not cover the list
        // while new data loads.
        srl?.setOnRefreshListener {
            dismissEmpty()
            // The refresh animation is stopped in the list's completion callback, after the data
            // request ends, not when the gesture starts.
            view.findViewById<ForumListRV>(LtR.id.fragment_collect_radio_rv)?.pullRefresh {
                view.findViewById<SmartRefreshLayout>(LtR.id.fragment_mine_collect_radio_refresh_layout)?.finishRefresh()
            }
        }
        // Load-more follows the same pattern as refresh, calling pullDownLoadMore and then
        // finishLoadmore.
        view.findViewById<SmartRefreshLayout>(LtR.id.fragment_mine_collect_radio_refresh_layout)
            ?.setOnLoadmoreListener {
                dismissEmpty()
                view.findViewById<ForumListRV>(LtR.id.fragment_collect_radio_rv)?.pullDownLoadMore {
                    view.findViewById<SmartRefreshLayout>(LtR.id.fragment_mine_collect_radio_refresh_layout)
                        ?.finishLoadmore()
                }
            }
    }

    override fun click(view: View) {
    }

    override fun onDestroyView() {
        // The list's onDestroy runs only when the host activity is finishing, so a view teardown
        // while the activity stays alive does not call it.
        if (activity.isFinishing) {
            view.findViewById<ForumListRV>(LtR.id.fragment_collect_radio_rv)?.onDestroy()
        }
        super.onDestroyView()
    }

    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        // Server and other errors show only a toast, whatever the list holds.
        val string = getString(LtR.string.mobile_wrong_server_exception)
        showToast(string)
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
        val rv = view.findViewById<ForumListRV>(LtR.id.fragment_collect_radio_rv)!!
        // A placeholder appears only when there is no adapter or it has zero items, so rows
        // already shown stay visible after a failed refresh.
        if (rv.adapter == null || rv.adapter.itemCount <= 0) {
            // Tapping retry clears the placeholder and calls autoRefresh(0) with no delay, which
            // goes through the refresh listener set in handleView.
            showEmpty(BaseSubstituteEnum.noNet) {
                dismissEmpty()
                view.findViewById<SmartRefreshLayout>(LtR.id.fragment_mine_collect_radio_refresh_layout)?.autoRefresh(0)
            }
        }
    }

    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {
        dismissEmpty()
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        val rv = view.findViewById<ForumListRV>(LtR.id.fragment_collect_radio_rv)!!
        if (rv.adapter == null || rv.adapter.itemCount <= 0) {
            showEmpty(BaseSubstituteEnum.loadingFail) {
                dismissEmpty()
                view.findViewById<SmartRefreshLayout>(LtR.id.fragment_mine_collect_radio_refresh_layout)?.autoRefresh(0)
            }
        }
    }

    /**
     * An empty result has no retry action, unlike the no-network and failure placeholders.
     */
    override fun showNoDataPlaceholder(throwable: Throwable) {
        val rv = view.findViewById<ForumListRV>(LtR.id.fragment_collect_radio_rv)!!
        if (rv.adapter == null || rv.adapter.itemCount <= 0) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
        }
    }

    override fun showToast(toastString: String) {
        ToastUtils.show(context, toastString)
    }

    /**
     * Returns the host activity as the context for callers of this ErrorView.
     */
    override fun mContext(): Context {
        return activity
    }
}
