/*
 * Shows a list of forum topics for a search or filter picked by the caller, and chooses how the
 * list is set up from an integer "use where" value passed in the intent. The companion's start
 * methods put that value, the filter type, the search value and the title into extras. handleView
 * reads them back, falling back to defaults, and sends them to one of four list initializers.
 * business then starts the first load and hooks pull-to-refresh and load-more to the list view,
 * while the ErrorView callbacks turn load failures into placeholders whose retry reloads the list.
 */
package com.evdanix.duiba.luntan.topiclist.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.duiabang_core.ErrorView
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.dialog.ViewClickUtil
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.api.TopicApi
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.library.util.ToastUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.mars.xlog.Log
import kotlinx.android.synthetic.main.lt_activity_filtrate_search_topic_result.*
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

@NBSInstrumented
class FiltrateSearchResultActivity : BaseActivity() ,ErrorView{

    companion object {
        /**
         * 启动FiltrateSearchResultActivity的渠道 ForumListRVView.useWhereSheQuHomePageFiltrate() 表示 社区首页筛选
         */
        @JvmStatic
        private var INTENT_USE_WHERE = "useWhere"
        /**
         * 筛选的类型，取值为 LabelLunTanHomeSearch 的 TYPE_KEY_WORD、TYPE_FIXED、TYPE_NO_FIX
         */
        @JvmStatic
        private var INTENT_LABEL_TYPE = "labelType"
        /**
         * 搜索或筛选的值
         */
        @JvmStatic
        private var INTENT_SEARCH_VALUE  = "searchValue"

        /**
         * 用户选中的筛选关键字，在本页面标题显示
         */
        @JvmStatic
        private var INTENT_SHOW_VALUE  = "showLabel"

        fun getUseWhereKey():String{
            return  INTENT_USE_WHERE
        }
        fun getLabelTypeKey():String{
            return  INTENT_LABEL_TYPE
        }
        fun getSearchValueKey():String{
            return  INTENT_SEARCH_VALUE
        }
        fun getShowValueKey():String{
            return  INTENT_SHOW_VALUE
        }

        /**
         * @param useWhere 启动渠道
         * @param labelType 筛选类型
         * @param showLabel 选中的关键字
         */
        fun start( activity: Activity, useWhere: Int, labelType:Long, showLabel: String){
            // Calls the five-argument overload with an empty string as the search value.
            start(  activity,   useWhere ,  labelType ,  "" ,  showLabel)
        }

        /**
         * @param useWhere 启动渠道
         * @param labelType 筛选类型
         * @param searchValue 搜索或筛选的值
         * @param showLabel 选中的关键字
         */
        fun start(activity: Activity, useWhere: Int, labelType: Long,  searchValue: String , showLabel: String){
            // The extras keep their Kotlin types: useWhere as Int and labelType as Long. These
            // must match the getIntExtra and getLongExtra reads in handleView, or those reads
            // return their defaults.
            activity.startActivity<FiltrateSearchResultActivity>(
                getUseWhereKey() to useWhere
                ,getLabelTypeKey() to labelType
                ,getShowValueKey() to showLabel
                ,getSearchValueKey() to searchValue)
        }
    }

    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        showToast(getString(R.string.mobile_wrong_server_exception))
    }

    /**
     * Gives the application context, not this activity, to whoever asks for a context through
     * ErrorView.
     */
    override fun mContext(): Context {
        return applicationContext
    }

    override fun showLodding() {
        showProgress()
    }

    override fun dismissLodding() {
        hideProgress()
    }


    override fun showNoNetPlaceholder(throwable: Throwable) {
        // The retry action shows progress and reloads. The placeholder is hidden only when the
        // reload returns a non-null, non-empty result and the adapter holds at least one item;
        // otherwise it stays up. The adapter!! throws if the list has no adapter set.
        showEmpty(BaseSubstituteEnum.noNet) {
            showLodding()
            lt_activity_filtrate_search_topic_result_frv.reLoad {
                dismissLodding()
                if (null != it && it.isNotEmpty() && lt_activity_filtrate_search_topic_result_frv.adapter!!.itemCount > 0) {
                    dismissEmpty()
                }
            }
        }
    }


    /**
     * An empty result gets a placeholder with no retry action, unlike the no-network and failure
     * cases.
     */
    override fun showNoDataPlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        // Uses the same retry-and-reload flow as the no-network placeholder, only with the
        // loading-failed style.
        showEmpty(BaseSubstituteEnum.loadingFail) {
            showLodding()
            lt_activity_filtrate_search_topic_result_frv.reLoad {
                dismissLodding()
                if (null != it && it.isNotEmpty() && lt_activity_filtrate_search_topic_result_frv.adapter!!.itemCount > 0) {
                    dismissEmpty()
                }
            }
        }
    }

    /**
     * Only the toolbar back icon is handled. Clicks reach here through the throttled listener set
     * in business.
     */
    override fun click(view: View) {
        when (view) {
            bang_tool_bar_back_itv -> {
                finish()
            }
            else -> {

            }
        }
    }

    override fun setLayoutRes(): Int = R.layout.lt_activity_filtrate_search_topic_result
    override fun handleView() {

        // A missing use-where falls back to the list view's default, which matches none of the
        // branches below, so it ends in the else branch. A missing label type falls back to
        // keyword search.
        val useWhere = intent.getIntExtra(getUseWhereKey(), ForumListRVView.defaultUseWhere())
        val labelType = intent.getLongExtra(getLabelTypeKey(), LabelLunTanHomeSearch.TYPE_KEY_WORD)
        // getStringExtra returns null when the extra is absent. The search branch passes this
        // value on as it is, while the radio search branch swaps null for an empty string.
        val mSearchValue = intent.getStringExtra(getSearchValueKey())
        val showValue = intent.getStringExtra(getShowValueKey())

        // The toolbar title is the label the user picked, passed in as showLabel.
        bang_tool_bar_title_tv.text = showValue
        when (useWhere) {
            ForumListRVView.useWhereSheQuHomePageFiltrate() -> {  //社区首页筛选
                //筛选类型 TYPE_KEY_WORD 代表关键字搜索 TYPE_FIXED  TYPE_NO_FIX 代表标签筛选
                lt_activity_filtrate_search_topic_result_frv.initForumListRVBySheQuHomePageFiltrate(
                    this,
                    useWhere,
                    labelType,
                    mSearchValue
                )
            }
            ForumListRVView.useWhereSheQuHomePageSearch() -> {  //搜索
                lt_activity_filtrate_search_topic_result_frv.initForumListRVBySheQuHomePageSearch(
                    this,
                    useWhere,
                    mSearchValue
                )
            }
           ForumListRVView.useWhereDianTaiSearch()->{
                lt_activity_filtrate_search_topic_result_frv.initForumListRVByDianTaiSearch(this, useWhere, mSearchValue ?: "")
            }
            ForumListRVView.useWhereQiuZhuFiltrate()->  { //求助筛选
                //筛选类型 TYPE_FIXED  TYPE_NO_FIX 决定显示类型，其余取默认
                var showType = TopicApi.showTypeNoFix()
                when (labelType) {
                    LabelLunTanHomeSearch.TYPE_NO_FIX -> {
                        showType = TopicApi.showTypeNoFix()
                    }
                    LabelLunTanHomeSearch.TYPE_FIXED -> {
                        showType = TopicApi.showTypeFixed()
                    }
                }
                lt_activity_filtrate_search_topic_result_frv.initForumListRVByQiuZhuFiltrate(this, useWhere, showType)
            }
            else -> {
                // Outside release builds an unknown use-where crashes at once with this exception.
                // In release builds it is only logged and the screen closes.
                if(ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE) {
                    throw IllegalArgumentException("暂不支持该搜索类型 mUseWhere = $useWhere")
                }else{
                    Log.e("FiltrateSearchResultActivity","暂不支持该搜索类型 mUseWhere = $useWhere")
                    finish()
                }
            }
        }
    }
    override fun business() {
        // Clicks are throttled and sent to click(view).
        ViewClickUtil.setThrottledClickListener(bang_tool_bar_back_itv, this)

        // Progress stays visible until the first load's callback runs.
        showLodding()
        lt_activity_filtrate_search_topic_result_frv.startLoad {
            dismissLodding()
        }
        lt_activity_filtrate_search_topic_result_srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Any empty or error placeholder is cleared before refreshing, so a good refresh
                // is not hidden behind it.
                dismissEmpty()
                lt_activity_filtrate_search_topic_result_frv.pullRefresh {
                    // The refresh animation ends with no delay once the list view reports back.
                    lt_activity_filtrate_search_topic_result_srl.finishRefresh(0)
                }
            }
        })
        lt_activity_filtrate_search_topic_result_srl.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout) {
                lt_activity_filtrate_search_topic_result_frv.pullDownLoadMore {
                    // The load-more footer is closed with no delay when the next page has finished
                    // loading.
                    lt_activity_filtrate_search_topic_result_srl.finishLoadmore(0)
                }
            }
        })
    }

    override fun showToast(toastString: String) {
        // Toasts use the application context, so they can still show while this activity is
        // closing.
        ToastUtils.showToast(applicationContext,toastString)
    }

    /**
     * After a login event the list refreshes at once. The safe call skips this when the view
     * lookup gives null.
     */
    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        lt_activity_filtrate_search_topic_result_srl?.autoRefresh(0)
    }

    override fun onStop() {
        // The monitoring agent is told about the stop before the base class handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.simpleName)
        super.onStop()
        // The list view is released only when the activity is really finishing, not when it is
        // just going to the background.
        if (isFinishing) {
            lt_activity_filtrate_search_topic_result_frv?.onDestroy()
        }
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        // Each of these lifecycle overrides reports the event to the monitoring agent before
        // calling through to the base class.
        NBSEventTraceEngine.onPostCreateEvent(javaClass.simpleName)
        super.onPostCreate(savedInstanceState)
    }
    override fun onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(javaClass.simpleName)
        super.onPostResume()
    }
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.simpleName)
        super.onStart()
    }
}
