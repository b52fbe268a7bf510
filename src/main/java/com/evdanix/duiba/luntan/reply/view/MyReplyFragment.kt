/*
 * Shows the replies the current user has received, inside MyReplyActivity. Pages are loaded
 * through ReplyPresenter, which calls back into the ReplyView methods here. business() starts the
 * first load. Pull-to-refresh resets the mLastMinTopicId cursor to zero, while load-more sets it
 * to the id of the last shown item. Each result is routed by its status code to first-load,
 * refresh or load-more handling, which creates or updates the adapter and swaps the empty
 * placeholders. HAS_DATA and mClearAllRepluIng record whether items are shown and whether a
 * clear-all request is pending.
 */
package com.evdanix.duiba.luntan.reply.view

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.duiba.base_core.divider.RecyclerViewDividerDecoration
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.httpApiFailureCause
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.dialog.showConfirmDialog
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.reply.MyReplyActivity
import com.evdanix.duiba.luntan.reply.adapter.ReplyMeAdapter
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.duiabang.reply.presenter.ReplyPresenter
import com.evdanix.library.util.DensityUtil
import com.evdanix.library.util.NetworkUtil
import com.evdanix.library.util.ToastUtils
import com.trello.rxlifecycle2.components.support.RxFragment
import duia.duiaapp.login.core.helper.UserInfoHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.lt_fragment_my_reply.*

/**
 *页面描述：收到的回复Fragment
 */

class MyReplyFragment : BaseFragment(), ReplyMeAdapter.RemoveClickListener, ReplyView {

    // Created on first use; context!! throws if that first use happens while the fragment is
    // detached.
    val replyPresenterImpl: ReplyPresenter by lazy { ReplyPresenter(context!!, this as ReplyView) }

    companion object {
        val FRAGMENT_TAG: String = MyReplyFragment::class.java.name
        val DEFAULT_LAST_MIN_TOPIC_ID: Long = 0L//默认最小id值
        /**
         * Status codes are sent with each request and come back in getMyReplyList to choose
         * firstLoadData, refreshData or loadMoreData.
         */
        val FIRSTLOAD = 0  //初次加载
        var REFRESH = 1    //刷新
        var LOADMORE = 2   //加载更多
        var REPLY_LIST_LOAD_NUM = 20 //请求加载数量
        val APP_TYPE = AppTypeHelper.APP_TYPE//app type
        /**
         * Lives in the companion object, so it is shared by every instance of this fragment rather
         * than held per instance.
         */
        var HAS_DATA: Boolean = false //判断是否有数据
    }

    private var replyMeAdapter: ReplyMeAdapter? = null
    // Presenter requests are collected here through addRetrofitDisposable so that onDestroyView
    // can dispose them together.
    var mDisposables: CompositeDisposable = CompositeDisposable()
    override fun addRetrofitDisposable(disposable: Disposable) {
        mDisposables.add(disposable)
    }

    override fun mContext(): Context = context!!
    // Zero asks for the first page; the load-more listener overwrites it with the id of the last
    // row before requesting the next page.
    var mLastMinTopicId: Long = DEFAULT_LAST_MIN_TOPIC_ID//最下面的topicId
    // Set when clear-all is confirmed and reset by both the success and failure callbacks; while
    // true, clickClearAllReply refuses a second request.
    var mClearAllRepluIng = false

    // The loading placeholder is drawn by the host activity, so nothing is shown when the host is
    // not a MyReplyActivity.
    override fun showLodding() {
        val activity = activity
        if (activity is MyReplyActivity) {
            activity.showEmpty(BaseSubstituteEnum.loading)
        }
    }

