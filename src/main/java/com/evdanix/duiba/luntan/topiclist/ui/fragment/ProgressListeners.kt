package com.evdanix.duiba.luntan.topiclist.ui.fragment

import com.evdanix.duiba.luntan.topiclist.view.HoloCircularProgressBar
import com.tencent.mars.xlog.Log

/**
 * 录音圆环：点按开始录音时
 */
internal class ProgressFinishListener : HoloCircularProgressBar.ProgressListener {
    override fun onProgressStart() {
        Log.d("AudioFragment", "record progress start")
    }

    override fun onProgressFinished() {
        Log.d("AudioFragment", "record progress finished")
    }
}

/**
 * 录音圆环：权限授予后开始录音时
 */
internal class ProgressStartListener : HoloCircularProgressBar.ProgressListener {
    override fun onProgressStart() {
        Log.d("AudioFragment", "record progress start after permission")
    }

    override fun onProgressFinished() {
        Log.d("AudioFragment", "record progress finished")
    }
}

/**
 * 试听圆环：播放器准备好开始播放时
 */
internal class PreparedProgressListener : HoloCircularProgressBar.ProgressListener {
    override fun onProgressStart() {
        Log.d("AudioFragment", "play progress start")
    }

    override fun onProgressFinished() {
        Log.d("AudioFragment", "play progress finished")
    }
}
