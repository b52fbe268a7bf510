/*
 * Carries one playback state string; the bottom radio bar acts only on the values "start" and
 * "stop".
 */
package com.evdanix.duiba.luntan.voiceplay.entity

data class MediaplayStateInfo(var state: String)
