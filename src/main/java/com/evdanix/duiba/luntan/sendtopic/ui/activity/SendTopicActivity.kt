package com.evdanix.duiba.luntan.sendtopic.ui.activity

import com.evdanix.duiba.luntan.topiclist.ui.fragment.AudioFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.BaseFaceFragment

/**
 * 创建音频面板
 */
internal object CreateAudioFragment: Function0<AudioFragment> {
    /**
     * Each call builds a new AudioFragment; nothing is cached.
     */
    override fun invoke(): AudioFragment {
        return AudioFragment()
    }

}

/**
 * 创建表情面板
 */
internal object CreateFaceFragment: Function0<BaseFaceFragment> {
    /**
     * Each call builds a new BaseFaceFragment; nothing is cached.
     */
    override fun invoke(): BaseFaceFragment {
        return BaseFaceFragment()
    }

}
