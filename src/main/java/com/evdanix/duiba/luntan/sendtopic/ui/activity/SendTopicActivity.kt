/*
 * Compose screen for new topics and replies, selected by the type extra. Types 1 and 2 show a
 * title (90 characters) and a body (5000); types 3 and 4 hide the title and cap the body at 840. A
 * bottom bar switches between keyboard, emoji panel and audio recorder, tracked in bottomStatus,
 * with the panels hosted in one container. Pictures, verification, recording state and permissions
 * are exchanged over EventBus as SelectPic objects whose showVerify field is a message code.
 * Publish validates the input, then hands off, sends or replies.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.view.SoftKeyboardListennerRelativeLayout
import com.evdanix.duiba.duiabang_core.utils.StorageUtils
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.ForumBroadcasts
import com.evdanix.duiba.luntan.LuntanResources
import com.evdanix.duiba.luntan.api.TopicApi
import com.evdanix.duiba.luntan.forumhome.config.ForumConfig
import com.evdanix.duiba.luntan.sendtopic.presenter.SendTopicPresenter
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyNotify
import com.evdanix.duiba.luntan.sendtopic.ui.SendCateView
import com.evdanix.duiba.luntan.sendtopic.view.FaceEdiText
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.SendTopicNotify
import com.evdanix.duiba.luntan.topiclist.ui.fragment.AudioFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.BaseFaceFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment
import com.evdanix.duiba.luntan.util.ActivityUtils
import com.evdanix.library.util.KeyboardHelper
import com.evdanix.library.util.NetworkUtil
import com.evdanix.library.util.ToastUtils
import com.evdanix.library.duia_view.edittext.DuiaBaseEditText
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import com.networkbench.agent.impl.api.v2.TraceFieldInterface
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 创建音频面板
 */
internal object CreateAudioFragment: Function0<AudioFragment> {
    /**
     * Each call builds a new AudioFragment. mAudioFragment's lazy delegate calls it only once, so
     * the activity uses a single recorder panel.
     */
    override fun invoke(): AudioFragment {
        return AudioFragment()
    }

}

/**
 * 创建表情面板
 */
internal object CreateFaceFragment: Function0<BaseFaceFragment> {
    /**
     * Builds a new BaseFaceFragment. Like the audio factory, it is only reached through a lazy
     * property, so there is one emoji panel per activity.
     */
    override fun invoke(): BaseFaceFragment {
        return BaseFaceFragment()
    }

}

/**
 * Description：发布帖子页面
 */
@NBSInstrumented
class SendTopicActivity : SendPicAccFaceBaseActivity(), SendCateView, FaceFragment.FaceClickListener, TraceFieldInterface {
    /**
     * The activity handles emoji taps itself, in onFaceClick.
     */
    override val faceFragmentListener: FaceFragment.FaceClickListener
        get() = this

