/*
 * Shows the one-key login prompt as a bottom sheet. It reads the phone number and carrier protocol
 * from the JSON in LoginConstants.onekeySYResult, fills the labels and the privacy text, and
 * forwards taps to a LoginListener set by the host. onCreateView inflates and sizes the layout and
 * calls initView, which finds the views and then binds data and clicks. onActivityCreated runs
 * later and configures the sheet behavior, so it relies on the view already existing. Every
 * lifecycle callback pushes its FragmentEvent into one BehaviorSubject, and the LifecycleProvider
 * methods read from that subject so Rx streams can end at matching lifecycle events.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import android.support.annotation.CallSuper
import android.support.constraint.ConstraintLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.FragmentManager

import com.evdanix.tool_core.base.ActivityContract.ClickListener as BaseClickListener
import com.evdanix.tool_core.helper.ApplicationHolder
import com.evdanix.tool_core.helper.BindingClickHelper2 as ClickUtils
import com.evdanix.tool_core.helper.ToastHelper2 as ToastUtils
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.BottomSheetDialogFragment

import duia.duiaapp.login.R
import duia.duiaapp.login.core.constant.LoginConstants
import duia.duiaapp.login.core.helper.LoginCommonHelper

import duia.duiaapp.login.core.util.CommonUtils2 as NetworkUtils

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle

import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid

import org.json.JSONObject

import loginlistener.LoginListener

class SYLoginFragmentDialog : BottomSheetDialogFragment(), LifecycleProvider<FragmentEvent> ,BaseClickListener{
    /**
     * Keeps the latest FragmentEvent and replays it to each new subscriber, so a stream bound late
     * still sees the current phase. Setup events are pushed after super, and teardown events are
     * pushed before super.
     */
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()

    private var closeView: TextView? = null
    private var oneKeyLoginView: TextView? = null
    private var channelView: TextView? = null
    private var numView: TextView? = null
    private var otherLoginView: ImageView? = null
    private var privacyCheckBox: CheckBox? = null
    private var privacyView: TextView? = null
    private var protocolUrl: String? = null
    private var privacyText: String? = null
    private var checkBoxRootLayout: RelativeLayout? = null
    private var parentLayout: ConstraintLayout? = null
    /**
     * Stays null until onActivityCreated resolves it from the sheet container. Callers can read
     * it, but only this class sets it.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
        private set
    /**
     * Receives the user actions. It may be null, in which case taps only change local state, and
     * close still dismisses the sheet.
     */
    private var listener: LoginListener? = null
    /**
     * The checks run in order and stop at the first failure. With no network and an unchecked box,
     * only the toast shows and onPrivacyNotAgreed is not called. The checkbox must already be
     * bound, so reading this before initView throws.
     */
    private val isReadyToLogin: Boolean
        get() {
            //网络判断
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.show(ApplicationHolder.getApplication().getString(R.string.toast_d_login_nonetwork))
                return false;
            }
            //未勾选隐私协议
            if (!privacyCheckBox!!.isChecked) {
                listener?.onPrivacyNotAgreed()
                return false;
            }
            return true
        }

    /**
     * Parses the stored result JSON; optString does not throw for missing keys. Any failure,
     * including a null or malformed result, is caught and printed, which leaves the labels unset.
     * The click bindings sit after the try, so they still run and close and other-login keep
     * working.
     */
    private fun initDataAfterView() {
        try {
            Log.e("LoginActivity", ">>>>>>>>>>>>>>>>>>>>>>>>>>>" + LoginConstants.onekeySYResult)
            var jsonObject = JSONObject(LoginConstants.onekeySYResult)
            val num = jsonObject.optString("number")
            val chinen = jsonObject.optString("protocolName")
            protocolUrl = jsonObject.optString("protocolUrl")
            var temChinen = chinen
            // Builds HTML with three links: the carrier protocol taken from the JSON, plus two
            // fixed agreement links. The colors are inlined as the integer values of the color
            // resources.
            privacyText = "<font color=" + resources.getColor(R.color.cl_onekey_basePrivacy) + ">" +
                    "登录即表同意<font color=" + resources.getColor(R.color.cl_onekey_logintextcolor) + ">" +
                    "<a href= "+ protocolUrl + ">" + chinen + "</a " + "></font>" + "以及<font color=" + resources.getColor(R.color.cl_onekey_logintextcolor) +
                    "><a href=\"https://app.example/userAgreement\">用户注册协议</a >" + "</font>和<font color=" + resources.getColor(R.color.cl_onekey_logintextcolor) +
                    "><a href=\"https://app.example/policy\">隐私条款</a >" + "</font>                  " + "</font>"
            // Swaps the protocol name for one of three fixed service labels by substring match.
            // The branches run in this order and the first match wins. A name that matches no
            // keyword leaves temChinen equal to chinen, so it is shown as is.
            if (chinen.contains("联通")) {
                temChinen = "中国联通提供认证服务"
            } else if (chinen.contains("天翼") || chinen.contains("电信")) {//天翼账号是电信的
                temChinen = "天翼账号提供认证服务"
            } else if (chinen.contains("移动")) {
                temChinen = "中国移动提供认证服务"
            }
            numView?.text = num
            channelView?.text = temChinen
            // Hands the view and the HTML to LoginCommonHelper.interceptHyperLink. A missing
            // privacy view throws here, and the catch below absorbs it.
            LoginCommonHelper.interceptHyperLink(privacyView!!, privacyText!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Close uses the plain binding, while the other three use the throttled one. All four
        // route to onClick with this fragment as the listener.
        ClickUtils.bindClick(closeView,this)
        ClickUtils.bindThrottledClick(oneKeyLoginView,this)
        ClickUtils.bindThrottledClick(checkBoxRootLayout,this)
        ClickUtils.bindThrottledClick(otherLoginView,this)
    }

    /**
     * Must run after inflation. It ends by calling initDataAfterView, so the views are found
     * before data and clicks are bound to them.
     */
    private fun initView(view: View) {
        closeView = view.findViewById(R.id.sy_tv_close)
        numView = view.findViewById(R.id.sy_tv_num)
        oneKeyLoginView = view.findViewById(R.id.sy_tv_onekeyLogin)
        otherLoginView = view.findViewById(R.id.sy_iv_otherLogin)
        privacyCheckBox = view.findViewById<CheckBox>(R.id.sy_privacy_checkbox)
        checkBoxRootLayout = view.findViewById(R.id.sy_checkbox_rootlayout)
        privacyView = view.findViewById(R.id.sy_tv_privacy)
        channelView = view.findViewById(R.id.sy_tv_channel)
        initDataAfterView()
    }

    @CallSuper
    public override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentEvent.RESUME)
    }

    /**
     * Moves the behavior to hidden whenever the dialog is dismissed. onActivityCreated registers
     * this fragment as the dialog's dismiss listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    @CallSuper
    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    fun setListener(listener: LoginListener?) {
        this.listener = listener
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Adds the fragment only when it is not yet added and no fragment holds the same tag, so
        // repeated calls do not stack dialogs.
        if (!isAdded && manager.findFragmentByTag(tag) ==null) {
            val ft = manager.beginTransaction()
            manager.executePendingTransactions();
            //在这里执行添加fragment的操作
            ft.add(this, tag)
            ft.commit();
        }
    }


    /**
     * life
     */

    override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T> {
        // bindFragment ends the stream at the event paired with the latest one. For example, a
        // stream subscribed after RESUME completes at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject)
    }

    override fun lifecycle(): Observable<FragmentEvent> = lifecycleSubject.hide()

    /**
     * Completes the stream as soon as the subject emits the given event.
     */
    override fun <T : Any?> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    @CallSuper
    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    @CallSuper
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
    }

    @CallSuper
    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    @CallSuper
    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }

    @CallSuper
    override fun onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
    }

    @CallSuper
    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()

    }

    @CallSuper
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }
    /**
     * lifecycle end
     */
    override fun onClick(view: View){
        when(view.id){
            R.id.sy_tv_close->{
                // Dismisses without the state check, so closing works even after state has been
                // saved, and then asks the listener to finish.
                dismissAllowingStateLoss()
                listener?.finish()
            }
            R.id.sy_tv_onekeyLogin->{
                // The login request is forwarded only when isReadyToLogin passes. Otherwise that
                // getter has already shown a toast or notified the listener.
                if (isReadyToLogin) {
                    listener?.onOneKeyLogin()
                }
            }
            R.id.sy_iv_otherLogin->{
                listener?.onOtherLogin()
            }
            // Tapping the row flips the checkbox, so the whole row acts as the checkbox's hit
            // area.
            R.id.sy_checkbox_rootlayout->{
                if (privacyCheckBox!!.isChecked) {
                    privacyCheckBox?.isChecked = false
                } else {
                    privacyCheckBox!!.isChecked = true
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView, so the view is normally present. The sheet container is
        // its parent inside the BottomSheetDialog.
        val contentView = view
        if (contentView != null) {
            val parent = contentView.parent as View
            bottomSheetBehavior = BottomSheetBehavior.from(parent)
            // The peek height is 400 dp in pixels; for example, a density of 2.0 gives 800 px. The
            // content itself is fixed at 370 dp (740 px) in onCreateView.
            if (bottomSheetBehavior != null) {
                //可设置dialog默认高度
                bottomSheetBehavior!!.peekHeight = (400f * context!!.resources.displayMetrics.density).toInt()
            }
            // Taps outside the sheet do not cancel it.
            dialog!!.setCanceledOnTouchOutside(false)
            // The back key finishes the host activity, not only the sheet. The listener returns
            // false, so the key event is not consumed here.
            dialog!!.setOnKeyListener(DialogInterface.OnKeyListener { di: DialogInterface?, i: Int, event: KeyEvent? ->
                if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
                    if (activity != null) {
                        activity!!.finish()
                    }
                }
                false
            })
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        Log.d("BottomSheet", "newState=$newState")
                        // Any drag is snapped back to collapsed, so the user cannot drag the sheet
                        // closed or make it taller.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            if (bottomSheetBehavior != null) {
                                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                            }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        Log.d("BottomSheet", "onSlide=$slideOffset")
                    }
                })
            }
        }
        // Registered outside the null check, so it needs a non-null dialog, which onCreateDialog
        // supplies.
        dialog!!.setOnDismissListener(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the default dialog when there is no context; otherwise it builds a
        // BottomSheetDialog with the transparent style.
        return if (context == null) {
            super.onCreateDialog(savedInstanceState)
        } else BottomSheetDialog(
                        context!!, R.style.TransparentBottomSheetStyle)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_sy_onekey_login, container, false)
        parentLayout = view.findViewById<ConstraintLayout>(R.id.sy_c_onekeyParent)
        // Fixes the content height at 370 dp, for example 1110 px at a density of 3.0. It uses
        // CoordinatorLayout params because the sheet sits inside a coordinator.
        val lp = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (370f * context!!.resources.displayMetrics.density)
                        .toInt())
        view.layoutParams = lp
        // Both the activity window and the dialog window use ADJUST_NOTHING, so the soft keyboard
        // neither resizes nor pans the sheet.
        val mWindow = activity!!.window
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        if (dialog!!.window != null) {
            val window = dialog!!.window
            window!!.setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        // Called last, after sizing, so the views and click bindings exist before the view is
        // returned.
        initView(view)
        return view
    }

}
