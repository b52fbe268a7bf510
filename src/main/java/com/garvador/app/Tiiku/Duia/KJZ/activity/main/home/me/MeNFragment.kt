/*
 * Drives a profile screen fragment: it inflates a layout, binds its views once, registers itself
 * as the one click listener for all of them, and refreshes the header and three counters whenever
 * it resumes or is shown again. refreshMe branches on LoginUtils.isLoggedIn. A logged-in user gets
 * an avatar, name and number, plus a SubjectApi statistics request whose observer later writes
 * three totals into the counters; a logged-out user sees placeholder text and zeros. onClick maps
 * each view id to an action, and most actions send a logged-out user to the login page instead.
 * initView must run before refreshMe or any click, since every view field is bound there.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.evdanix.qbankbase.manager.QBankFacade
import com.evdanix.qbankbase.manager.SubjectApi
import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.UserSubjectStatistics
import com.evdanix.qbankbase.ui.qbanklist.QbankCollectListActivity
import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListActivity
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordActivity
import com.evdanix.nps_sdk.core.NpsManager
import com.evdanix.xn.XnChatLauncher
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.DisscassArea.MyDiscussionAreaActivity
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.AboutActivity
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.SettingActivity
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent
import com.garvador.app.Tiiku.Duia.KJZ.image.ActivityUtils
import com.garvador.app.Tiiku.Duia.KJZ.image.CommonUtils2
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper as LoginUtils
import com.garvador.app.Tiiku.Duia.KJZ.image.FeedbackHelper
import com.garvador.app.Tiiku.Duia.KJZ.dialog.AttentionWxDialog
import com.umeng.analytics.MobclickAgent

import duia.duiaapp.login.core.helper.UserInfoHelper
import duia.duiaapp.login.core.util.UrlUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus

import pay.clientZfb.paypost.creater.PayCreater
import pay.freelogin.CommonUtils
import pay.freelogin.WapJumpUtils
import pay.freelogin.WapLoginFree
import pay.webview.PayWebActivity

/**
 * 我的页面
 */
