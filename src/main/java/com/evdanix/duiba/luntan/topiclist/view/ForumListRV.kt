/*
 * Shows forum topic lists for several screens and acts as the view for TopicListPresenter. The
 * value in mUseWhere selects the screen, and the presenter reads the paging cursors and filter
 * values through the getters. Results come back through onDataChange, and failures go to a host
 * ErrorView. The call order is: construct, then one init* method to set the host view and filters,
 * then startLoad. After that, pullRefresh resets the cursors, and pullDownLoadMore derives the
 * page and cursors from the rows already loaded. A row click records its position and topic id,
 * and EventBus events later update that row's counters in place. onDestroy must be called to clear
 * subscriptions and unregister from EventBus.
 */
package com.evdanix.duiba.luntan.topiclist.view

import android.content.Context
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.click.OnItemChildClickListenerNoDouble
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble
import com.evdanix.duiba.base_core.divider.RecyclerViewDividerDecoration
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.index
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.duiabang_core.ErrorView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.api.TopicApi
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter
import com.evdanix.duiba.luntan.topiclist.contract.TopicListModule
import com.evdanix.duiba.luntan.topiclist.contract.TopicListPresenter
import com.evdanix.duiba.luntan.topiclist.entity.EventBusCancelCollectSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusDianTaiLessonedSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusJoinHuoDongSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusReplySuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusViewSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusZanSuccess
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.util.DianTaiTopicChangedEvent
import com.evdanix.duiba.luntan.util.NumberFormatter
import com.evdanix.duiba.luntan.util.TopicConfig
import com.evdanix.duiba.luntan.voiceplay.PlaySource
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayActivity
import com.evdanix.library.util.DensityUtil
import com.evdanix.library.util.NetworkUtil
import com.evdanix.library.util.ToastUtils
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 论坛的帖子列表
 */
class ForumListRV : RecyclerView , TopicListModule, ForumListRVView{

    //加载全部数据的ui成功失败
    private var mHostView:ErrorView? = null
    //最后一次刷新时候是在哪个groupId下
    var mLastTimeRefreshGroupId:Int = SkuHelper.GROUP_ID
    //rx管理
    var mDisposables: CompositeDisposable = CompositeDisposable()
    //使用这个recycelerview的地方是哪里
    var mUseWhere:Int = -1
    //论坛的帖子列表 我的收藏 特有 当前用户的id是多少
    var mWillSelectedUserId:Long = -1

    //【论坛首页】社区首页搜索的值
    var mLunTanHomePageSearchValue:String? = null
    //【论坛首页】社区首页搜索的type
    var mLunTanHomePageSearchType:Long = -1
    //【论坛首页】社区首页的电台帖搜索的值
    var mDianTaiSearchTopicKeyWord:String = ""
    //【论坛首页】求助帖过滤 固定/非固定 FixedNoFixType
    var mFixedNoFixType:Int = -1

    /**
     * Id of the last loaded row, set by pullDownLoadMore and reset to 0 by pullRefresh. The
     * presenter reads it through getLastMinTopicId.
     */
    var mLastMinTopicId:Long = -1 //最后一次刷新数据时候最后的帖子的id
    /**
     * redId of the last loaded row whose isCut is 1, or 0 when no row has it. It is reset together
     * with the other cursors.
     */
    var mLastInsertMinMMId:Long = -1 //最后一次刷新数据时候划线帖子的id
    /**
     * collectId of the last loaded row, used by the collect lists. It is reset to 0 on refresh.
     */
    var mLastMinCollectId:Long = -1//最后一次刷数据时我的收藏的返回的对应的最后收藏id
    /**
     * Page to request. A value equal to DEFAULT_PAGE_INDEX (1) means a first or refresh load,
     * which makes onDataChange replace the rows instead of appending them.
     */
    var mPageIndex:Int = -1//请求的页数
    /**
     * Created lazily by the first onDataChange call. While it is null, the event handlers and
     * clearAllData change nothing.
     */
    var topicListAdapter: TopicListAdapter? = null//帖子列表数据
    /**
     * Set by a row click and read by every event handler except the radio one. A value of -1 means
     * no row was opened, so events are only logged.
     */
    var mClickPosition = -1 //所点的帖子在列表中的位置
    var mClickPositionTopicId:Long = -1 //所点的帖子的topicId
    /**
     * Built in the constructor with this view. It pulls its request parameters back through the
     * getters below.
     */
    private var mForumListRvPrecenter: TopicListPresenter? = null
    /**电台帖用*/
    var mDianTaiTopicClickPosition = -1 //所点的电台帖在列表中的位置
    /**
     * Set only by a tap on the radio listen area, and kept apart from the row-click pair. Only
     * onDianTaiLessonedSuccess reads it.
     */
    var mDianTaiTopicClickPositionTopicId = -1.toLong() //所点的电台帖的topicId

