/*
 * Shows a paged list of the user's collected questions, with a type filter popup and a subject
 * switcher. onCreateView reads the arguments and chooses the starting currentType. onViewCreated
 * wires the views and listeners and starts a subject-list request; the filter popup is built only
 * when that request calls back. Each request is built in getCollectList and passed to the
 * presenter, which answers through collectListSuccess, collectListFailure or removeSuccess. The
 * page, currentType and paperid fields are shared by all of these paths.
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

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.library.util.DensityUtil
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankCollectListAdapter
import com.evdanix.qbankbase.bean.ASList
import com.evdanix.qbankbase.bean.CollectListVo
import com.evdanix.qbankbase.bean.Subject
import com.evdanix.qbankbase.observer.BaseObserver2
import com.evdanix.qbankbase.manager.Cache
import com.evdanix.qbankbase.manager.QBankFacade
import com.evdanix.qbankbase.manager.SubjectApi
import com.evdanix.qbankbase.manager.SubjectTaskExtras
import com.evdanix.qbankbase.share.FilterPopup
import com.evdanix.qbankbase.share.FilterUtils
import com.evdanix.qbankbase.share.OnFilterClickListener
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.base.QbankBaseFragment
import com.evdanix.qbankbase.ui.home.QBankHomeSelectSubjectActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.CollectListContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.CollectListPresenter
import com.evdanix.qbankbase.view.MessageDialog
import com.jakewharton.rxbinding2.view.RxView
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.functions.Consumer

import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Description -> 收藏列表
 */
class QbankCollectListFragment : QbankBaseFragment(), View.OnClickListener, CollectListContract.CollectListView, OnLoadMoreListener {

    /**
     * One-based page number. getCollectList increments it before a load-more request, and
     * collectListFailure rolls it back if that request fails.
     */
    private var page = 1
    /**
     * Number of items requested per page. A returned list shorter than this turns load-more off.
     */
    private val pageSize = 10
    private lateinit var mView: View
    /**
     * Created with this fragment as its view, so all results come back through the CollectListView
     * callbacks below.
     */
    private val presenter = CollectListPresenter(this)
    private lateinit var qbankCollectListAdapter: QbankCollectListAdapter
    private lateinit var refresh_layout: SmartRefreshLayout
    private val collectListFilterPop = FilterPopup()
    /**
     * Stays null until initVipModule's callback runs initpop, so showPop does nothing before then.
     */
    private var filterPop: PopupWindow? = null
    //当前默认类型
    private var defaultType: String? = null
    /**
     * When non-empty, this value is sent as request key "b" in place of the subject code, and the
     * filter button is hidden.
     */
    private var paperid: String? = null
    /**
     * Set in onCreateView, before any request reads it. It holds either one type number or a
     * comma-terminated list built by filterDefautType.
     */
    private lateinit var currentType: String
    private lateinit var mMessageDialog: MessageDialog
    private lateinit var bar_title_drop_down: ImageView

    /**
     * The starting type is chosen in this order: a non-empty paperid wins, then a non-empty
     * defaultType, then filterDefautType. filterDefautType reads whatever filter list was saved
     * before, because this runs before initVipModule saves a new one.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.qbank_fragment_collect_list, container, false)
        mMessageDialog = MessageDialog(mContext)
        if (arguments != null) {
            paperid = arguments!!.getString("QBANK_PRIMARY_KEY")
            defaultType = arguments!!.getString("QBANK_DEFAULT_TYPE")
        }
        if (!TextUtils.isEmpty(paperid)) {
            currentType = FilterPopup.defaultType.toString()
        } else if (!TextUtils.isEmpty(defaultType)) {
            currentType = defaultType!!
        } else {
            currentType = filterDefautType
        }
        return mView
    }

    /**
     * initView and initListener use this.view, which is only set after onCreateView returns, so
     * they must run here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(mView)
        initListener()
        initVipModule()
    }

    /**
     * 过滤界面
     */
    private fun initpop() {
        // The listener passes the chosen type to selectedFilter and then closes the popup.
        filterPop = collectListFilterPop.createFilterPopup(mContext, object : OnFilterClickListener {
            override fun onFilterTypeSelected(type: Int) {
                selectedFilter(type)
                filterPop?.dismiss()
            }
        })
    }

    /**
     * 过滤具体实现
     */
    fun selectedFilter(type: Int) {
        // -1 selects the combined default list. For example, saved types [-1, 2, 5] give
        // currentType "2,5,". Any other value is used as a single type.
        if (type == -1) {
            currentType = filterDefautType
        } else {
            currentType = type.toString()
        }
        // Resetting to page 1 with loadMore false makes collectListSuccess replace the list
        // instead of appending to it.
        page = 1
        getCollectList(false)
    }

