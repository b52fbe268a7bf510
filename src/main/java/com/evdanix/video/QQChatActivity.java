/*
 * Shows a web page whose address arrives in the "qqUrl" extra inside a WebView, with a back
 * button, a title taken from the loaded page, and a retry screen. initResources sets url and
 * mContext, which initOpration and the retry button read, so it must run before them. initOpration
 * enables JavaScript and file access, picks a cache mode from current connectivity, loads the
 * page, and installs a client. That client shows a progress dialog while loading, sets the title
 * when loading finishes, and on error swaps in the no-network layout and a blank local page. The
 * retry button reloads the same address only when a network is available.
 */
package com.evdanix.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.video.base.BaseActivity;
import com.evdanix.video.utils.DateUtils;
import com.garvador.app.Tiiku.Duia.KJZ.image.ToastUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * Description: WEB网页
 */
@NBSInstrumented
public class QQChatActivity extends BaseActivity implements TraceFieldInterface{
    private WebView web_qqchat;
    private String url;
    private LinearLayout action_bar_back;
    private TextView bar_title;
    private TextView tv_bar_right;
    private ImageView iv_bar_right;
    private RelativeLayout rl_right;
    private Button againbutton;
    private RelativeLayout nonetworkLayout;
    /**
     * Set in initResources and used for every connectivity check in this activity.
     */
    private Context mContext;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_qqchat);
    }

    @Override
    public void initView() {
        web_qqchat = (WebView) findViewById(R.id.web_qqchat);
        iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
        bar_title = (TextView) findViewById(R.id.bar_title);
        tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
        action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        tv_bar_right.setVisibility(View.GONE);
        againbutton = (Button) findViewById(R.id.againbutton);
        nonetworkLayout  = (RelativeLayout) findViewById(R.id.nonetwork_layout);
        rl_right.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        // The second setOnClickListener call on againbutton replaces the first. Retry clicks
        // therefore go to the anonymous listener, and the activity's onClick only handles the back
        // button.
        action_bar_back.setOnClickListener(this);
        againbutton.setOnClickListener(this);
        againbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (DateUtils.isNetworkAvailable(mContext)) {
                    nonetworkLayout.setVisibility(View.GONE);
                    web_qqchat.loadUrl(url);
                } else {
                    ToastUtils.showToast(mContext, getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void initOpration() {
        web_qqchat.setWebChromeClient(new WebChromeClient());
        web_qqchat.getSettings().setJavaScriptEnabled(true);
        web_qqchat.getSettings().setAllowFileAccess(true);
        web_qqchat.getSettings().setDefaultTextEncodingName("UTF-8");
        web_qqchat.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Online, the default cache rules apply. Offline, a cached copy is used when present and
        // the network is tried otherwise, so a previously loaded page can still appear.
        if (DateUtils.isNetworkAvailable(mContext)) {
            web_qqchat.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            web_qqchat.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        web_qqchat.loadUrl(url);
        web_qqchat.setWebViewClient(new WebViewClient() {

            // The title is read from the WebView after every finished load, including the blank
            // page loaded after an error.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                bar_title.setText(web_qqchat.getTitle());
                dismissProgressDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog_SSX(null);
                web_qqchat.setVisibility(View.VISIBLE);

            }

            // On a load error the WebView is hidden and the retry layout is shown. The blank asset
            // page then replaces the failed content, so a retry starts from a clean view.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                nonetworkLayout.setVisibility(View.VISIBLE);
                web_qqchat.setVisibility(View.GONE);
                web_qqchat.loadUrl("file:///android_asset/empty_html.html");
            }
        });
    }

    @Override
    public void initResources() {
        mContext = this;
        url = getIntent().getStringExtra("qqUrl");
    }

    /**
     * Only the back bar closes the activity. Other views routed here just pass through the tracing
     * hooks.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.action_bar_back) {
        finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        web_qqchat.onResume();
        // The page name is reported to analytics here and ended with the same name in onPause, so
        // the two calls stay paired.
        MobclickAgent.onPageStart("WebTeacherActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebTeacherActivity");
        MobclickAgent.onPause(this);
        web_qqchat.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after the superclass teardown, and the field is cleared to drop
        // the reference.
        super.onDestroy();
        web_qqchat.destroy();
        web_qqchat = null;
    }

    /**
     * These lifecycle overrides report activity events to the tracing agent before calling the
     * superclass.
     */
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
