/*
 * Defines the callbacks the presenter uses to hand loaded data to the screen: the share-info
 * response and a background bitmap that may be null.
 */
package com.evdanix.duiba.luntan.voiceplay.view

import android.graphics.Bitmap
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.LoadingView
import com.evdanix.duiba.luntan.voiceplay.entity.CommandShareInfo

interface VoicePlayView :LoadingView{

    fun getShareInfo(shareinfo: BaseModle<CommandShareInfo>)

    fun getBlurView(blurView: Bitmap?)

}