    /**
     * Constructor used by XML inflation. The programmatic constructor also routes through here
     * with null attrs. It registers on EventBus right away, so every instance must later reach
     * onDestroy.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        //初始
        mUseWhere = ForumListRVView.USE_WHERE_DEFAULT
        mWillSelectedUserId = -1.toLong()
        mLunTanHomePageSearchType = -1.toLong()
        mDianTaiSearchTopicKeyWord = ""
        mFixedNoFixType = TopicApi.constants.DEFAULT_FIXED_NO_FIX_TYPE
        mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID
        mLastInsertMinMMId = DEFAULT_INSERT_TOPIC_MIN_MM_ID
        mLastMinCollectId = DEFAULT_LAST_MIN_COLLECT_ID
        mPageIndex = DEFAULT_PAGE_INDEX
        mClickPosition = -1
        mClickPositionTopicId = -1
        mDianTaiTopicClickPosition = -1
        mDianTaiTopicClickPositionTopicId = -1
        // Every instance receives every event, so each handler checks its stored position and
        // topic id before touching a row.
        EventBus.getDefault().register(this)
        // Vertical, non-reversed list whose layout manager is built with the application context
        // rather than the view's context.
        layoutManager = LinearLayoutManager(
                ApplicationHelper.mAppContext, LinearLayoutManager.VERTICAL, false)
        itemAnimator = DefaultItemAnimator()
        // Created after the fields above hold their defaults, because the presenter reads them
        // through the getters.
        mForumListRvPrecenter = TopicListPresenter(this)
        //解析
        if (attrs != null) {
            // The lt_use_where attribute is optional. Without attrs, or when it is absent,
            // mUseWhere stays USE_WHERE_DEFAULT.
            val typedArray = context.obtainStyledAttributes(
                    attrs, R.styleable.lt_forumlist_RV)
            if (typedArray != null) {
                // Read with getLayoutDimension, falling back to USE_WHERE_DEFAULT when the
                // attribute is missing.
                mUseWhere = typedArray.getLayoutDimension(
                        R.styleable.lt_forumlist_RV_lt_use_where,
                        ForumListRVView.USE_WHERE_DEFAULT)
            }
        }
    }

    /**
     * Runs the XML constructor with no attributes first, then overrides the screen type with the
     * given value.
     */
    constructor(context: Context, useWhere:Int) : this(context,null){
        mUseWhere = useWhere
    }

    /**
     * 调用初始化方法
     */
    fun initForumListRV(
            mHostView: ErrorView? = null,
            mUseWhere:Int = ForumListRVView.USE_WHERE_DEFAULT
    ) {
        // The host view receives every placeholder and toast callback. When it is null, those
        // callbacks are dropped.
        this.mHostView = mHostView
        // Passing USE_WHERE_DEFAULT keeps whatever screen type is already set, for example one
        // from the XML attribute. So an init call can change mUseWhere but never put it back to
        // the default.
        if(mUseWhere != ForumListRVView.USE_WHERE_DEFAULT){
            this.mUseWhere = mUseWhere
        }
    }

    /**
     * 【论坛首页】社区首页调用初始化方法
     */
    fun initForumListRVBySheQuHomePageFiltrate(
            mHostView: ErrorView? = null,
            mUseWhere: Int  = ForumListRVView.USE_WHERE_DEFAULT,
            mLunTanHomePageSearchType: Long,
            mLunTanHomePageSearchValue:String?
    ) {
        // Same host and screen-type handling as initForumListRV, plus the home-page filter type
        // and its value.
        this.mHostView = mHostView
        if(mUseWhere != ForumListRVView.USE_WHERE_DEFAULT){
            this.mUseWhere = mUseWhere
        }
        this.mLunTanHomePageSearchType = mLunTanHomePageSearchType
        // The value stays a string. getLabelId and its siblings parse it to a number on each call,
        // and getTopicKeyword returns it unparsed.
        this.mLunTanHomePageSearchValue = mLunTanHomePageSearchValue
    }

    fun initForumListRVBySheQuHomePageSearch(
            mHostView: ErrorView? = null,
            mUseWhere: Int  = ForumListRVView.USE_WHERE_DEFAULT,
            mLunTanHomePageSearchValue:String?
    ) {
        // A keyword search is the filter path with TYPE_KEY_WORD as the type, so the keyword
        // reaches the presenter through getTopicKeyword.
        initForumListRVBySheQuHomePageFiltrate(mHostView,mUseWhere, LabelLunTanHomeSearch.TYPE_KEY_WORD,mLunTanHomePageSearchValue)

    }

    /**
     * 【论坛首页】电台帖搜索调用初始化方法
     */
    fun initForumListRVByDianTaiSearch(
            mHostView: ErrorView? = null, mUseWhere: Int  = ForumListRVView.USE_WHERE_DEFAULT,topicKeyWord: String
    ) {
        this.mHostView = mHostView
        if(mUseWhere != ForumListRVView.USE_WHERE_DEFAULT){
            this.mUseWhere = mUseWhere
        }
        // Stored for getDianTaiSearchTopicKeyWord. Unlike the home search value, this keyword
        // cannot be null.
        this.mDianTaiSearchTopicKeyWord = topicKeyWord
    }

    /**我的收藏：调用初始化方法
     */
    fun initForumListRVByCollect(
            mHostView: ErrorView? = null,
            mUseWhere:Int = ForumListRVView.USE_WHERE_DEFAULT,
            mWillSelectedUserId: Long){
        this.mHostView = mHostView

        if(mUseWhere != ForumListRVView.USE_WHERE_DEFAULT){
            this.mUseWhere = mUseWhere
        }

        // Id of the user whose collections are listed, read by getWillSelectedUserId.
        this.mWillSelectedUserId = mWillSelectedUserId
    }

