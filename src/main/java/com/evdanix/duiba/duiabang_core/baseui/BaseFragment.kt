/*
 * Provides the fragment counterpart of BaseActivity. onCreateView inflates the same shell layout,
 * and onViewCreated hands the subclass layout from setLayoutRes to its BaseOuterLayer before
 * calling handleView and then business. The application context is captured in onAttach(Activity),
 * and EventBus registration spans from onAttach(Context) to onDetach. Retrofit calls collected by
 * addRetrofitCall are cancelled together in onDestroy, after the loading dialog is hidden.
 * showEmpty, dismissEmpty, showProgress and hideProgress work as in the activity, but find the
 * shell through the fragment's view.
 */
package com.evdanix.duiba.duiabang_core.baseui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdanix.duiba.duiabang_core.Res
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.view.BaseOuterLayer
import com.evdanix.duiba.duiabang_core.view.LoadingDialog
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.components.support.RxFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call

/**
 * des: 基类Fragment
 */
abstract class BaseFragment : RxFragment() , ClickHandler {
    var  mProgressDialog: LoadingDialog? = null
    /**
     * Holds the application context, not the activity, stored by onAttach(Activity) and returned
     * by getCurrentContext; it is null before attachment.
     */
    var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d("BaseFragment", "onCreate " + this.javaClass.simpleName + " " + tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every fragment inflates the shell; the subclass content is attached later in
        // onViewCreated.
        return inflater?.inflate(Res.Layout.duiabang_activity_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mContext!! relies on onAttach having run before view creation; if the shell has no
        // baseOutLayer, the subclass layout is never inflated.
        val baseOuterLayer = this.view!!.findViewById<BaseOuterLayer>(Res.Id.baseOutLayer)
        baseOuterLayer?.let {
            baseOuterLayer.setUp(mContext!!, setLayoutRes())
        }
        handleView()
        business()
    }

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        mContext = activity?.applicationContext
    }

    // 设置布局
    abstract fun setLayoutRes(): Int

    // 控件处理
    abstract fun handleView()

    // 业务处理
    abstract fun business()

    override fun onPause() {
        Log.d("BaseFragment", "onPause " + this.javaClass.simpleName + " " + tag)
        super.onPause()
    }

    override fun onResume() {
        Log.d("BaseFragment", "onResume " + this.javaClass.simpleName + " " + tag)
        super.onResume()
    }

    override fun onDestroy() {
        Log.d("BaseFragment", "onDestroy " + this.javaClass.simpleName + " " + tag)
        // Dismisses the loading dialog before the fragment goes away, then cancels every
        // outstanding request registered through addRetrofitCall.
        hideProgress()
        super.onDestroy()
        cancelRetrofitCall()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    internal var retrofitCall: MutableList<Call<*>>? = null

    /**
     * 添加retrofit的请求，方便里统一取消
     */
    fun addRetrofitCall(call: Call<*>?) {
        // Null calls are ignored, the list is created on first use, and duplicates are kept.
        if (call != null) {
            if (retrofitCall == null) {
                retrofitCall = ArrayList()
            }
            retrofitCall!!.add(call)
        }
    }

    /**
     * 取消retrofit的所有未取消的请求
     */
    protected fun cancelRetrofitCall() {
        // Already-cancelled calls are skipped; entries are never removed, so the list keeps its
        // calls after cancellation.
        if (retrofitCall != null && retrofitCall!!.size > 0) {
            for (call in retrofitCall!!) {
                if (call != null) {
                    if (!call.isCanceled) {
                        call.cancel()
                    }
                }
            }
        }
    }



    /**
     * 显示empty的布局
     * @param symbol
     */
    fun showEmpty(symbol: BaseSubstituteEnum, reload: ((BaseSubstituteEnum) -> Unit)? = null) {
        // Loading maps to the progress dialog, and other states go to the shell layer, silently
        // skipped if it is absent; view!! throws when called before onCreateView or after the view
        // is destroyed.
        if (symbol == BaseSubstituteEnum.loading) {
            showProgress()
        } else {
            val baseOuterLayer = view!!.findViewById<BaseOuterLayer>(Res.Id.baseOutLayer)
            baseOuterLayer?.show(symbol, reload)
        }
    }

    /** 获取Context,重用 */
  fun  getCurrentContext(): Context? {
        return mContext
    }
    /**
     * 消失view的布局
     */
    fun dismissEmpty() {
        // Has the same view!! requirement as showEmpty, and also hides the loading dialog.
        val baseOuterLayer = view!!.findViewById<BaseOuterLayer>(Res.Id.baseOutLayer)
        baseOuterLayer?.dismiss()
        hideProgress()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering before the sticky post lets onEvent receive it immediately; the guard skips
        // a second registration when the fragment is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        EventBus.getDefault().postSticky("0")
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the registration in onAttach(Context).
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives every String event, including the sticky "0" posted in onAttach, and does nothing
     * with it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING,priority = 0,sticky = true)
    fun onEvent(event: String) {


    }
    /**
     * 展示progressdialog
     */
    fun showProgress() {
        if (mProgressDialog == null) {
            // activity!! throws if the fragment is detached; the dialog is built once and reused.
            mProgressDialog = LoadingDialog(activity!!, Res.Style.kjbprogressDialog)
            mProgressDialog!!.setCanceledOnTouchOutside(false)
        }
        if (mProgressDialog != null) {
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
        // Does nothing when the dialog was never created or is already hidden.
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
