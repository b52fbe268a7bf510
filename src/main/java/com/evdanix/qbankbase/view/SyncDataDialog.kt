/*
 * Shows a modal loading dialog with an animated drawable. The dialog cannot be closed with back or
 * by touching outside. show starts the frame animation and dismiss stops it, so the animation runs
 * only while the dialog is on screen.
 */
package com.evdanix.qbankbase.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.support.annotation.StyleRes
import android.widget.ImageView
import com.evdanix.qbankbase.QbankResource

class SyncDataDialog(context: Context, @StyleRes themeResId: Int) : Dialog(context, themeResId) {

    private lateinit var loadingIcon: ImageView

    private lateinit var loadingAnim: AnimationDrawable

    private var context: Context? = null

    /**
     * The init block runs after the Dialog constructor, so setContentView and findViewById already
     * work here.
     */
    init {
        initDialog(context)
    }

    private fun initDialog(context: Context) {
        this.context = context
        setContentView(QbankResource.layout.qbank_sync_data_dialog)
        loadingIcon = findViewById(QbankResource.id.qbank_ic_loading) as ImageView
        // The drawable resource must be an animation list, otherwise this cast throws.
        loadingAnim = this.context?.resources?.getDrawable(QbankResource.drawable.qbank_anim_sync_data_loading) as AnimationDrawable
        loadingIcon.setImageDrawable(loadingAnim)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        // The animation starts only after super.show has put the dialog's window on screen.
        loadingAnim.start()
    }

    override fun dismiss() {
        super.dismiss()
        loadingAnim.stop()
    }

}
