/*
 * Shows a horizontal strip of filter labels above a topic list inside a pull-to-refresh layout,
 * and leaves loading to QiuZhuPresenter, which calls back through ForumQiuZhuView. handleView sets
 * up both RecyclerViews. business then starts the first load and connects pull-refresh and
 * load-more to the presenter, passing callbacks that close the refresh header or footer. The
 * no-network and failure placeholders, login and logout events, and sku changes all reload through
 * autoRefresh(0). That call runs the refresh listener attached in business, so it only reloads
 * once business has run. onDestroyView releases the topic list before the base teardown.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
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
import com.evdanix.duiba.luntan.forumhome.presenter.QiuZhuPresenter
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
import kotlinx.android.synthetic.main.lt_fragment_forum_qiu_zhu.*
import org.greenrobot.eventbus.Subscribe

/**
 * The presenter is built with this fragment during construction, so it holds the fragment as its
 * view from the start.
 */
class ForumQiuZhuFragment : BaseFragment(), ForumQiuZhuView {

    //帖子列表 逻辑
    private val forumQiuZhuFragmentTopicListPrecenter: QiuZhuPresenter = QiuZhuPresenter(this)
    //筛选标签
    var filtrateLabelRecyclerViewAdapter: FiltrateLabelAdapter?=null

    override fun setLayoutRes(): Int =R.layout.lt_fragment_forum_qiu_zhu

