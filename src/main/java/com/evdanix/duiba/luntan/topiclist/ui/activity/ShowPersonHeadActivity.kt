/*
 * Shows one user's avatar full screen, with a back arrow and a long-press save option. handleView
 * builds the toolbar and fades in the image area, while business reads the "userHeadUrl" extra
 * into userHeadUrl and loads the picture. With no URL a bundled default drawable is shown;
 * otherwise the URL is completed and loaded with its "_sl"/"_sl2" suffix stripped, and the raw URL
 * serves as the low-res image and as the retry on failure. The image callbacks and the save action
 * read userHeadUrl again, so it must be set before loadHeadPic runs.
 */
package com.evdanix.duiba.luntan.topiclist.ui.activity

import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Environment
import android.support.v7.graphics.drawable.DrawerArrowDrawable
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import android.widget.Toast

import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.PhotoVraiewDraweeview.PhotoDraweeView
import com.evdanix.duiba.duiabang_core.view.ActionSheetBuilder
import com.evdanix.duiba.duiabang_core.dialog.FileCopyUtils
import com.evdanix.duiba.luntan.R as ltR
import com.evdanix.library.image.GlideApi
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class ShowPersonHeadActivity : BaseActivity(){
    override fun setLayoutRes(): Int = ltR.layout.lt_activity_show_person_head
    /**
     * Left empty because the back icon and long-press listeners are attached directly in
     * setToolBar and loadSuccsess.
     */
    override fun click(view: View) {
    }
    /**
     * The area faded in by startAnimation, looked up from ltR.id.view.
     */
    private var activity_mine_personhead_head_view : View? = null
    /**
     * Stays null when the intent has no "userHeadUrl" extra, which makes loadHeadPic fall back to
     * the default avatar.
     */
    private var  userHeadUrl :String? = null
    private var  toolbarTitle :TextView? = null
    private val TAG = "ShowPersonHeadActivity"
    override fun handleView() {
        setToolBar()
        startAnimation()
    }

    override fun business() {
        userHeadUrl = intent.getStringExtra("userHeadUrl")
       loadHeadPic()
    }

    /**
     * 动画展示原图
     */
    private fun startAnimation() {
        activity_mine_personhead_head_view = findViewById<View>(ltR.id.view)
        // Alpha goes from 0 to 1 over 200 ms; with fillAfter false the view is drawn normally
        // again once the animation ends.
        var animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 200
        animation.fillAfter = false
        activity_mine_personhead_head_view?.startAnimation(animation)
    }

    /**
     * 设置toolbar
     */
    private fun setToolBar() {
        // Clears the default action-bar title so that only the custom TextView set below shows
        // "头像".
        setTitle("")
        //toolBar
        val toolbar = findViewById<View>(ltR.id.toolbar) as Toolbar
        toolbar.visibility = View.VISIBLE
        setSupportActionBar(toolbar)
        toolbarTitle =  findViewById<View>(ltR.id.activity_mine_personhead_title_tv) as TextView
        toolbarTitle?.text = "头像"
        findViewById<SimpleDraweeView>(ltR.id.activity_show_person_head_back_icon).setImageDrawable(createUpDrawable())
        findViewById<SimpleDraweeView>(ltR.id.activity_show_person_head_back_icon).setOnClickListener{
            finish()
        }
    }

    /**
     * 动画返回键
     */
    private fun createUpDrawable(): DrawerArrowDrawable{
        var drawerArrowDrawable = DrawerArrowDrawable(this)
        drawerArrowDrawable.setColor(Color.WHITE)
        // Progress 1.0 draws the arrow shape rather than the three-bar menu icon.
        drawerArrowDrawable.setProgress(1.0f)
        return drawerArrowDrawable
    }

    /**
     * 加载头像
     */
    private fun loadHeadPic(){
        if (userHeadUrl == null){
            var draView = findViewById<PhotoDraweeView>(ltR.id.activity_mine_personhead_head_pdv)
            FrescoApi.setImageURI(draView, FrescoApi.getUriByRes(ltR.drawable.lt_mine_head_default))
            XlogApi.d(TAG,"加载默认本地头像图片")
        }else{
            // For example ".../a_sl.jpg" gives a main URI of ".../a.jpg" and a low-res URI of
            // ".../a_sl.jpg", and "x_sl2.png" gives "x.png"; a URL with neither suffix yields the
            // same URI for both.
            val ImgUrl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userHeadUrl)
            val loadingDrawable = ProgressBarDrawable()
            loadingDrawable.color = -13312
            // 先加载去掉 "_sl" / "_sl2" 后缀的原图，原地址作为低清图
            GlideApi.loadNetImageByWH3(this, findViewById<PhotoDraweeView>(ltR.id.activity_mine_personhead_head_pdv),
                    GlideApi.getUri(ImgUrl.replace("_sl.", ".").replace("_sl2.", ".")), GlideApi.getUri(ImgUrl),
                    -1, -1, null, null, false, 0, 0, 0, ScalingUtils.ScaleType.FIT_CENTER, loadingDrawable, object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // Runs for the stripped URL, sizing the view and enabling long press.
                    loadSuccsess(imageInfo,findViewById<PhotoDraweeView>(ltR.id.activity_mine_personhead_head_pdv), HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userHeadUrl))
                    XlogApi.d(TAG,"加载网络头像图片")
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    // 加载失败时改用原地址重新加载
                    val request = Fresco.newDraweeControllerBuilder()
                    request.setUri(GlideApi.getUri(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userHeadUrl)))
                    request.setOldController(findViewById<PhotoDraweeView>(ltR.id.activity_mine_personhead_head_pdv).controller)
                    // Only success is handled here; if this retry also fails, the base listener's
                    // empty onFailure runs and nothing further happens.
                    request.setControllerListener(object : BaseControllerListener<ImageInfo>() {
                        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                            super.onFinalImageSet(id, imageInfo, animatable)
                            loadSuccsess(imageInfo, findViewById<PhotoDraweeView>(ltR.id.activity_mine_personhead_head_pdv),HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userHeadUrl))
                            XlogApi.d(TAG, "加载头像图片失败")
                        }
                    })
                    findViewById<PhotoDraweeView>(ltR.id.activity_mine_personhead_head_pdv).setController(request.build() as DraweeController)
                }

            })
        }
    }

    /**
     * 长按保存图片
     */
    fun initDialog(){
        ActionSheetBuilder(this).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("保存", ActionSheetBuilder.SheetItemColor.Blue,
                        object : ActionSheetBuilder.ActionSheetListener {
                            override fun onItemClick(which : Int) {
                                // Gives a 14-digit name down to the second, so two saves within
                                // the same second target the same path.
                                val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
                                val filename : String = simpleDateFormat.format(Date())
                                // Looks up the cached file for the unstripped URL, not the
                                // stripped one shown first; when nothing is cached the tap does
                                // nothing and shows no toast.
                                var  file = GlideApi.getCacheFile(GlideApi.getUri(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userHeadUrl)))
                                if(file != null){
                                    // The copy is written to the root of external storage as
                                    // "<timestamp>.jpg".
                                    val des_file = Environment.getExternalStorageDirectory().absolutePath + File.separator+filename+".jpg"
                                    val result : Boolean = FileCopyUtils.copyFile(file.absolutePath,des_file,true)
                                    if (!result){
                                        Toast.makeText(this@ShowPersonHeadActivity, getString(ltR.string.kjb_lib_save_fail), Toast.LENGTH_LONG).show()
                                    }else{
                                        Toast.makeText(this@ShowPersonHeadActivity,  getString(ltR.string.kjb_lib_already_save_to)+des_file, Toast.LENGTH_LONG).show()
                                    }
                                }
                            }
                        }).show()
    }
    /**
     * @param ii 原图的宽高
     * @param pdv view
     * @param imageUrl  图片url
     */
    private fun loadSuccsess(ii:ImageInfo?, pdv:PhotoDraweeView, imageUrl:String?) {
        Log.e("loadNetImageByWH", "onFinalImageSet")
            // A null ImageInfo carries no dimensions, so the view keeps its size and long press
            // stays disabled.
            if (ii != null) {
                // Passes the decoded image's width and height to the zoomable view.
                pdv.update(ii.width, ii.height)
                pdv.setOnLongClickListener(View.OnLongClickListener {
                    initDialog()
                    // Returning false reports the long press as not consumed.
                    return@OnLongClickListener false })
            }
    }
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