    /** 求助帖过滤 固定/非固定
     * 调用初始化方法
     */
    fun initForumListRVByQiuZhuFiltrate(
            mHostView: ErrorView? = null, mUseWhere: Int  = ForumListRVView.USE_WHERE_DEFAULT, mFixedNoFixType: Int) {
        this.mHostView = mHostView

        if(mUseWhere != ForumListRVView.USE_WHERE_DEFAULT){
            this.mUseWhere = mUseWhere
        }

        // Filter for the help-post list, starting at TopicApi's DEFAULT_FIXED_NO_FIX_TYPE until
        // set here.
        this.mFixedNoFixType = mFixedNoFixType
    }

///////////////**回调**////////////////////////

    override fun getLastMinTopicId(): Long {
        // The getters only return current field values, so the init* calls and cursor updates must
        // happen before the presenter is asked to load.
        return mLastMinTopicId
    }

    override fun getLastInsertMinId(): Long {
        return mLastInsertMinMMId
    }

    override fun getLastMinCollectId(): Long {
        return mLastMinCollectId
    }

    override fun getPageIndex(): Int {
        return mPageIndex
    }

    override fun getUseWhere(): Int {
        return mUseWhere
    }

    override fun getLunTanHomePageSearchType(): Long {
        return mLunTanHomePageSearchType
    }

    override fun getLabelId(): Long {
        // Parses the home search value. For example, "12" gives 12 and a null value gives -1.
        // getExampleId, getCategoryId and getSpecialType use the same expression, so all four
        // return the same number.
        return mLunTanHomePageSearchValue?.toLongNoException() ?: -1
    }

    override fun getExampleId(): Long {
        return mLunTanHomePageSearchValue?.toLongNoException() ?: -1
    }

    override fun getCategoryId(): Long {
        return mLunTanHomePageSearchValue?.toLongNoException() ?: -1
    }

    override fun getSpecialType(): Long {
        return mLunTanHomePageSearchValue?.toLongNoException() ?: -1
    }

    /**
     * Returns the raw search value, which may be null when no home-page filter was set.
     */
    override fun getTopicKeyword(): String? {
        return mLunTanHomePageSearchValue
    }

    override fun getQiuZhuFixedNoFixType(): Int {
        return mFixedNoFixType
    }

    override fun getDianTaiSearchTopicKeyWord(): String {
        return mDianTaiSearchTopicKeyWord
    }

    override fun getWillSelectedUserId(): Long {
        return mWillSelectedUserId
    }

    /**
     * The presenter adds its subscriptions to this container, and onDestroy clears them.
     */
    override fun getDisposables(): CompositeDisposable {
        return mDisposables
    }

    //=========加载ui回调============================
    override fun showLodding() {
    }

    /**
     * Both loading callbacks are empty, so no loading indicator is shown by this view.
     */
    override fun dismissLodding() {
    }

    /**
     * The index extension is set to -1 on the throwable before the host shows the no-network
     * state. The no-data and wrong-state callbacks below do the same.
     */
    override fun showNoNetPlaceholder(throwable: Throwable) {
        //置为-1
        throwable.index = -1
        mHostView?.showNoNetPlaceholder(throwable)
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        //置为-1
        throwable.index = -1
        mHostView?.showNoDataPlaceholder(throwable)
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        //置为-1
        throwable.index = -1
        mHostView?.showWrongStatePlaceholder(throwable)
    }

