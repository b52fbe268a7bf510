package com.evdanix.duiba.luntan.sendtopic.ui.activity

import com.evdanix.library.utils.KeyboardHelper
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
