/*
 * Logs the replyList() script's evaluateJavascript result at error level under the
 * TopicDetailActivity tag; a null result is printed as null.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.webkit.ValueCallback

import com.tencent.mars.xlog.Log

/**
 * 调用js调起回复列表，回调打印结果
 */
class ReplyListCallback internal constructor() : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        logReplyResult(value)
    }

    fun logReplyResult(value: String?) {
        Log.e("TopicDetailActivity", "evaluateJavascript replyList() $value")
    }
}