    /**
     * Runs after onViewCreated and on every return to this screen, so the title and the first page
     * are reloaded, for example after choosing another subject.
     */
    override fun onResume() {
        super.onResume()
        val bar_title = view!!.findViewById<TextView>(R.id.bar_title)
        bar_title.text = QBankFacade.getSubjectName2()
        page = 1
        initDate()
    }

    private fun initView(view: View) {
        bar_title_drop_down = view.findViewById<ImageView>(R.id.bar_title_drop_down)
        bar_title_drop_down.visibility = View.VISIBLE
        // The filter button is shown only when no paperid was given, because a paperid fixes
        // currentType to FilterPopup.defaultType.
        if (TextUtils.isEmpty(paperid)) {
            this.view!!.findViewById<RelativeLayout>(R.id.rl_right).visibility = View.VISIBLE
        } else {
            this.view!!.findViewById<RelativeLayout>(R.id.rl_right).visibility = View.GONE
        }
        if (arguments != null) {
            // The action bar is shown only when the caller passes true. Missing arguments hide it.
            val isShowListTitle = arguments!!.getBoolean("QBANK_IS_SHOW_LIST_TITLE", false)
            if (isShowListTitle) {
                this.view!!.findViewById<View>(R.id.qbank_collect_list_action_bar).visibility = View.VISIBLE
            } else {
                this.view!!.findViewById<View>(R.id.qbank_collect_list_action_bar).visibility = View.GONE
            }
        } else {
            this.view!!.findViewById<View>(R.id.qbank_collect_list_action_bar).visibility = View.GONE
        }
        this.view!!.findViewById<ImageView>(R.id.iv_bar_right).setImageResource(R.drawable.qbank_home_lb)
        this.view!!.findViewById<RecyclerView>(R.id.qbank_rc_collect_list).layoutManager = LinearLayoutManager(mContext)
        qbankCollectListAdapter = QbankCollectListAdapter()
        this.view!!.findViewById<RecyclerView>(R.id.qbank_rc_collect_list).adapter = qbankCollectListAdapter
        refresh_layout = view.findViewById<View>(R.id.refresh_layout) as SmartRefreshLayout
    }

