/*
 * Process-wide mutable metadata for the current audio source; VoicePlayer reads sourceId when
 * reporting listens.
 */
package com.evdanix.duiba.luntan.voiceplay

object PlaySource {

    var sourceType: String = "-1"//音频来源type
    var sourceId: String = "-1"//音频来源id
    var sourceName: String = "电台播放"//音频来源name
    var isActive: Boolean = false
    var url: String = ""//音频地址
}
