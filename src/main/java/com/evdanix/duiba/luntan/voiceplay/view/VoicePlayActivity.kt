/*
 * Hosts the audio play page. The static start helper records the audio URL in PlaySource and
 * passes listen count, cover and title as extras, and onCreate fills the page from them. Playback
 * begins only when the play button runs startPlayAction. That action asks VoicePlayer to play
 * PlaySource.url and marks the button and PlaySource as active. The activity implements
 * VoicePlayView with empty callbacks. It also supplies a ShareSDK callback that flags WeChat
 * shares in the shared link.
 */
package com.evdanix.duiba.luntan.voiceplay.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
import cn.sharesdk.wechat.friends.Wechat
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.voiceplay.PlaySource
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer
import com.evdanix.duiba.luntan.voiceplay.entity.CommandShareInfo
import com.evdanix.duiba.luntan.util.NumberFormatter
import com.evdanix.duiba.luntan.voiceplay.presenter.VoicePlayPresenter
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 用于播放音频和显示音频相关信息页面
 */
class VoicePlayActivity : KeTangBaseActivity(), VoicePlayView {

    /**
     * Refers to the PlaySource object itself, so reads and writes here touch the same state that
     * start writes.
     */
    var playSource = PlaySource

    private var isstartplay = false // 判断是否开始播放
    /**
     * Built with the activity as both context and view; the presenter creates its default
     * repository.
     */
    val presenter: VoicePlayPresenter = VoicePlayPresenter(this, this)
    var startPlayAction: (() -> Unit)? = null

    /**
     * 封面、标题、收听数随页面传入；播放按钮点击后开始播放
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lt_activity_voice_play)
        findViewById<SimpleDraweeView>(R.id.lt_activity_voice_play_cover_sdv).setImageURI(intent.getStringExtra("coverUrl"))
        // A missing or null title extra falls back to PlaySource.sourceName; start may pass a null
        // title.
        findViewById<TextView>(R.id.lt_activity_voice_play_title_tv).text = intent.getStringExtra("title") ?: playSource.sourceName
        // A missing listenNum gives 0, which NumberFormatter formats before it goes into the
        // string resource.
        findViewById<TextView>(R.id.lt_activity_voice_play_listen_num_tv).text =
                getString(R.string.lt_voice_play_listen_num, NumberFormatter().formatCount(intent.getIntExtra("listenNum", 0)))
        val playButton = findViewById<SimpleDraweeView>(R.id.lt_activity_voice_play_start_sdv)
        // startPlayAction is null until this runs, and the listener's ?.invoke would then do
        // nothing, so this call must come before any click.
        initStartPlayAction(playButton)
        playButton.setOnClickListener { startPlayAction?.invoke() }
    }

    /**
     * 分享信息回调
     */
    override fun getShareInfo(shareinfo: BaseModle<CommandShareInfo>) {


    }

    /**
     * 模糊背景图回调
     */
    override fun getBlurView(blurView: Bitmap?) {
    }

    /**
     * 开始播放音频
     */
    fun startVoicePlay() {
        // Skips playback once the activity is finishing, so a late click does not start audio for
        // a closing page.
        if (isFinishing) return
        VoicePlayer.instance.playUrl(playSource.url)
    }

    fun setIsstartplay(boolean: Boolean) {
        isstartplay = boolean
    }

    /**
     * 开始播放时：播放音频，更新播放按钮状态，隐藏导航栏，标记播放源为激活
     */
    fun initStartPlayAction(playButton: SimpleDraweeView) {
        // The lambda captures playButton, so it holds a reference to this page's view for as long
        // as startPlayAction is kept.
        startPlayAction = {
            startVoicePlay()
            setIsstartplay(true)
            playButton.isSelected = true
            hideNavigationBar()
            PlaySource.isActive = true
        }
    }

    /**
     * 隐藏底部导航栏
     */
    fun hideNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // ORing into the current flags keeps any system UI flags already set. IMMERSIVE_STICKY
            // lets the bars reappear briefly on a swipe and then hide again.
            val uiOptions = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            window.decorView.systemUiVisibility = uiOptions or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }


    /**
     * 分享到微信时替换链接中的isWeChat参数
     */
    class WechatShareCallback : ShareContentCustomizeCallback {
        override fun onShare(platform: Platform, shareParams: Platform.ShareParams) {
            if (platform.name == Wechat.NAME) {
                // Only the exact text "&isWeChat=0" is replaced. For example, "a?x=1&isWeChat=0"
                // becomes "a?x=1&isWeChat=1", while "a?isWeChat=0" is left as is.
                shareParams.titleUrl = shareParams.titleUrl.replace("&isWeChat=0", "&isWeChat=1")
            }
        }
    }

    companion object {
        /**
         * 打开播放页：记下要播放的音频地址，收听数、封面和标题随页面传入
         */
        fun start(context: Context, listenNum: Int, coverUrl: String, url: String, title: String?) {
            // The URL is stored in the shared PlaySource rather than in the Intent, so the page
            // plays whatever PlaySource.url holds when the button is pressed.
            PlaySource.url = url
            val intent = Intent(context, VoicePlayActivity::class.java)
                    .putExtra("listenNum", listenNum)
                    .putExtra("coverUrl", coverUrl)
                    .putExtra("title", title)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
