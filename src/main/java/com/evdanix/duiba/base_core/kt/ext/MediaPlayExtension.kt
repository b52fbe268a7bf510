package com.evdanix.duiba.base_core.kt.ext

import android.media.MediaPlayer

/**
 * Each player keeps its own url. Reading url before it is assigned throws IllegalStateException.
 */
var MediaPlayer.url: String by NotNullPerReceiverVar()
