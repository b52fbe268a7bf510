/*
 * Shows a topic list (ForumListRV) inside a SmartRefreshLayout and hands loading to a
 * ShaiZhengPresenter that calls back into this fragment as its ForumShaiZhengView. business starts
 * the first load with refresh() and registers pull-to-refresh and load-more listeners; each
 * listener passes the presenter a lambda that ends the header or footer animation. The retry
 * placeholders, the SKU change and the login and logout events all reload by calling
 * autoRefresh(0), which fires the same refresh listener and so reaches pullRefresh. No views are
 * cached: each call looks its view up again through view!!, which throws once the fragment's view
 * is gone.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.view.View
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.dialog.ViewClickUtil
import com.evdanix.duiba.luntan.LuntanResources
import com.evdanix.duiba.luntan.forumhome.presenter.ShaiZhengPresenter
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.ForumListRVView
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.evdanix.library.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.Subscribe

class ForumShaiZhengFragment : BaseFragment(), ForumShaiZhengView {
    /**
     * Built when the fragment is constructed, before any layout exists; the view methods below
     * dereference view!!, so they only work once the layout is inflated.
     */
    private val forumShaiZhengFragmentTopicListPrecenter = ShaiZhengPresenter(this)

    override fun showLodding() {
        //不使用该方法
    }
    override fun dismissLodding() {
        //不使用该方法
    }
    override fun showNoNetPlaceholder(throwable: Throwable) {
        // Retry clears the placeholder, then autoRefresh(0) triggers the refresh listener set in
        // business, so a retry runs the same pullRefresh path as a manual pull.
        showEmpty(BaseSubstituteEnum.noNet){
            dismissEmpty()
            view!!.findViewById<SmartRefreshLayout>(LuntanResources.Id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
        }
    }
    override fun showNoDataPlaceholder(throwable: Throwable) {
        // No retry action here, so the empty-data placeholder stays until a pull or load-more,
        // which call dismissEmpty first.
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }
    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail){
            dismissEmpty()
            view!!.findViewById<SmartRefreshLayout>(LuntanResources.Id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
        }
    }
    override fun showWrongStatePlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail){
            dismissEmpty()
            view!!.findViewById<SmartRefreshLayout>(LuntanResources.Id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun click(view: View) {
        // Matches by comparing against the search view found in the current layout; a click on any
        // other view does nothing.
        if (view == this.view!!.findViewById<View>(LuntanResources.Id.sq_item_fragment_forum_shai_zheng_search_view)) {
            SearchTopicActivity.start(activity!!, ForumListRVView.shaiZheng())
        }
    }

    override fun setLayoutRes(): Int {
        return LuntanResources.Layout.lt_fragment_forum_shai_zheng
    }

    override fun handleView() {
        // With nested scrolling off, the list does not pass nested scroll events to its parents.
        view!!.findViewById<ForumListRV>(LuntanResources.Id.item_fragment_forum_shai_zheng_list_rv)!!.isNestedScrollingEnabled = false
        view!!.findViewById<ForumListRV>(LuntanResources.Id.item_fragment_forum_shai_zheng_list_rv)!!.initForumListRV(this)

        // The event id is GROUP_ID placed before "shaizheng"; a group id of 5 gives "5shaizheng".
        MobclickAgent.onEvent(activity, "${SkuHelper.GROUP_ID}shaizheng")
    }

    override fun business() {
        Log.d("ForumShaiZhengFragment", " business")
        // The first load calls refresh() directly rather than going through the listener, so no
        // finishRefresh callback is involved.
        forumShaiZhengFragmentTopicListPrecenter.refresh()

        //设置刷新控件
        view!!.findViewById<SmartRefreshLayout>(LuntanResources.Id.item_fragment_forum_shai_zheng_refresh_layout)!!.setOnRefreshListener {
            //刷新
            Log.d("ForumShaiZhengFragment", " onRefresh")
            // Clears any earlier placeholder before fetching; the presenter calls the lambda to
            // stop the header animation with zero delay.
            dismissEmpty()
            forumShaiZhengFragmentTopicListPrecenter.pullRefresh {
                view!!.findViewById<SmartRefreshLayout>(LuntanResources.Id.item_fragment_forum_shai_zheng_refresh_layout)!!.finishRefresh(0)
            }
        }
        view!!.findViewById<SmartRefreshLayout>(LuntanResources.Id.item_fragment_forum_shai_zheng_refresh_layout)!!.setOnLoadmoreListener {
            //加载更多
            Log.d("ForumShaiZhengFragment", " onLoadMore")
            // Same pattern for paging: finishLoadmore(0) stops the footer once the presenter
            // reports back.
            dismissEmpty()
            forumShaiZhengFragmentTopicListPrecenter.loadMore {
                view!!.findViewById<SmartRefreshLayout>(LuntanResources.Id.item_fragment_forum_shai_zheng_refresh_layout)!!.finishLoadmore(0)
            }
        }

        // Taps on the search view are throttled and delivered to click above.
        ViewClickUtil.setThrottledClickListener(view!!.findViewById<View>(LuntanResources.Id.sq_item_fragment_forum_shai_zheng_search_view), this)
    }

    /**
     * Both getters look the view up on every call and throw through !! if the id is missing or the
     * view is gone.
     */
    override fun getForumListRV(): ForumListRV = view!!.findViewById<ForumListRV>(LuntanResources.Id.item_fragment_forum_shai_zheng_list_rv)!!

    override fun getSmartRefreshLayout(): SmartRefreshLayout = view!!.findViewById<SmartRefreshLayout>(LuntanResources.Id.item_fragment_forum_shai_zheng_refresh_layout)!!

    override fun showToast(toastContent: String) {
        ToastUtils.showToast(context,toastContent)
    }

    override fun mContext(): Context {
        // Throws when the fragment is not attached to a context.
        return context!!
    }

    ///////////////////////////////////////////////////////////// @delegate 以下为自定义函数方法 /////////////////////////////////////////////////////////////////////////////
    fun onSkuChange() {
        // Scrolls back to the top before reloading so the new SKU's list is shown from its start;
        // ForumVPAdapter.onSkuChange calls this.
        view!!.findViewById<NestedScrollView>(LuntanResources.Id.sq_item_fragment_forum_shai_zheng_nsv)?.scrollTo(0,0)
        view!!.findViewById<SmartRefreshLayout>(LuntanResources.Id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
    }
    //////////////////////////////////////////////////////////// @delegate 接收事件总线消息 /////////////////////////////////////////////////////////////////
    //登录成功
    @Subscribe
    fun onLoginSuccess(@Suppress("UNUSED_PARAMETER") onLoginSuccessEvent: LoginSuccessEvent){
        view!!.findViewById<SmartRefreshLayout>(LuntanResources.Id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
    }
    //退出登录成功
    @Subscribe
    fun onLoginSuccess(@Suppress("UNUSED_PARAMETER") outLoginSuccessEvent: OutLoginSuccessEvent){
        // Takes OutLoginSuccessEvent; it shares the login handler's name, and EventBus picks the
        // handler by parameter type.
        view!!.findViewById<SmartRefreshLayout>(LuntanResources.Id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
    }

    override fun onDestroyView() {
        // The list is released before super.onDestroyView, while the view can still be looked up.
        view!!.findViewById<ForumListRV>(LuntanResources.Id.item_fragment_forum_shai_zheng_list_rv)?.onDestroy()
        super.onDestroyView()
    }
}
