/*
 * Records microphone audio to an AAC file. start creates a MediaRecorder and keeps it in recorder
 * until stop releases it and clears the field.
 */
package com.evdanix.duiba.luntan.sendtopic.view

import android.content.Context
import android.media.MediaRecorder
import java.io.File

/**
 * 发帖录音：把麦克风录成 AAC 写到 path
 */
class LuntanRecorder(private val path: String?, private val context: Context?) {
    private var recorder: MediaRecorder? = null

    fun start() {
        // A null path makes File throw NullPointerException before recording begins.
        val file = File(path)
        file.parentFile?.mkdirs()
        val r = MediaRecorder()
        try {
            r.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            r.release()
            throw e
        }
        recorder = r
    }

    fun stop() {
        recorder?.run {
            try {
                stop()
            } catch (e: RuntimeException) {
                // 录音太短时 stop 会失败，文件不可用
                File(path).delete()
            }
            release()
        }
        // Clearing the field makes a second stop do nothing.
        recorder = null
    }
}
