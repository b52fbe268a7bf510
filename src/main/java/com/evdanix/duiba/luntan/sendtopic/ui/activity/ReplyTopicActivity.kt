package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.library.util.KeyboardHelper
import io.reactivex.functions.Consumer

/**
 * 收到事件后对回复输入框调用键盘工具
 */
internal class FocusContentConsumer<T>(private val activity: ReplyTopicActivity) : Consumer<Any> {
    override fun accept(o: Any) {
        // An event that is not an Int throws ClassCastException; the value is otherwise ignored.
        focusContentEdit(o as Int)
    }

    fun focusContentEdit(integer: Int?) {
        KeyboardHelper.showKeyboard(activity.content_et)
    }
}

/**
 * 详情页的回复页：回复帖子本身（frId 为 -1）或某条回复，成功后交回 TopicDetailActivity.replyResultCode()
 */
class ReplyTopicActivity : BaseActivity() {
    val content_et: EditText
        get() = findViewById(R.id.content_et)

    override fun setLayoutRes(): Int = R.layout.lt_activity_reply_topic

    override fun handleView() {
    }

    override fun business() {
    }

    override fun click(view: View) {
    }

    companion object {
        const val KEY_TYPE = "type"
        const val KEY_IS_SPECIAL = "isSpecialTopic"
        const val KEY_TOPIC_ID = "topicId"
        const val KEY_FR_ID = "frId"
        const val KEY_USER_NAME = "userName"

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
