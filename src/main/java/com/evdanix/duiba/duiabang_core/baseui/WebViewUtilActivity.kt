/*
 * onCreate makes a WebView in code, configures it with WebViewUtil.settingX5WebView, shows it,
 * then loads the url extra that start() puts in.
 */
package com.evdanix.duiba.duiabang_core.baseui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.evdanix.duiba.base_core.util.WebViewUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * 打开一个网页（详情页广告等）
 */
class WebViewUtilActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        WebViewUtil().settingX5WebView(webView)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(KEY_URL))
    }

    companion object {
        const val KEY_URL = "url"

        fun start(context: Context, url: String) {
            // Adds no FLAG_ACTIVITY_NEW_TASK, unlike ShowImageArrayActivity.open, so pass an
            // Activity context.
            context.startActivity(Intent(context, WebViewUtilActivity::class.java).putExtra(KEY_URL, url))
        }
    }
}
