/*
 * Hosts the question-bank home tab: it inflates the layout, places a QBankHomePageFragment in
 * frame_layout and runs the header controls around it (subject switch, WeChat dialog, message icon
 * with a daily red dot, consult banner and a floating advert button). onCreate registers for
 * EventBus and starts OnlineConfigManager. onActivityCreated then binds views, loads config and
 * adverts, and wires listeners, in that order. onResume and changeSkuRefresh both choose a default
 * subject when the stored code is 0, and both use an online switch plus VIP state to set the
 * message icon and pull-to-refresh. A pull posts events and QBankFacade.postHomeRefresh, and
 * finishRefresh, the RefreshCallback method, stops the spinner.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evdanix.callback.ActionCallback2
import com.evdanix.callback.SimulateSyncHelper
import com.evdanix.config.AppConfig
import com.evdanix.duiba.base_core.eventbus.CustomerServiceNewMessageEvent
import com.evdanix.onlineconfig.api.OnlineConfigManager
import com.evdanix.qbankbase.bean.ASList
import com.evdanix.qbankbase.bean.Subject
import com.evdanix.qbankbase.manager.Cache
import com.evdanix.qbankbase.manager.QBankFacade
import com.evdanix.qbankbase.manager.SubjectApi
import com.evdanix.qbankbase.manager.SubjectTaskExtras
import com.evdanix.qbankbase.ui.home.QBankHomePageFragment
import com.evdanix.qbankbase.ui.home.QBankHomeSelectSubjectActivity
import com.evdanix.xn.XnChatLauncher
import com.evdanix.zhibo.utils.LiveConfig
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.api.ApiManager
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent
import com.garvador.app.Tiiku.Duia.KJZ.dialog.AttentionWxDialog
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs
import com.garvador.app.Tiiku.Duia.KJZ.image.SkuInfoHelper
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper
import com.garvador.app.Tiiku.Duia.KJZ.view.JumpWxLPDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeQbankFragment : BaseFragment(), View.OnClickListener, QBankHomePageFragment.RefreshCallback {

    /**
     * All lateinit views are assigned in initView; reading any of them before onActivityCreated
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mView: View
    lateinit var iv_wx: ImageView
    lateinit var iv_msg: ImageView
    lateinit var ll_subjectswitch: LinearLayout
    lateinit var iv_change_icon: ImageView
    lateinit var rl_xnpopwindow: RelativeLayout
    lateinit var tv_xnpopwindow: TextView
    lateinit var v_msg_dot: View
    lateinit var frame_layout: FrameLayout
    lateinit var tv_title_name: TextView
    lateinit var ssx_iv_home_sus_live: ImageView

    /**
     * Prefix for the banner text built in showXnMsg; with i = 3 the banner reads "您有3条新的消息".
     */
    var xnShowtxt = "您有"
    /**
     * Default live type, replaced in initDate by the online "liveType" value when one is present,
     * and then handed to LiveConfig.
     */
    var liveType: Int = 1
    lateinit var srl: SmartRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregister in onDestroy, so onEvent follows the
        // fragment's lifetime rather than its view's.
        EventBus.getDefault().register(this)
        // Started before initDate and getZiXunHidenState, both of which read online config values
        // through this manager.
        OnlineConfigManager.getInstance().init(activity)
    }


    companion object {
        fun newInstance(): HomeQbankFragment {
            return HomeQbankFragment()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mView = inflater.inflate(R.layout.fragment_qbank_home_ssx, container, false)!!
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView must run first, since initDate and initListener use the lateinit views it
        // assigns.
        initView()
        initDate()
        initListener()
    }

    @SuppressLint("CheckResult")
    private fun initDate() {
        val digitalLiveType = OnlineConfigManager.getInstance().getConfig(activity, "liveType")
        // Integer.valueOf takes only a decimal integer string; an empty or missing value leaves
        // liveType at 1.
        if (!TextUtils.isEmpty(digitalLiveType)) {
            liveType = Integer.valueOf(digitalLiveType)
        }

        LiveConfig.setLiveType(liveType)

        // Fetches advert position 11 for the current sku on the io scheduler and delivers it on
        // the main thread; bindToLifecycle disposes the request with the fragment, and errors are
        // dropped, so the floating button keeps its layout visibility.
        ApiManager.getInstance().getAdvertisingList(AppConfig.skuId
                , Cache.getVersion().skuCode, 11)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<BaseModle<List<AdvertisingVo>>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(o: BaseModle<List<AdvertisingVo>>) {
                        handleAdvertising(o)
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }

                    fun handleAdvertising(result: BaseModle<List<AdvertisingVo>>) {
                        // The button is shown only for state 0 with a non-empty list, and only the
                        // first advert (b[0]) is used.
                        if (result.state == 0 && result.resInfo != null && result.resInfo.size > 0) {
                            val b = result.resInfo
                            ssx_iv_home_sus_live.visibility = View.VISIBLE

                            ssx_iv_home_sus_live.setOnClickListener {

                                // Logged-out users go to the login page with task=finish;
                                // logged-in users get a JumpWxLPDialog filled from the first
                                // advert's image, typeContent and id.
                                if (!UserSessionHelper.isLoggedIn()) {
                                    var bundle = Bundle()
                                    bundle.putString("task", "finish")
                                    UserSessionHelper.openLoginPage(activity, bundle, "my_index", "r_wdzcwz_myregister", null)
                                } else {
                                    val wxLPDialog = JumpWxLPDialog()
                                    wxLPDialog.setImageContent(null, b[0].image, b[0].typeContent, b[0].id)
                                    wxLPDialog.show(fragmentManager, "wx_dialog")
                                }
                            }
                        }
                    }
                })
    }


    private fun initView() {
        srl = mView.findViewById(R.id.srl)
        ll_subjectswitch = mView.findViewById(R.id.ll_subjectswitch)
        iv_wx = mView.findViewById(R.id.iv_wx)
        iv_msg = mView.findViewById(R.id.iv_msg)
        iv_change_icon = mView.findViewById(R.id.iv_change_icon)
        rl_xnpopwindow = mView.findViewById(R.id.rl_xnpopwindow)
        tv_xnpopwindow = mView.findViewById(R.id.tv_xnpopwindow)
        v_msg_dot = mView.findViewById(R.id.v_msg_dot)
        frame_layout = mView.findViewById(R.id.frame_layout)
        tv_title_name = mView.findViewById(R.id.tv_title_name)
        ssx_iv_home_sus_live = mView.findViewById(R.id.ssx_iv_home_sus_live)
        //设置fragment
        val ft = childFragmentManager.beginTransaction()
        // replace puts the page in frame_layout in place of whatever fragment the container
        // already holds.
        ft.replace(R.id.frame_layout, QBankHomePageFragment())
        ft.commit()

        //主动弹出切换科目界面
        if (QBankFacade.getSubjectCode2() == 0) {
            hasShowCheckSubjeck = true
            val subjectIntnet = Intent(mContext, QBankHomeSelectSubjectActivity::class.java)
            subjectIntnet.putExtra("QBANK_SELECT_SUBJECT_SET_DEFAULT_ENABLE", true)
            subjectIntnet.putExtra("QBANK_SELECT_SUBJECT_AFTER_TASK", SubjectTaskExtras.AfterTask.VALUE)
            startActivity(subjectIntnet)
        }
    }

    private fun initListener() {
        ll_subjectswitch.setOnClickListener(this)
        iv_wx.setOnClickListener(this)
        iv_msg.setOnClickListener(this)
        iv_change_icon.setOnClickListener(this)
        rl_xnpopwindow.setOnClickListener(this)
        // A pull records an analytics event, posts MessageEvent 1007 and asks QBankFacade for a
        // home refresh; the spinner only stops when finishRefresh is called.
        srl.setOnRefreshListener {
            MobclickAgent.onEvent(activity, "window_displaytimes", "首页下拉弹窗展示次数")
            EventBus.getDefault().post(MessageEvent(1007, null))
            QBankFacade.postHomeRefresh()
        }
    }

    override fun finishRefresh() {
        srl.finishRefresh()
    }

    override fun onClick(v: View?) {
        // The enter and exit calls bracket the whole click handling for NBS event tracing.
        NBSEventTraceEngine.onClickEventEnter(v, this)
        when (v?.id) {
            R.id.iv_wx -> // 点击微信切换弹出dialog
                showDialogFragment()
            R.id.iv_msg// 点击消息
            -> {
                // Opening the chat hides the dot and stores today's date under "reddottime", which
                // keeps showRedDot from showing it again until the date changes; MessageEvent 1008
                // is posted for other subscribers.
                v_msg_dot.setVisibility(View.GONE)
                val timestamp = UserSessionHelper.getTimestamp()

                UserSessionHelper.startConsultation("home_page", "c_rt_consult", timestamp)
                XnChatLauncher.setChatMode(0)
                UserSessionHelper.startXnChat(0, "报班咨询", "home_page", "c_rt_consult", timestamp)
                XnChatLauncher.openChat(activity)
                MobclickAgent.onEvent(activity, "Home_xiaohongdian", "首页右上角按钮（小红点）点击次数")
                EventBus.getDefault().post(MessageEvent(1008, null))
                val format = SimpleDateFormat("yyyy-MM-dd")
                val timedate = format.format(Date(System.currentTimeMillis()))
                ConfigPrefs.putString2(activity, "reddottime", timedate)
            }
            // Posts MessageEvent 1003 and does nothing else here.
            R.id.iv_change_icon -> EventBus.getDefault().post(MessageEvent(1003, null))
            R.id.rl_xnpopwindow -> {
                MobclickAgent.onEvent(activity, "xiaohuangtiao", "小黄条咨询")
                jumpToXiaoNeng("home_page", "c_t_xhtzx")
            }
            R.id.ll_subjectswitch -> {
                // Same picker as the automatic one in initView, but without the set-default-enable
                // extra.
                val intent = Intent(mContext, QBankHomeSelectSubjectActivity::class.java)
                intent.putExtra("QBANK_SELECT_SUBJECT_AFTER_TASK", SubjectTaskExtras.AfterTask.VALUE)
                startActivity(intent)
            }
        }
        NBSEventTraceEngine.onClickEventExit()
    }


    /**
     * 展示dialog
     */
    fun showDialogFragment() {
        // Any dialog already tagged "wx_dialog" is removed in the same transaction before the new
        // one is shown, so only one copy exists. fragmentManager!! throws if the fragment is
        // detached.
        val ft = fragmentManager!!.beginTransaction()
        val fragment = fragmentManager!!.findFragmentByTag("wx_dialog")
        if (fragment != null) {
            ft.remove(fragment)
        }
        val dialogFragment = AttentionWxDialog()
        dialogFragment.show(ft, "wx_dialog")
    }

    /**
     * 跳转小能聊天
     */
    private fun jumpToXiaoNeng(scene: String, position: String) {
        // Clearing "show_xn" stops onHiddenChanged from showing the banner again, and "xnisask" is
        // written through the application context. CustomerServiceNewMessageEvent(0) is posted
        // before the chat opens.
        rl_xnpopwindow.setVisibility(View.GONE)
        ConfigPrefs.putBoolean2(activity, "show_xn", false)
        ConfigPrefs.putInt2(SSXApplicationLike.ssxApplication, "xnisask", 1)
        val timestamp = UserSessionHelper.getTimestamp()
        UserSessionHelper.startConsultation(scene, position, timestamp)
        XnChatLauncher.setChatMode(0)
        UserSessionHelper.startXnChat(0, "报班咨询", scene, position, timestamp)
        EventBus.getDefault().post(CustomerServiceNewMessageEvent(0))
        XnChatLauncher.openChat(activity)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On becoming visible, a VIP flag hides the banner. Otherwise the banner shows only if
        // "show_xn" is true and the per-sku counter "xn_<skuId>" is above 0. For example, show_xn
        // true and xn_5 = 2 for sku 5 shows it, and a missing sku hides it.
        // UserSessionHelper.isVip then hides it again.
        if (!hidden) {
            if (ConfigPrefs.getBoolean(activity, "isvip", false)) {
                rl_xnpopwindow.setVisibility(View.GONE)
            } else if (SkuInfoHelper.getCurrentSku(activity) != null) {
                OnlineConfigManager.getInstance().getConfig(activity, "xnType")
                if (ConfigPrefs.getBoolean(activity, "show_xn", false) && ConfigPrefs.getInt(activity, "xn_" + SkuInfoHelper.getCurrentSku(activity).skuId, 0) > 0) {
                    rl_xnpopwindow.setVisibility(View.VISIBLE)
                } else
                    rl_xnpopwindow.setVisibility(View.GONE)
            } else {
                rl_xnpopwindow.setVisibility(View.GONE)
            }
            /*隐藏小能消息*/
            if (UserSessionHelper.isVip()) hideXnMsg()
        }
    }

    fun hideXnMsg() {
        rl_xnpopwindow.setVisibility(View.GONE)
    }

    fun showXnMsg(i: Int) {
        // When AppConfig.skuId is 23 the banner text and visibility are left untouched.
        if (AppConfig.skuId != 23) {
            tv_xnpopwindow.text = xnShowtxt + i + "条新的消息"
            rl_xnpopwindow.setVisibility(View.VISIBLE)
        }
    }

    @Subscribe
    fun onEvent(event: MessageEvent) {
        // Event 1005 opens the chat with position "c_rt_planner", 1009 hides the red dot, and any
        // other code is ignored.
        when (event.what) {
            1005 -> jumpToXiaoNeng("home_page", "c_rt_planner")
            1009 -> v_msg_dot.setVisibility(View.GONE)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs the sync only for a logged-in user whose simulate time is not yet checked, and
        // reports the result with a toast.
        if (UserSessionHelper.isLoggedIn() && !SimulateSyncHelper.isCheckedSimulateTime(mContext)) {
            SimulateSyncHelper.doOynAction(mContext, object : ActionCallback2 {
                override fun onSuccess() {
                    showToast("同步成功")
                }

                override fun onError() {
                    showToast("同步失败")
                }
            })
        }

        if (QBankFacade.getSubjectCode2() == 0) {
            setDefautSubject()
        }
        // The title shows the stored name at once; if setDefautSubject fetches a subject, its
        // callback overwrites the title later.
        tv_title_name.setText(QBankFacade.getSubjectName2())
        // The branch is true when the online switch is unset or "false". For example, "true" hides
        // the message icon and dot and turns pull-to-refresh off; VIP users get the same result
        // even when the branch is true.
        if (getZiXunHidenState()) {
            if (UserSessionHelper.isVip()) {
                iv_msg.setVisibility(View.GONE)
                v_msg_dot.setVisibility(View.GONE)
                srl.setEnableRefresh(false)
            } else {
                iv_msg.setVisibility(View.VISIBLE)
                showRedDot()
                srl.setEnableRefresh(true)
            }
        } else {
            iv_msg.setVisibility(View.GONE)
            v_msg_dot.setVisibility(View.GONE)
            srl.setEnableRefresh(false)
        }

        // Requested on every resume, in addition to the refresh that a default-subject fetch
        // triggers.
        QBankFacade.postHomeRefresh()
    }

    //获取线上开关
    private fun getZiXunHidenState(): Boolean {
        val config = OnlineConfigManager.getInstance().getConfig(context, "qbankZiXunHide")
        val isOpenZiXun: Boolean
        // Empty or "false" counts as open, and every other value, such as "true" or "1", counts as
        // hidden.
        if (TextUtils.isEmpty(config) || config == "false") {
            isOpenZiXun = true
        } else {
            isOpenZiXun = false
        }
        return isOpenZiXun
    }

    /**
     * Set only by initView's automatic picker launch and read once by setDefautSubject, which
     * always clears it.
     */
    var hasShowCheckSubjeck = false
    /*设置默认的科目*/
    private fun setDefautSubject() {
        if (!hasShowCheckSubjeck) {
            // Requests the subject list for the sku stored under "ssx_sku" (default 1). The first
            // subject becomes the current code and name, the title is updated, and a home refresh
            // is posted. Errors are dropped, so the code stays 0 and the next resume retries.
            SubjectApi().getHomeSubjectList(this
                    , ConfigPrefs.getInt(mContext, "ssx_sku", 1), 0, 1
                    , object : Observer<com.evdanix.qbankbase.bean.BaseModle<ASList<Subject>>> {
                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: com.evdanix.qbankbase.bean.BaseModle<ASList<Subject>>) {
                    handleSubjects(t)
                }

                fun handleSubjects(t: com.evdanix.qbankbase.bean.BaseModle<ASList<Subject>>) {
                    if (t.data != null && t.data.`as` != null && t.data.`as`.size > 0) {
                        QBankFacade.setSubjectCode2(t.data.`as`.get(0).subjectCode)
                        QBankFacade.setSubjectName2(t.data.`as`.get(0).subjectName)
                        tv_title_name.text = t.data.`as`.get(0).subjectName
                        QBankFacade.postHomeRefresh()
                    }
                }


            })
        }
        // Cleared whether or not the request was skipped, so the skip happens at most once per
        // picker launch.
        hasShowCheckSubjeck = false
    }


    /*改变sku之后刷新*/
    fun changeSkuRefresh() {
        // With a subject already set, the title and refresh happen now; otherwise they wait for
        // the default-subject fetch. The icon and refresh rules match onResume, without the sync
        // step.
        if (QBankFacade.getSubjectCode2() == 0) {
            setDefautSubject()
        } else {
            tv_title_name.setText(QBankFacade.getSubjectName2())
            QBankFacade.postHomeRefresh()
        }
        if (getZiXunHidenState()) {
            if (UserSessionHelper.isVip()) {
                iv_msg.setVisibility(View.GONE)
                v_msg_dot.setVisibility(View.GONE)
                srl.setEnableRefresh(false)
            } else {
                iv_msg.setVisibility(View.VISIBLE)
                showRedDot()
                srl.setEnableRefresh(true)
            }
        } else {
            iv_msg.setVisibility(View.GONE)
            v_msg_dot.setVisibility(View.GONE)
            srl.setEnableRefresh(false)
        }
    }

    //每天显示小红点
    fun showRedDot() {
        // Compares today's yyyy-MM-dd string, in the device time zone, with the stored
        // "reddottime". The empty default never matches a formatted date, so the dot shows until
        // the first chat open. After that it shows again on the first call on a later day.
        val format = SimpleDateFormat("yyyy-MM-dd")
        val timedate = format.format(Date(System.currentTimeMillis()))
        val time = ConfigPrefs.getString(activity, "reddottime", "")
        if (timedate != time) {
            v_msg_dot.setVisibility(View.VISIBLE);
        }
    }
}
