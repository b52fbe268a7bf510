/*
 * Pauses the shared VoicePlayer's MediaPlayer when audio is about to become noisy, such as on
 * headset unplug, and posts PlayerPausedEvent; with no player nothing happens.
 */
package com.evdanix.duiba.luntan.voiceplay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import org.greenrobot.eventbus.EventBus

class HeadsetDetectReceiver : BroadcastReceiver(){

    override fun onReceive(context: Context?, intent: Intent?) {
        // 如果是拔掉耳机，则暂停播放
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent?.action) {
            VoicePlayer.get().mediaPlayer?.let {
                it.pause()
                EventBus.getDefault().post(PlayerPausedEvent())
            }
        }
    }
}