    private fun initListener() {
        // throttleFirst passes the first tap and drops any further taps within one second, so
        // repeated taps do not open the selection screen twice.
        RxView.clicks(bar_title_drop_down)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(object : Consumer<Any> {
                    @Throws(Exception::class)
                    override fun accept(o: Any) {
                        val intent = Intent(mContext, QBankHomeSelectSubjectActivity::class.java)
                        intent.putExtra("QBANK_SELECT_SUBJECT_AFTER_TASK", SubjectTaskExtras.Type.COLLECT_LIST)
                        startActivity(intent)
                    }
                })
        view!!.findViewById<LinearLayout>(R.id.action_bar_back).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_right).setOnClickListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        qbankCollectListAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val collectItem = adapter.getItem(position) as CollectListVo.CollectListItem
                // An item whose e is -1 cannot be opened. The dialog's confirm button sends
                // removeCollect with this item's fields and g = 2, and a successful removal
                // reloads page 1 through removeSuccess.
                if (collectItem.e == -1) {
                    mMessageDialog.setMessage("该题已被下架")
                    mMessageDialog.setPositiveButton("确认", object : MessageDialog.OnPositiveClickListener {
                        override fun onClick(di: DialogInterface) {
                            val map = HashMap<String, Any>()
                            map.put("a", Cache.getVersion().skuCode)
                            map.put("b", Cache.getVersion().subjectCode)
                            map.put("c", collectItem.c)
                            map.put("d", collectItem.d)
                            map.put("e", collectItem.f)
                            map.put("f", collectItem.a)
                            map.put("g", 2)
                            presenter.removeCollect(this@QbankCollectListFragment, map)
                        }
                    })
                    mMessageDialog.show()
                } else {
                    // Any other item opens the answer screen, passing its d and a values as
                    // strings and a source value of 7.
                    val intent = Intent(mContext, QbankAnswerActivity::class.java)
                    intent.putExtra("QBANK_COLLECT_PAPER_ID", collectItem.d.toString())
                    intent.putExtra("QBANK_COLLECT_PAPER_TYPE_CODE", collectItem.c)
                    intent.putExtra("QBANK_PAPER_SOURCE", 7)
                    intent.putExtra("QBANK_PRIMARY_KEY", collectItem.a.toString())
                    startActivity(intent)
                }
            }
        }
    }

    private fun initDate() {
        getCollectList(false)
    }

    override fun onClick(v: View?) {
        // The enter and exit calls bracket the handling so the tracing agent records the whole
        // click.
        NBSEventTraceEngine.onClickEventEnter(v, this)
        val id = v?.getId()
        if (id == R.id.action_bar_back) {
            activity!!.finish()
        } else if (id == R.id.rl_right) {
            showPop()
        }
        NBSEventTraceEngine.onClickEventExit()
    }

    private fun showPop() {
        if (filterPop != null) {
            // Shifts the popup left by the anchor's width plus 11dp. For example, a 120px anchor
            // at density 3 gives an x offset of -120 - 33 = -153.
            filterPop?.showAsDropDown(view!!.findViewById<RelativeLayout>(R.id.rl_right), -view!!.findViewById<RelativeLayout>(R.id.rl_right).width - DensityUtil.dip2px(mContext, 11f), 0)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // getCollectList increments page itself, so nothing needs to change here.
        getCollectList(true)
    }

    /**
     * Only a failed load-more rolls page back, undoing the increment. A failed first-page load
     * leaves the list and the refresh state unchanged.
     */
    override fun collectListFailure(loadMore: Boolean) {
        if (loadMore) {
            page--
            refresh_layout.finishLoadMore()
        }
    }

    /**
     * The presenter calls this with the same loadMore flag that getCollectList passed to it.
     */
    override fun collectListSuccess(t: CollectListVo?, loadMore: Boolean) {
        if (t?.list != null) {
            // A short page means no more data. For example, 7 items with a pageSize of 10 turns
            // load-more off.
            if (t.list.size < pageSize) {
                refresh_layout.setEnableLoadMore(false)
            }
            if (loadMore) {
                qbankCollectListAdapter.addData(t.list)
                refresh_layout.finishLoadMore()
            } else {
                qbankCollectListAdapter!!.setNewData(t.list)
                // A full first page turns load-more back on, because an earlier short or empty
                // result may have turned it off.
                if (t.list.size >= pageSize) refresh_layout.setEnableLoadMore(true)
            }
        } else {
            // A null list shows the empty view and turns load-more off. Only a first-page load
            // clears the data. On a load-more the items already shown stay, and page keeps its
            // incremented value.
            qbankCollectListAdapter.setEmptyView(R.layout.qbank_list_empty_view, view!!.findViewById<RecyclerView>(R.id.qbank_rc_collect_list).parent as ViewGroup)
            if (!loadMore) qbankCollectListAdapter!!.setNewData(null)
            refresh_layout.finishLoadMore()
            refresh_layout.setEnableLoadMore(false)
        }
    }

    /**
     * Builds the request map. With loadMore true the page is advanced before it is added, so after
     * page 1 the request asks for page 2.
     */
    private fun getCollectList(loadMore: Boolean) {
        val map = HashMap<String, Any>()
        map.put("a", Cache.getVersion().skuCode)
        if (TextUtils.isEmpty(paperid)) {
            map.put("b", Cache.getVersion().subjectCode)
        } else {
            map.put("b", paperid.toString())
        }
        map.put("c", currentType)
        if (loadMore) page++
        map.put("d", page)
        map.put("e", pageSize)
        presenter.collectList(bindToLifecycle(), map, loadMore)
    }

    /**
     * 获取默认过滤类型
     */
    private val filterDefautType: String
        get() {
            val vips = FilterUtils.getFilterList(mContext)
            var defaultType = ""
            for (item in vips) {
                if (item.type != -1) defaultType += item.type.toString() + ","
            }
            return defaultType
        }

    /**
     * After a removal, the list is reloaded from page 1 so the removed item disappears.
     */
    override fun removeSuccess() {
        page = 1
        initDate()
    }

    private fun initVipModule() {
        // Requests the home subject list and keeps only the VIP modules of the first subject.
        // Their ids are rewritten and saved before the popup is built. A null or empty result
        // skips saving but still builds the popup.
        SubjectApi().getHomeSubjectList(this, QBankFacade.getSkuCode2(), QBankFacade.getSubjectCode2(), 0, object : BaseObserver2<ASList<Subject>>() {
            override fun onSuccess(baseModel: ASList<Subject>) {
                try {
                    val subject = baseModel.`as`!![0] as Subject
                    val modules = subject.modules
                    val vipModules = modules.filter { it.isVipModule }
                    if (!vipModules.isEmpty()) {
                        // Each branch ends the current pass with continue, so an item is rewritten
                        // at most once. For example, 15 becomes 10 and is not then turned into 2
                        // by the later check for 10.
                        for (item in vipModules) {
                            if (item.moduleId == 15) {
                                item.moduleId = 10
                                continue
                            } else if (item.moduleId == 13) {
                                item.moduleId = 8
                                continue
                            } else if (item.moduleId == 10) {
                                item.moduleId = 2
                                continue
                            } else if (item.moduleId == 11) {
                                item.moduleId = 3
                                continue
                            } else if (item.moduleId == 14) {
                                item.moduleId = 5
                                continue
                            } else if (item.moduleId == 12) {
                                item.moduleId = -213
                            }
                        }
                        // Saving happens before initpop, and later filterDefautType calls read
                        // this list back through FilterUtils.getFilterList.
                        FilterUtils.saveFilterList(vipModules, mContext)
                        initpop()
                    } else initpop()
                } catch (e: NullPointerException) {
                    initpop()
                } catch (e: IndexOutOfBoundsException) {
                    initpop()
                }

            }
        })
    }

}
