/*
 * Provides a fixed 91 by 52 dp image button for the bottom radio-play bar, which opens
 * VoicePlayActivity when tapped. At construction it reads a placement value from XML attributes.
 * It sets its first visibility from whether VoicePlayer holds a media player and, on the forum
 * home page, from the floating-window switch in DianTaiPlayConfig. Between onAttach and onDetach
 * it receives MediaplayStateInfo over EventBus: it repeats the visibility rule on "start" and
 * hides itself on "stop".
 */
package com.evdanix.duiba.luntan.voiceplay.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer
import com.evdanix.duiba.luntan.voiceplay.entity.MediaplayStateInfo
import com.evdanix.duiba.luntan.voiceplay.repository.DianTaiPlayConfig
import com.evdanix.library.util.DensityUtil
import com.evdanix.library.util.NetworkUtil
import com.evdanix.library.util.ToastUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 底部电台播放条SimpleDraweeView
 */
class DianTaiPlayingSimpleDraweeView:SimpleDraweeView {

    /**
     * 使用在哪里
     */
    var mUseWhere = 0

    constructor(context: Context, hierarchy: GenericDraweeHierarchy) : super(context, hierarchy) {
        initAttributes(null)
    }

    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs)

    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        initAttributes(attrs)
    }


    private fun initAttributes(attrs: AttributeSet?) {
        attrs?.let{
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.lt_dian_tai_playing_sdv)
            typedArray?.let {
                // The value is read with getLayoutDimension, so the attribute must hold an integer
                // or a dimension. With no attrs it stays 0, which counts as not the forum home
                // page.
                mUseWhere = typedArray.getLayoutDimension(R.styleable.lt_dian_tai_playing_sdv_lt_dian_tai_sdv_use_where,0)
                typedArray.recycle()

            }
        }

        /// 设置布局
        layoutParams = ViewGroup.LayoutParams(DensityUtil.dp2px(context,91f),DensityUtil.dp2px(context,52f))

        /// 设置图片
        setActualImageResource(R.drawable.lt_main_diantai)
        /// 读取论坛首页浮窗的配置开关
        val isNeedShow = DianTaiPlayConfig().isForumHomeFloatingWindowEnabled(context)
        // The view is hidden whenever no media player exists. Otherwise only a forum-home instance
        // (mUseWhere equal to 1) depends on the switch; for example, mUseWhere 0 with a player
        // present is always shown.
        if(VoicePlayer.instance.mediaPlayer!=null){
            if(mUseWhere == getSUseWhere()){
                /// 如果是论坛首页,进行开关判断
                if(isNeedShow){
                    visibility = View.VISIBLE
                }else{
                    visibility = View.GONE
                }
            }else{
                visibility = View.VISIBLE
            }
        }else{
            visibility = View.GONE
        }

        /// 添加点击事件
        this.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openVoicePlayPage()
            }
        })
    }

    /**
     * sUseWhere is 1, the placement value an XML attribute must give to get the forum-home switch
     * behavior.
     */
    companion object Android{

        /**
         * 使用位置：论坛首页
         */
        private var sUseWhere = 1

        /**
         * 使用位置：论坛首页
         */
        fun getSUseWhere(): Int {
            return sUseWhere
        }
    }

    override fun onAttach() {
        super.onAttach()
        // Registration is paired with the unregister in onDetach(); only the span between them receives
        // MediaplayStateInfo events.
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering before the super call mirrors onAttach, so no event reaches the view once it
     * is detached.
     */
    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaPlayEvent(mediaplaystate :MediaplayStateInfo){
        // Runs on the main thread because of ThreadMode.MAIN, which makes the visibility changes
        // safe for the UI. Any other state string leaves visibility unchanged. "start" repeats the
        // constructor's rule without the media player check.
        when(mediaplaystate.state){
            "stop" -> visibility = View.GONE
            "start" -> {
                /// 读取论坛首页浮窗的配置开关
                val isNeedShow = DianTaiPlayConfig().isForumHomeFloatingWindowEnabled(context)
                if(mUseWhere == getSUseWhere()){
                    /// 如果是论坛首页
                    if(isNeedShow){
                        // 进行开关判断
                        visibility = View.VISIBLE
                    }else{
                        visibility = View.GONE
                    }

                }else{
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 打开语音播放界面
     */
    private fun openVoicePlayPage(){
        /// 判断网络情况
        if(NetworkUtil.isNetworkConnected(context)){
            // Anko builds an Intent with no extras, so the page shows no cover, falls back to
            // PlaySource.sourceName for the title and shows a listen count of 0.
            context.startActivity<VoicePlayActivity>()
        }else{
            ToastUtils.show(context, context.getString(R.string.net_error))
        }
    }


}
