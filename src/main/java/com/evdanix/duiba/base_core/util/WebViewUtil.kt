/*
 * Helpers for a WebView's life cycle: one applies settings before use, one decides whether the
 * back action navigates back or closes the Activity, and one tears the view down. The settings
 * method should be called before loading content, and the destroy method only does work on the
 * main thread.
 */
package com.evdanix.duiba.base_core.util

import android.app.Activity
import android.os.Build
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.library.util.NetworkUtil
import com.tencent.mars.xlog.Log

class WebViewUtil {

    fun settingX5WebView(x5WebView: WebView) {
        val settings = x5WebView.settings

        // The cache mode is chosen once, at setup time. Online, normal caching applies. Offline,
        // cached resources are used even when expired, and the network is tried only when no cache
        // exists.
        if (NetworkUtil.isNetworkAvailable(x5WebView.context)) {
            settings?.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            settings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        settings!!.allowFileAccess = true
        settings.defaultTextEncodingName = "UTF-8"
        settings.builtInZoomControls = false
        settings.setSupportZoom(false)
        settings?.javaScriptEnabled = true
        settings?.domStorageEnabled = true
        x5WebView.isHorizontalScrollBarEnabled = false
        x5WebView.isVerticalScrollBarEnabled = false
        // The mixed content setting exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许 https 页面加载 http 图片、音视频等资源
            settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // Together with overview mode, pages follow their viewport meta width and open zoomed out
        // to fit the screen width.
        settings.useWideViewPort = true //设置此属性，可任意比例缩放
        settings.loadWithOverviewMode = true

    }

    /**
     * 如果webView可以回退，并且当前URL既不是加载失败页也不是最初进来的URL,那么回退
     * 否则就finish Activity
     */
    fun gobackOrFinish(webView: WebView, activity: Activity, firstUrl: String = "") {
        val url = webView.url
        Log.d("WebViewUtil", "gobackOrFinish url = $url , firstUrl = $firstUrl")
        // A null URL is never equal to either string. With the default empty firstUrl, the second
        // test only excludes an empty URL.
        if (webView.canGoBack() && url != HttpUrlUtils.WEB_VIEW_FAILURE_URL && url != firstUrl) {
            webView.goBack()
        } else {
            activity.finish()
        }
    }

    fun destroyWebView(m: WebView) {
        // Called from any other thread, this returns without releasing anything.
        if (Looper.myLooper() == Looper.getMainLooper()//只在主线程中销毁
        ) {
            // The page is blanked and loading stopped before the view is detached. destroy() comes
            // last, after the WebView has been removed from its parent.
            m.loadUrl("about:blank")
            m.stopLoading()
            m.handler?.removeCallbacksAndMessages(null)
            m.removeAllViews()
            val webParent = m.parent
            if (webParent != null && webParent is ViewGroup) {
                webParent.removeView(m)
            }
            m.webChromeClient = null
            // Clearing the chrome client and tag and installing a plain WebViewClient drops
            // references to the caller's objects.
            m.webViewClient = WebViewClient()
            m.tag = null
            m.clearHistory()
            m.destroy()
        }
    }
}
