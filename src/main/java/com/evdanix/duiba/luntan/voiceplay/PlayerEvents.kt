package com.evdanix.duiba.luntan.voiceplay

/**
 * 播放暂停（耳机拔出、失去焦点等）
 */
class PlayerPausedEvent

/**
 * 音频准备完成、开始播放
 */
class PlayerPreparedEvent
