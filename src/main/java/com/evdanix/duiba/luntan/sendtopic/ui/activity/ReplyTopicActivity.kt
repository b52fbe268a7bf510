/*
 * Quick-reply screen with one input and a send button. Shortly after the page appears, the
 * keyboard opens on the input. Send validates the text and passes it, together with the ids from
 * the launching intent, to SendTopicPresenter.replyTopic. The sending flag blocks repeat
 * submissions until the presenter calls SuccessSendTopic or FailSendTopic. On success the screen
 * sets TopicDetailActivity's reply result code and finishes, so a caller that used start() gets
 * that result with its request code.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.ForumBroadcasts
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.api.TopicApi
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.presenter.SendTopicPresenter
import com.evdanix.duiba.luntan.sendtopic.ui.SendCateView
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.library.util.KeyboardHelper
import com.evdanix.library.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 详情页的快速回复：回复帖子本身（frId 为 -1）或某条回复，成功后交回 replyResultCode
 */
class ReplyTopicActivity : BaseActivity(), SendCateView {
    /**
     * The view is looked up again on every access, so this property only works once the layout has
     * been set.
     */
    val content_et: EditText
        get() = findViewById(R.id.content_et)

    private var presenter: SendTopicPresenter? = null
    /**
     * Becomes true when a reply is submitted and goes back to false in SuccessSendTopic or
     * FailSendTopic.
     */
    private var sending = false

    override fun setLayoutRes(): Int = R.layout.lt_activity_reply_topic

    override fun handleView() {
        // With a user name extra, the hint becomes the reply label, a space, then the name.
        // Without it, the layout's own hint stays.
        intent.getStringExtra(KEY_USER_NAME)?.let { content_et.hint = getString(R.string.lt_topic_reply) + " " + it }
        findViewById<View>(R.id.lt_reply_topic_send_tv).setOnClickListener { click(it) }
    }

    override fun business() {
        // The presenter gets this activity both as its view and as its context.
        presenter = SendTopicPresenter(this, this)
        // 页面出来后再弹键盘
        Observable.just(0).delay(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<Int>()).subscribe(FocusContentConsumer<Int>(this))
    }

    override fun click(view: View) {
        if (view.id != R.id.lt_reply_topic_send_tv) return
        val content = content_et.text.toString()
        // The checks run in order and stop at the first match: not logged in opens the login
        // dialog, a reply still pending shows a toast, and trimmed content shorter than 2
        // characters is refused. For example, " a " trims to "a", which is 1 character, so it is
        // rejected.
        if (UserHelper.USERID <= 0) {
            ForumBroadcasts().showLoginDialog(applicationContext)
        } else if (sending) {
            ToastUtils.showToast(this, R.string.lt_topicsending)
        } else if (content.trim().length < 2) {
            ToastUtils.showToast(this, R.string.lt_topic_reply_content_num)
        } else {
            sending = true
            // The arguments line up with SendTopicActivity's replyTopic call. -1L takes the
            // daily-question id slot and 0 the question number. The frId extra is the reply being
            // answered. 0 is the audio length, an empty list means no pictures, null means no
            // audio file, and this is the view.
            presenter?.replyTopic(intent.getBooleanExtra(KEY_IS_SPECIAL, false), intent.getLongExtra(KEY_TOPIC_ID, -1L), UserHelper.USERID.toLong(),
                    AppTypeHelper.APP_TYPE, -1L, content, TopicApi.replySource(), 0, intent.getLongExtra(KEY_FR_ID, -1L), 0, ArrayList(), null, this)
        }
    }

    override fun SuccessSendTopic() {
        sending = false
        ToastUtils.showToast(this, R.string.lt_reply_topic_succeed)
        // The caller's onActivityResult receives TopicDetailActivity.replyResultCode() as the
        // result code.
        setResult(TopicDetailActivity.replyResultCode())
        KeyboardHelper.hideActivityKeyboard(this)
        finish()
    }

    override fun FailSendTopic() {
        // Only the flag is cleared so the user can press send again; no message is shown here.
        sending = false
    }

    override fun SuccessCate(cate: List<TopicCates>) {
    }

    override fun FailGetCate() {
    }

    override fun mContext(): Context = this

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

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_IS_SPECIAL = "isSpecialTopic"
        private const val KEY_TOPIC_ID = "topicId"
        private const val KEY_FR_ID = "frId"
        private const val KEY_USER_NAME = "userName"

        /**
         * userName may be null; handleView then keeps the layout's hint. frId -1 is also the
         * default that click() reads when the extra is missing.
         */
        fun start(activity: Activity, type: Int, isSpecialTopic: Boolean, requestCode: Int, topicId: Long, frId: Long, userName: String? = null) {
            val intent = Intent(activity, ReplyTopicActivity::class.java)
                    .putExtra(KEY_TYPE, type)
                    .putExtra(KEY_IS_SPECIAL, isSpecialTopic)
                    .putExtra(KEY_TOPIC_ID, topicId)
                    .putExtra(KEY_FR_ID, frId)
                    .putExtra(KEY_USER_NAME, userName)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

/**
 * 收到事件后对回复输入框调用键盘工具
 */
internal class FocusContentConsumer<T>(private val activity: ReplyTopicActivity) : Consumer<Any> {
    /**
     * The value is the Int 0 emitted in business(). It is cast but otherwise unused; only when it
     * arrives matters.
     */
    override fun accept(o: Any) {
        focusContentEdit(o as Int)
    }

    fun focusContentEdit(integer: Int?) {
        // Opens the soft keyboard on the reply input 300 ms after business() subscribed, unless
        // the lifecycle binding has already disposed the stream.
        KeyboardHelper.showKeyboard(activity.content_et)
    }
}
