/*
 * Shows one user's posts in a RecyclerView inside a SmartRefreshLayout and lets the owner delete
 * them. business() reads the uid and entry flag from the arguments, disables pull-down refresh and
 * requests the first page, while handleView() wires pull-up paging. PostPresenter results come
 * back through getMyPostList, whose status code picks first-load, refresh or load-more handling.
 * Error placeholders appear only while the list is empty. Disposables passed to
 * addRetrofitDisposable are collected and cleared in onDestroyView.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.fragment

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.duiba.base_core.divider.RecyclerViewDividerDecoration
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import com.evdanix.duiba.luntan.topiclist.ui.post.adapter.MyPostAdapter
import com.evdanix.duiba.luntan.topiclist.ui.post.presenter.PostPresenter
import com.evdanix.duiba.luntan.topiclist.ui.post.view.PostView
import com.evdanix.library.util.DensityUtil
import com.evdanix.library.util.NetworkUtil
import com.evdanix.library.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class PostFragment : BaseFragment(), MyPostAdapter.RemoveClickListener, PostView {

    /**
     * CompositeDisposable.clear() disposes current entries but still accepts new ones, so the same
     * container serves a recreated view.
     */
    var mDisposables = CompositeDisposable()
    private var myPostAdapter: MyPostAdapter? = null
    /**
     * Whose posts are requested; set in business() from the "uid" argument, falling back to the
     * logged-in user id.
     */
    private var uid: Long = 0
    /**
     * Paging cursor sent with every request: 0 until load-more replaces it with the id of the last
     * row shown.
     */
    var mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID
    /**
     * When true and uid equals the logged-in user, rows get the remove listener.
     */
    var mPersionCenterEntered = true

    companion object {

        private var IS_PWERSION_CENTER_ENTERED = "persionCenterEntered"

        private const val DEFAULT_LAST_MIN_TOPIC_ID: Long = 0

        private var REPLY_LIST_LOAD_NUM = 20

        private val APP_TYPE = AppTypeHelper.APP_TYPE

        private val TAG = javaClass.simpleName

        /**
         * Lives in the companion object, so it is shared by every PostFragment instance rather
         * than kept per fragment.
         */
        private var HAS_DATA = false

        val persionCenterEnteredKey: String
            get() = IS_PWERSION_CENTER_ENTERED

        fun getDefaultLastMinTopicId(): Long {
            return DEFAULT_LAST_MIN_TOPIC_ID
        }

        fun getReplyListLoadNum(): Int {
            return REPLY_LIST_LOAD_NUM
        }

        fun getAppType(): Int {
            return APP_TYPE
        }

        fun setHasData(hasData: Boolean) {
            HAS_DATA = hasData
        }

        fun hasData(): Boolean {
            return HAS_DATA
        }

        /**
         * Status codes sent to the presenter and matched in getMyPostList to choose firstLoadData,
         * refreshData or loadMoreData.
         */
        private val FIRSTLOAD = 0
        private var REFRESH = 1
        private var LOADMORE = 2


        fun getFirstLoad(): Int {
            return FIRSTLOAD
        }

        fun getRefresh(): Int {
            return REFRESH
        }

        fun getLoadMore(): Int {
            return LOADMORE
        }
    }


    /**
     * Built on first use with context!!, so it must not be touched before the fragment is
     * attached.
     */
    val postPresenterImpl: PostPresenter by lazy {
        PostPresenter(
            context!!,
            this
        )
    }

    override fun finishPullDownRefresh() {
        view!!.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.finishRefresh(0)
    }

    override fun showPullDownRefresh() {
        view!!.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.autoRefresh(0)
    }

    override fun mContext(): Context = context!!
    override fun setLayoutRes(): Int = R.layout.lt_fragment_post

    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {
        dismissEmpty()
    }

    /**
     * Retry hides the placeholder and reruns business(), which starts again from a first load.
     */
    override fun showNoNetPlaceholder(throwable: Throwable) {
        if (myPostAdapter == null || (myPostAdapter != null && myPostAdapter!!.itemCount <= 0)) {
            showEmpty(
                BaseSubstituteEnum.noNet,
                {
                    dismissEmpty()
                    business()
                })
        }
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        //无数据时，只处理 adapter 为null 或者adapter还未添加数据的场景
        if (myPostAdapter == null || (myPostAdapter != null && myPostAdapter!!.itemCount <= 0)) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
        }
    }

    /**
     * Same empty-list rule as the no-net case; showOtherWrongPlaceholder also lands here.
     */
    override fun showWrongStatePlaceholder(throwable: Throwable) {
        if ((myPostAdapter == null) || (myPostAdapter != null && myPostAdapter!!.itemCount <= 0)) {
            showEmpty(
                BaseSubstituteEnum.loadingFail,
                {
                    dismissEmpty()
                    business()
                }
            )
        }
    }

    override fun showToast(toastString: String) {
        if (context != null) ToastUtils.showToast(context, toastString)
    }

    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        showWrongStatePlaceholder(throwable)
    }


    //第一次加载
    private fun firstLoadData(datas: List<TopicGeneral>) {
        // An empty first page creates no adapter, so later refresh or load-more results reach the
        // list only through myPostAdapter?. calls and change nothing.
        if (datas.size == 0) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
        } else {
            setHasData(true)
            myPostAdapter = MyPostAdapter(activity!!, datas)
            view!!.findViewById<RecyclerView>(R.id.fragment_mine_post_rv).apply {
                adapter = myPostAdapter
                layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, LinearLayoutManager.VERTICAL, false)
                itemAnimator = DefaultItemAnimator()
            }.addItemDecoration(
                RecyclerViewDividerDecoration(
                    DensityUtil.dip2px(ApplicationHelper.mAppContext, 0.5f),
                    ContextCompat.getColor(ApplicationHelper.mAppContext, R.color.bang_color3)
                )
            )
            if (mPersionCenterEntered) {
                // uid is a Long compared after toInt(), so only its low 32 bits are matched
                // against USERID.
                if (uid.toInt() == UserHelper.USERID) {
                    //自己
                    myPostAdapter?.setRemoveClickListener(this)
                }
            }
            myPostAdapter?.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, position ->
                    myPostAdapter?.let {
                        // Assumes every row is a TopicPublic; any other TopicGeneral subtype
                        // throws ClassCastException on tap.
                        val tp = it.data[position] as TopicPublic
                        TopicDetailActivity.start(context!!, tp.id, tp.getTypeName(), tp.getTopicCoverUrl())
                    }
                }
        }

    }

    //刷新数据
    private fun refreshData(datas: List<TopicGeneral>) {
        // An empty refresh clears the rows and resets the shared flag, so a later empty load-more
        // also shows the empty placeholder.
        if (datas.isEmpty()) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
            setHasData(false)
            if (myPostAdapter != null) {
                myPostAdapter!!.clearItems()
            }

        } else {
            setHasData(true)
            myPostAdapter?.replaceData(datas)
        }
    }

    //加载更多
    private fun loadMoreData(datas: List<TopicGeneral>) {
        // An empty page means paging is exhausted: the toast always appears, the empty placeholder
        // only if nothing was ever loaded.
        if (datas.isEmpty()) {
            if (!hasData()) {
                showEmpty(BaseSubstituteEnum.dataEmpty)
            }
            ToastUtils.showToast(activity, getString(R.string.duia_base_no_more_data))
        } else {
            dismissEmpty()
            myPostAdapter?.addData(datas)
        }
        // Runs in both branches so the load-more footer always stops.
        view!!.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.finishLoadmore()
    }

    override fun getMyPostList(status: Int, datas: List<TopicGeneral>?) {
        // A null list carries no rows; only load-more has a footer to stop, so first load and
        // refresh do nothing.
        datas?.let {
            when (status) {
                getFirstLoad() -> firstLoadData(datas)
                getRefresh() -> refreshData(datas)
                getLoadMore() -> loadMoreData(datas)
            }
        } ?: kotlin.run {
            when (status) {
                getFirstLoad() -> {
                }
                getRefresh() -> {
                }
                getLoadMore() ->
                    view!!.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.finishLoadmore()
            }
        }
    }

    /**
     * Removes the row at position; if none remain, the empty placeholder replaces the list before
     * the success toast.
     */
    override fun deleteMyPost(position: Int) {
        myPostAdapter?.removeItem(position)
        val count = myPostAdapter?.itemCount
        if (count == null || count == 0) {
            showNoDataPlaceholder(Throwable("adapter itemCount is 0"))
        }
        ToastUtils.showToast(context, "删除成功！")
    }

    override fun business() {
        arguments?.let {
            // Missing arguments or keys fall back to the logged-in user and personal-center entry
            // true.
            uid = it.getLong("uid", UserHelper.USERID.toLong())
            mPersionCenterEntered = it.getBoolean(persionCenterEnteredKey, true)
        } ?: kotlin.run {
            uid = UserHelper.USERID.toLong()
            mPersionCenterEntered = true
        }
        // Only pull-up loading stays usable, since pull-down refresh is switched off here.
        view!!.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout).apply {
            setEnableRefresh(false)
            setEnablePureScrollMode(false)
            setEnableHeaderTranslationContent(false)
        }
        // The first load sends whatever mLastMinTopicId holds, which is 0 unless load-more has
        // changed it.
        getMyPostList(getFirstLoad())
    }

    private fun getMyPostList(status: Int) {
        // Offline, no request is sent: the footer is stopped and the no-net placeholder shows only
        // while the list is empty.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            view!!.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.finishLoadmore()
            showNoNetPlaceholder(Throwable("no net"))
        } else {
            // Page size is REPLY_LIST_LOAD_NUM (20) and the cursor is mLastMinTopicId.
            postPresenterImpl.loadMyPosts(
                status,
                uid,
                mLastMinTopicId,
                getReplyListLoadNum(),
                getAppType()
            )
        }
    }


    private fun refreshAndLoadMore() {

        //上拉加载
        view!!.findViewById<SmartRefreshLayout>(R.id.fragment_mine_post_refresh_layout)?.setOnLoadmoreListener {
            // The cursor becomes the id of the last row, e.g. rows ending with id 61 request the
            // page after 61; without an adapter the previous cursor is kept.
            myPostAdapter?.data?.let { list ->
                mLastMinTopicId = if (list.size > 0) {
                    list[list.size - 1].id
                } else {
                    getDefaultLastMinTopicId()
                }
            }
            getMyPostList(getLoadMore())
        }
    }

    override fun handleView() {
        refreshAndLoadMore()

    }

    override fun click(v: View) {

    }

    /**
     * The cast requires the host activity to be an RxAppCompatActivity, otherwise it throws
     * ClassCastException.
     */
    override fun OnRemoveClickListener(tid: Long, position: Int) {
        postPresenterImpl.deletePost(
            position,
            uid,
            tid,
            activity as RxAppCompatActivity
        )
    }

    override fun addRetrofitDisposable(disposable: Disposable) {
        mDisposables.add(disposable)
    }

    /**
     * Clearing before super disposes pending requests, so their callbacks stop before the view is
     * gone.
     */
    override fun onDestroyView() {
        mDisposables.clear()
        super.onDestroyView()
    }

}
