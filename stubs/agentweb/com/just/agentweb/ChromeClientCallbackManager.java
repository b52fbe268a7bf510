/* Stand-in for AgentWeb (com.just.agentweb, not served by any registry): the 1.x/2.x callback
   holder; the page title is passed on from the WebView's chrome client. */
package com.just.agentweb;

import android.webkit.WebView;

public class ChromeClientCallbackManager {
    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
