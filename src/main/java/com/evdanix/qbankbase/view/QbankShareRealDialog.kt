/*
 * Shows a dialog that asks the user to share the real mock-exam data, filling the app name into
 * its message text. The close icon only dismisses it. The share button dismisses it, logs an
 * analytics event and starts a share through ShareManager. Only a successful share stores a
 * per-sku, per-subject flag in preferences. As in the other dialogs here, the views are looked up
 * in onActivityCreated from the mView set in onCreateView.
 */
package com.evdanix.qbankbase.view

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import cn.sharesdk.framework.Platform
import com.evdanix.library.share.ShareUtil
import com.evdanix.library.util.SharePreferenceUtils
import com.evdanix.qbankbase.QbankResource
import com.evdanix.qbankbase.manager.QBankFacade
import com.evdanix.qbankbase.share.ShareManager
import com.trello.rxlifecycle2.LifecycleProvider
import com.umeng.analytics.MobclickAgent

/**
 * 作用：模考真实数据的强制分享
 */
class QbankShareRealDialog : DialogFragment() {

    private var viewCache: HashMap<Int, View>? = null

    lateinit var qbank_iv_close: ImageView

    lateinit var qbank_tv_share: TextView

    lateinit var qbank_tv_share_text: TextView

    lateinit var mView: View

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        mView = inflater!!.inflate(QbankResource.layout.qbank_dialog_share_real, container)
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        qbank_iv_close = mView.findViewById(QbankResource.id.qbank_iv_close) as ImageView
        qbank_tv_share = mView.findViewById(QbankResource.id.qbank_tv_share) as TextView
        qbank_tv_share_text = mView.findViewById(QbankResource.id.qbank_tv_share_text) as TextView
        // The message string holds a format placeholder that receives the app name, so both
        // strings must come from the same resources.
        val appSName = resources.getString(QbankResource.string.app_name)
        val text = resources.getString(QbankResource.string.qbank_share_real_text)
        qbank_tv_share_text.text = java.lang.String.format(text, appSName)
        qbank_iv_close.setOnClickListener {
            dismiss()
        }
        qbank_tv_share.setOnClickListener {
            // The activity is kept in a local before dismiss so that the success callback, which
            // may run after the fragment has left its host, still has a Context for the preference
            // write.
            val hostActivity = activity
            dismiss()
            MobclickAgent.onEvent(activity, "qbank_force_share")
            // The host activity is cast to LifecycleProvider, so a host that does not implement it
            // fails here with a ClassCastException.
            ShareManager.getInstance().shareSDK(activity as LifecycleProvider<Any>, "SHARE_SOURCE_QBANK_REAL_FORCE", activity, object :
                ShareUtil.ShareCallback {
                override fun onSuccess(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                    // The flag is keyed by the sku and subject codes joined directly after
                    // "whether_share". For example, sku 5 and subject 12 give "whether_share512"
                    // in the "qbank-setting" preferences.
                    SharePreferenceUtils.putBoolean(
                        hostActivity,
                        "qbank-setting",
                        "whether_share"+QBankFacade.getSkuCode2().toString()+ QBankFacade.getSubjectCode2().toString(),
                        true
                    )
                }

                // A failed share writes nothing, so the stored flag keeps its previous value.
                override fun onFailure() {
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

}
