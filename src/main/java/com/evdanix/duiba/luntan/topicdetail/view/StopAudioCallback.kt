/*
 * Logs the value a WebView returns after running detailDiantaiAudioStopClickJs(), at error level
 * under the TopicDetailActivity tag; onReceiveValue simply forwards it to the log method.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.webkit.ValueCallback

import com.tencent.mars.xlog.Log

/**
 * 打印停止语音播放的js执行结果
 */
class StopAudioCallback internal constructor() : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        logStopAudioResult(value)
    }

    fun logStopAudioResult(value: String?) {
        Log.e("TopicDetailActivity", "onPause 需要暂停正在播放的语音 evaluateJavascript detailDiantaiAudioStopClickJs() $value")
    }
}
