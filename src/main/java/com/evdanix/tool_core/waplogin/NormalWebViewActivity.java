/*
 * Hosts a web page whose address and title arrive as intent extras, closing at once when the
 * address fails validation. The layout's content container receives an AgentWeb view that loads
 * the address, cancels any page with an SSL error and shows a fixed error layout when the main
 * frame fails. The shared agentWeb field stays null when no page was built, so every lifecycle,
 * click and key handler checks it before forwarding. Back navigation from either the back button
 * or the back key closes the screen directly on pages whose address contains "/appointmentShow";
 * otherwise it walks the web history first.
 */
package com.evdanix.tool_core.waplogin;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.ActivityContract;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper2;
import com.evdanix.tool_core.util.EnvValidator;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.ChromeClientCallbackManager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NormalWebViewActivity extends DActivity implements ActivityContract.ClickListener, TraceFieldInterface {
    /**
     * Set by findView and used later by initDataAfterView and the page-title callback.
     */
    private TextView tv_title;
    private RelativeLayout rl_content;
    private AgentWeb agentWeb;
    private RelativeLayout rl_back;
    private TextView tv_title_right;
    /**
     * Kept from the intent; when it is empty the web page's own title never replaces the header
     * text.
     */
    private String title;
    private String url;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_core_normal_webview;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // finish() only asks for the activity to close, so initView repeats this check rather than
        // relying on it.
        if(!EnvValidator.isValidUrl(url)){
            finish();
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_title = FBIA(R.id.tv_title);
        rl_content = FBIA(R.id.rl_content);
        rl_back = FBIA(R.id.rl_back);
        tv_title_right = FBIA(R.id.tv_title_right);
    }

    @Override
    public void initDataAfterView() {
        tv_title.setText(title);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (!EnvValidator.isValidUrl(url)) {
            // Skipping here leaves agentWeb null, which the lifecycle, click and key handlers all
            // treat as "no page".
            return;
        }
        initWebView();
    }

    public void initWebView() {
        // Clears the container so a repeated call does not stack a second web view on the first.
        rl_content.removeAllViews();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback(receivedTitleCallback)
                .setMainFrameErrorView(R.layout.webview_tool_core_nonet_layout, -1)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Cancelling stops the load for any certificate problem instead of
                        // proceeding past it.
                        handler.cancel();
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.strict)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
        tv_title_right.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        BindingClickHelper2.bindThrottledClick(rl_back,this);
        BindingClickHelper2.bindThrottledClick(tv_title_right,this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.rl_back) {
            // With no web view, a back tap is ignored rather than closing the screen.
            if (agentWeb == null){
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if(!EnvValidator.isValidUrl(agentWeb.getWebCreator().get().getUrl())){
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            //列表内预约直播
            if (agentWeb.getWebCreator().get().getUrl().contains("/appointmentShow")) {
                finish();
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else {
                // back() returns false when there is no earlier page to return to, and only then
                // is the activity closed.
                if(!agentWeb.back()){
                    finish();
                }
            }
        }
        // Taps on tv_title_right reach here without any action, since only the back view is
        // handled.
        NBSEventTraceEngine.onClickEventExit();
    }



    @Override
    public void onPause() {
        // Each lifecycle step is forwarded to the web view before the superclass call, and skipped
        // when no page was built.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the "/appointmentShow" page the back key closes the screen and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && agentWeb !=null
                && EnvValidator.isValidUrl(agentWeb.getWebCreator().get().getUrl())
                && agentWeb.getWebCreator().get().getUrl().contains("/appointmentShow")) {
            //列表内预约直播
            finish();
        } else if (agentWeb == null || !agentWeb.handleKeyEvent(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    private ChromeClientCallbackManager.ReceivedTitleCallback receivedTitleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String mTitle) {
            // tv_title may still be null if a title arrives before findView has run.
            if (null != tv_title) {
                // The check is on the intent title, not the received one: an intent with no title
                // keeps whatever the header shows.
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(mTitle);
                }
            }
        }
    };

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }
}