    override fun onFaceClick(faceSpannableString: SpannableString) {
        // The span goes in at the selection start. If text is selected, the emoji lands before the
        // selection and the selected text is kept.
        val selectionStart = findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content).selectionStart
        findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content).text.insert(selectionStart, faceSpannableString)
    }

    override fun setLayoutRes(): Int {
        return LuntanResources.Layout.lt_activity_sendtopic
    }

    override fun initImmersionBar(statusBarColor: Int) {
        // The requested color is ignored and the base receives -1. The d(true) and c() calls then
        // run only if mImmersionBar is not null.
        super.initImmersionBar(-1)
        mImmersionBar?.d(true)?.c()
    }

    override fun handleView() {
        // The event id is GROUP_ID's text followed by "fatie"; a GROUP_ID of 5, for example, gives
        // "5fatie".
        MobclickAgent.onEvent(this, "" + SkuHelper.GROUP_ID + "fatie")
        // Empties the two cache folders deleteCache handles before any picture or recording is
        // added on this screen.
        deleteCache()
        val mroot = findViewById<RelativeLayout>(LuntanResources.Id.send_faceaudio_icon_yy)
        var main_color_translucent: Drawable = mroot.getBackground()
        // An alpha of 88 out of 255 leaves the overlay background about one third opaque.
        main_color_translucent.setAlpha(88)
        // Missing extras fall back to the companion defaults: type 1, ids -1 and question number
        // 0.
        mType = intent.getIntExtra(SEND_TOPIC_ACTIVITY_TYPE, SEND_TOPIC_ACTIVITY_JOIN_TYPE_GENERAL)
        mIsSpecialTopic = intent.getBooleanExtra(REPLY_TOPIC_IS_SPECIAL, false)
        mPicSize = ForumConfig.getTopicPicSize(applicationContext)
        mWillBeReplyTopicId = intent.getLongExtra(SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID, SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID_DEFAULT)
        mWillBeReplyReplyId = intent.getLongExtra(SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID, SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID_DEFAULT)
        mEveryDayPTiNo = intent.getIntExtra(SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO, SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO_DEFAULT)
        mEveryDayPTiId = intent.getLongExtra(SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID, SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID_DEFAULT)

        // Types 3 and 4 are replies. The flag sets the layout and limits here, and later the
        // counters, the validation and the success handling.
        mIsReplyTopic = mType == SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_REPLAY || mType == SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_LIAO_REPLAY
        if (mIsReplyTopic) {
            findViewById<FrameLayout>(LuntanResources.Id.lt_sendtioic_title_layout).visibility = View.GONE
            findViewById<TextView>(LuntanResources.Id.lt_sendtopic_title).setText(getString(LuntanResources.LtStrings.lt_reply_topic))
            findViewById<TextView>(LuntanResources.Id.lt_sendtopic_push).setText(getString(LuntanResources.LtStrings.lt_topic_reply))
            // A single 840-character LengthFilter replaces any existing body filters, to match the
            // "0/840" counter.
            var filters = arrayOfNulls<InputFilter>(1)
            for (i in filters.indices) {
                filters[i] = InputFilter.LengthFilter(840)
            }
            findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content).setFilters(filters)
            findViewById<TextView>(LuntanResources.Id.lt_sendtopiccontentnum).setText("0/840")
        } else {
            findViewById<TextView>(LuntanResources.Id.lt_sendtopic_title).setText(getString(LuntanResources.LtStrings.lt_sendtopic))
            findViewById<TextView>(LuntanResources.Id.lt_sendtopic_push).setText(getString(LuntanResources.LtStrings.lt_topic_send))
            findViewById<FrameLayout>(LuntanResources.Id.lt_sendtioic_title_layout).visibility = View.VISIBLE
            var filters = arrayOfNulls<InputFilter>(1)
            for (i in filters.indices) {
                filters[i] = InputFilter.LengthFilter(90)
            }
            // Title input is capped at 90 characters, matching the "/90" counter the title watcher
            // writes.
            findViewById<DuiaBaseEditText>(LuntanResources.Id.lt_sendtioic_title).setFilters(filters)
            var oldFilters = findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content).getFilters()
            // Every slot gets the same 5000-character LengthFilter, so the body keeps none of its
            // previous filters. The limit matches the "0/5000" counter.
            var newFilters = arrayOfNulls<InputFilter>(oldFilters.size + 1)
            for (i in newFilters.indices) {
                newFilters[i] = InputFilter.LengthFilter(5000)
            }
            findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content).setFilters(newFilters)
            findViewById<TextView>(LuntanResources.Id.lt_sendtopiccontentnum).setText("0/5000")
        }


        findViewById<DuiaBaseEditText>(LuntanResources.Id.lt_sendtioic_title)?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Keeps titleText and titleNum in step with the field, and the publish checks read
            // both. titleNum counts raw characters, so "  hi" shows "4/90".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                titleText = findViewById<DuiaBaseEditText>(LuntanResources.Id.lt_sendtioic_title).text.toString()
                titleNum = titleText!!.length
                findViewById<TextView>(LuntanResources.Id.lt_sendtopictitlenum).setText(titleNum.toString() + "/90")
            }

        })

        findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content)?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // contentText stays null until the body is first edited; after that it and contentNum
            // track every change. The counter's limit follows mIsReplyTopic: 840 for replies and
            // 5000 otherwise.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                contentText = findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content).text?.toString()
                contentNum = contentText!!.length
                if (mIsReplyTopic) {
                    findViewById<TextView>(LuntanResources.Id.lt_sendtopiccontentnum).setText(contentNum.toString() + "/840")
                } else {
                    findViewById<TextView>(LuntanResources.Id.lt_sendtopiccontentnum).setText(contentNum.toString() + "/5000")
                }
            }

        })

        // Tapping the body shows the bottom bar again, hides any open panel, returns to keyboard
        // mode and resets the face button to its emoji glyph.
        findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                findViewById<LinearLayout>(LuntanResources.Id.send_topic_foot_layout).setVisibility(View.VISIBLE)
                hideCurrentFragment()
                bottomStatus = keyboardShow
                findViewById<IconFontTextView>(LuntanResources.Id.send_face_text).setText(currentContext?.resources?.getString(LuntanResources.LtStrings.kjb_lt_face))
                findViewById<IconFontTextView>(LuntanResources.Id.send_face_text).setTextColor(currentContext?.resources!!.getColor(LuntanResources.LtColors.bang_color8))
            }

        })
        findViewById<DuiaBaseEditText>(LuntanResources.Id.lt_sendtioic_title)?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                Log.d(TAG_, "lt_sendtioic_title onFocusChange hasFocus = " + hasFocus)
                // While the title has focus the bottom bar is hidden, so the emoji and audio
                // buttons only appear while editing the body.
                if (hasFocus) {
                    bottomStatus = keyboardShow
                    findViewById<LinearLayout>(LuntanResources.Id.send_topic_foot_layout).visibility = View.GONE
                }
            }

        })
        findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content)?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                Log.d(TAG_, "lt_sendtioic_content onFocusChange hasFocus = " + hasFocus)
                if (hasFocus) {
                    bottomStatus = keyboardShow
                    // The bar comes back only if the soft keyboard is already showing. The hidden
                    // panel and the emoji glyph are reset either way.
                    if (ActivityUtils.isSoftInputShown(this@SendTopicActivity)) {
                        findViewById<LinearLayout>(LuntanResources.Id.send_topic_foot_layout).visibility = View.VISIBLE
                    }
                    hideCurrentFragment()
                    findViewById<IconFontTextView>(LuntanResources.Id.send_face_text).setText(currentContext?.resources?.getString(LuntanResources.LtStrings.kjb_lt_face))
                    findViewById<IconFontTextView>(LuntanResources.Id.send_face_text).setTextColor(currentContext?.resources!!.getColor(LuntanResources.LtColors.bang_color8))
                }
            }

        })
        findViewById<SoftKeyboardListennerRelativeLayout>(LuntanResources.Id.lt_send_topic_root_layout).setOnKeyBoardSwitchListener(object : SoftKeyboardListennerRelativeLayout.OnKeyBoardSwitchListener {
            override fun onHide() {
                Log.d(TAG_,"keyboard onHide bottomStatus = " + bottomStatus)
                // The bar is hidden with the keyboard only in keyboard mode. When an emoji or
                // audio panel replaced the keyboard, the bar stays so the panel keeps its buttons.
                if (bottomStatus == keyboardShow) {
                    findViewById<LinearLayout>(LuntanResources.Id.send_topic_foot_layout).visibility = View.GONE
                }
            }

            override fun onShow(keyboardHeight: Int) {
                Log.d(TAG_,"keyboard onShow  keyboardHeight = " + keyboardHeight + " , bottomStatus = " + bottomStatus + " ")
            }

        })
        findViewById<DuiaBaseEditText>(LuntanResources.Id.lt_sendtioic_title).isFocusable = true
        findViewById<DuiaBaseEditText>(LuntanResources.Id.lt_sendtioic_title).isFocusableInTouchMode = true
        // The title starts with focus, and the window is asked to keep the soft keyboard visible
        // on entry.
        findViewById<DuiaBaseEditText>(LuntanResources.Id.lt_sendtioic_title).requestFocus()
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun click(view: View) {
    }

    /**
     * Description：切换Fragment
     */
    private fun switchFragment(from: Fragment?, to: Fragment?) {
        // The container is made visible on every call, even when the panel does not change.
        findViewById<FrameLayout>(LuntanResources.Id.send_news_pic_acc_face_fm_layout).visibility = View.VISIBLE
        // No panel yet: `to` is added once under its class name as the tag and recorded as
        // current.
        if (from == null) {
            if (to != null) {
                if (!to.isAdded) {
                    mFragmentManager.beginTransaction().add(LuntanResources.Id.send_news_pic_acc_face_fm_layout, to, to.javaClass.name).commitAllowingStateLoss()
                }
                mCurrenFragment = to
            }
        } else {
            // If `to` is already current, nothing happens. Otherwise the old panel is hidden, not
            // removed, and the new one is added on first use or just shown later, so each panel
            // instance is reused.
            if (mCurrenFragment != to) {
                mCurrenFragment = to
                var beginTransaction = mFragmentManager.beginTransaction()
                if (to != null) {
                    if (!to.isAdded) {
                        // commitAllowingStateLoss lets the transaction run even after the
                        // activity's state has been saved, but the change may then be missing
                        // after a restore.
                        beginTransaction.hide(from).add(LuntanResources.Id.send_news_pic_acc_face_fm_layout, to, to.javaClass.name).commitAllowingStateLoss()
                    } else {
                        beginTransaction.hide(from).show(to).commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * Hides the container and the current panel but keeps mCurrenFragment, so showCurrentFragment
     * brings the same panel back.
     */
    private fun hideCurrentFragment() {
        findViewById<FrameLayout>(LuntanResources.Id.send_news_pic_acc_face_fm_layout).visibility = View.GONE
        if (mCurrenFragment != null && mFragmentManager != null) {
            var beginTransaction = mFragmentManager.beginTransaction()
            beginTransaction.hide(mCurrenFragment!!)
            beginTransaction.commit()
        }
    }

    /**
     * Counterpart of hideCurrentFragment. It only shows the panel switchFragment last selected and
     * does nothing to the fragments while none has been chosen.
     */
    private fun showCurrentFragment() {
        findViewById<FrameLayout>(LuntanResources.Id.send_news_pic_acc_face_fm_layout).visibility = View.VISIBLE
        if (mCurrenFragment != null && mFragmentManager != null) {
            var beginTransaction = mFragmentManager.beginTransaction()
            beginTransaction.show(mCurrenFragment!!)
            beginTransaction.commit()
        }
    }


    private val mFragmentManager by lazy {
        supportFragmentManager
    }

    private val mFaceFragment by lazy {
        CreateFaceFragment()
    }

    //音频
    private val mAudioFragment by lazy {
        CreateAudioFragment()
    }

    /**
     * The panel last passed to switchFragment; null until the first emoji or audio tap.
     */
    private var mCurrenFragment: Fragment? = null


    /**
     * Description：录音时间
     */
    var audioLenght: Long = 0
    /**
     * Description：录音地址
     */
    var audioPath: String? = null

    /**
     * Description：发布帖子单标题帖子类型  1为普通讨论帖   2为求助帖
     */
    var mType = SEND_TOPIC_ACTIVITY_JOIN_TYPE_GENERAL
    /**
     * Description：是否是特殊话题的话题
     */
    var mIsSpecialTopic = false
    /**
     * Description：裁剪图片大小
     */
    var mPicSize = 800


    /**
     * Description：发布帖子图片信息
     */
    var picData = SelectPic(ArrayList<String>())
    /**
     * Description：录音状态
     */
    var recodeState = AudioFragment.getInitialState()
    /**
     * Description：判断表情和音频输入显示与否
     */
    var faceShow = 1
    var keyboardShow = 2
    /**
     * The bottom area's mode: faceShow (1) for the emoji panel, keyboardShow (2) for the keyboard,
     * audioShow (3) for the recorder. The screen starts in keyboard mode, and the button handlers
     * move between modes.
     */
    var bottomStatus = keyboardShow
    var audioShow = 3
    /**
     * Description：被回复帖子的id
     */
    var mWillBeReplyTopicId = SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID_DEFAULT
    /**
     * Description：被回复的回复的id
     */
    var mWillBeReplyReplyId = SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID_DEFAULT
    /**
     * Description：每日评论时对应每日一题的id
     */
    var mEveryDayPTiId = SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID_DEFAULT
    /**
     * Description：发帖/回帖的 presenter类
     */
    var preccenter: SendTopicPresenter? = null
    /**
     * Description：判断标题字数也判断是否允许发送帖子
     */
    var titleNum = 0
    /**
     * contentNum and titleNum are raw lengths from the text watchers. They are 0, and the texts
     * null, until the field is first edited.
     */
    var contentNum = 0
    var titleText: String? = null
    var contentText: String? = null
    /**
     * Set just before a presenter send or reply and cleared by every presenter callback. pushTopic
     * refuses a new send while it is true.
     */
    var isSending = false


    companion object {
        /**
         * Description：发布帖子 常量
         */
        const val SEND_TOPIC_ACTIVITY_TYPE = "type"
        /**
         * Values of the type extra: 1 and 2 post a new topic (1 through TopicTypeChooseActivity, 2
         * sent directly), 3 and 4 are replies. Any other value reaches pushTopic's error branch.
         */
        const val SEND_TOPIC_ACTIVITY_JOIN_TYPE_GENERAL = 1
        const val SEND_TOPIC_ACTIVITY_JOIN_TYPE_QIU_ZHU = 2
        const val SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_REPLAY = 3
        const val SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_LIAO_REPLAY = 4

        const val REPLY_TOPIC_IS_SPECIAL = "isSpecialTopic"

        /**
         * Description：被回复帖子对应的id
         */
        const val SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID = "willBeReplyTopicId"
        const val SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID_DEFAULT = -1L
        /**
         * Description：被回复的回复对应的id
         */
        const val SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID = "willBeReplyReplyId"
        const val SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID_DEFAULT = -1L


        /**
         * Description：每日评论时候对应每日一题的题号
         */
        const val SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO = "everyDayPTiNo"
        const val SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO_DEFAULT = 0
        /**
         * Description：每日评论时候对应每日一题的id
         */
        const val SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID = "everyDayPTiId"
        const val SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID_DEFAULT = -1L

        /**
         * A requestCode of 0 means no result is expected, so launch uses startActivity.
         */
        const val SEND_TOPIC_ACTIVITY_EVERY_DAY_REQUEST_CODE_DEFAULT = 0

        fun launch(context: Context, type: Int,isSpecialTopic:Boolean = false ,requestCode: Int = SEND_TOPIC_ACTIVITY_EVERY_DAY_REQUEST_CODE_DEFAULT,
                   willBeReplyTopicId: Long = SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID_DEFAULT,
                   willBeReplyReplyId: Long = SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID_DEFAULT,
                   everyDayPTiNo: Int = SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO_DEFAULT,
                   everyDayPTiId: Long = SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID_DEFAULT) {
            var intent = Intent(context, SendTopicActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(SEND_TOPIC_ACTIVITY_TYPE, type)

            intent.putExtra(REPLY_TOPIC_IS_SPECIAL, isSpecialTopic)

            intent.putExtra(SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID, willBeReplyTopicId)
            intent.putExtra(SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID, willBeReplyReplyId)
            intent.putExtra(SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO, everyDayPTiNo)
            intent.putExtra(SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID, everyDayPTiId)
            // A result is requested only when the requestCode is not 0 and the context is an
            // Activity; otherwise the screen is just started.
            if (requestCode == SEND_TOPIC_ACTIVITY_EVERY_DAY_REQUEST_CODE_DEFAULT) {
                context.startActivity(intent)
            } else {
                if (context is Activity) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Description：是否清除了帖子内容输入框的焦点
     */
    var clearedlt_sendtioic_contentFoucus = false

    /**
     * Description：每日评论时对应每日一题的题号
     */
    var mEveryDayPTiNo = 0
    var mIsReplyTopic = false
    var pushing = false

    /**
     * When a SendTopicNotify arrives, shows the posting-succeeded toast, hides the keyboard and
     * finishes. Priority 100 delivers it ahead of lower-priority subscribers on the same thread
     * mode.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: SendTopicNotify) {
        ToastUtils.showToast(currentContext, getString(LuntanResources.LtStrings.lt_send_topic_succeed))
        KeyboardHelper.hideActivityKeyboard(this)
        finish()
    }

    /**
     * The categories are not used here; this callback only clears isSending.
     */
    override fun SuccessCate(cate: List<TopicCates>) {
        isSending = false
    }

    override fun SuccessSendTopic() {
        // For a reply, the caller gets TopicDetailActivity's reply result. A new topic instead
        // clears the cached picture and audio folders.
        if (mIsReplyTopic) {
            ToastUtils.showToast(currentContext, getString(LuntanResources.LtStrings.lt_reply_topic_succeed))
            setResult(TopicDetailActivity.replyResultCode())
        } else {
            ToastUtils.showToast(currentContext, getString(LuntanResources.LtStrings.lt_send_topic_succeed))
            deleteCache()
        }
        isSending = false
        KeyboardHelper.hideActivityKeyboard(this)
        finish()
    }

    /**
     * Deletes the sendtopic_pic and sendicAudio cache folders. It runs when the screen opens, on
     * back, and after a new topic is sent.
     */
    fun deleteCache() {
        StorageUtils.deleteDir(
                StorageUtils.getCachePath(currentContext, "sendtopic_pic"))
        StorageUtils.deleteDir(
                StorageUtils.getCachePath(currentContext, "sendicAudio"))
    }

    override fun FailSendTopic() {
        isSending = false
    }

    override fun FailGetCate() {
        isSending = false
    }

    /**
     * currentContext!! throws if the base activity has not set currentContext.
     */
    override fun mContext(): Context {
        return currentContext!!
    }

    override fun showLodding() {
        showProgressDialog()
    }

    override fun dismissLodding() {
        dismissProgressDialog()
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
    }

    override fun business() {

        // Every send or reply goes through this presenter, with the activity acting as both view
        // and context.
        preccenter = SendTopicPresenter(this, this)
        // throttleFirst accepts one tap and drops any further taps for the next 500 ms.
        RxView.clicks(findViewById<RelativeLayout>(LuntanResources.Id.send_audio)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(o: Any) {
                 // During recording, a tap first stops the recorder with backFinish and then
                 // switches as usual. During playback the tap is ignored completely.
                 if (recodeState == AudioFragment.getRecodingState()) {
                    mAudioFragment.backFinish()
                } else if (recodeState == AudioFragment.getPlayingState()) {
                    return
                }
                // Makes the audio panel current and rebinds its timer listener before the mode
                // change below.
                audioButton()
                (bottomStatus)
                Log.d(TAG_,"click send_audio bottomStatus = " + bottomStatus)
                // From keyboard or emoji mode the tap opens the recorder: the audio button becomes
                // a keyboard glyph, the overlay appears, the keyboard closes and the panel shows.
                // From audio mode it goes back to the keyboard and hides the overlay.
                if (bottomStatus == keyboardShow) {
                    findViewById<SimpleDraweeView>(LuntanResources.Id.send_audio_text_hongdian).visibility = View.GONE
                    findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).visibility = View.VISIBLE
                    findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).setText(currentContext?.resources?.getString(LuntanResources.LtStrings.kjb_lt_keyboard))
                    findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).setTextColor(currentContext?.resources!!.getColor(LuntanResources.LtColors.bang_color1))
                    findViewById<IconFontTextView>(LuntanResources.Id.send_face_text).setText(currentContext?.resources?.getString(LuntanResources.LtStrings.kjb_lt_face))
                    findViewById<IconFontTextView>(LuntanResources.Id.send_face_text).setTextColor(currentContext?.resources!!.getColor(LuntanResources.LtColors.bang_color8))
                    bottomStatus = audioShow
                    findViewById<RelativeLayout>(LuntanResources.Id.send_faceaudio_icon_yy).visibility = View.VISIBLE
                    KeyboardHelper.hideKeyboard(applicationContext, findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content))
                    showCurrentFragment()
                } else if (bottomStatus == audioShow) {
                    bottomStatus = keyboardShow
                    hideCurrentFragment()
                    KeyboardHelper.showKeyboard(findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content))
                    findViewById<RelativeLayout>(LuntanResources.Id.send_faceaudio_icon_yy).visibility = View.GONE
                } else if (bottomStatus == faceShow) {
                    findViewById<RelativeLayout>(LuntanResources.Id.send_faceaudio_icon_yy).visibility = View.VISIBLE
                    findViewById<SimpleDraweeView>(LuntanResources.Id.send_audio_text_hongdian).visibility = View.GONE
                    findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).visibility = View.VISIBLE

                    findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).setText(currentContext?.resources?.getString(LuntanResources.LtStrings.kjb_lt_keyboard))
                    findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).setTextColor(currentContext?.resources!!.getColor(LuntanResources.LtColors.bang_color1))
                    findViewById<IconFontTextView>(LuntanResources.Id.send_face_text).setText(currentContext?.resources?.getString(LuntanResources.LtStrings.kjb_lt_face))
                    findViewById<IconFontTextView>(LuntanResources.Id.send_face_text).setTextColor(currentContext?.resources!!.getColor(LuntanResources.LtColors.bang_color8))
                    bottomStatus = audioShow
                    KeyboardHelper.hideKeyboard(applicationContext, findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content))
                    showCurrentFragment()
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
        RxView.clicks(findViewById<RelativeLayout>(LuntanResources.Id.send_face)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(o: Any) {
                 // Same recorder guard as the audio button: stop an active recording, and ignore
                 // the tap during playback.
                 if (recodeState == AudioFragment.getRecodingState()) {
                    mAudioFragment.backFinish()
                } else if (recodeState == AudioFragment.getPlayingState()) {
                    return
                }
                // The overlay belongs only to audio mode, so it is hidden before switching to
                // emoji.
                findViewById<RelativeLayout>(LuntanResources.Id.send_faceaudio_icon_yy).visibility = View.GONE
                // Once a recording exists (audioPath is set), a red dot replaces the audio glyph
                // so the user can see audio is attached.
                if (audioPath != null) {
                    findViewById<SimpleDraweeView>(LuntanResources.Id.send_audio_text_hongdian).visibility = View.VISIBLE
                    findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).visibility = View.GONE
                } else {
                    findViewById<SimpleDraweeView>(LuntanResources.Id.send_audio_text_hongdian).visibility = View.GONE
                    findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).visibility = View.VISIBLE
                    findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).setText(currentContext?.resources?.getString(LuntanResources.LtStrings.kjb_lt_audio))
                    findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).setTextColor(currentContext?.resources!!.getColor(LuntanResources.LtColors.bang_color8))
                }
                findViewById<IconFontTextView>(LuntanResources.Id.send_face_text).setText(currentContext?.resources?.getString(LuntanResources.LtStrings.kjb_lt_face))
                findViewById<IconFontTextView>(LuntanResources.Id.send_face_text).setTextColor(currentContext?.resources!!.getColor(LuntanResources.LtColors.bang_color8))
                // The emoji panel becomes current before the mode check. Coming from audio mode,
                // this call alone makes it visible, because switchFragment shows the container and
                // the new panel.
                switchFragment(mCurrenFragment, mFaceFragment)
                Log.d(TAG_,"click send_face bottomStatus = " + bottomStatus)
                // From keyboard mode the emoji panel opens and the face button shows a keyboard
                // glyph. From emoji mode the panel closes and the keyboard reopens on the body.
                // From audio mode only the mode and the glyphs change.
                if (bottomStatus == keyboardShow) {
                    findViewById<IconFontTextView>(LuntanResources.Id.send_face_text).setText(currentContext?.resources?.getString(LuntanResources.LtStrings.kjb_lt_keyboard))
                    findViewById<IconFontTextView>(LuntanResources.Id.send_face_text).setTextColor(currentContext?.resources!!.getColor(LuntanResources.LtColors.bang_color1))
                    if (audioPath != null) {
                        findViewById<SimpleDraweeView>(LuntanResources.Id.send_audio_text_hongdian).visibility = View.VISIBLE
                        findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).visibility = View.GONE
                    } else {
                        findViewById<SimpleDraweeView>(LuntanResources.Id.send_audio_text_hongdian).visibility = View.GONE
                        findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).visibility = View.VISIBLE
                        findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).setText(currentContext?.resources?.getString(LuntanResources.LtStrings.kjb_lt_audio))
                        findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).setTextColor(currentContext?.resources!!.getColor(LuntanResources.LtColors.bang_color8))
                    }
                    bottomStatus = faceShow
                    KeyboardHelper.hideKeyboard(applicationContext, findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content))
                    showCurrentFragment()
                } else if (bottomStatus == faceShow) {
                    bottomStatus = keyboardShow
                    hideCurrentFragment()
                    KeyboardHelper.showKeyboard(findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content))
                } else if (bottomStatus == audioShow) {
                    if (audioPath != null) {
                        findViewById<SimpleDraweeView>(LuntanResources.Id.send_audio_text_hongdian).visibility = View.VISIBLE
                        findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).visibility = View.GONE
                    } else {
                        findViewById<SimpleDraweeView>(LuntanResources.Id.send_audio_text_hongdian).visibility = View.GONE
                        findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).visibility = View.VISIBLE
                        findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).setText(currentContext?.resources?.getString(LuntanResources.LtStrings.kjb_lt_audio))
                        findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).setTextColor(currentContext?.resources!!.getColor(LuntanResources.LtColors.bang_color8))
                    }
                    findViewById<IconFontTextView>(LuntanResources.Id.send_face_text).setText(currentContext?.resources?.getString(LuntanResources.LtStrings.kjb_lt_keyboard))
                    findViewById<IconFontTextView>(LuntanResources.Id.send_face_text).setTextColor(currentContext?.resources!!.getColor(LuntanResources.LtColors.bang_color1))
                    bottomStatus = faceShow
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
        // Back stops any recording, deletes the cached files, hides the keyboard and closes
        // without sending. Taps within 1000 ms of the last accepted one are dropped.
        RxView.clicks(findViewById<TextView>(LuntanResources.Id.lt_sendtopic_back_view))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(o: Any) {
                        mAudioFragment.backFinish()
                        deleteCache()
                        KeyboardHelper.hideActivityKeyboard(this@SendTopicActivity)
                        finish()
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        RxView.clicks(findViewById<TextView>(LuntanResources.Id.lt_sendtopic_push_view))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // Checks run in order and stop at the first failure: login, network, publish
                    // in progress, blank body, blank title, title under 10 characters (new
                    // topics), then body length. A never-edited field is still null, so it passes
                    // the blank checks, but its count of 0 fails the length checks.
                    override fun onNext(o: Any) {
                        //未登錄
                        if (UserHelper.USERID <= 0) {
                            ForumBroadcasts().showLoginDialog(applicationContext, "r_fbtzzc_bbsregister")
                            //无网络
                        } else if (!NetworkUtil.isNetworkConnected(applicationContext)) {
                            ToastUtils.showToastRes(currentContext, LuntanResources.LtStrings.net_error)
                            // 标题和内容字数判断判断是否允许发送
                            //判断是否在发布
                        } else if (pushing) {
                            ToastUtils.showToastRes(currentContext, LuntanResources.LtStrings.lt_topip_submiting)
                            //内容字数为空
                        } else if (null != contentText && contentText!!.trim().length == 0) {
                            ToastUtils.showToastRes(currentContext, LuntanResources.LtStrings.lt_topic_content_num_null)
                            //标题空
                        } else if (null != titleText && titleText!!.trim().length == 0) {
                            ToastUtils.showToastRes(currentContext, LuntanResources.LtStrings.lt_topic_title_num_null)
                            //标题字数不够
                        } else if (!mIsReplyTopic && titleNum < 10) {
                            ToastUtils.showToastRes(currentContext, LuntanResources.LtStrings.lt_topic_send_title_num)
                            //判断文字个数是否满足发帖要求
                        } else {
                            //回复帖子
                            if (mIsReplyTopic) {
                                // Replies need at least 2 characters and new topics at least 10,
                                // so the body "ok" can be sent as a reply but not as a topic.
                                if (contentNum < 2) {
                                    ToastUtils.showToastRes(currentContext, LuntanResources.LtStrings.lt_topic_reply_content_num)
                                    return
                                }
                                //发布帖子
                            } else {
                                if (contentNum < 10) {
                                    ToastUtils.showToastRes(currentContext, LuntanResources.LtStrings.lt_topic_send_content_num)
                                    return
                                }
                            }
                            // 字符包含特殊字符不能发帖  发布帖子的时候标题不能包含 <  >  & "
                            if (!mIsReplyTopic && (titleText!!.contains(">") || titleText!!.contains("<") || titleText!!.contains("&") || titleText!!.contains("\""))) {
                                ToastUtils.showToast(currentContext, currentContext?.getResources()?.getText(LuntanResources.LtStrings.lt_topic_send_not_contain).toString() + ">、<、&、\"")
                            } else {
                                //可以发帖子
                                pushTopic()
                            }
                        }


                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        //点击遮罩：关闭录音面板并切回键盘
        RxView.clicks(findViewById<RelativeLayout>(LuntanResources.Id.send_faceaudio_icon_yy))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // Tapping the overlay applies the same recorder guard. If audio mode is
                    // active, it closes the recorder and reopens the keyboard on the body.
                    override fun onNext(o: Any) {
                        if (recodeState == AudioFragment.getRecodingState()) {
                            mAudioFragment.backFinish()
                        } else if (recodeState == AudioFragment.getPlayingState()) {
                            return
                        }
                        // audioButton keeps the audio panel current; the mode only changes when
                        // the screen is in audio mode.
                        audioButton()
                        if (bottomStatus == audioShow) {
                            bottomStatus = keyboardShow
                            hideCurrentFragment()
                            KeyboardHelper.showKeyboard(findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content))
                            findViewById<RelativeLayout>(LuntanResources.Id.send_faceaudio_icon_yy).visibility = View.GONE
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * 音频按钮点击
     */
    fun audioButton() {
        // Called on every audio-related tap, so the listener set below replaces the previous one
        // each time.
        switchFragment(mCurrenFragment, mAudioFragment)
        mAudioFragment.setListener(object : AudioFragment.TimeAlterListener {
            override fun onCountdownTick(time: String) {
                // While recording, the countdown text appears above the bar.
                findViewById<RelativeLayout>(LuntanResources.Id.text_audio_time_above_relative).setVisibility(View.VISIBLE)
                findViewById<TextView>(LuntanResources.Id.text_audio_time_above).setText(time)
            }

            // The finished recording's path and length are stored here. pushTopic sends them, and
            // the red-dot logic checks audioPath.
            override fun onRecordStopped(audioPath: String?, audioLength: Long) {
                findViewById<RelativeLayout>(LuntanResources.Id.text_audio_time_above_relative).setVisibility(View.GONE)
                this@SendTopicActivity.audioPath = audioPath
                this@SendTopicActivity.audioLenght = audioLength
            }

        })
        // A red dot shows once a recording exists; otherwise the plain audio glyph is restored
        // with its normal color.
        if (audioPath != null) {
            findViewById<SimpleDraweeView>(LuntanResources.Id.send_audio_text_hongdian).visibility = View.VISIBLE
            findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).visibility = View.GONE
        } else {
            findViewById<SimpleDraweeView>(LuntanResources.Id.send_audio_text_hongdian).visibility = View.GONE
            findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).visibility = View.VISIBLE
            findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).setText(currentContext?.resources?.getString(LuntanResources.LtStrings.kjb_lt_audio))
            findViewById<IconFontTextView>(LuntanResources.Id.send_audio_text).setTextColor(currentContext?.resources!!.getColor(LuntanResources.LtColors.bang_color8))
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: SelectPic) {
        // showVerify is a message code. 0 stores the picture list. 1 shows the verification area
        // and posts VerifyNotify with code 1. 3 hides the area. 6 copies the recording state. 7
        // and 8 request the microphone or camera permission. 11 is answered with 12 and the
        // picture size. Codes this activity posts itself (5, 9, 10, 12) have no branch here.
        if (eventBean.showVerify == 0) {
            picData = eventBean
        } else if (eventBean.showVerify == 1) {
            findViewById<LinearLayout>(LuntanResources.Id.lt_framelayout_verify).visibility = View.VISIBLE
            var verifyNotify = VerifyNotify()
            verifyNotify.code = 1
            EventBus.getDefault().post(verifyNotify)
        } else if (eventBean.showVerify == 3) {
            findViewById<LinearLayout>(LuntanResources.Id.lt_framelayout_verify).visibility = View.GONE
        } else if(eventBean.showVerify == 6){
            // The copied state is read by every recorder guard, so it decides whether taps stop a
            // recording or are ignored during playback.
            recodeState = eventBean.recodeState
        } else if (eventBean.showVerify == 7) {
            // Both permission requests use request code 2. requestPermissionsState records which
            // one is pending so the result can be reported with the right code.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 2)
            requestPermissionsState = requestPermissionsAudio
        } else if (eventBean.showVerify == 8) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 2)
            requestPermissionsState = requestPermissionsCamera
        } else if (eventBean.showVerify == 11) {
            // A fresh SelectPic with an empty list carries only code 12 and this screen's crop
            // size back to whoever asked.
            var selectPic = SelectPic(ArrayList<String>())
            selectPic.showVerify = 12
            selectPic.picSize = mPicSize
            EventBus.getDefault().post(selectPic)
        }
    }


    /**
     * Which permission the pending request code 2 is for: 7 for audio, 8 for camera, and 0 before
     * any request.
     */
    var requestPermissionsState = 0
    var requestPermissionsAudio = 7
    var requestPermissionsCamera = 8


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 2) {
            if (grantResults.size > 0) {
                for (grantResult in grantResults) {
                }
            }
            // The reply code depends only on requestPermissionsState: 9 after the audio request,
            // 10 after the camera one. grantResults does not change it, and if neither state is
            // set, showVerify stays 0.
            var selectPic = SelectPic(ArrayList<String>())
            if (requestPermissionsState == requestPermissionsAudio) {
                selectPic.showVerify = 9
            } else if (requestPermissionsState == requestPermissionsCamera) {
                selectPic.showVerify = 10
            }
            EventBus.getDefault().post(selectPic)
        }
    }

    override fun onResume() {
        super.onResume()
        // Page analytics and a log line use the local class name as the page id.
        MobclickAgent.onPageStart("" + this.getLocalClassName())
        MobclickAgent.onResume(applicationContext)
        XlogApi.e("PagePathResume", this.getLocalClassName())
        var selectPic = SelectPic(ArrayList<String>())
        // Code 5 is posted on every resume, after any permission dialog and after returning from
        // other screens.
        selectPic.showVerify = 5
        EventBus.getDefault().post(selectPic)
        // Moves focus back to the body if clearContentEditTextFoucus ran before the screen was
        // left.
        resumeContentFocus()
    }


    fun handleRecodeAudio() {
        // Stops a recording in progress; during playback, or with the recorder idle, nothing
        // happens.
        if (recodeState == AudioFragment.getRecodingState()) {
            mAudioFragment.backFinish()
        } else if (recodeState == AudioFragment.getPlayingState()) {
            return
        }
    }

    override fun KeyBoardOutClose(): Boolean {
        return false
    }

    fun contentEditTextHasFoucus(): Boolean {
        var sendtioic_content = findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content)
        // Returns false if the body view cannot be found.
        return sendtioic_content?.hasFocus() ?: false
    }

    /**
     * Besides clearing focus, this sets the flag that makes the next onResume give focus back to
     * the body.
     */
    fun clearContentEditTextFoucus() {
        var sendtioic_content = findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content)
        sendtioic_content?.clearFocus()
        clearedlt_sendtioic_contentFoucus = true
    }


    fun resumeContentFocus() {
        if (clearedlt_sendtioic_contentFoucus) {
            clearedlt_sendtioic_contentFoucus = false
            // Focus moves from the title to the body. performClick then runs the body's click
            // listener, which shows the bar, hides any panel and sets keyboard mode.
            var sendtioic_title = findViewById<DuiaBaseEditText>(LuntanResources.Id.lt_sendtioic_title)


            sendtioic_title?.clearFocus()

            var sendtioic_content = findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content)
            sendtioic_content?.requestFocus()

            var performClick = findViewById<FaceEdiText>(LuntanResources.Id.lt_sendtioic_content)
            performClick?.performClick()

        }
    }

    /**
     * Matches an emoji name with 1 to 3 digits, such as lt_emoji_7 or lt_emoji_123. In
     * "lt_emoji_1234" only the first three digits belong to the match.
     */
    val regex = "lt_emoji_[0-9]{1,3}";
    val regexHead = "lt_";

    /**
     * Turns emoji names into the tag form that is sent. For example, "a lt_emoji_1 b lt_emoji_22"
     * becomes "a [#lt_emoji_1#] b [#lt_emoji_22#]" after the first pass and "a [#emoji_1#] b
     * [#emoji_22#]" after the second.
     */
    fun addFaceTagToStr(needReplaceStr: String): String {
        var buffer = StringBuffer(needReplaceStr);
        if (!TextUtils.isEmpty(needReplaceStr)) {
            // Both passes match on a snapshot of the text, so match positions are those before the pass.
            var matcher = Pattern.compile(regex).matcher(buffer.toString());
            var add: Int = 0;
            while (matcher.find()) {
                var group = buffer.substring(matcher.start() + add, matcher.end() + add);
                var replaceNammer = "[#" + group + "#]";
                buffer.replace(matcher.start() + add, matcher.end() + add, replaceNammer);
                // Each wrap adds "[#" and "#]", 4 characters, which shifts every later snapshot
                // match by 4 more.
                add += 4;
            }
        }
        if (!TextUtils.isEmpty(buffer)) {
            // This pass removes every "lt_" in the text, inside a tag or not. Each removal
            // shortens the rest by 3, so the offset drops by 3 per match.
            var matcher = Pattern.compile(regexHead).matcher(buffer.toString());
            var shift = 0;
            while (matcher.find()) {
                var group = buffer.substring(matcher.start() + shift, matcher.end() + shift);
                var substring = group.substring(3);
                var replaceNammer = substring.toString();
                buffer.replace(matcher.start() + shift, matcher.end() + shift, replaceNammer);
                shift -= 3;
            }
        }
        return buffer.toString();
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // Each lifecycle hook reports to the monitoring agent with the class's simple name before
        // calling super.
        NBSEventTraceEngine.onPostCreateEvent( javaClass.simpleName)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent( javaClass.simpleName)
        super.onPostResume()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted( javaClass.simpleName)
        super.onStart()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped( javaClass.simpleName)
        super.onStop()
    }

    fun pushTopic(){
        // The login and pending-send checks are repeated here, whatever path led to this call.
        if (UserHelper.USERID <= 0) {
            ToastUtils.showToastRes(currentContext, LuntanResources.LtStrings.lt_substitute_nologin)
        }else if (isSending) {
            ToastUtils.showToastRes(currentContext, LuntanResources.LtStrings.lt_topicsending)
        } else if (mType == SEND_TOPIC_ACTIVITY_JOIN_TYPE_GENERAL) {
            if (contentText != null) {
                contentText = addFaceTagToStr(contentText!!)

            }
            var intent = Intent(currentContext, TopicTypeChooseActivity::class.java)
            intent.putExtra("content", contentText)
            intent.putExtra("title", titleText)
            intent.putExtra("audioLenght", audioLenght)
            intent.putExtra("audio", audioPath)
            var bundle = Bundle()
            // The whole SelectPic is passed as the Serializable "picList" extra, not just its
            // paths.
            bundle.putSerializable("picList", picData)
            intent.putExtras(bundle)
            startActivity(intent)
        } else if (mType == SEND_TOPIC_ACTIVITY_JOIN_TYPE_QIU_ZHU) {
            // Type 2 sends directly, adding the recording as a File when audioPath is set. With a
            // null body nothing is sent and no message is shown.
            var picList = getpicListFile()
            if (contentText != null) {
                contentText = addFaceTagToStr(contentText!!)
                if (audioPath != null) {
                    isSending = true
                    preccenter?.sendTopic(0, titleText!!, contentText!!, audioLenght, picList, File(audioPath), 1)
                } else {
                    isSending = true
                    preccenter?.sendTopic(0, titleText!!, contentText!!, audioLenght, picList, null, 1)
                }
            }
        } else if ((mType == SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_REPLAY || mType == SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_LIAO_REPLAY)) {
            if (contentText != null) {
                contentText = addFaceTagToStr(contentText!!)
            } else {
                return
            }
            isSending = true
            var picList = getpicListFile()
            preccenter?.replyTopic(mIsSpecialTopic, mWillBeReplyTopicId, UserHelper.USERID.toLong(), AppTypeHelper.APP_TYPE, mEveryDayPTiId,
                    contentText!!, TopicApi.replySource(), mEveryDayPTiNo, mWillBeReplyReplyId, audioLenght, picList, audioPath, this)
        } else {
            // An unknown type is only logged in release builds and throws IllegalArgumentException
            // in all other builds.
            if (ApkLevelHelper.APK_LEVEL == ApkLevelHelper.APK_LEVEL_RELEASE) {
                Log.e("SendTopicActivity", "非法type = " + mType)
            } else {
                throw IllegalArgumentException("非法type = " + mType)
            }
        }
    }

    /**
     * 获得图片列表
     */
    private fun getpicListFile(): ArrayList<File> {
        // Turns each stored path into a File, keeping the order of picData.list; an empty list
        // gives an empty result.
        var picList = ArrayList<File>()
        picList.clear()
        val size = picData.list.size
        for (i in 0..size - 1) {
            picList.add(File(picData.list.get(i)))
        }

        return picList
    }

}
