/*
 * Shows a topic's detail page in a WebView, while native code owns the bottom bar of praise,
 * collect and join buttons. handleView reads the topic id and type name from the intent and wires
 * up the WebView, the JavaScript bridge and the throttled buttons. business then loads either the
 * general or the special page URL and, separately, asks TopicDetailPresenter for the detail
 * record. That record is cached with string flags, where "1" means true. click reads these flags
 * to choose the next action, and the view's success callbacks write the new state back. Reply
 * paging and audio control run by calling JavaScript functions inside the page.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.OnCompleteListenner
import com.evdanix.duiba.base_core.kt.ext.toIntNoException
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.dialog.ViewClickUtil
import com.evdanix.duiba.luntan.ForumBroadcasts
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.api.ApiProvider
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent
import com.evdanix.duiba.luntan.topicdetail.presenter.TopicDetailPresenter
import com.evdanix.duiba.luntan.topiclist.entity.EventBusViewSuccess
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.library.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.EventBus

/**
 * 帖子详情：在 WebView 中打开免登录详情页，普通帖与专题帖（电台、活动、资讯）地址不同；
 * 页面通过 TopicDetailJsInterface 回调，底部的点赞、收藏、参加活动走 TopicDetailPresenter
 */
class TopicDetailActivity : BaseActivity(), TopicDetailView {

    /**
     * Stays -1 until handleView reads the intent, and also stays -1 when the intent has no topic
     * id.
     */
    var mTopicId: Long = -1
    /**
     * Decides whether the general or the special page URL is loaded, and whether the join button
     * is shown.
     */
    var mTopicTypeName: String? = null

    /** 详情接口读到的帖子内容，读到之前为 null */
    var mTopicDetailAllContent: TopicDetailAllContent? = null

    /** 发帖人的用户 id */
    var topicPublisherUserId = 0

    /** 正在切换回复的正序、倒序 */
    var positiveSequenceInReverseIng = false

    /**
     * While true, dispatchTouchEvent swallows every touch on the screen.
     */
    private var banTouch = false
    /**
     * Set before leaving for the radio play page so that onPause does not stop the page's audio.
     * Every onPause clears it again.
     */
    private var clickGoToDianTaiPlayPage = false
    /**
     * The last page URL, kept so reLoadWapPage can reload it without being given a new one.
     */
    private var topicUrl: String? = null
    /**
     * Created on first use, with this activity as its view.
     */
    private val presenter by lazy { TopicDetailPresenter(this) }

    override val topicId: Long get() = mTopicId
    override val topicTypeName: String? get() = mTopicTypeName
    override val superActivity: RxAppCompatActivity get() = this
    override val mContext: Context get() = this
    /**
     * These view getters call findViewById on every access rather than caching the view.
     */
    override val _lt_activity_topic_detail_join_huodong_tv: TextView
        get() = findViewById(R.id.lt_activity_topic_detail_join_huodong_tv)
    override val _lt_activity_topic_detail_collect_layout: LinearLayout
        get() = findViewById(R.id.lt_activity_topic_detail_collect_layout)
    override val _lt_activity_topic_detail_praise_layout: LinearLayout
        get() = findViewById(R.id.lt_activity_topic_detail_praise_layout)
    override val viewClickLister: ClickHandler get() = this

    private val webView: WebView get() = findViewById(R.id.lt_activity_topic_detail_wv)
    private val refreshLayout: SmartRefreshLayout get() = findViewById(R.id.lt_activity_topic_detail_srl)

    override fun setLayoutRes(): Int = R.layout.lt_activity_topic_detail

