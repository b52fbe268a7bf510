/*
 * Shows the user's test records for one record type in a two-column grid, and lets the user change
 * the type from a filter popup or pick another subject in a separate activity. On creation the
 * fragment takes the first saved filter entry as the starting type and binds its views. It then
 * asks for the subject's modules, and that reply is what builds the popup, before it loads the
 * list. Each load sends a request through the presenter, and the reply comes back in
 * pagerListSuccess, which fills the adapter. The chosen type lives in choiceType, and onResume
 * reuses it to reload the list.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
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
import com.evdanix.qbankbase.adpater.TestRecordAdapter
import com.evdanix.qbankbase.bean.ASList
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.bean.Subject
import com.evdanix.qbankbase.observer.BaseObserver2
import com.evdanix.qbankbase.manager.QBankFacade
import com.evdanix.qbankbase.manager.SubjectApi
import com.evdanix.qbankbase.manager.SubjectTaskExtras
import com.evdanix.qbankbase.manager.UserManager
import com.evdanix.qbankbase.share.FilterPopup
import com.evdanix.qbankbase.share.FilterUtils
import com.evdanix.qbankbase.share.OnFilterClickListener
import com.evdanix.qbankbase.ui.base.QbankBaseFragment
import com.evdanix.qbankbase.ui.home.QBankHomeSelectSubjectActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.PagerListPresenter
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

/**
 * Description :  测试记录选择
 */
class QbankTestRecordFragment : QbankBaseFragment(), View.OnClickListener, PaperListContract.PaperListView {
    /**
     * Adds nothing of its own and passes straight to the PaperListView default, because this
     * screen never starts that request.
     */
    override fun sepecialPracticeScuccess(list: PaperList?) {
        super<PaperListContract.PaperListView>.sepecialPracticeScuccess(list)
    }

