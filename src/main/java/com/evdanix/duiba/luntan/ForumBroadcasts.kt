/*
 * Turns forum UI requests into broadcasts. Each method builds an Intent whose action is the app
 * package name plus a luntan suffix, then sends it through the given Context so that a matching
 * receiver can handle it.
 */
package com.evdanix.duiba.luntan

import android.content.Context
import android.content.Intent

class ForumBroadcasts {
    companion object

    /**
     * crmPosition is sent as an extra and defaults to r_forum when the caller leaves it out.
     */
    fun showLoginDialog(context:Context, crmPosition:String="r_forum" ){
        val intent= Intent()
        intent.action = context.packageName+".luntan.showlogindialog"
        intent.putExtra("crmPosition",crmPosition)
        context.sendBroadcast(intent)
    }
    fun openLoginActivity(context:Context, crmPosition:String="r_forum"){
        val intent= Intent()
        intent.action = context.packageName+".luntan.openloginactivity"
        intent.putExtra("crmPosition",crmPosition)
        context.sendBroadcast(intent)
    }
    /**
     * A null context makes this a silent no-op, and neither audio broadcast carries extras.
     */
    fun startPlayAudio(context:Context?){
        if (context==null) return
        val intent= Intent()
        intent.action = context.packageName+".luntan.start.play.audio"
        context.sendBroadcast(intent)
    }
    fun startRecordAudio(context:Context?){
        if (context==null) return
        val intent= Intent()
        intent.action = context.packageName+".luntan.start.record.audio"
        context.sendBroadcast(intent)
    }
}
