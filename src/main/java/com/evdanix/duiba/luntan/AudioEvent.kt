package com.evdanix.duiba.luntan

/**
 * 发帖录音面板的音频事件：1 隐藏遮罩，2 显示遮罩，3 开始录音或播放，4 录音或播放结束
 */
class AudioEvent(val type: Int) {
    object Type {
        /**
         * 有音频开始录制或播放：其他正在播放的音频应停下
         */
        fun getPlayingState(): Int = 3
    }
}