    /**
     * Unlike the three placeholders above, this forwards the throwable without touching its index.
     */
    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        mHostView?.showOtherWrongPlaceholder(throwable)
    }

    /**
     * Toasts are shown only through the host view, so nothing appears when none was given.
     */
    override fun showToast(toastString: String) {
        mHostView?.showToast(toastString)
    }

    /**
     * 点赞成功后刷新所点帖子的点赞数和高亮
     */
    @Subscribe
    fun onZanSuccess(eventBusZanSuccess: EventBusZanSuccess) {
        Log.e("ForumListRV","onZanSuccess \u6536\u5230\u70b9\u8d5e\u540e\u7684event \u5373\u5c06\u5237\u65b0ui mClickPosition = " + mClickPosition + " useWhere = " + mUseWhere)

        // Acts only if this list opened a detail page and it was for the same topic. A like made
        // from another list, or for another topic, only reaches the log.
        if(mClickPosition >= 0 && mClickPositionTopicId == eventBusZanSuccess.topicId){
            //把对应的数据点赞的数字点高亮
            val topicPublics = topicListAdapter?.data
            topicPublics?.let {
                // Assumes the row at mClickPosition is a TopicPublic. The same position is used
                // for the model, the count and the view holder lookup.
                val topicPublic = it[mClickPosition] as TopicPublic
                // Marks the row as liked. upNum then takes the larger of the event's count and the
                // local count plus one: local 5 with event 3 gives 6, while event 9 gives 9.
                topicPublic.isPraise = TopicPublic.ALREADY_PRAISE
                //让UI自增或者返回 ，哪个大用哪个
                topicPublic.upNum = if(eventBusZanSuccess.newUpNum > topicPublic.upNum)eventBusZanSuccess.newUpNum else topicPublic.upNum + 1
                //直接改对应position的 UI
                val viewHolder = findViewHolderForAdapterPosition(mClickPosition)
                // The holder is null when the row is off screen. In that case only the model
                // fields change.
                if(viewHolder != null && viewHolder is BaseViewHolder){
                    val textView:TextView? = viewHolder.getView(R.id.lt_item_topic_list_zan_num_tv)
                    textView?.text = NumberFormatter().formatCount(topicPublic.upNum)
                    // Both the count text and the icon switch to bang_color5 to show the liked
                    // state.
                    textView?.setTextColor(context?.resources?.getColor(R.color.bang_color5) ?: R.color.bang_color8)
                    val texticonView:TextView? = viewHolder.getView(R.id.lt_item_topic_list_zan_ictv)
                    texticonView?.setTextColor(context?.resources?.getColor(R.color.bang_color5) ?: R.color.bang_color8)
                }
            }
        }else{
            Log.e("ForumListRV","onZanSuccess mClickPosition < 0 \u8bc1\u660e\u8be5\u5217\u8868\u6ca1\u8fdb\u5165\u8fc7\u5e16\u5b50\u8be6\u60c5\uff0c mClickPositionTopicId != eventBusZanSuccess.topicId\u8bc1\u660e\u6839\u672c\u70b9\u7684\u4e0d\u662f\u8fd9\u4e2a\u5e16\u5b50\u8fdb\u7684\u5e16\u5b50\u8be6\u60c5")
        }
    }

    /**
     * 阅读后刷新所点帖子的阅读数
     */
    @Subscribe
    fun onViewSuccess(eventBusViewSuccess: EventBusViewSuccess) {
        Log.e("ForumListRV","onViewSuccess \u6536\u5230\u70b9\u8d5e\u540e\u7684event \u5373\u5c06\u5237\u65b0ui mClickPosition = " + mClickPosition + " useWhere = " + mUseWhere)
        // Same guard as the like handler, using the open-row pair set by the item click.
        if(mClickPosition >= 0 && mClickPositionTopicId == eventBusViewSuccess.topicId){
            val topicPublics = topicListAdapter?.data
            topicPublics?.let {
                // viewNum uses the same larger-of rule: local 10 with event 12 gives 12, while
                // event 4 gives 11.
                val topicPublic = it[mClickPosition] as TopicPublic
                //让UI自增或者返回 ，哪个大用哪个
                topicPublic.viewNum = if(eventBusViewSuccess.newViewNum > topicPublic.viewNum)eventBusViewSuccess.newViewNum else topicPublic.viewNum + 1
                //直接改对应position的 UI
                val viewHolder = findViewHolderForLayoutPosition(mClickPosition)
                // The holder here is looked up by layout position, and only the read-count text is
                // updated.
                if(viewHolder != null && viewHolder is BaseViewHolder){
                    val textView:TextView? = viewHolder.getView(R.id.lt_item_topic_list_read_num_tv)
                    textView?.text = NumberFormatter().formatCount(topicPublic.viewNum)
                }
            }
        }else{
            Log.e("ForumListRV","onViewSuccess mClickPosition < 0 \u8bc1\u660e\u8be5\u5217\u8868\u6ca1\u8fdb\u5165\u8fc7\u5e16\u5b50\u8be6\u60c5\uff0c mClickPositionTopicId != eventBusViewSuccess.topicId\u8bc1\u660e\u6839\u672c\u70b9\u7684\u4e0d\u662f\u8fd9\u4e2a\u5e16\u5b50\u8fdb\u7684\u5e16\u5b50\u8be6\u60c5")
        }
    }

    /**
     * 参与活动后刷新所点帖子的参与状态和参与数
     */
    @Subscribe
    fun onJoinHuoDongSuccess(eventBusJoinHuoDongSuccess: EventBusJoinHuoDongSuccess) {
        Log.e("ForumListRV","onJoinHuoDongSuccess \u6536\u5230\u53c2\u4e0e\u6d3b\u52a8\u540e\u7684event \u5373\u5c06\u5237\u65b0ui mClickPosition = " + mClickPosition + " useWhere = " + mUseWhere)
        // Join events reuse the open-row pair, so they only apply to an activity topic opened from
        // this list.
        if(mClickPosition >= 0 && mClickPositionTopicId == eventBusJoinHuoDongSuccess.topicId){
            //把对应的帖子的参与活动任务改成已参与
            val topicPublicAndSpecials = topicListAdapter?.data
            topicPublicAndSpecials?.let {
                // The row is cast to TopicSpecial. It is marked joined, and actNum takes the
                // larger of the event count and the local count plus one.
                val topicSpecial = it[mClickPosition] as TopicSpecial
                topicSpecial.isJoin = TopicSpecial.HUO_DONG_JOIN_STATE_ALREADY_JOIN
                //让UI自增或者返回 ，哪个大用哪个
                topicSpecial.actNum = if(eventBusJoinHuoDongSuccess.newHuoDongJoinNum > topicSpecial.actNum)eventBusJoinHuoDongSuccess.newHuoDongJoinNum else topicSpecial.actNum + 1
                //直接改对应position的 UI
                val viewHolder = findViewHolderForAdapterPosition(mClickPosition)
                if(viewHolder != null && viewHolder is BaseViewHolder){
                    // Only the join-count text is rewritten. The joined state lives in the model
                    // only.
                    val textView:TextView? = viewHolder.getView(R.id.lt_item_topic_list_huodong_join_num_tv)
                    textView?.text = NumberFormatter().formatCount(topicSpecial.actNum)
                }
            }
        }else{
            Log.e("ForumListRV","onJoinHuoDongSuccess mClickPosition < 0 \u8bc1\u660e\u8be5\u5217\u8868\u6ca1\u8fdb\u5165\u8fc7\u5e16\u5b50\u8be6\u60c5\uff0c mClickPositionTopicId != eventBusJoinHuoDongSuccess.topicId\u8bc1\u660e\u6839\u672c\u70b9\u7684\u4e0d\u662f\u8fd9\u4e2a\u5e16\u5b50\u8fdb\u7684\u5e16\u5b50\u8be6\u60c5")
        }
    }

    /**
     * 我的收藏：取消收藏成功后删除对应的数据
     */
    @Subscribe
    fun onCancelCollectSuccess(eventBusCancelCollectSuccess: EventBusCancelCollectSuccess) {
        // Removes the row that the user un-collected, and only in this list.
        Log.e("ForumListRV","onCancelCollectSuccess \u53d6\u6d88\u6536\u85cf\u6210\u529f topicId = " + eventBusCancelCollectSuccess.topicId)

        //只有当前使用的类型是属于收藏的时候才 应该执行取消收藏成功然后删除对应数据
        if(useWhereIsCollect()){
            // Needs both a recorded open row and a matching topic id, in addition to the
            // collect-screen check above.
            if(mClickPosition >= 0
                    && mClickPositionTopicId == eventBusCancelCollectSuccess.topicId){
                //有取消的那个帖子的位置
                val topicPublics = topicListAdapter?.data
                topicPublics?.let {
                    val topicPublic = it[mClickPosition] as TopicPublic

                    topicPublic.replyNum = topicPublic.replyNum + 1//增加评论数据

                    // Deletes the row at the recorded position through the adapter, which also
                    // notifies the removal.
                    topicListAdapter?.remove(mClickPosition)
                }

                // When the last row is gone, the host switches to its no-data state with a locally
                // built Throwable.
                if(topicListAdapter?.data == null || topicListAdapter?.data?.size == 0){
                    mHostView?.showNoDataPlaceholder(Throwable("data is null"))
                }
            }else{
                Log.e("ForumListRV","onCancelCollectSuccess mClickPosition < 0 \u8bc1\u660e\u8be5\u5217\u8868\u6ca1\u8fdb\u5165\u8fc7\u5e16\u5b50\u8be6\u60c5\uff0c mClickPositionTopicId != eventBusCancelCollectSuccess.topicId\u8bc1\u660e\u6839\u672c\u70b9\u7684\u4e0d\u662f\u8fd9\u4e2a\u5e16\u5b50\u8fdb\u7684\u5e16\u5b50\u8be6\u60c5")
            }
        }
    }

    /**
     * True for exactly the four collect screen types. The cancel-collect handler and the presenter
     * interface both use it.
     */
    override fun useWhereIsCollect():Boolean{
        return mUseWhere == ForumListRVView.USE_WHERE_COLLECT_TOPIC
                || mUseWhere == ForumListRVView.USE_WHERE_COLLECT_QIUZHU
                || mUseWhere == ForumListRVView.USE_WHERE_COLLECT_DIANTAI
                || mUseWhere == ForumListRVView.USE_WHERE_COLLECT_HUODONG
    }

    /**
     * 在详情内回复成功发送eventbus通知列表更新对应的数据
     */
    @Subscribe
    fun onReplySuccess(eventBusReplySuccess: EventBusReplySuccess) {
        // Reply events carry no server count, so the row is simply incremented by one.
        Log.e("ForumListRV","onReplySuccess \u6536\u5230\u56de\u590d\u6210\u529f\u7684event \u5373\u5c06\u5237\u65b0ui mClickPosition = " + mClickPosition + " useWhere = " + mUseWhere)

        // Uses the row-click pair, so the post must have been opened from this list.
        if(mClickPosition >= 0
                && mClickPositionTopicId == eventBusReplySuccess.topicId){
            //把对应的帖子的评论数据改改
            val topicPublics = topicListAdapter?.data
            topicPublics?.let {
                val topicPublic = it[mClickPosition] as TopicPublic
                //冗余自增
                topicPublic.replyNum = topicPublic.replyNum + 1
                //直接改对应position的 UI
                val viewHolder = findViewHolderForAdapterPosition(mClickPosition)
                if(viewHolder != null && viewHolder is BaseViewHolder){
                    val textView:TextView? = viewHolder.getView(R.id.lt_item_topic_list_common_num_tv)
                    // Only the comment-count text is refreshed on a visible holder.
                    textView?.text = NumberFormatter().formatCount(topicPublic.replyNum)
                }
            }
        }else{
            Log.e("ForumListRV","onReplySuccess mClickPosition < 0 \u8bc1\u660e\u8be5\u5217\u8868\u6ca1\u8fdb\u5165\u8fc7\u5e16\u5b50\u8be6\u60c5\uff0c mClickPositionTopicId != eventBusReplySuccess.topicId\u8bc1\u660e\u6839\u672c\u70b9\u7684\u4e0d\u662f\u8fd9\u4e2a\u5e16\u5b50\u8fdb\u7684\u5e16\u5b50\u8be6\u60c5")
        }
    }

    /**
     * 电台帖：语音被收听后刷新收听数
     */
    @Subscribe
    fun onDianTaiLessonedSuccess(eventBusDianTaiLessonedSuccess: EventBusDianTaiLessonedSuccess) {
        // Listen events use the radio pair recorded by the listen-area tap, not the row-click
        // pair.
        Log.e("ForumListRV", "onDianTaiLessonedSuccess \u5f53\u7535\u53f0\u5e16\u7684\u8bed\u97f3\u88ab\u6536\u542c\u540e\u4f1a\u53d1eventbus \u5373\u5c06\u5237\u65b0ui mClickPosition = " + mDianTaiTopicClickPosition + " useWhere = " + mUseWhere)

        // Both conditions must hold, so a listen started from another list or topic leaves this
        // list unchanged.
        if (mDianTaiTopicClickPosition >= 0
                && mDianTaiTopicClickPositionTopicId == eventBusDianTaiLessonedSuccess.topicId) {
            val topicPublics = topicListAdapter?.data
            topicPublics?.let {
                // listenNum takes the larger of the event's count and the local count plus one,
                // the same rule as the other counters.
                val topicSpecial = topicPublics[mDianTaiTopicClickPosition] as TopicSpecial
                //让UI自增或者返回 ，哪个大用哪个
                topicSpecial.listenNum = if(eventBusDianTaiLessonedSuccess.dianTaiVideoLessonNum > topicSpecial.listenNum)eventBusDianTaiLessonedSuccess.dianTaiVideoLessonNum else topicSpecial.listenNum + 1
                //直接改对应position的 UI
                val viewHolder = findViewHolderForAdapterPosition(mDianTaiTopicClickPosition)
                if (viewHolder != null && viewHolder is BaseViewHolder) {
                    val textView:TextView? = viewHolder.getView(R.id.lt_item_topic_list_dianta_topic_lesson_num_tv)
                    // Refreshes only the listen-count text when the row is on screen.
                    textView?.text = NumberFormatter().formatCount(topicSpecial.listenNum)
                }
            }
        } else {
            Log.e("ForumListRV", "onDianTaiLessonedSuccess mClickPosition < 0 \u8bc1\u660e\u8be5\u5217\u8868\u6ca1\u8fdb\u5165\u8fc7\u5e16\u5b50\u8be6\u60c5\uff0c mClickPositionTopicId != onDianTaiLessonedSuccess.topicId\u8bc1\u660e\u6839\u672c\u70b9\u7684\u4e0d\u662f\u8fd9\u4e2a\u5e16\u5b50\u8fdb\u7684\u5e16\u5b50\u8be6\u60c5")
        }

    }

    /**
     * 列表数据发生变化
     */
    override fun onDataChange(datas: List<MultiItemEntity>, successOrFailure: Boolean) {
        Log.d("ForumListRV", "\u5e16\u5b50\u5217\u8868\u6570\u636e\u53d1\u751f\u4e86\u53d8\u5316")

        // On a first or refresh load, the adapter is created if missing. If it already exists, a
        // successful result replaces the rows. A failed result replaces them only when the group
        // id changed since the previous call. Any later page is appended whether or not it
        // succeeded.
        val firstOrRefreshLoad = isFirstOrRefreshLoad()
        Log.d("ForumListRV", "isFirstOrRefreshLoad = " + firstOrRefreshLoad)
        if(firstOrRefreshLoad){
            //第一次加载
            if (topicListAdapter == null) {//如果列表为空 给一个adapter进去
                // The adapter takes this view and the first batch as its initial rows. Later
                // batches go through replaceData or addData.
                topicListAdapter = TopicListAdapter(this,datas)
                // The child-click listener reacts only to the radio cover layout. All other child
                // views are ignored.
                topicListAdapter?.setOnItemChildClickListener(object: OnItemChildClickListenerNoDouble() {
                    override fun itemChildClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        if(view.id == R.id.lt_item_topic_list_dianta_pic_layout){
                            //点击的是电台帖的收听按钮
                            if (!NetworkUtil.isNetworkAvailable(mContext())) {
                                // Without a network, a toast is shown and nothing is recorded or
                                // played.
                                ToastUtils.showToast(context, "无网络链接")
                                return
                            }
                            // Returns early when the adapter has no data list.
                            val data = topicListAdapter?.data ?: return
                            data.let {
                                val tp = it[position] as TopicPublic
                                // The tapped row is cast to TopicPublic and then TopicSpecial, so
                                // this layout must only appear on TopicSpecial rows.
                                val special = tp as TopicSpecial
                                // Recorded so that a later listen event can update this row.
                                mDianTaiTopicClickPosition = position
                                mDianTaiTopicClickPositionTopicId = special.id

                                //上次点击的电台帖id 存在偏好设置里
                                var DiantaiTopicId: String by DelegatesExt.preference(context, TopicConfig.topicIdKey, TopicConfig.defaultValue)
                                // The delegated property reads and writes shared preferences under
                                // TopicConfig.topicIdKey. DianTaiTopicChangedEvent is posted only
                                // when the stored id differs. Because the new id is then stored,
                                // tapping topic 7 twice posts once and tapping 8 afterwards posts
                                // again.
                                if (DiantaiTopicId != special.id.toString()) { //如果储存的topicId与之不相等的话
                                    EventBus.getDefault().post(DianTaiTopicChangedEvent())

                                    DiantaiTopicId = special.id.toString()

                                }

                                //播放点击的音频
                                PlaySource.sourceId = special.id.toString()
                                // Both URLs are passed through checkTuUrlIsCompleteAlsoCompletion
                                // before use. The completed file URL is also stored in PlaySource.
                                PlaySource.sourceType = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(special.fileUrl)
                                // Opens the player with the listen count, the cover and file URLs,
                                // and the title.
                                VoicePlayActivity.start(context, special.listenNum,HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(special.getTopicCoverUrl()),HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(special.fileUrl),special.title)

                            }
                        }
                    }
                })
                // A row click records which row was opened so that the EventBus handlers can patch
                // it when the detail page reports changes.
                topicListAdapter?.onItemClickListener = object : OnItemClickListenerNoDouble() {
                    override fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                        val data = topicListAdapter?.data ?: return
                        data.let {
                            val itemTopic = it[position]
                            // Radio-type rows send an analytics event whose key is the current
                            // group id plus a fixed suffix.
                            if (itemTopic.itemType == TopicListAdapter.getTypeDiantai()) {
                                MobclickAgent.onEvent(context, SkuHelper.GROUP_ID.toString() + "zhidingtie")
                            }

                            // Every row is cast to TopicPublic here, so a row of any other type
                            // would fail at this point.
                            val tp = it[position] as TopicPublic
                            mClickPosition = position//标识这个item被点入了
                            mClickPositionTopicId = tp.id//这个item的topicId
                            // The radio type is recognised by comparing the type name with a
                            // string resource. In that case, its listen count is handed to the
                            // detail screen before it starts.
                            if (tp.getTypeName() == context.getString(R.string.lt_topic_type_diantai)) {
                                //电台帖的详情
                                val special = tp as TopicSpecial
                                TopicDetailActivity.setDianTaiListenNum(special.listenNum)
                            }

                            //只统计全部页面的活动帖点击
                            if (mUseWhere == ForumListRVView.USE_WHERE_ALL
                                    && tp.getTypeName() == context.getString(R.string.lt_topic_type_huodong)) {
                                MobclickAgent.onEvent(context, SkuHelper.GROUP_ID.toString() + "huodong")
                            }

                            // Opens the detail page with the id, type name and cover URL. Its
                            // results come back through the @Subscribe handlers.
                            TopicDetailActivity.start(context, tp.id, tp.getTypeName(), tp.getTopicCoverUrl())
                        }
                    }
                }
                // The adapter is attached only after both listeners are set, so no click reaches
                // an adapter without handlers.
                adapter = topicListAdapter //最后记得set进去！
            } else if(successOrFailure){
                //如果不是第一次加载的 只有从网络获取数据成功了以后的才能setnewData进去替换整个数据源
                topicListAdapter?.replaceData(datas)
            }else if(!successOrFailure){
                //当帖子列表接口失败&有缓存时，切换了sku也应该把列表数据换成已缓存的数据
                if(mLastTimeRefreshGroupId != SkuHelper.GROUP_ID){
                    // When the request failed but the sku group changed, the data passed in still
                    // replaces the old group's rows.
                    Log.d("ForumListRV", "当帖子列表接口失败&有缓存时，切换了sku也应该把列表数据换成已缓存的数据")
                    topicListAdapter?.replaceData(datas)
                }
            }
        }else{
            // Later pages are appended to the current rows.
            topicListAdapter?.addData(datas)
        }
        // Recorded after every call, so the next failed refresh can tell whether the group
        // changed.
        mLastTimeRefreshGroupId = SkuHelper.GROUP_ID
    }

    /**
     * 是不是第一次/下拉刷新加载
     */
    fun isFirstOrRefreshLoad():Boolean{
        // pullRefresh sets the page back to the default, and pullDownLoadMore moves it past the
        // default once rows exist.
        return mPageIndex == DEFAULT_PAGE_INDEX
    }

    /**
     * Entry point for the first load, which also sets the divider style.
     */
    override fun startLoad(b_: ((List<MultiItemEntity>?) -> Unit)?) {
        Log.d("ForumListRV", "首次开始加载")
        // The thin style is a 0.5dp line with 15dp side margins. Every other screen gets a 5dp
        // divider with the flag set to true.
        if(mUseWhere == ForumListRVView.USE_WHERE_THIN_DIVIDER){
            //带边框的
            val heightDp = DensityUtil.dip2px(context, 0.5f)
            val color = context.resources.getColor(R.color.bang_color3)
            val marginLeftDp = DensityUtil.dip2px(context, 15f)
            val marginRightDp = DensityUtil.dip2px(context, 15f)
            addItemDecoration(RecyclerViewDividerDecoration(heightDp, color,false,marginLeftDp, marginRightDp))
        }else{
            val heightDp = DensityUtil.dip2px(context, 5f)
            val color = context.resources.getColor(R.color.bang_color3)
            addItemDecoration(RecyclerViewDividerDecoration(heightDp, color,true))
        }
        // The callback is passed through unchanged, so the caller hears about the result from the
        // presenter.
        mForumListRvPrecenter?.startLoad(b_)
    }

    override fun reLoad(b_: ((List<MultiItemEntity>?) -> Unit)?){
        Log.d("ForumListRV", "重新加载")
        // Reloading is a full refresh: the cursors are reset and onDataChange replaces the rows.
        pullRefresh(b_)
    }

    /**
     * 下拉刷新
     */
    override fun pullRefresh(b_: ((List<MultiItemEntity>?) -> Unit)?){
        Log.d("ForumListRV", "下拉刷新")
        // Resetting the page makes isFirstOrRefreshLoad true, and the three cursors return to 0
        // before the presenter's loadMore is called.
        mPageIndex = DEFAULT_PAGE_INDEX
        mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID
        mLastInsertMinMMId = DEFAULT_INSERT_TOPIC_MIN_MM_ID
        mLastMinCollectId = DEFAULT_LAST_MIN_COLLECT_ID
        mForumListRvPrecenter?.loadMore(b_)
    }

    /**
     * 上拉加载
     */
    override fun pullDownLoadMore(b_: ((List<MultiItemEntity>?) -> Unit)?){
        Log.d("ForumListRV", "上拉加载")
        // With no loaded rows there is nothing to derive a cursor from, so the request is treated
        // as a refresh.
        if(topicListAdapter != null
                && topicListAdapter!!.data != null
                && topicListAdapter!!.data.size != 0){
            topicListAdapter?.let {
                //对下次请求的页数进行更新
                val i = (it.data) as List<TopicPublic>?
                i?.let {
                    // Assumes pages of 20 rows. With 40 rows the page is 1 + 40/20 = 3. With 45
                    // rows it is also 3 at first, and then becomes 4 because of the remainder.
                    mPageIndex = DEFAULT_PAGE_INDEX + it.size / 20
                    //看看页数是不是多取了一页
                    val hasPage = if (it.size % 20 > 0) 1 else 0
                    //如果有多取出来的 那么就让下次从下下一页去拿
                    if (it.size > 0) {
                        // A remainder means the last page came back partly filled, so one more
                        // page is added.
                        if (hasPage == 1) {
                            mPageIndex += 1
                        }
                    }

                    //获取下一次需要提交的参数
                    if(it.size > 0) {
                        // The cursors come from the tail of the list: the last row's id, the redId
                        // of the last cut row, and the last collectId.
                        mLastMinTopicId = it[it.size-1].id
                        // Falls back to 0 when no row has isCut equal to 1, or when its redId is
                        // null.
                        mLastInsertMinMMId = if(it.findLast{it.isCut == 1}?.redId == null){
                            0
                        }else{
                            it.findLast{it.isCut == 1}?.redId ?: 0
                        }
                        mLastMinCollectId = it[it.size-1].collectId
                    }else{
                        mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID
                        mLastInsertMinMMId = DEFAULT_INSERT_TOPIC_MIN_MM_ID
                        mLastMinCollectId = DEFAULT_LAST_MIN_COLLECT_ID
                    }
                }
            }

            // Sends the request with the new page and cursors through the presenter's refresh. The
            // return skips the refresh fallback below.
            mForumListRvPrecenter?.refresh(b_)
            Log.d("ForumListRV", ("上拉加载 mPageIndex = " + mPageIndex +
                    " , mLastMinTopicId = " + mLastMinTopicId +
                    "  , mLastInsertMinMMId = " + mLastInsertMinMMId))
            return
        }else{
            //因为这个时候可能列表里面一个数据都没有 所以把这个请求当作是刷新
            pullRefresh { b_?.invoke(it) }
        }
    }

    /**
     * Gives the presenter the view's own context, for example for resource and network checks.
     */
    override fun mContext(): Context {
        return context
    }

    /**
     * Empties the adapter's list in place and redraws. The page index and cursors are left as they
     * are. Nothing happens before the adapter exists.
     */
    override fun clearAllData() {
        topicListAdapter?.apply {
            val data = this.data
            data?.clear()
            notifyDataSetChanged()
        }
    }


    /**
     * onDestroy
     */
    fun onDestroy(){
        Log.d("ForumListRV", "onDestroy")

        // Clearing disposes the presenter's pending subscriptions while keeping the container
        // usable.
        mDisposables.clear()

        // Without this call, the default bus keeps delivering events to this view.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Page number of a first or refresh load. It can be read from outside but only assigned
         * inside this class.
         */
        var DEFAULT_PAGE_INDEX = 1
            private set
        /**
         * A value of 0 marks each cursor as "start from the beginning". pullRefresh restores these
         * values.
         */
        val DEFAULT_LAST_MIN_TOPIC_ID = 0L
        val DEFAULT_INSERT_TOPIC_MIN_MM_ID = 0L
        val DEFAULT_LAST_MIN_COLLECT_ID = 0L
    }

}
