/*
 * Shows an untitled dialog with a transparent window background that inflates the data-explanation
 * layout and closes when its image is tapped or when the user touches outside it. onCreateView
 * stores the inflated root in mView, and onActivityCreated later runs initViews, which reads
 * mView, so these calls must stay in this order.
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
import com.evdanix.qbankbase.QbankResource

/**
 * Summary：数据说明Dialog
 */
class QbankDataExplanDialog : DialogFragment() {

    private var viewCache: HashMap<Int, View>? = null

    lateinit var iv_explan: ImageView

    lateinit var mView: View

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The no-title feature has to be requested before the dialog's content is set, which
        // happens only after this method returns the view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        mView = inflater!!.inflate(QbankResource.layout.qbank_dialog_qbank_data_explan, container)
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // iv_explan is lateinit, so any use before onActivityCreated has run throws.
        iv_explan = mView.findViewById(QbankResource.id.iv_explan) as ImageView
        iv_explan.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

}