    /**
     * Must run before business: it sets mTopicId and mTopicTypeName, which business uses to build
     * the URL.
     */
    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun handleView() {
        mTopicId = intent.getLongExtra(KEY_TOPIC_ID, -1)
        mTopicTypeName = intent.getStringExtra(KEY_STRING_EXTRA)
        // JavaScript must be enabled both for the page and for the bridge object, which the page
        // reaches under the name JS_INTERFACE_NAME.
        webView.apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            addJavascriptInterface(TopicDetailJsInterface(this@TopicDetailActivity, com.a.a.a.a()), JS_INTERFACE_NAME)
        }
        // Pull-to-refresh stays off for good. Load-more starts off and is switched on later
        // through loadMoreEnable.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        // Load-more does not call the server itself; it asks the page's getReplyListAgain function
        // to fetch the next replies.
        refreshLayout.setOnLoadmoreListener { loadMoreReplyList() }
        ViewClickUtil.setThrottledClickListener(_lt_activity_topic_detail_praise_layout, this)
        ViewClickUtil.setThrottledClickListener(_lt_activity_topic_detail_collect_layout, this)
        ViewClickUtil.setThrottledClickListener(_lt_activity_topic_detail_join_huodong_tv, this)
        // The join button shows only when the type name equals the activity type string; any other
        // or missing name hides it.
        _lt_activity_topic_detail_join_huodong_tv.visibility =
                if (mTopicTypeName == getString(R.string.lt_topic_type_huodong)) View.VISIBLE else View.GONE
    }

    override fun business() {
        // Example: a SKU VIP gets userType 1 in the URL, every other user gets 0.
        val userType = if (UserHelper.USER_IS_SKUVIP) 1 else 0
        topicUrl = if (!getIsSpecialTopic(mTopicTypeName)) {
            ApiProvider.getTopicDetailGeneralUrl(this, UserHelper.USERID, UserHelper.PASSWORD, userType, mTopicId, SkuHelper.GROUP_ID)
        } else {
            ApiProvider.getTopicDetailSpecialUrl(this, UserHelper.USERID, UserHelper.PASSWORD, userType, mTopicId, SkuHelper.GROUP_ID)
        }
        webView.loadUrl(topicUrl)
        // The detail record loads in parallel with the page. Until it arrives,
        // mTopicDetailAllContent stays null and click ignores taps.
        presenter.loadTopicDetail(object : OnCompleteListenner<TopicDetailAllContent> {
            override fun onComplete(content: TopicDetailAllContent?) {
                // A null result returns early, leaving the cached record and the buttons
                // unchanged.
                mTopicDetailAllContent = content ?: return
                topicPublisherUserId = content.topicCreator.toIntNoException()
                // Example: isPraise "1" and upNum "12" select the praise layout and show 12; upNum
                // "0" shows the prompt text instead.
                updataZanState(content.isPraise == "1", content.upNum.toIntNoException())
                updataCollectState(content.isCollect == "1")
                updata_lt_activity_topic_detail_join_huodong_tv(content.isJoin == "1")
                // 详情接口已计入这次浏览，列表里的这一行随之更新
                EventBus.getDefault().post(EventBusViewSuccess(content.viewNum.toIntNoException(), mTopicId))
            }
        })
    }

    /**
     * Logged-out users, meaning USERID of 0 or less, get the login dialog instead. The current
     * flag is passed along so the presenter can choose the opposite action.
     */
    override fun click(view: View) {
        val content = mTopicDetailAllContent ?: return
        if (UserHelper.USERID <= 0) {
            ForumBroadcasts().showLoginDialog(this)
            return
        }
        when (view.id) {
            R.id.lt_activity_topic_detail_praise_layout -> presenter.praiseTopic(content.isPraise == "1", content.upNum.toIntNoException())
            R.id.lt_activity_topic_detail_collect_layout -> presenter.collectTopic(content.isCollect == "1")
            R.id.lt_activity_topic_detail_join_huodong_tv -> presenter.joinHuodong(content.isJoin == "1")
        }
    }

    /**
     * Only the cached flag changes here, so the next tap sends the opposite request. The button
     * text is updated through updataCollectState.
     */
    override fun clickCollectSuccess(isCollectNewState: Boolean) {
        mTopicDetailAllContent?.isCollect = if (isCollectNewState) "1" else "0"
    }

    /**
     * Sets the flag to "1" unconditionally; nothing here marks a topic as un-praised.
     */
    override fun clickZanSuccess(newUpNum: Int) {
        mTopicDetailAllContent?.isPraise = "1"
        mTopicDetailAllContent?.upNum = newUpNum.toString()
    }

    override fun updataCollectState(isCollect: Boolean) {
        findViewById<TextView>(R.id.lt_activity_topic_detail_collect_tv).setText(if (isCollect) R.string.forum_read_collected else R.string.forum_read_collect)
        _lt_activity_topic_detail_collect_layout.isSelected = isCollect
    }

    /**
     * The count is shown only when it is above 0; otherwise the click-to-praise text appears.
     */
    override fun updataZanState(isPrise: Boolean, upNum: Int) {
        findViewById<TextView>(R.id.lt_activity_topic_detail_praise_tv).text =
                if (upNum > 0) upNum.toString() else getString(R.string.lt_list_click_zan_text)
        _lt_activity_topic_detail_praise_layout.isSelected = isPrise
    }

    /**
     * Unlike the collect and praise updaters, this one also writes the cached flag.
     */
    override fun updata_lt_activity_topic_detail_join_huodong_tv(mIsJoinHuoDong: Boolean) {
        mTopicDetailAllContent?.isJoin = if (mIsJoinHuoDong) "1" else "0"
        _lt_activity_topic_detail_join_huodong_tv.setText(if (mIsJoinHuoDong) R.string.forum_read_joined else R.string.forum_read_join)
    }

    override fun showToast(toastStr: String) {
        ToastUtils.showToast(this, toastStr)
    }

    /** 普通帖（论坛、求助、晒证）以外的类型名都是专题帖 */
    override fun getIsSpecialTopic(topicTypeName: String?): Boolean =
            !TopicGeneral.TOPIC_TYPE_TO_NAME_MAP.containsValue(topicTypeName)

    /**
     * A null argument keeps the previous URL and reloads it.
     */
    override fun reLoadWapPage(topicUrl: String?) {
        if (topicUrl != null) {
            this.topicUrl = topicUrl
        }
        webView.loadUrl(this.topicUrl)
    }

    fun isQiuZhuTopic(): Boolean = mTopicTypeName == getString(R.string.lt_topic_type_qiu_zhu)

    /** 聊一聊的帖子（从聊一聊进入）回复不分页 */
    fun isLiaoYiLiaoTopic(): Boolean = intent.getIntExtra(KEY_FROM, FROM_TOPIC_LIST) == FROM_LIAO_YI_LIAO

    fun setClickGoToDianTaiPlayPage(click: Boolean) {
        clickGoToDianTaiPlayPage = click
    }

    fun loadMoreEnable(enable: Boolean) {
        refreshLayout.setEnableLoadMore(enable)
    }

    fun finishLoadMore() {
        // Ends the load-more animation with no delay.
        refreshLayout.finishLoadmore(0)
    }

    fun banTouchEvent() {
        banTouch = true
    }

    fun resumeBanTouchEvent() {
        banTouch = false
    }

    fun isBanTouchiTouchEvent(): Boolean = banTouch

    /**
     * When banTouch is true, the short-circuit returns true without calling super, so no view
     * receives the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = banTouch || super.dispatchTouchEvent(ev)

    /** 按当前的正序、倒序从第一页重新加载回复 */
    fun loadReplyListPageIndex1() {
        // Restarts the reply list at the page's default cursor, REPLY_LIST_MID_DEFAULT.
        webView.evaluateJavascript("javascript:getReplyList('${TopicDetailJsInterface.REPLY_LIST_MID_DEFAULT}')", ReplyListCallback())
    }

    private fun loadMoreReplyList() {
        webView.evaluateJavascript("javascript:getReplyListAgain()", ReplyListAgainCallback())
    }

    fun topicAlreadyDelete() {
        showToast(getString(R.string.forum_read_topic_deleted))
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    /**
     * Stops the page's audio on every pause except the one caused by opening the radio play page.
     * The flag is then cleared, so the next pause stops audio again.
     */
    override fun onPause() {
        super.onPause()
        if (!clickGoToDianTaiPlayPage) {
            webView.evaluateJavascript("javascript:stopAudio()", StopAudioCallback())
        }
        clickGoToDianTaiPlayPage = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful reply from the reply screen reloads the current page so the new reply
        // appears.
        if (requestCode == REPLY_FROM_TOPIC_DETAIL && resultCode == replyResultCode()) {
            reLoadWapPage()
        }
    }

    companion object {
        const val KEY_TOPIC_ID = "topicId"
        const val KEY_STRING_EXTRA = "topicTypeName"
        const val KEY_FROM = "from"
        const val KEY_COVER_URL = "coverUrl"

        /** 页面里调用原生方法时用的对象名 */
        const val JS_INTERFACE_NAME = "android"

        /**
         * 从帖子列表进入
         */
        private const val FROM_TOPIC_LIST = 0

        /**
         * 从聊一聊进入
         */
        const val FROM_LIAO_YI_LIAO = 1

        /**
         * 详情页打开回复页的请求码
         */
        const val REPLY_FROM_TOPIC_DETAIL = 0x101

        /**
         * 详情页打开电台播放页时的来源
         */
        const val VOICE_PLAY_FROM_TOPIC_DETAIL = 2

        /**
         * 回复成功后回复页交回详情页的结果码
         */
        fun replyResultCode(): Int = Activity.RESULT_FIRST_USER + 1

        /**
         * 列表中点开的电台帖的收听数，收听上报没有返回新值时以它为基数
         */
        private var dianTaiListenNum = 0

        /**
         * Always FROM_TOPIC_LIST, so the shorter start overloads open the page as if coming from
         * the topic list.
         */
        fun getFromType(): Int = FROM_TOPIC_LIST

        /**
         * Stored in the companion, so the value is shared by every instance of this activity until
         * it is set again.
         */
        fun setDianTaiListenNum(listenNum: Int) {
            dianTaiListenNum = listenNum
        }

        fun lessonedBaseValue(): Int = dianTaiListenNum

        fun start(context: Context, topicId: Long, typeName: String? = null) {
            start(context, topicId, typeName, null)
        }

        fun start(context: Context, topicId: Long, typeName: String?, coverUrl: String?) {
            start(context, topicId, typeName, getFromType(), coverUrl)
        }

        /**
         * Every overload ends here with all four extras set; coverUrl and typeName may be null.
         */
        fun start(context: Context, topicId: Long, typeName: String?, from: Int, coverUrl: String?) {
            val intent = Intent(context, TopicDetailActivity::class.java)
                    .putExtra(KEY_TOPIC_ID, topicId)
                    .putExtra(KEY_STRING_EXTRA, typeName)
                    .putExtra(KEY_FROM, from)
                    .putExtra(KEY_COVER_URL, coverUrl)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK; note that this replaces any flags already set on the intent.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
