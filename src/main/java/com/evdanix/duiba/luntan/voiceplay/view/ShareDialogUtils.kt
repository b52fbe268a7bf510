/*
 * Provides two helpers for the voice play screen. One builds a bottom share dialog whose buttons
 * run callbacks supplied by the caller. The other blurs a bitmap with RenderScript and returns the
 * input unchanged if blurring throws. The dialog's cancel button casts its Activity to
 * VoicePlayActivity, so showShareDialog expects that activity.
 */
package com.evdanix.duiba.luntan.voiceplay.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.support.annotation.RequiresApi
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdanix.duiba.luntan.R

/**
 * 展示shareDialog
 */
fun showShareDialog(context: Activity,shareclick:() -> Unit, clickclosevoice: () -> Unit){

    val dialog = AlertDialog.Builder(context,
            R.style.lt_DuiaAlertDialogBackground).create()
    dialog.setCanceledOnTouchOutside(true)
    val view = LayoutInflater.from(context).inflate(
            R.layout.lt_voiceplayshare, null)

    // Calling setContentView after show keeps the custom view from being replaced by the
    // AlertDialog layout that is installed when the dialog is first shown.
    dialog.show()
    dialog.setContentView(view)
    // This later call overrides the earlier true, so touches outside the dialog do not dismiss it.
    dialog.setCanceledOnTouchOutside(false)

    // 设置窗口大小
    val dialogWindow = dialog.window!!
    dialogWindow.setWindowAnimations(R.style.lt_setting_animstyle)

    val lp = dialogWindow.attributes

    lp.x = 0 // 新位置X坐标

    // Setting y to the full display height pushes the window to the bottom edge; with MATCH_PARENT
    // width the dialog spans the screen like a bottom sheet.
    lp.y = context.windowManager.defaultDisplay.height // 新位置Y坐标

    lp.width = ViewGroup.LayoutParams.MATCH_PARENT // 宽度

    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度

    dialog.onWindowAttributesChanged(lp)


    val closeVoiceView = view.findViewById(R.id.tv_closevoice) as TextView

    val shareView = view.findViewById(R.id.tv_share) as TextView

    val cancelView = view.findViewById(R.id.tv_cancle) as TextView


    shareView.setOnClickListener(object : View.OnClickListener{
        override fun onClick(v: View?) {
            dialog.dismiss()
            // Dismisses first, so shareclick runs with the dialog already gone.
            shareclick()
        }

    })

    closeVoiceView.setOnClickListener(object : View.OnClickListener{
        override fun onClick(v: View?) {
            // Leaves the dialog open; only the callback runs.
            clickclosevoice()
        }
    })

    cancelView.setOnClickListener(object : View.OnClickListener{
        override fun onClick(v: View?) {
            // Re-hides the navigation bar after dismissing; context must be a VoicePlayActivity
            // here, or the cast throws.
            dialog.dismiss()
            (context as VoicePlayActivity).hideNavigationBar()
        }
    })




}


@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
/**
 * 高斯模糊图片，模糊失败时返回原图
 *
 * 支持android 4.2以上系统
 */
fun blurBitmap(context: Context, bitmap: Bitmap): Bitmap {
    // Declared outside the try so the catch can destroy a context created before the failure.
    var renderScript: RenderScript? = null
    try {
        //创建一个和原图一样大小的图片
        val outBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
// 创建，API≥17才能使用
        renderScript = RenderScript.create(context)
// 将bitmap转换为Allocation
        val allInAcc = Allocation.createFromBitmap(renderScript, bitmap)
        val allOutAcc = Allocation.createFromBitmap(renderScript, outBitmap)
// ARGB_8888格式，图片是32位，一个像素4个通道
        val scriptBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
// 设置源
        scriptBlur.setInput(allInAcc)
// 模糊程度，0-25之间
        scriptBlur.setRadius(25f)
// 模糊操作
        scriptBlur.forEach(allOutAcc)
// 设置输出
        allOutAcc.copyTo(outBitmap)
// destroy
        renderScript.destroy()
        // Returns a new bitmap of the same size; the input bitmap is not written to.
        return outBitmap

    } catch (e: Exception) {
        // Destroys the context only if it was created before the exception.
        renderScript?.destroy()
    }
    return bitmap
}