    /**
     * Holds -1 only until onViewCreated puts the first filter entry's type here. selectedFilter
     * then changes it, and every reload in onResume uses it.
     */
    private var choiceType = -1
    private lateinit var action_bar_back: LinearLayout
    private lateinit var iv_bar_right: ImageView
    private lateinit var bar_title_drop_down: ImageView
    private lateinit var bar_title: TextView
    private lateinit var rl_right: RelativeLayout
    private lateinit var qbank_tv_type:TextView
    private lateinit var mView: View
    private var listFilterPop = FilterPopup()
    private lateinit var qbank_rc_test_record: RecyclerView
    private lateinit var qbank_action_bar_list: View
    private val presenter = PagerListPresenter(this)
    private lateinit var qbankTestRecordAdapter: TestRecordAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.qbank_activity_test_record, container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        choiceType = getFilterDefautType()
        initView()
        initListener()
        initVipModule()
        initDate()
    }

    /**
     * Stays null until initpop runs from the module reply, so until then showPop does nothing.
     */
    private var filterPop: PopupWindow? = null

    private fun initpop(){
        // activity!! needs the fragment to be attached when the module reply arrives. The callback
        // applies the picked type first and then closes the popup.
        filterPop = listFilterPop.createRecordFilterPopup(activity!!, object : OnFilterClickListener {
            override fun onFilterTypeSelected(filterType: Int) {
                selectedFilter(filterType)
                filterPop?.dismiss()
            }
        })
    }

    /**
     * Sets the label for the picked type, with codes resolved through QBankFacade.mapCodeToType.
     * If no branch matches, the label keeps its old text, but choiceType and the list still
     * update.
     */
    fun selectedFilter(clickItem: Int) {
        when (clickItem){
            QBankFacade.mapCodeToType(5)-> qbank_tv_type.text = "章节测试"
            QBankFacade.mapCodeToType(2)-> qbank_tv_type.text = "考点练习"
            QBankFacade.mapCodeToType(1)-> qbank_tv_type.text = "专项练习"
            QBankFacade.mapCodeToType(8)-> qbank_tv_type.text = "刷刷题"
            QBankFacade.mapCodeToType(11)-> qbank_tv_type.text = "内部押题卷"
            QBankFacade.mapCodeToType(4)-> qbank_tv_type.text = "历年真题卷"
            QBankFacade.mapCodeToType(13)-> qbank_tv_type.text = "绝密押题"
        }
        choiceType = clickItem
        getList(clickItem)
    }


    /**
     * Must run before initDate, because getList uses the lateinit adapter set up here.
     */
    private fun initView() {
        bar_title_drop_down = mView.findViewById<ImageView>(R.id.bar_title_drop_down)
        bar_title_drop_down.visibility = View.VISIBLE
        bar_title = mView.findViewById(R.id.bar_title) as TextView
        qbank_tv_type = mView.findViewById(R.id.qbank_tv_type) as TextView
        iv_bar_right = mView.findViewById(R.id.iv_bar_right) as ImageView
        qbank_rc_test_record = mView.findViewById(R.id.qbank_rc_test_record) as RecyclerView
        action_bar_back = mView.findViewById(R.id.action_bar_back) as LinearLayout
        rl_right = mView.findViewById(R.id.rl_right) as RelativeLayout
        qbank_action_bar_list = mView.findViewById(R.id.qbank_record_list_action_bar) as View
        // The list action bar appears only when the argument is true. A missing argument or
        // missing arguments hide it.
        if (arguments?.getBoolean("QBANK_IS_SHOW_LIST_TITLE", false) == true) {
            qbank_action_bar_list.visibility = View.VISIBLE
        } else {
            qbank_action_bar_list.visibility = View.GONE
        }
        // Takes its text from the same first filter entry as choiceType, so the label and the
        // first request match.
        qbank_tv_type.text = getFilterDefautText()
        iv_bar_right.setImageResource(R.drawable.qbank_home_lb)
        qbank_rc_test_record.layoutManager = GridLayoutManager(activity, 2)
        qbankTestRecordAdapter = TestRecordAdapter()
        qbank_rc_test_record.adapter = qbankTestRecordAdapter
    }

    private fun getFilterDefautText(): CharSequence? {
        val filterList = FilterUtils.getFilterList(activity)
        return filterList[0].name
    }

    private fun getFilterDefautType(): Int {
        val filterList = FilterUtils.getFilterList(activity)
        return filterList[0].type
    }

    private fun initListener() {
        action_bar_back.setOnClickListener(this)
        rl_right.setOnClickListener(this)
        // throttleFirst drops taps that come within a second of the last one taken, so a quick
        // double tap opens only one subject-selection screen.
        RxView.clicks(bar_title_drop_down)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    val intent = Intent(mContext, QBankHomeSelectSubjectActivity::class.java)
                    intent.putExtra("QBANK_SELECT_SUBJECT_AFTER_TASK", SubjectTaskExtras.Keys.SELECT_SUBJECT_AFTER_TASK)
                    startActivity(intent)
                }
    }

    override fun onClick(v: View?) {
        // The trace enter and exit calls wrap the whole dispatch, so both branches run between
        // them.
        NBSEventTraceEngine.onClickEventEnter(v, this)
        when (v?.id) {
            R.id.action_bar_back -> activity!!.finish()
            R.id.rl_right -> {
                showPop()
            }
        }
        NBSEventTraceEngine.onClickEventExit()
    }

    /**
     * Reloads with the current choiceType, not the default one, so a type picked earlier carries
     * over.
     */
    private fun initDate() {
        getList(choiceType)
    }

    /**
     * Runs after onViewCreated each time the fragment resumes, so the title follows a subject
     * changed elsewhere. On first display the list is therefore requested twice: once here and
     * once from onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        bar_title.text = QBankFacade.getSubjectName2()
        initDate()
    }

    private fun getList(type: Int) {
        // The adapter is given the type before the request, so the rows that arrive are drawn for
        // the type that was asked for.
        qbankTestRecordAdapter.setFilterType(type)
        val map = HashMap<String, Any>()
        map["a"] = UserManager.getVersionInfo().skuCode
        map["b"] = UserManager.getVersionInfo().subjectCode
        map["c"] = type
        map["d"] = 0
        map["f"] = 1
        // Passes bindToLifecycle() so the presenter's request is tied to this fragment's
        // lifecycle.
        presenter.pagerListWithTransformer(bindToLifecycle(), map)
    }

    private fun showPop() {
        if (filterPop != null) {
            // The x offset is -(width + 11dp). For example, a 120px anchor at density 2 gives
            // -(120 + 22) = -142px, which moves the popup left by the anchor's width plus a
            // margin. The y offset is 0.
            filterPop?.showAsDropDown(rl_right, -rl_right.width - DensityUtil.dip2px(activity, 11f), 0)
        }
    }


    override fun pagerListSuccess(paperList: PaperList?) {
        // Set on every success, so a null paperList, given to setNewData as null, shows
        // qbank_list_empty_view.
        qbankTestRecordAdapter.setEmptyView(R.layout.qbank_list_empty_view, qbank_rc_test_record.parent as ViewGroup)
        if (paperList?.paperList != null) {
            qbankTestRecordAdapter.setNewData(paperList?.paperList)
        } else {
            qbankTestRecordAdapter.setNewData(null)
        }
    }

    /**
     * 获取科目下的各模块数据
     */
    private fun initVipModule() {
        // Only onSuccess is handled here, so initpop, and with it the popup, exists only after a
        // successful module reply.
        SubjectApi().getHomeSubjectList(this, QBankFacade.getSkuCode2(), QBankFacade.getSubjectCode2(), 0, object : BaseObserver2<ASList<Subject>>() {
            override fun onSuccess(subjectASList: ASList<Subject>) {
                try {
                    // Only the first `as` entry's modules are read. A null or empty result falls
                    // to the catch blocks below.
                    val mudules = subjectASList.`as`[0].modules
                    val vipModules = mudules.filter { it.isVipModule }
                    if (vipModules.isNotEmpty()) {
                        vipModules.forEach {
                            // Rewrites each VIP module's moduleId in place using a fixed table:
                            // 15→10, 13→8, 10→2, 11→3, 14→5 and 12→-213. The else-if chain tests
                            // only the first value, so 15 becomes 10 and is not then changed again
                            // to 2. Any other id stays as it is.
                            if (it.moduleId == 15) {
                                it.moduleId = 10
                            } else if (it.moduleId == 13) {
                                it.moduleId = 8
                            } else if (it.moduleId == 10) {
                                it.moduleId = 2
                            } else if (it.moduleId == 11) {
                                it.moduleId = 3
                            } else if (it.moduleId == 14) {
                                it.moduleId = 5
                            } else if (it.moduleId == 12) {
                                it.moduleId = -213
                            }
                        }
                        // Saves only the VIP modules, and only when at least one exists. The popup
                        // is built after the save.
                        FilterUtils.saveFilterList(vipModules, activity)
                        initpop()
                    } else {
                        initpop()
                    }
                } catch (e: NullPointerException) {
                    initpop()
                } catch (e: IndexOutOfBoundsException) {
                    initpop()
                }
            }
        })
    }

}
