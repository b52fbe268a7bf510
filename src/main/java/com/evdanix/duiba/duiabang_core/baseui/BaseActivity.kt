/*
 * Serves as the abstract base for activities. onCreate installs a shared shell layout whose
 * BaseOuterLayer hosts the subclass layout from setLayoutRes, styles the status bar, registers
 * with EventBus, and then calls handleView followed by business. Subclasses switch the shell
 * between content, substitute states and loading through showEmpty and dismissEmpty, and can show
 * either of two independent loading dialogs. Lifecycle callbacks log through xlog and report page
 * start and end to Umeng. Every touch-down is inspected so that a tap outside the focused EditText
 * hides the soft keyboard.
 */
package com.evdanix.duiba.duiabang_core.baseui

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v4.widget.SlidingPaneLayout
import android.support.v7.app.AppCompatActivity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.duiabang_core.Res
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.view.BaseOuterLayer
import com.evdanix.duiba.duiabang_core.view.LoadingDialog
import com.evdanix.duiba.duiabang_core.view.PagerEnabledSlidingPaneLayout
import com.gyf.barlibrary.ImmersionBar
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call

abstract class BaseActivity : RxAppCompatActivity(), ClickHandler, SlidingPaneLayout.PanelSlideListener {


    /**
     * Holds the class simple name, used as the tag for every lifecycle log here; in a subclass it
     * is the subclass's name.
     */
    val TAG_ = this.javaClass.simpleName
    /**
     * Holds the custom-styled dialog that showProgressDialog creates lazily and
     * dismissProgressDialog closes; it is independent of mProgressDialog.
     */
    var progressDialog: Dialog? = null
    /**
     * Holds the LoadingDialog used by showProgress and hideProgress, and indirectly by
     * showEmpty(loading) and dismissEmpty.
     */
    var mProgressDialog: LoadingDialog? = null
    internal var retrofitCall: List<Call<*>>? = null
    /**
     * Set only by initImmersionBar, and released and cleared in onDestroy.
     */
    protected var mImmersionBar: ImmersionBar? = null//状态栏管理对象

    // 设置布局
    abstract fun setLayoutRes(): Int

    // 控件处理
    abstract fun handleView()

    // 业务处理
    abstract fun business()

    /**
     * Checked on every dispatched touch; a subclass returns false to keep the keyboard open when
     * the user taps outside the focused EditText.
     */
    open fun KeyBoardOutClose(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.e(TAG_, "onCreate")
        super.onCreate(savedInstanceState)
        // The shell must be set before the lookup below; the subclass layout is never set directly
        // but is handed to BaseOuterLayer.setUp.
        setContentView(Res.Layout.duiabang_activity_base)
        //创建异常布局
        val baseOutLayer = findViewById<BaseOuterLayer>(Res.Id.baseOutLayer)
        // If the shell has no baseOutLayer, the subclass layout is not installed at all.
        baseOutLayer?.let {
            baseOutLayer.setUp(this, setLayoutRes())
        }
        // Status bar styling starts at API 21, but models whose name contains "vivo" or "OPPO"
        // (case-sensitive) need API 23, so a vivo device on API 22 keeps the default status bar.
        if (Build.VERSION.SDK_INT > 20) {
            val phoneModel = android.os.Build.MODEL
            android.util.Log.e("xinhao", "" + phoneModel)
            if (phoneModel.contains("vivo") || phoneModel.contains("OPPO")) {
                if (Build.VERSION.SDK_INT >= 23) {
                    initImmersionBar()
                }
            } else {
                initImmersionBar()
            }
        }
        // Registering first lets the sticky String posted next reach basegetEvent straight away;
        // the guard prevents EventBus from rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        EventBus.getDefault().postSticky("0")
        // handleView runs before business, so business can rely on views prepared there.
        handleView()
        business()
    }

    override fun onStart() {
        super.onStart()
        Log.e(TAG_, "onStart")
    }

    override fun onRestart() {
        super.onRestart()
        Log.e(TAG_, "onRestart")
    }

    /** 获取Context,重用 */
    val currentContext: Context
        get() = applicationContext

