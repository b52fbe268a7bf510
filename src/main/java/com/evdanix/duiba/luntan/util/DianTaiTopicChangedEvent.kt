package com.evdanix.duiba.luntan.util

/**
 * 点开的电台帖与上次播放的不是同一个时发出
 */
class DianTaiTopicChangedEvent
