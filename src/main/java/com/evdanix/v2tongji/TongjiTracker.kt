/*
 * Keeps the page-statistics state in a companion object: page name and id maps, an ordered map of
 * pending events, an event sender, and a table that maps page class names to the intent extra keys
 * to record. JPushBroadCast calls reset when a push notification is opened.
 */
package com.evdanix.v2tongji

import android.support.v4.app.Fragment
import com.evdanix.v2tongji.sender.TongjiHolder
import com.evdanix.v2tongji.sender.TongjiMarker

class TongjiTracker {

    companion object {

        // *****初始化页面信息*****
        private val pageNames : MutableMap<String, String> = mutableMapOf(
        )

        private val pageIds : MutableMap<String, String> = mutableMapOf(
        )

        /**
         * Because this is a LinkedHashMap, iteration returns pending events in the order they were
         * added.
         */
        private val pendingEvents: LinkedHashMap<String,String> = linkedMapOf()

        private val eventSender: TongjiMarker = TongjiHolder()

        // page class name -> extras keys to record
        private val pageParams: Map<String, Array<String>> = mapOf(
            "com.evdanix.qbankbase.ui.answer.QbankAnswerActivity" to arrayOf("QBANK_IS_REPORT_ANALYSIS", "QBANK_PAPER_SOURCE"),
            "com.evdanix.qbankbase.ui.slide.QBankSlideActivity" to arrayOf("QBANK_IS_REPORT_ANALYSIS", "QBANK_PAPER_SOURCE"),
            "com.evdanix.cet.activity.words.mission.MissionPagerActivity" to arrayOf("isHigh"),
            "com.evdanix.cet.activity.words.wordlearned.WordsPriseActivity" to arrayOf("highWords"),
            "com.evdanix.cet.activity.words.wordlearned.WordsLearnedActivity" to arrayOf("highWords"),
            "com.evdanix.cet.activity.words.wordlearned.BeforePracticeActivity" to arrayOf("highWords"),
            "com.evdanix.cet.activity.words.wordlearned.LevelSummaryActivity" to arrayOf("highWords"),
            "com.evdanix.cet.view.web.WebviewNologinActivity" to arrayOf("urlType"),
            "pay.webview.PayWebActivity" to arrayOf("urlType")
        )

        /**
         * Called from JPushBroadCast whenever a push notification is opened.
         */
        fun reset() {

        }
    }

    fun trackFragment(fragmentInstance: Fragment) {
    }

    fun trackObject(who: Any) {
    }
}
