/*
 * Shows the user's collected exercises in a ForumListRV that sits inside a SmartRefreshLayout.
 * business() sets the list up for the collect type, passes this fragment to it, and starts
 * loading. Pull-to-refresh and load-more gestures clear any placeholder, hand the work to the
 * list, and finish the refresh layout from the list's callback. Error placeholders appear only
 * while the list shows no items, and the no-net and load-fail placeholders retry by triggering
 * autoRefresh. The list's onDestroy is called only when the hosting activity is finishing.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.content.Context
import android.view.View

import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.ErrorView
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.ForumListRVView
import com.evdanix.library.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener

/**
 * description：收藏练习
 */

class CollectExerciseFragment : BaseFragment(), ErrorView {
     override fun mContext(): Context = activity

    /**
     * Loading and its dismissal reuse the base fragment's empty-state overlay rather than a
     * separate spinner.
     */
    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {
        dismissEmpty()
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
        val rv = view.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
        // The placeholder only replaces an empty list: if items are already shown, the error
        // produces no visible change, so earlier results stay on screen.
        if (rv.adapter == null || rv.adapter!!.itemCount <= 0) {
            // Tapping the placeholder hides it and calls autoRefresh(0), which fires the refresh
            // listener set in handleView, so a fresh pullRefresh runs.
            showEmpty(BaseSubstituteEnum.noNet) {
                dismissEmpty()
                val smartRefreshLayout: SmartRefreshLayout? = view.findViewById<SmartRefreshLayout>(
                        R.id.fragment_mine_collect_exercise_refresh_layoutf)
                smartRefreshLayout?.autoRefresh(0)
            }
        }

    }

    /**
     * An empty result gets no retry action, unlike the no-net and wrong-state placeholders.
     */
    override fun showNoDataPlaceholder(throwable: Throwable) {
        val rv = view.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
        if (rv.adapter == null || rv.adapter!!.itemCount <= 0) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
        }
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        val rv = view.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
        if (rv.adapter == null || rv.adapter!!.itemCount <= 0) {
            showEmpty(BaseSubstituteEnum.loadingFail) {
                dismissEmpty()
                val smartRefreshLayout: SmartRefreshLayout? = view.findViewById<SmartRefreshLayout>(
                    R.id.fragment_mine_collect_exercise_refresh_layoutf)
                smartRefreshLayout?.autoRefresh(0)
            }

        }
    }
    /**
     * Other errors never show a placeholder, only a toast, whatever the list currently holds.
     */
    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        val error = getString(R.string.mobile_wrong_server_exception)
        showToast(error)
    }

    override fun showToast(toastString: String) {
        ToastUtils.show(context, toastString)
    }

    override fun setLayoutRes(): Int = R.layout.lt_fragment_collect_exercise

    /**
     * If the refresh layout is not found, the ?. calls skip the wiring and neither gesture does
     * anything.
     */
    override fun handleView() {

        val smartRefreshLayout: SmartRefreshLayout? = view.findViewById<SmartRefreshLayout>(
            R.id.fragment_mine_collect_exercise_refresh_layoutf)
        smartRefreshLayout?.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The overlay is cleared first so the list shows while loading; the placeholder
                // methods can bring it back if the load fails.
                dismissEmpty()
                val rv = view.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
                // finishRefresh runs inside the callback given to pullRefresh, so the spinner
                // stops only when the list invokes that callback.
                rv?.pullRefresh {
                    val smartRefreshLayout: SmartRefreshLayout? = view.findViewById<SmartRefreshLayout>(
                        R.id.fragment_mine_collect_exercise_refresh_layoutf)
                    smartRefreshLayout?.finishRefresh()
                }
            }
        })
        val smartRefreshLayout1: SmartRefreshLayout? = view.findViewById<SmartRefreshLayout>(
            R.id.fragment_mine_collect_exercise_refresh_layoutf)
        smartRefreshLayout1?.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout) {
                dismissEmpty()
                val rv = view.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
                // As with refresh, finishLoadmore waits for the list to call back, so the footer
                // stays active until then.
                rv?.pullDownLoadMore {
                    val smartRefreshLayout: SmartRefreshLayout? = view.findViewById<SmartRefreshLayout>(
                        R.id.fragment_mine_collect_exercise_refresh_layoutf)
                    smartRefreshLayout?.finishLoadmore()
                }
            }
        })
    }

    override fun business() {
        val rv = view.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
        // The list is set up for the collect type before the first load starts, because
        // startLoad relies on that setup.
        rv?.initForumListRVByCollect(
            this,
            ForumListRVView.collectType(),
            UserHelper.POST_PERSON_UID)
        rv?.startLoad()
    }

    override fun onDestroyView() {
        // When the view is torn down while the activity lives on, the list's onDestroy is not
        // called.
        if (activity.isFinishing) {
            val rv = view.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
            rv?.onDestroy()
        }
        super.onDestroyView()
    }

    override fun click(view: View) {

    }

}
