package com.evdanix.duiba.base_core.kt.ext

import android.media.MediaPlayer

import kotlin.properties.Delegates

/**
 * Reading url before it is assigned throws IllegalStateException.
 */
var MediaPlayer.url: String by Delegates.notNull()
