/*
 * Tests whether the microphone is usable by starting a 44.1 kHz stereo 16-bit recording and
 * reading one 1024-byte block. Any failure to create or start the recorder is logged and yields
 * false.
 */
package com.evdanix.duiba.duiabang_core.dialog

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

import com.tencent.mars.xlog.Log

 fun checkRecordPermission(): Boolean {
    var recorder: AudioRecord? = null

    val bufferSize = AudioRecord.getMinBufferSize(44100, //录音采样率(Hz),44100是目前的标准，但是某些设备仍然支持22050，16000，11025
            AudioFormat.CHANNEL_IN_STEREO, //录音通道,立体声
            AudioFormat.ENCODING_PCM_16BIT)//量化位数:大多数的设备都是支持 PCM16

    // An exception here leaves the recorder either null or not recording, and the check below
    // turns both cases into false.
    try {
        //实例化AudioRecord
        recorder = AudioRecord(MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize)//录制的缓冲区的大小
        //开始录制音频
        recorder.startRecording()

    } catch (e: Exception) {
        Log.e("checkRecorderPermissionUndersix", android.util.Log.getStackTraceString(e))
        e.printStackTrace()
    }

    return if (recorder == null || recorder.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
        false
    } else {
        // A read that returns a positive byte count counts as usable. Zero, negative values and
        // ERROR_INVALID_OPERATION count as not usable.
        val read = recorder.read(ByteArray(1024), 0, 1024)
        // 检测是否可以进行录音
        when {
            read == AudioRecord.ERROR_INVALID_OPERATION -> false
            read <= 0 -> false
            recorder.recordingState == AudioRecord.RECORDSTATE_STOPPED -> true
            else -> {
                recorder.stop()
                recorder.release()
                true
            }
        }
    }.also { recorder?.release() }
}
