/*
 * Shows a paged list of wrong-answer items, either for the current subject or for one paper, with
 * a popup that narrows the list by type. onCreateView reads the arguments and picks currentType,
 * onViewCreated builds the views and listeners and requests the VIP modules, and onResume resets
 * page to 1 and loads. Every load goes through getErrorList, which builds a request map from
 * paperid, currentType, page and pageSize and hands it to the presenter. The presenter answers
 * through errorListSuccess, errorListFailure or removeSuccess. page is shared state: a load-more
 * raises it before the request, and a failed load-more lowers it again.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.library.util.DensityUtil
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankErrorListAdapter
import com.evdanix.qbankbase.bean.ASList
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.bean.Subject
import com.evdanix.qbankbase.observer.BaseObserver2
import com.evdanix.qbankbase.manager.QBankFacade
import com.evdanix.qbankbase.manager.SubjectApi
import com.evdanix.qbankbase.manager.SubjectTaskExtras
import com.evdanix.qbankbase.manager.UserManager
import com.evdanix.qbankbase.share.FilterPopup
import com.evdanix.qbankbase.share.FilterUtils
import com.evdanix.qbankbase.share.OnFilterClickListener
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.base.QbankBaseFragment
import com.evdanix.qbankbase.ui.home.QBankHomeSelectSubjectActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.ErrorListContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.ErrorListPresenter
import com.evdanix.qbankbase.view.MessageDialog
import com.jakewharton.rxbinding2.view.RxView
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.tencent.mars.xlog.Log
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Implements the contract view and the load-more listener, so the presenter and the refresh layout
 * both call back into this fragment directly.
 */
class QbankErrorListFragment : QbankBaseFragment(), View.OnClickListener, ErrorListContract.ErrorListView, OnLoadMoreListener {

    private lateinit var mView: View
    private lateinit var qbankErrorListAdapter: QbankErrorListAdapter
    /**
     * Builds the filter popup; the built window is kept in filterPop, which stays null until
     * initpop runs.
     */
    private var errorListFilterPop = FilterPopup()
    private var defautlCurrentType: String? = null
    /**
     * 1-based; set back to 1 on resume, on a filter change and after a removal, so those loads
     * replace the list instead of appending to it.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * Must be set in onCreateView before any getErrorList call; holds either one type id or a
     * comma-joined list of ids.
     */
    private lateinit var currentType: String
    private var paperid: String? = null
    private val presenter = ErrorListPresenter(this)
    private lateinit var mMessageDialog: MessageDialog
    private lateinit var refresh_layout: SmartRefreshLayout
    private var filterPop: PopupWindow? = null