    /**
     * 初始化状态栏
     * init ImmersionBar 状态栏管理对象
     */
    open fun initImmersionBar(statusBarColor: Int = -1) {
        mImmersionBar = ImmersionBar.with(this)
        // A color above -1 is used as given; the default -1, or anything lower, falls back to
        // Res.Color2.bang_color4.
        mImmersionBar
                ?.c(true)
                ?.a(true, 0.2f)
                ?.a(if (statusBarColor > -1) statusBarColor else Res.Color2.bang_color4)
                ?.e(false)
                ?.a(false)
                ?.c()
    }

    override fun onPause() {
        super.onPause()
        Log.e(TAG_, "onPause")
        // Page end and page start are both keyed by localClassName, so each onPause closes the
        // page opened by the matching onResume.
        MobclickAgent.onPageEnd("" + localClassName)
        MobclickAgent.onPause(applicationContext)
        XlogApi.e("PagePathPause", localClassName)
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG_, "onResume")
        MobclickAgent.onPageStart("" + localClassName)
        MobclickAgent.onResume(applicationContext)
        XlogApi.e("PagePathResume", localClassName)
    }

    override fun onDestroy() {
        super.onDestroy()
         Log.e(TAG_, "onDestroy")
        // Calls d() only if initImmersionBar ran, then drops the reference; the unregister below
        // pairs with the registration in onCreate.
        if (mImmersionBar != null)
            mImmersionBar!!.d()
        mImmersionBar = null
        EventBus.getDefault().unregister(this)
    }


    /**
     * 显示empty的布局
     * @param symbol
     */
    fun showEmpty(symbol: BaseSubstituteEnum, reload: ((BaseSubstituteEnum) -> Unit)? = null) {
        // The loading state is shown as the progress dialog, not in the shell; every other state
        // goes to BaseOuterLayer together with the reload callback, and the !! throws if the
        // layout lacks baseOutLayer.
        if (symbol == BaseSubstituteEnum.loading) {
            showProgress()
        } else {
            val baseOuterLayer = findViewById<BaseOuterLayer>(Res.Id.baseOutLayer)
            baseOuterLayer!!.show(symbol, reload)
        }
    }

    /**
     * 消失view的布局
     */
    fun dismissEmpty() {
        // Hides the substitute layer and the loading dialog together, undoing either branch of
        // showEmpty.
        val baseOuterLayer = findViewById<BaseOuterLayer>(Res.Id.baseOutLayer)
        baseOuterLayer!!.dismiss()
        hideProgress()
    }

    /**
     * 展示自定义的加载弹窗
     */
    fun showProgressDialog(content: String? = null) {
        // Created once and reused, so later calls only show it again.
        if (progressDialog == null) {
            //定义加载框
            progressDialog = Dialog(this, Res.Style.KjbLibActionSheetDialogStyle)
            //点击外部不消失
            progressDialog?.setCanceledOnTouchOutside(false)
            // Returning true consumes every key event, Back included, while the dialog is up.
            progressDialog?.setOnKeyListener { _, _, _ -> true }
            progressDialog?.setCancelable(true)

            progressDialog?.setContentView(Res.Layout.duiabang_dialog_loading_process)
        }
        // Show is skipped when the dialog is already visible; any exception from it is printed and
        // swallowed.
        try {
            if (!progressDialog!!.isShowing) {
                progressDialog?.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 关闭自定义的加载弹出框
     */
    fun dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                try {
                    progressDialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Receives every String event, including the sticky "0" posted in onCreate, and does nothing
     * with it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 0, sticky = true)
    fun basegetEvent(msg: String) {

    }


    /**
     * 小巧的事务处理
     * */
    fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
        // Begins a transaction on the receiver manager, applies the caller's block to it, then
        // commits, e.g. supportFragmentManager.inTransaction { replace(id, fragment) }.
        val fragmentTransaction = beginTransaction()
        fragmentTransaction.func()
        fragmentTransaction.commit()
    }

    /**
     * 单独的方法替换添加 吧content 换成自己 容器的 ids
     */
    fun AppCompatActivity.addFragment(fragment: Fragment, frameId: Int) {
        // Adds the fragment to container frameId through the receiver activity's own manager and
        // commits immediately.
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(frameId, fragment)
        transaction.commit()
    }

    /**
     * 是否使用手势滑动返回
     * true 启用，false 禁用，子类可复写
     *
     * @return 是否使用手势滑动返回
     */
    protected open val isSupportSwipeBack: Boolean
        get() = true


    /**
     * 初始化滑动返回
     */
    private fun initSwipeBackFinish() {
        if (isSupportSwipeBack) {
            val slidingPaneLayout = PagerEnabledSlidingPaneLayout(this)
            try {
                val f = SlidingPaneLayout::class.java.getDeclaredField("mOverhangSize")
                f.isAccessible = true
                f.set(slidingPaneLayout, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            slidingPaneLayout.sliderFadeColor = resources.getColor(android.R.color.transparent)
            // 左侧的透明视图
            val leftView = View(this)
            leftView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            slidingPaneLayout.addView(leftView, 0)


            // 将decorView的第一个子视图移入 SlidingPaneLayout
            val decor = window.decorView
            val decorChild = (decor as ViewGroup).getChildAt(0) as ViewGroup
            decorChild.setBackgroundColor(resources.getColor(android.R.color.transparent))

            decor.removeView(decorChild)
            decor.addView(slidingPaneLayout)

            // 为 SlidingPaneLayout 添加内容视图
            slidingPaneLayout.addView(decorChild, 1)
        }
    }

    override fun onPanelSlide(panel: View, slideOffset: Float) {
    }

    /**
     * Finishes the activity with no exit animation once the sliding pane is fully opened, so a
     * completed swipe closes the page.
     */
    override fun onPanelOpened(panel: View) {
        finish()
        overridePendingTransition(0, 0)
    }

    override fun onPanelClosed(panel: View) {
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is inspected, and the event is always passed on to super, so the tap
        // still reaches its target after the keyboard is hidden.
        if (KeyBoardOutClose()) {

            if (ev.action == MotionEvent.ACTION_DOWN) {
                //得到当前获得焦点的视图
                val v = currentFocus

                if (isShouldHideKeyboard(v, ev)) {
                    //收起键盘
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // v is non-null here because isShouldHideKeyboard returns true only for an
                    // EditText.
                    imm.hideSoftInputFromWindow(v!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 判断是否需要隐藏键盘
     *
     * @param v
     * @param event
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        //判断得到的焦点控件是否包含EditText
        if (v is EditText) {
            //得到EditText在当前窗口的位置坐标
            val leftTop = intArrayOf(0, 0)
            // Window coordinates are used so they can be compared with the activity-level touch
            // coordinates below.
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // The bounds are strict: for an EditText at window (100, 200) sized 300x50, a tap at
            // (150, 220) keeps the keyboard, while a tap at (50, 220) or exactly on the edge at x
            // = 100 hides it.
            return if (event.x > left && event.x < right && event.y > top && event.y < bottom) {
                // 点击EditText的事件，忽略它。
                false
            } else {
                // 点击其他地方禁止输入法
                true
            }
        }
        //如果焦点不是EditText则忽略
        return false
    }


    /**
     * 展示progressdialog
     */
    fun showProgress() {
        // Created lazily with the progress style and then reused; touching outside the dialog does
        // not dismiss it.
        if (mProgressDialog == null) {
            mProgressDialog = LoadingDialog(this, Res.Style.kjbprogressDialog)
            mProgressDialog!!.setCanceledOnTouchOutside(false)
        }
        if (mProgressDialog != null) {
            // Show is skipped when the dialog is already visible, so repeated calls never stack
            // dialogs; show errors are printed, not thrown.
            try {
                if (!mProgressDialog!!.isShowing) {
                    mProgressDialog!!.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 隐藏progressdialog
     */
    fun hideProgress() {
        // Does nothing if showProgress never ran or the dialog is already hidden; progressDialog
        // is left untouched.
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                try {
                    mProgressDialog!!.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
