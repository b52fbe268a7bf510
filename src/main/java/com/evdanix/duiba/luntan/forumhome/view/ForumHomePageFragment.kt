/*
 * Shows the forum home screen: a horizontal row of filter labels, a short top list of posts and
 * the main post list, all inside one pull-to-refresh layout. Loading is handed to a
 * ForumHomePresenter, which reports back through the ForumHomeView methods here. Every reload path
 * (first display, placeholder retry, SKU change, login and logout events) calls autoRefresh on the
 * SmartRefreshLayout. The refresh listener then uses the onRefreshNum counter to pick the
 * presenter call, and ends the spinner in the presenter's callback. Views are looked up on every
 * call, so these methods need the fragment's view to exist.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble
import com.evdanix.duiba.base_core.divider.SpacesItemDecoration
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.dialog.ViewClickUtil
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.presenter.ForumHomePresenter
import com.evdanix.duiba.luntan.label.adapter.FiltrateLabelAdapter
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.ForumListRVView
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.evdanix.library.util.DensityUtil
import com.evdanix.library.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.Subscribe

class ForumHomePageFragment : BaseFragment(), ForumHomeView {


    //onRefresh次数，首次刷新走startLoad，之后走refresh
    var onRefreshNum = 0

    /**
     * The presenter gets this fragment at construction, before any layout exists; its callbacks
     * reach the screen through view!!, so they rely on the view being created.
     */
    private val forumHomePageFragmentTopicListPrecenter = ForumHomePresenter(this)

    /**
     * Does nothing while the top list already holds items, so content already on screen stays
     * visible. Otherwise it shows a failure placeholder whose retry hides itself and calls
     * autoRefresh(0), which reruns the refresh listener set in business().
     */
    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        val forumListTop3RV = view!!.findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv)!!
        if ((forumListTop3RV.adapter != null)&&(forumListTop3RV.adapter!!.itemCount > 0)) {

        } else {
            showEmpty(BaseSubstituteEnum.loadingFail) {
                dismissEmpty()
                view!!.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)
            }
        }
    }

    override fun showLodding() {

    }

    override fun dismissLodding() {
    }

    /**
     * Unlike the other placeholders, this one is shown whatever the lists already contain.
     */
    override fun showNoNetPlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.noNet) {
            dismissEmpty()
            view!!.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)
        }
    }

    /**
     * The empty placeholder is only shown when the top list has no items, and it carries no retry
     * action.
     */
    override fun showNoDataPlaceholder(throwable: Throwable) {
        val forumListTop3RV = view!!.findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv)!!
        if ((forumListTop3RV.adapter != null)&&(forumListTop3RV.adapter!!.itemCount > 0)) {

        } else {
            showEmpty(BaseSubstituteEnum.dataEmpty)
        }
    }

    /**
     * Same rule as showOtherWrongPlaceholder: the placeholder is skipped when the top list has
     * items, and its retry reloads through autoRefresh.
     */
    override fun showWrongStatePlaceholder(throwable: Throwable) {
        val forumListTop3RV = view!!.findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv)!!
        if ((forumListTop3RV.adapter != null)&&(forumListTop3RV.adapter!!.itemCount > 0)) {

        } else {
            showEmpty(BaseSubstituteEnum.loadingFail) {
                dismissEmpty()
                view!!.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)
            }
        }
    }

    /**
     * Receives clicks from views registered with the throttled listener in business(). It matches
     * by identity against the search view and ignores any other view.
     */
    override fun click(view: View) {
        when (view) {

            this.view!!.findViewById<View>(R.id.sq_item_fragment_forum_main_page_search_view) -> SearchTopicActivity.start(activity!!, ForumListRVView.forumHomeType())

        }
    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_fragment_forum_home_page
    }

    /**
     * Turning off nested scrolling lets the outer scroll view handle the gestures, as the inline
     * notes say. Only the main list is initialised with this fragment here.
     */
    override fun handleView() {

        //标签列表
        view!!.findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv)!!.apply {
            //嵌套在需要滚动的控件中，会出现滚动冲突，要设置scollEnable为false。
            isNestedScrollingEnabled = false
            // The label row scrolls horizontally and uses the application context rather than the
            // fragment's.
            layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, RecyclerView.HORIZONTAL, false)
            itemAnimator = DefaultItemAnimator()


            // Spacing is 5dp, converted to pixels for this context's density, with 0 as the second
            // value.
            addItemDecoration(SpacesItemDecoration(DensityUtil.dp2px(this@ForumHomePageFragment.context, 5f), 0))
        }

        //top3 帖子列表
        view!!.findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv)!!.apply {
            //嵌套在需要滚动的控件中，会出现滚动冲突，要设置scollEnable为false。
            isNestedScrollingEnabled = false
        }

        //帖子列表
        view!!.findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv)!!.apply {

            //嵌套在需要滚动的控件中，会出现滚动冲突，要设置scollEnable为false。
            isNestedScrollingEnabled = false

            initForumListRV(this@ForumHomePageFragment)
        }

    }




    override fun business() {
        Log.d("ForumHomePageFragment", " business")
        // Starts the first load; the listener that actually issues the presenter call is attached
        // in the next statement.
        view!!.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.autoRefresh(0)

        view!!.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)!!.setOnRefreshListener {

            Log.d("ForumHomePageFragment", " onRefresh onRefreshNum = $onRefreshNum")
            // Clears any placeholder left by an earlier failure before reloading.
            dismissEmpty()

            // The counter decides which presenter call runs: only the first pull goes through
            // refresh (startLoad), and every later pull goes through pullRefresh.
            if (onRefreshNum == 0) {
                forumHomePageFragmentTopicListPrecenter.refresh {
                    Log.d("ForumHomePageFragment", " startLoad 成功")
                    // finishRefresh(0) stops the spinner with no delay once the presenter reports
                    // success.
                    view!!.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)!!.finishRefresh(0)
                }
            } else {
                forumHomePageFragmentTopicListPrecenter.pullRefresh {
                    view!!.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)!!.finishRefresh(0)
                }
            }

            // The counter grows when the call is issued, not when it succeeds. For example, the
            // first pull sees 0 and calls refresh, then the count becomes 1, so the second pull
            // calls pullRefresh. Nothing resets it.
            onRefreshNum++


        }

        view!!.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)!!.setOnLoadmoreListener {
            Log.d("ForumHomePageFragment", " onLoadMore")
            dismissEmpty()
            // The load-more spinner is only closed from the presenter's callback.
            forumHomePageFragmentTopicListPrecenter.loadMore {
                view!!.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)!!.finishLoadmore(0)
            }
        }

        // Routes search-view taps to click() with repeated taps throttled.
        ViewClickUtil.setThrottledClickListener(view!!.findViewById<View>(R.id.sq_item_fragment_forum_main_page_search_view), this)
    }

    /**
     * The adapter is kept so later label data replaces its contents instead of building a new
     * adapter. It is cleared in onDestroyView so a recreated view gets a fresh one.
     */
    var filtrateLabelRecyclerViewAdapter: FiltrateLabelAdapter? = null

    override fun notifyLabelRecyclerViewDataChage(data: List<LabelLunTanHomeSearch>?) {

        // Null or empty data hides the whole label row and leaves the existing adapter as it is.
        if ((data == null)||(data.isEmpty())) {
            view!!.findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv)!!.visibility = View.GONE
            return
        }

        view!!.findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv)!!.visibility = View.VISIBLE

        if (filtrateLabelRecyclerViewAdapter == null) {
            // The adapter gets a mutable copy of the data, and the click handler is attached only
            // on this first creation.
            filtrateLabelRecyclerViewAdapter = FiltrateLabelAdapter(data.toMutableList())
            view!!.findViewById<RecyclerView>(R.id.sq_item_fragment_forum_main_page_label_list_rv)!!.apply {
                adapter = filtrateLabelRecyclerViewAdapter
                //item点击
                filtrateLabelRecyclerViewAdapter!!.setOnItemClickListener(object : OnItemClickListenerNoDouble() {
                    override fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                        // The analytics event name is the group id followed by a fixed suffix.
                        MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString() + "ltbiaoqian")
                        // The clicked item is read from the adapter's current data, so it reflects
                        // labels set by replaceData.
                        val labelLunTanSearch = adapter.data[position] as LabelLunTanHomeSearch
                        // A null value or showLabel is passed on as an empty string.
                        FiltrateSearchResultActivity.start(activity!!, ForumListRVView.forumHomeType(), labelLunTanSearch.type, labelLunTanSearch.value
                                ?: "", labelLunTanSearch.showLabel ?: "")
                    }
                })
            }
        } else {
            filtrateLabelRecyclerViewAdapter!!.replaceData(data)
        }
    }

    //top3 帖子列表
    override fun getForumListTop3RV(): ForumListRV = view!!.findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv)!!

    //帖子列表
    override fun getForumListRV(): ForumListRV = view!!.findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv)!!

    /**
     * The presenter reaches the same refresh layout that the listeners in business() use.
     */
    override fun getSmartRefreshLayout(): SmartRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)!!

    override fun showToast(toastContent: String) {
        ToastUtils.showToast(context, toastContent)
    }

    /**
     * context!! throws if the fragment is not attached.
     */
    override fun mContext(): Context = context!!

    override fun onSkuChange() {

        // Scrolls back to the top first, so content for the new SKU starts at the top after the
        // refresh.
        view!!.findViewById<NestedScrollView>(R.id.sq_item_fragment_forum_main_page_nsv)?.scrollTo(0,0)

        view!!.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.run {
            autoRefresh(0)
        }

    }

    /**
     * Both handlers are named onLoginSuccess but take different event types, so EventBus
     * dispatches them separately; each one reloads through autoRefresh.
     */
    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        view!!.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.run {
            autoRefresh(0)
        }
    }

    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        // This one receives the logout event and reloads the same way as after login.
        view!!.findViewById<SmartRefreshLayout>(R.id.sq_item_fragment_forum_home_page_refresh_layout)?.run {
            autoRefresh(0)
        }
    }

    override fun onDestroyView() {
        // Lets both post lists release their resources before the view is torn down by
        // super.onDestroyView.
        view!!.findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_top3_list_rv)?.onDestroy()
        view!!.findViewById<ForumListRV>(R.id.sq_item_fragment_forum_main_page_list_rv)?.onDestroy()
        // Dropping the adapter makes the next label update build a new one for the new
        // RecyclerView.
        filtrateLabelRecyclerViewAdapter = null
        super.onDestroyView()
    }

}