    override fun handleView() {
        // The event id is the group id followed by a fixed suffix, so counts stay separate for
        // each group.
        MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString()+"qzbiaoqian")
        //标签列表 相关
        item_fragment_forum_qiu_zhu_label_list_rv.isNestedScrollingEnabled=false
        item_fragment_forum_qiu_zhu_label_list_rv.layoutManager= LinearLayoutManager(ApplicationHelper.mAppContext, RecyclerView.HORIZONTAL, false)
        item_fragment_forum_qiu_zhu_label_list_rv.itemAnimator= DefaultItemAnimator()
        item_fragment_forum_qiu_zhu_label_list_rv.addItemDecoration(SpacesItemDecoration(DensityUtil.dip2px(context, 5F), 0))
        //帖子列表 相关
        item_fragment_forum_qiu_zhu_list_rv.isNestedScrollingEnabled=false
        // The custom topic list is set up with this fragment and later released by onDestroy in
        // onDestroyView.
        item_fragment_forum_qiu_zhu_list_rv.initForumListRV(this)
    }

    override fun business() {
        Log.d("ForumQiuZhuFragment", " business")
        // The first load is started directly here; the refresh listener below only reacts to user
        // pulls and to autoRefresh calls.
        forumQiuZhuFragmentTopicListPrecenter.startLoad()
        item_fragment_forum_qiu_zhu_refresh_layout.setOnRefreshListener {
            Log.d("ForumQiuZhuFragment", " onRefresh")
            // Any placeholder from an earlier failure is removed first so it does not cover the
            // reloaded results.
            dismissEmpty()
            forumQiuZhuFragmentTopicListPrecenter.pullRefresh({
                // The fragment passes only the closing step; finishRefresh(0) closes the header
                // with no delay once the presenter calls back, whatever the result.
                item_fragment_forum_qiu_zhu_refresh_layout.finishRefresh(0)
            })
        }
        item_fragment_forum_qiu_zhu_refresh_layout.setOnLoadmoreListener{
            Log.d("ForumQiuZhuFragment", " onLoadMore")
            dismissEmpty()
            forumQiuZhuFragmentTopicListPrecenter.loadMore({
                item_fragment_forum_qiu_zhu_refresh_layout.finishLoadmore(0)
            })
        }
        /**
         * 搜索相关的
         */
        ViewClickUtil.setThrottledClickListener(sq_item_fragment_forum_qiu_zhu_search_view,this)
    }

    //刷新标签
    override fun notifyLabelRecyclerViewDataChage(mlist: List<LabelLunTanHomeSearch>?){
        // A null or empty list hides the strip, while a list of three labels shows it with three
        // items.
        if (mlist != null && !mlist.isEmpty()) {
            item_fragment_forum_qiu_zhu_label_list_rv?.visibility = View.VISIBLE
            // The adapter and its click listener are created only for the first non-empty list;
            // later lists go through replaceData on the same adapter, so the listener is attached
            // once.
            if (filtrateLabelRecyclerViewAdapter == null) {
                // toMutableList gives the adapter its own mutable list even when mlist is
                // read-only.
                filtrateLabelRecyclerViewAdapter = FiltrateLabelAdapter(mlist.toMutableList())
                item_fragment_forum_qiu_zhu_label_list_rv?.adapter = filtrateLabelRecyclerViewAdapter
                filtrateLabelRecyclerViewAdapter?.setOnItemClickListener(object : OnItemClickListenerNoDouble() {
                    override fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                        // The label is read from the adapter's current data, so clicks after a
                        // replaceData use the new items.
                        var labelLunTanHomeSearch = adapter.data.get(position) as LabelLunTanHomeSearch
                        // A null showLabel is sent as an empty string; activity!! throws if the
                        // fragment is no longer attached.
                        FiltrateSearchResultActivity.start(activity!!, ForumListRVView.getFiltrateUseWhere(), labelLunTanHomeSearch.type, labelLunTanHomeSearch.showLabel
                                ?: "")
                    }

                })
            } else {
                filtrateLabelRecyclerViewAdapter!!.replaceData(mlist)
            }
        } else {
            // Hiding leaves the adapter in place, so the next non-empty list reuses it through
            // replaceData.
            item_fragment_forum_qiu_zhu_label_list_rv?.visibility = View.GONE
        }
    }

    /**
     * ==========================
     * 实现接口
     * ==========================
     */

    override fun showToast(toastContent: String) {
        ToastUtils.showToast(context, toastContent)
    }
    override fun showLodding() {
    }

    override fun dismissLodding() {
    }
    /**
     * This throws if it is called while the fragment is not attached to a context.
     */
    override fun mContext(): Context = context!!

    override fun getForumListRV(): ForumListRV = item_fragment_forum_qiu_zhu_list_rv
    override fun getSmartRefreshLayout(): SmartRefreshLayout = item_fragment_forum_qiu_zhu_refresh_layout

    /**
     * 点击事件
     */
    override fun click(view: View) {
        when(view){
            sq_item_fragment_forum_qiu_zhu_search_view ->{
                SearchTopicActivity.start(activity!!,ForumListRVView.getSearchUseWhere())
            }
        }
    }
    /**
     * 填充错误页面
     */
    override fun showNoNetPlaceholder(throwable: Throwable){
        // The retry clears the placeholder and reloads through the refresh listener, the same way
        // the two failure placeholders below do.
        showEmpty(BaseSubstituteEnum.noNet){
            dismissEmpty()
            item_fragment_forum_qiu_zhu_refresh_layout?.autoRefresh(0)
        }
    }
    override fun showNoDataPlaceholder(throwable: Throwable){
        // The empty-data placeholder gets no retry action, unlike the other three.
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }
    override fun showOtherWrongPlaceholder(throwable: Throwable){
        showEmpty(BaseSubstituteEnum.loadingFail){
            dismissEmpty()
            item_fragment_forum_qiu_zhu_refresh_layout?.autoRefresh(0)
        }
    }
    override fun showWrongStatePlaceholder(throwable: Throwable){
        showEmpty(BaseSubstituteEnum.loadingFail){
            dismissEmpty()
            item_fragment_forum_qiu_zhu_refresh_layout?.autoRefresh(0)
        }
    }

    /**
     * ===================
     *订阅 eventbus
     * ===================
     */
    //订阅 登录成功
    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent){
        // Login and logout both reload by the same path; the two handlers share a name and
        // EventBus tells them apart by parameter type.
        item_fragment_forum_qiu_zhu_refresh_layout?.autoRefresh(0)
    }
    //订阅 退出登录
    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent){
        item_fragment_forum_qiu_zhu_refresh_layout?.autoRefresh(0)
    }

    /**
     * 切换sku
     */
    override fun onSkuChange() {
        //滚动到头部
        sq_item_fragment_forum_qiu_zhu_nsv?.scrollTo(0,0)
        //刷新一下
        item_fragment_forum_qiu_zhu_refresh_layout?.autoRefresh(0)
    }
    /**
     * 释放操作
     */
    override fun onDestroyView() {
        // The list is released before super.onDestroyView while its view is still in place.
        item_fragment_forum_qiu_zhu_list_rv?.onDestroy()
        super.onDestroyView()
    }
}