class MeNFragment : BaseFragment(), View.OnClickListener {
    /**
     * Root view from onCreateView; onViewCreated hands this same object to initView.
     */
    private lateinit var mView:View
    /**
     * All view fields are lateinit and assigned only in initView, so reading one before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var iv_head: SimpleDraweeView
    lateinit var tv_nickname: TextView
    lateinit var tv_stu_num: TextView
    lateinit var iv_wx: ImageView
    lateinit var iv_zixun: ImageView
    /**
     * These three counters are filled from the statistics response when logged in, and reset to
     * "0" by refreshMe when logged out.
     */
    lateinit var tv_err_collect: TextView
    lateinit var tv_like: TextView
    lateinit var tv_record: TextView
    lateinit var rl_order: RelativeLayout
    lateinit var rl_stu_coin: RelativeLayout
    lateinit var rl_discuss: RelativeLayout
    lateinit var rl_good: RelativeLayout
    lateinit var rl_recommend: RelativeLayout
    lateinit var rl_feedback: RelativeLayout
    lateinit var rl_about_as: RelativeLayout
    lateinit var rl_seting: RelativeLayout
    lateinit var ll_err_collect: LinearLayout
    lateinit var ll_like: LinearLayout
    lateinit var ll_record: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_me_n,container,false)
        return mView
    }

    /**
     * The order matters: initListener attaches listeners to the fields that initView binds, and
     * both run before the first onResume refresh reads those fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(mView)
        initListener()
        initDate()

    }

    private fun initView(mView: View){
        iv_head= mView.findViewById(R.id.iv_head)
        tv_nickname= mView.findViewById(R.id.tv_nickname)
        tv_stu_num= mView.findViewById(R.id.tv_stu_num)
        iv_wx= mView.findViewById(R.id.iv_wx)
        iv_zixun= mView.findViewById(R.id.iv_zixun)
        tv_err_collect= mView.findViewById(R.id.tv_err_collect)
        tv_like= mView.findViewById(R.id.tv_like)
        tv_record= mView.findViewById(R.id.tv_record)
        rl_order= mView.findViewById(R.id.rl_order)
        rl_stu_coin= mView.findViewById(R.id.rl_stu_coin)
        rl_discuss= mView.findViewById(R.id.rl_discuss)
        rl_good= mView.findViewById(R.id.rl_good)
        rl_recommend= mView.findViewById(R.id.rl_recommend)
        rl_feedback= mView.findViewById(R.id.rl_feedback)
        rl_about_as= mView.findViewById(R.id.rl_about_as)
        rl_seting= mView.findViewById(R.id.rl_seting)
        ll_err_collect= mView.findViewById(R.id.ll_err_collect)
        ll_like= mView.findViewById(R.id.ll_like)
        ll_record= mView.findViewById(R.id.ll_record)
    }

    private fun initListener(){
        iv_head.setOnClickListener(this)
        iv_wx.setOnClickListener(this)
        iv_zixun.setOnClickListener(this)
        rl_order.setOnClickListener(this)
        rl_stu_coin.setOnClickListener(this)
        rl_discuss.setOnClickListener(this)
        rl_good.setOnClickListener(this)
        rl_recommend.setOnClickListener(this)
        rl_feedback.setOnClickListener(this)
        rl_about_as.setOnClickListener(this)
        rl_seting.setOnClickListener(this)
        tv_nickname.setOnClickListener(this)
        ll_err_collect.setOnClickListener(this)
        ll_like.setOnClickListener(this)
        ll_record.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        refreshMe()
    }
    /**
     * onHiddenChanged covers hide/show switching inside the same activity, where onResume does not
     * fire again, so the header still refreshes on each return.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            refreshMe()
            //获取答题总数 错题总数 收藏总数
        }
    }

    /**
     * Called from onViewCreated but has no body, so it has no effect.
     */
    private fun initDate(){
    }

    /**
     * Re-checks login even though refreshMe already did. The avatar URL comes from UserInfoHelper
     * and is passed through UrlUtils.encodeUrl, while name and sid come from
     * LoginUtils.getCurrentUser. The !! throws if getInstance returns null. getErrorCount is
     * asynchronous, so the counters keep their old values until its response arrives.
     */
    fun showUserInfo(){
        if(LoginUtils.isLoggedIn()){
            val userInfo = UserInfoHelper
                    .getInstance()
            //头像
            val picUrl = userInfo!!.userInfo.picUrl
            //设置uri
            iv_head.setImageURI(UrlUtils.encodeUrl(picUrl))
            tv_nickname.text = LoginUtils.getCurrentUser().username
            tv_stu_num.text = "学号:  "+LoginUtils.getCurrentUser().sid.toString()
            tv_stu_num.visibility=View.VISIBLE
            //request
           getErrorCount()
        }
    }

    /**
     * The trace engine's enter and exit calls bracket the whole when, so each branch is recorded
     * between them; ids with no branch fall through with no action.
     */
    override fun onClick(v: View?) {
        NBSEventTraceEngine.onClickEventEnter(v, this)
        when(v?.id){
            R.id.iv_head -> {
                if(LoginUtils.isLoggedIn()){
                    val args = Bundle()
                    // The "finish" task argument is the same bundle shape that jumpToLogin builds;
                    // here it goes to the user info page, with "other" and "r_other" as source
                    // tags.
                    args.putString("task", "finish")
                    LoginUtils.openUserInfoPage(activity, args, "other", "r_other")
                }else{
                    jumpToLogin()
                }
            }
            R.id.tv_nickname -> {
                if (!LoginUtils.isLoggedIn()) {
                    jumpToLogin()
                }
            }
            //微信
            R.id.iv_wx -> {
                showDialogFragment()
            }
            //咨询
            R.id.iv_zixun -> {
                // One serial number is read and passed to both startConsultation and startXnChat
                // under the same "home_page"/"c_rt_consult" tags, and the chat mode is set to 0
                // before openChat.
                val serialNumber = LoginUtils.getSerialNumber()
                LoginUtils.startConsultation("home_page", "c_rt_consult", serialNumber)
                XnChatLauncher.setChatMode(0)
                LoginUtils.startXnChat(0, "报班咨询", "home_page", "c_rt_consult", serialNumber)
                XnChatLauncher.openChat(activity)

                MobclickAgent.onEvent(activity, "Home_xiaohongdian", "首页右上角按钮（小红点）点击次数")
                //发送小红点状态改变事件
                EventBus.getDefault().post(MessageEvent(1008, null))

                // Stores today's date as a ten-character yyyy-MM-dd string under "reddottime",
                // formatted in the device's default time zone.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                val format = simpleDateFormat.format(Date(System.currentTimeMillis()))
                ConfigPrefs.putString2(activity, "reddottime", format)
            }
            //订单
            R.id.rl_order -> {
                if(LoginUtils.isLoggedIn()){
                    // Uses the parent fragment's activity; the !! throws when there is no parent
                    // fragment or it has no activity. The login fallback below uses the source tag
                    // "r_wddszc_myregister", unlike jumpToLogin's "r_wdzcwz_myregister".
                    jumpToOrderList(parentFragment?.activity!!)
                }else{
                    val args = Bundle()
                    args.putString("task", "finish")
                    LoginUtils.openLoginPage(activity, args, "my_index", "r_wddszc_myregister", null)
                }
            }
            //学习币
            R.id.rl_stu_coin -> {}
            //我参与的讨论区
            R.id.rl_discuss -> {
                if(LoginUtils.isLoggedIn()){
                    MobclickAgent.onEvent(activity, "我的", "查看全部")
                    val intent = Intent(activity, MyDiscussionAreaActivity::class.java)
                    // The !! throws if the fragment is detached when the click is handled.
                    activity!!.startActivity(intent)
                }else{
                    jumpToLogin()
                }
            }
            //给好评
            R.id.rl_good -> {
                MobclickAgent.onEvent(activity, "praise_me", "我-给个好评呗")
                try {
                    // Builds a market: URI for this app's package. The catch absorbs the
                    // ActivityNotFoundException raised when no installed app handles that scheme,
                    // so the click then does nothing visible.
                    val uri = Uri.parse("market://details?id=${activity?.packageName?:null}")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }catch (e:Exception) {
                    e.printStackTrace()
                }
            }
            //推荐给朋友
            R.id.rl_recommend -> {
                NpsManager.getInstance().showNps(context,LoginUtils.getCurrentUser().id)
            }
            //意见反馈
            R.id.rl_feedback -> {
                MobclickAgent.onEvent(activity, "feedback_me", "我-意见反馈")
                // Without a network connection, the feedback screen is not opened and only a short
                // res_net toast is shown.
                if (CommonUtils2.isNetworkAvailable(activity)) {
                    FeedbackHelper.getInstance().openFeedback(activity,true)
                }else{
                    Toast.makeText(activity, R.string.res_net, Toast.LENGTH_SHORT).show()
                }
            }
            //关于
            R.id.rl_about_as -> {
                MobclickAgent.onEvent(activity, "about_me", "我-关于")
                // Starts the screen through ActivityUtils with the parent fragment's activity
                // rather than this fragment's own.
                ActivityUtils.startActivity(parentFragment?.activity, AboutActivity::class.java) }
            //设置
            R.id.rl_seting -> {
                MobclickAgent.onEvent(activity, "set_up_me", "我-设置")
                ActivityUtils.startActivity(parentFragment?.activity, SettingActivity::class.java) }
            //错题收藏
            R.id.ll_err_collect -> { if(LoginUtils.isLoggedIn()) {
                // mContext comes from BaseFragment. This branch and the two below share one
                // pattern: a logged-in user opens the matching question bank list, and anyone else
                // goes to login.
                val intent = Intent(mContext,QbankErrorListActivity::class.java)
                startActivity(intent)
            } else{
                    jumpToLogin()
            } }
            //喜欢习题
            R.id.ll_like -> { if(LoginUtils.isLoggedIn()) {
                val intent = Intent(mContext,QbankCollectListActivity::class.java)
                startActivity(intent)
            } else{
                    jumpToLogin()
            } }
            //答题记录
            R.id.ll_record -> { if(LoginUtils.isLoggedIn()) {
                val intent = Intent(mContext,QbankTestRecordActivity::class.java)
                startActivity(intent)
            } else{
                    jumpToLogin()
            } }
        }
        NBSEventTraceEngine.onClickEventExit()
    }

    /**
     * Shared login redirect for the branches that need a user, tagged "my_index" and
     * "r_wdzcwz_myregister".
     */
    private fun jumpToLogin(){
        val args = Bundle()
        args.putString("task", "finish")
        LoginUtils.openLoginPage(activity, args, "my_index", "r_wdzcwz_myregister", null)
    }

    /**
     * The single refresh path used by onResume and onHiddenChanged.
     */
    fun refreshMe(){
        if (LoginUtils.isLoggedIn()) {
           showUserInfo()
        }else{
            // Logged-out state: default avatar, login prompt, hidden student number and all three
            // counters reset to "0", so values from a previous session do not remain.
            iv_head.setImageResource(R.drawable.touxiang2x)
            tv_nickname.text = "登录/注册"
            tv_stu_num.text = "学号:  "
            tv_stu_num.visibility=View.GONE
            tv_record.text="0"
            tv_err_collect.text="0"
            tv_like.text="0"
       }
    }

    /**
     * Has no body; nothing shown here calls it.
     */
    fun changeRedDot() {

    }

    /**
     * Requests statistics with the sku stored under "ssx_sku" (1 when unset), the subject code
     * from QBankFacade, and 0 as the third argument. Only onNext acts; errors and completion are
     * ignored, so a failed request leaves the counters unchanged.
     */
    fun getErrorCount(){
        SubjectApi().getUserSubjectStatisticsByExam(this, ConfigPrefs.getInt(activity, "ssx_sku", 1),
                                                    QBankFacade.getSubjectCode2(), 0, object : Observer<BaseModle<UserSubjectStatistics>> {
            override fun onNext(obj:BaseModle<UserSubjectStatistics>) {
                showStatistics((obj) as BaseModle<UserSubjectStatistics>)
            }
            override fun onComplete() {

            }
            override fun onSubscribe(d: Disposable) {
            }
            override fun onError(e: Throwable) {

            }
            // Maps userTotalNum to tv_record, userErrorCount to tv_err_collect and
            // userCollectCount to tv_like; when data is null, all three stay as they were.
            private fun showStatistics(t: BaseModle<UserSubjectStatistics>) {
                if (t.data != null) {
                    tv_record.text=t.data.userTotalNum.toString()
                    tv_err_collect.text=t.data.userErrorCount.toString()
                    tv_like.text=t.data.userCollectCount.toString()
                }
            }

        })
    }

    /**
     * Removes any dialog already tagged "wx_dialog" in the same transaction that shows the new
     * one, so repeated taps leave only one dialog. If fragmentManager is null, ft is null too.
     */
    fun showDialogFragment() {
        val ft = fragmentManager?.beginTransaction()
        val prev = fragmentManager?.findFragmentByTag("wx_dialog")
        if (prev != null) {
            ft?.remove(prev)
        }
        val dialogFragment = AttentionWxDialog()
        dialogFragment.show(ft, "wx_dialog")
    }

    /**
     * Opens the order list only after two checks. If the stored wap password fails
     * CommonUtils.checkString, it shows a "log in to view" toast. If the device id fails the same
     * check, it shows a toast asking for the device-info permission. The value "46" goes both to
     * getWapUrl and to the urlType extra. FLAG_ACTIVITY_NEW_TASK lets the start work with any
     * Context, not only an Activity.
     */
    fun jumpToOrderList(context: Context){
        val free = WapLoginFree()
        free.appType= PayCreater.getInstance().appType
        if(CommonUtils.checkString(PayCreater.getInstance().callBack.wapUserInfo.psw)){
            val wapUrl = WapJumpUtils.getWapUrl("46",free)
            val intent = Intent(context, PayWebActivity::class.java)
            intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("urlType", "46")
            intent.putExtra("scene", "my_index")
            intent.putExtra("url", wapUrl)
            if(CommonUtils.checkString(PayCreater.getInstance().callBack.wapUserInfo.deviceId)){
                context!!.startActivity(intent)
            }else{
                Toast.makeText(context,"请打开读取手机设备信息权限",Toast.LENGTH_LONG).show()
            }
        }else{
            Toast.makeText(context, "请登录后查看",Toast.LENGTH_LONG).show()
        }

    }

}
