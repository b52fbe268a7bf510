/*
 * Logs the value returned by the replyListAgain() script run through evaluateJavascript, at error
 * level under the TopicDetailActivity tag, null included.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.webkit.ValueCallback

import com.tencent.mars.xlog.Log

/**
 * 调用js调起回复列表，回调打印结果
 */
class ReplyListAgainCallback internal constructor() : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        logReplyListAgainResult(value)
    }

    fun logReplyListAgainResult(value: String?) {
        Log.e("TopicDetailActivity", "evaluateJavascript replyListAgain() $value")
    }
}