    private lateinit var bar_title_drop_down: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.qbank_fragment_error_list, container, false)
        mMessageDialog = MessageDialog(mContext)

        if (arguments != null) {
            paperid = arguments!!.getString("QBANK_PRIMARY_KEY")
            defautlCurrentType = arguments!!.getString("QBANK_ERROR_LIST_CURRENT_TYPE")
        }
        // A paper key wins over a passed type: with paperid present the homework type is used even
        // if QBANK_ERROR_LIST_CURRENT_TYPE was also given.
        if (!TextUtils.isEmpty(paperid)) {
            currentType = FilterPopup.filterTypeHomework.toString()
        } else if (TextUtils.isEmpty(defautlCurrentType)) {
            currentType = getFilterDefautType()
        } else {
            currentType = defautlCurrentType!!
        }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(mView)
        initListener()
        initVipModule()

    }

    /**
     * Called only from initVipModule's success callback, after any saveFilterList call; if that
     * callback never runs, filterPop stays null and showPop does nothing.
     */
    private fun initpop() {
        filterPop = errorListFilterPop.createFilterPopup(mContext, object : OnFilterClickListener{
            override fun onFilterTypeSelected(type: Int) {
                selectedFilter(type)
                filterPop?.dismiss()
            }

        })
    }

    /**
     * A type of -1 goes back to the joined list of all filter types; any other value filters by
     * that single type. The reload uses loadMore false, so the adapter's data is replaced.
     */
    fun selectedFilter(type: Int) {
        if (type == -1) {
            currentType = getFilterDefautType()
        } else {
            currentType = type.toString()
        }
        page = 1
        getErrorList(false)
    }

    override fun onResume() {
        super.onResume()
        // view is non-null here because onResume runs after onCreateView has returned mView.
        val textView = view!!.findViewById<TextView>(R.id.bar_title)
        if (TextUtils.isEmpty(defautlCurrentType)) {
            textView.text = QBankFacade.getSubjectName2()
        }
        // Every resume reloads from page 1 and, unless a type was passed, refreshes the subject title. This picks up changes
        // made in the answer screen or after a subject switch.
        page = 1
        initDate()
    }

    private fun initView(view: View) {
        // Here view is the parameter (mView), while this.view is the fragment's root; both are the
        // same object once onCreateView has returned.
        bar_title_drop_down = view!!.findViewById<View>(R.id.bar_title_drop_down) as ImageView
        if (TextUtils.isEmpty(paperid)) {
            this.view!!.findViewById<RelativeLayout>(R.id.rl_right).visibility = View.VISIBLE
        } else {
            this.view!!.findViewById<RelativeLayout>(R.id.rl_right).visibility = View.GONE
        }
        bar_title_drop_down.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(defautlCurrentType)) {
            // The passed type must parse as an Int; toInt throws NumberFormatException otherwise.
            this.view!!.findViewById<TextView>(R.id.bar_title).text = getDefaultTitle(defautlCurrentType!!.toInt())
            this.view!!.findViewById<RelativeLayout>(R.id.rl_right).visibility = View.GONE
        }
        if (arguments != null) {
            // The action bar is hidden unless the QBANK_IS_SHOW_LIST_TITLE flag is true; missing
            // arguments also hide it.
            if (arguments!!.getBoolean("QBANK_IS_SHOW_LIST_TITLE", false)) {
                this.view!!.findViewById<View>(R.id.qbank_error_list_action_bar).visibility = View.VISIBLE
            } else {
                this.view!!.findViewById<View>(R.id.qbank_error_list_action_bar).visibility = View.GONE
            }
        } else {
            this.view!!.findViewById<View>(R.id.qbank_error_list_action_bar).visibility = View.GONE
        }
        this.view!!.findViewById<ImageView>(R.id.iv_bar_right).setImageResource(R.drawable.qbank_home_lb)
        val rcErrorList = this.view!!.findViewById<RecyclerView>(R.id.qbank_rc_error_list)
        rcErrorList.layoutManager = LinearLayoutManager(mContext)
        qbankErrorListAdapter = QbankErrorListAdapter()
        (this.view!!.findViewById<View>(R.id.qbank_rc_error_list) as RecyclerView).adapter = qbankErrorListAdapter
        // Must be assigned before initListener, which registers the load-more listener on it.
        refresh_layout = view!!.findViewById<View>(R.id.refresh_layout) as SmartRefreshLayout
    }

    private fun initListener() {

        // throttleFirst lets through only the first click in each one-second window, so a quick
        // double tap opens the subject picker once.
        RxView.clicks(bar_title_drop_down)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(Consumer<Any> {
                    val intent = Intent(mContext, QBankHomeSelectSubjectActivity::class.java)
                    intent.putExtra("QBANK_SELECT_SUBJECT_AFTER_TASK", SubjectTaskExtras.Source.DEFAULT)
                    startActivity(intent)
                })
        view!!.findViewById<LinearLayout>(R.id.action_bar_back).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_right).setOnClickListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        // An item whose f is -1 gets a dialog whose confirm button sends a removal request, and
        // removeSuccess then reloads from page 1. Any other item opens the answer screen keyed by
        // its a value.
        qbankErrorListAdapter.setOnItemClickListener { adapter, view, i ->
            val listItem = adapter.getItem(i) as ErrorListVo.ErrorListItem
            if (listItem.f == -1) {
                mMessageDialog.setMessage("该题已被下架")
                mMessageDialog.setPositiveButton("确认", object : MessageDialog.OnPositiveClickListener {
                    override fun onClick(dialog: DialogInterface) {
                        // The map is built inside the confirm handler, so the version codes are
                        // read when the user confirms, not when the item is tapped.
                        val map = HashMap<String, Any>()
                        map["a"] = UserManager.getVersionInfo().skuCode
                        map["b"] = UserManager.getVersionInfo().subjectCode
                        map["c"] = listItem.c
                        map["d"] = listItem.e
                        map["e"] = listItem.g
                        map["f"] = listItem.a
                        presenter.removeTitleError(this@QbankErrorListFragment, map)
                    }
                })
                mMessageDialog.show()
            } else {
                val intent = Intent(mContext, QbankAnswerActivity::class.java)
                intent.putExtra("QBANK_PAPER_SOURCE", 6)
                intent.putExtra("QBANK_PRIMARY_KEY", listItem.a.toString())
                startActivity(intent)
            }
        }
    }

    /**
     * 获取错题数据
     */
    private fun initDate() {
        getErrorList(false)
    }

    /**
     * 初次加载，请求VIP模块数据，设置到分类dialog中
     */
    private fun initVipModule() {
        // Uses only the first subject in the reply. An empty list throws IndexOutOfBoundsException
        // and a null field throws NullPointerException; both are caught below and fall back to
        // initpop.
        val subjectApi = SubjectApi()
        subjectApi.getHomeSubjectList(this, QBankFacade.getSkuCode2(), QBankFacade.getSubjectCode2(), 0, object : BaseObserver2<ASList<Subject>>() {
            override fun onSuccess(subjectASList: ASList<Subject>) {
                try {
                    val subjectList = subjectASList.`as`
                    val subjectModulesList = subjectList[0].modules
                    val vipSubjectModulesList = ArrayList<Subject.Module>()
                    for (module in subjectModulesList) {
                        if (module.isVipModule) {
                            vipSubjectModulesList.add(module)
                        }
                    }
                    // Module ids are rewritten in place before being handed to
                    // FilterUtils.saveFilterList. The if-else chain changes each module at most
                    // once, so 15 becomes 10 and is not then turned into 2. Ids not listed keep
                    // their value.
                    if (vipSubjectModulesList.isNotEmpty()) {
                        for (vipModule in vipSubjectModulesList) {
                            if (vipModule.moduleId == 15) {
                                vipModule.moduleId = 10
                            } else if (vipModule.moduleId == 13) {
                                vipModule.moduleId = 8
                            } else if (vipModule.moduleId == 10) {
                                vipModule.moduleId = 2
                            } else if (vipModule.moduleId == 11) {
                                vipModule.moduleId = 3
                            } else if (vipModule.moduleId == 14) {
                                vipModule.moduleId = 5
                            } else if (vipModule.moduleId == 12) {
                                vipModule.moduleId = -213
                            }

                        }
                        // Saved before initpop so the filter list holds the rewritten ids when the
                        // popup is created.
                        FilterUtils.saveFilterList(vipSubjectModulesList, mContext)
                        initpop()
                    } else {
                        initpop()
                    }
                } catch (e: NullPointerException) {
                    //如果发生空指针异常，用默认的vip弹层
                    initpop()
                } catch (e: IndexOutOfBoundsException) {
                    initpop()
                }

            }
        })
    }

    override fun onClick(v: View?) {
        NBSEventTraceEngine.onClickEventEnter(v, this)
        // A null view gives a null id, which matches neither branch.
        val vId = v?.id
        if (vId == R.id.action_bar_back) {
            mActivity.finish()
        } else if (vId == R.id.rl_right) {
            showPop()
        }
        NBSEventTraceEngine.onClickEventExit()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        Log.v("aaaa", "加载更多了。。。")
        // getErrorList(true) raises page before it sends the request.
        getErrorList(true)

    }


    private fun showPop() {
        if (filterPop != null && null != filterPop) {
            // The popup drops below rl_right, shifted left by the button's width plus 11dp. For
            // example, a 48px-wide button at density 3 gives an x offset of -(48 + 33) = -81px.
            filterPop!!.showAsDropDown(view!!.findViewById<RelativeLayout>(R.id.rl_right), -view!!.findViewById<RelativeLayout>(R.id.rl_right).width - DensityUtil.dp2px(mContext, 11f), 0)
        }
    }

    /**
     * A page shorter than pageSize turns load-more off. For example, with pageSize 10 a reply of 7
     * items disables it, while a full first page turns it back on. Load-more replies are appended
     * and first-page replies replace the list.
     */
    override fun errorListSuccess(t: ErrorListVo?, loadMore: Boolean) {
        if (t?.`as` != null) {
            if (t.`as`.size < pageSize)
                refresh_layout.setEnableLoadMore(false)
            if (loadMore) {
                qbankErrorListAdapter.addData(t?.`as`!!)
                refresh_layout.finishLoadMore()
            } else {
                qbankErrorListAdapter.setNewData(t?.`as`!!)
                if (t.`as`.size >= pageSize)
                    refresh_layout.setEnableLoadMore(true)
            }
        } else {
            // With no list in the reply, the empty view is set and load-more is turned off. Only a
            // first-page load clears the rows; a load-more keeps what is already shown.
            qbankErrorListAdapter.setEmptyView(R.layout.qbank_list_empty_view, view!!.findViewById<RecyclerView>(R.id.qbank_rc_error_list).parent as ViewGroup)
            refresh_layout.finishLoadMore()
            refresh_layout.setEnableLoadMore(false)
            if (!loadMore)
                qbankErrorListAdapter.setNewData(null)
        }
    }

    /**
     * Only the load-more path lowers page, so the next attempt asks for the same page again. For
     * example, if the request for page 3 fails, page returns to 2 and the next load-more asks for
     * 3. A failed first-page load leaves the adapter as it was.
     */
    override fun errorListFailure(loadMore: Boolean) {
        if (loadMore) {
            page--
            refresh_layout.finishLoadMore()
        }
    }

    /**
     * 获取错题列表
     */
    fun getErrorList(loadMore: Boolean) {
        // Key b carries the subject code for a subject list or the paper key for a paper list; c
        // is the type string and d/e are page and pageSize.
        val map = HashMap<String, Any>()
        map["a"] = UserManager.getVersionInfo().skuCode
        if (TextUtils.isEmpty(paperid)) {
            map["b"] = UserManager.getVersionInfo().subjectCode
        } else {
            map["b"] = paperid!!
        }
        map["c"] = currentType
        // Raised before the request is sent. For example, page 1 sends d = 2 for the first
        // load-more.
        if (loadMore) {
            page++
        }
        map["d"] = page
        map["e"] = pageSize
        presenter.errorList(this, map, loadMore)
    }

    /**
     * 获取所有筛选类型，用于提交获取错题的类型id
     */
    private fun getFilterDefautType(): String {
        // Joins every type except -1 with a comma after each. For example, types 1, 2 and -1 give
        // "1,2,", with a trailing comma.
        var currentType = ""
        val filterItems = FilterUtils.getFilterList(mContext!!)
        for (item in filterItems) {
            if (item.type != -1) {
                currentType += item.type.toString() + ","
            }
        }
        return currentType
    }

    /**
     * 返回的类型，进行页面显示
     */
    private fun getDefaultTitle(type: Int): String {
        // A type with no matching branch keeps the generic title.
        var title = "错题集"
        when (type) {
            FilterPopup.filterTypeHomework -> title = "家庭作业错题"
            FilterPopup.filterType1 -> title = "章节错题"
            FilterPopup.filterType2 -> title = "历年真题卷错题"
            FilterPopup.filterType3 -> title = "内部押题卷错题"
            FilterPopup.filterType5 -> title = "专项错题"
            FilterPopup.filterType8 -> title = "模考大赛错题"
            FilterPopup.filterType9 -> title = "考点错题"
            FilterPopup.filterType10 -> title = "刷一刷错题"
            FilterPopup.filterType12 -> title = "押题卷错题"
        }
        return title
    }

    /**
     * After a removal the list reloads from page 1, replacing the adapter's data.
     */
    override fun removeSuccess() {
        page = 1
        initDate()

    }


}