    override fun dismissLodding() {
        val activity = activity
        if (activity is MyReplyActivity) {
            activity.dismissEmpty()
        }
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
        // The retry action reruns business(), which checks the network again before loading.
        showEmpty(BaseSubstituteEnum.noNet, { this.business() })
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail, {
            dismissEmpty()
            // autoRefresh fires the refresh listener registered in refreshAndLoadMore, so the
            // retry reloads from the first page through refresh().
            fragment_mine_reply_refresh_layout?.autoRefresh(0)
        })
    }

    /**
     *加载我的回复列表
     *
     */
    private fun getMyReplyList(status: Int) {
        // The same call serves all three statuses; only the current mLastMinTopicId decides which
        // page is returned.
        val userId = UserInfoHelper.getInstance().userId
        //加载我的回复列表
        replyPresenterImpl.loadMyReplyList(status, userId.toLong(), mLastMinTopicId, REPLY_LIST_LOAD_NUM, APP_TYPE)
    }

    // Runs after the presenter reports a successful server delete, with the position passed in
    // OnRemoveClickListener. When the last row is removed, the empty placeholder replaces the
    // list.
    override fun deleteReply(position: Int) {
        replyMeAdapter?.removeItemAt(position)
        ToastUtils.showToast(context, "删除成功！")
        if (replyMeAdapter?.data?.isNotEmpty() == true) return
        HAS_DATA = false
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    /**
     *删除回复的条目
     *
     */
    override fun OnRemoveClickListener(mid: Long, position: Int) {
        // The position is sent through the presenter and returned in deleteReply, so the row is
        // removed only after the server call.
        replyPresenterImpl.deleteReply(position, UserInfoHelper.getInstance().userId, mid.toInt(), this as RxFragment)
    }


    override fun deleteAllReplySuccess() {
        mClearAllRepluIng = false
        ToastUtils.showToast(context, "删除成功！")
        replyMeAdapter?.clearItems()
        HAS_DATA = false
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun deleteAllReplyFailure() {
        mClearAllRepluIng = false
    }

    // Any status other than the three known codes is ignored.
    override fun getMyReplyList(status: Int, baseModule: List<TopicGeneralRelyMe>?) {
        when (status) {
            FIRSTLOAD -> firstLoadData(baseModule?.toMutableList())
            REFRESH -> refreshData(baseModule?.toMutableList())
            LOADMORE -> loadMoreData(baseModule?.toMutableList())
        }
    }

    private fun firstLoadData(datas: MutableList<TopicGeneralRelyMe>?) {
        // An empty first page shows the no-data placeholder, and the adapter is left uncreated.
        if (datas == null || datas.isEmpty()) {
            val exception = Throwable()
            exception.httpApiFailureCause = HttpApiWrongState.FAILURE_CAUSE_NO_INFO
            showNoDataPlaceholder(exception)
        } else {
            initFragment_mine_reply_rv(datas)
        }
    }

    // Builds the adapter and RecyclerView setup and marks HAS_DATA true. refreshData calls this
    // again only while no adapter exists yet.
    private fun initFragment_mine_reply_rv(datas: MutableList<TopicGeneralRelyMe>) {
        HAS_DATA = true
        replyMeAdapter = ReplyMeAdapter(context!!, datas)
        replyMeAdapter?.setRemoveClickListener(this)
        fragment_mine_reply_rv.adapter = replyMeAdapter
        fragment_mine_reply_rv.layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, LinearLayoutManager.VERTICAL, false)
        fragment_mine_reply_rv.itemAnimator = DefaultItemAnimator()

        // Half-dp divider height converted to pixels for the item decoration.
        val spaceDp1 = DensityUtil.dp2px(context, 0.5f)
        val dividerColor = ContextCompat.getColor(ApplicationHelper.mAppContext, R.color.bang_color3)
        fragment_mine_reply_rv.addItemDecoration(RecyclerViewDividerDecoration(spaceDp1, dividerColor))
        // Opens the topic detail for the tapped row for a result; onActivityResult then reloads
        // the list from the first page.
        replyMeAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, i ->
            replyMeAdapter?.let {
                val item = it.data[i] as TopicGeneralRelyMe
                val intent = Intent(context, TopicDetailActivity::class.java)
                intent.putExtra(TopicDetailActivity.KEY_TOPIC_ID, item.topicId.toLong())
                intent.putExtra(TopicDetailActivity.KEY_STRING_EXTRA, "")
                startActivityForResult(intent, 0)
            }
        }
    }

    // A non-empty page replaces the list, building the adapter on first use, and an empty one
    // clears it and shows the no-data placeholder. Either way the refresh animation is ended.
    private fun refreshData(datas: MutableList<TopicGeneralRelyMe>?) {
        if (datas != null && datas.isNotEmpty()) {
            if (replyMeAdapter == null) {
                initFragment_mine_reply_rv(datas)
            } else {
                HAS_DATA = true
                replyMeAdapter?.replaceData(datas)
            }
        } else {
            HAS_DATA = false
            replyMeAdapter?.clearItems()
            val exception = Throwable()
            exception.httpApiFailureCause = HttpApiWrongState.FAILURE_CAUSE_NO_INFO
            showNoDataPlaceholder(exception)
        }
        fragment_mine_reply_refresh_layout?.finishRefresh(0)
    }

    // An empty page means no more data: a toast is shown, and the empty placeholder appears only
    // when nothing had been shown before.
    private fun loadMoreData(datas: MutableList<TopicGeneralRelyMe>?) {
        if (datas != null && datas.isNotEmpty()) {
            dismissEmpty()
            replyMeAdapter?.addData(datas)
        } else {
            if (!HAS_DATA) {
                showEmpty(BaseSubstituteEnum.dataEmpty)
            }
            ToastUtils.showToast(context, getString(R.string.duia_base_no_more_data))
        }
        fragment_mine_reply_refresh_layout?.finishLoadmore(0)
    }

    /**
     * 刷新和加载更多事件的处理
     */
    private fun refreshAndLoadMore() {
        //进行刷新
        fragment_mine_reply_refresh_layout?.setOnRefreshListener {
            refresh()
        }
        //加载
        fragment_mine_reply_refresh_layout?.setOnLoadmoreListener {
            // For example, if the last row has id 57, the next request is sent with 57 as
            // mLastMinTopicId. With no adapter, the cursor keeps its previous value.
            replyMeAdapter?.data?.let {
                if (it.isEmpty()) {
                    mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID
                } else {
                    mLastMinTopicId = it[it.size - 1].id
                }
            }
            getMyReplyList(LOADMORE)
        }
    }


    private fun refresh() {
        // Resetting to zero makes the request return the first page, which refreshData then uses
        // to replace the whole list.
        mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID
        getMyReplyList(REFRESH)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads after any returning activity, whatever the request or result code.
        refresh()
    }

    override fun click(view: View) = TODO("not implemented")

    override fun setLayoutRes(): Int = R.layout.lt_fragment_my_reply

    override fun business() {
        // Cleared before loading; the first-load path only sets it again when a non-empty page
        // arrives.
        HAS_DATA = false
        if (!NetworkUtil.isNetworkConnected(context)) {
            showEmpty(BaseSubstituteEnum.noNet, { this.business() })
        } else {
            getMyReplyList(FIRSTLOAD)
        }
    }

    override fun handleView() {
        refreshAndLoadMore()
    }


    // Does nothing when the list is empty or missing, and only shows a toast while a clear-all
    // request is still pending.
    fun clickClearAllReply() {
        val data = replyMeAdapter?.data
        if (data == null || data.size == 0) return
        if (mClearAllRepluIng) {
            ToastUtils.showToast(context, "正在清除，请稍后")
            return
        }
        // The deletion is started from cancleAction, the callback tied to the "是" option here; the
        // confirm callback does nothing.
        showConfirmDialog(activity!!, "再想想吧", "是", getString(R.string.lt_mine_reply_dialog), false,
                cancleAction = {
                    mClearAllRepluIng = true
                    replyPresenterImpl.deleteAllReply(UserHelper.USERID, this as RxFragment)
                },
                confirm = {})
    }

    override fun onDestroyView() {
        // Disposing pending requests before the view is torn down stops their callbacks from
        // reaching views that no longer exist.
        mDisposables.clear()
        super.onDestroyView()
    }
}
