package com.evdanix.duiba.luntan.topicdetail.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import com.evdanix.duiba.base_core.http.HttpUrlUtils

/**
 * One forum topic: its portal page (duibaGroupTopic/portal/<topicId> on the forum's host) in a
 * web view. Started with start(context, topicId, typeName).
 */
class TopicDetailActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        val topicId = intent.getIntExtra("topicId", 0)
        webView.loadUrl(HttpUrlUtils.duiaBangBaseServerUrl + "/duibaGroupTopic/portal/" + topicId)
    }

    companion object {
        fun start(context: Context, topicId: Int, typeName: String) {
            val intent = Intent(context, TopicDetailActivity::class.java)
            intent.putExtra("topicId", topicId)
            intent.putExtra("typeName", typeName)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
