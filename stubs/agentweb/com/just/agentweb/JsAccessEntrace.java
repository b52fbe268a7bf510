/* Stand-in for AgentWeb (com.just.agentweb, not served by any registry): runs JavaScript in the
   page; quickCallJs calls a page function with its arguments as quoted strings. */
package com.just.agentweb;

import android.webkit.ValueCallback;
import android.webkit.WebView;

public class JsAccessEntrace {
    private final WebView webView;

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    public void callJs(String js, ValueCallback<String> callback) {
        webView.evaluateJavascript(js, callback);
    }

    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; params != null && i < params.length; i++) {
            if (i > 0) js.append(',');
            js.append('"').append(params[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        callJs(js.append(')').toString(), null);
    }
}
