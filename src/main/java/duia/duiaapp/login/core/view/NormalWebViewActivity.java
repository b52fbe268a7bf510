/*
 * Shows a web page in an AgentWeb view under a simple title bar. The URL, title and share options
 * come from the intent. Page navigation writes the current URL and title back into the activity's
 * fields, and the title bar follows the page's title, falling back to the intent's title.
 * AgentWeb's lifecycle and key handling are tied to the activity's own callbacks, and every
 * lifecycle method also reports to the tracing engine.
 */
package duia.duiaapp.login.core.view;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.util.CommonUtils2;

/**
 * 普通的web页面
 */
@NBSInstrumented
public class NormalWebViewActivity extends DActivity implements View.OnClickListener, TraceFieldInterface {

    private TextView tv_title, tv_title_right,tv_jpush_zx;
    private RelativeLayout rl_content, rl_back;
    private String url;
    private String shareUrl;
    private String shareTitle;
    private String title;
    private boolean isShare;
    private boolean isShowZX;
    private String urlType;
    /**
     * Defaults to true and is replaced by the intent extra of the same name.
     */
    private boolean goMain = true;
    private String mSharePicUrl;
    private AgentWeb agentWeb;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.login_activity_normal_webview;
    }

    @Override
    public void initDataBeforeView() {
        // The share URL and title start as the intent's values. Only shareTitle can change later,
        // when a page title arrives and it is still empty.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        shareUrl = url;
        shareTitle = title;
        isShare = getIntent().getBooleanExtra("isShare", false);
        isShowZX = getIntent().getBooleanExtra("isShowZX", false);
        urlType = getIntent().getStringExtra("urlType");
        goMain = getIntent().getBooleanExtra("goMain", true);
        mSharePicUrl = getIntent().getStringExtra("sharePicUrl");
        // Calls finish when the URL is not valid text, but the method itself goes on and returns
        // normally.
        if (!CommonUtils2.isValidText(url)) {
            finish();
        }
    }

    @Override
    public void findView(View mRootView, Bundle savedInstanceState) {
        tv_title = FBIA(R.id.tv_title);
        rl_content = FBIA(R.id.rl_content);
        rl_back = FBIA(R.id.rl_back);
        tv_title_right = FBIA(R.id.tv_title_right);
        tv_jpush_zx= FBIA(R.id.tv_jpush_zx);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View mRootView, Bundle savedInstanceState) {
        initWebView();

    }

    public void initWebView() {
        // Clears rl_content first, so calling this again builds a fresh web view instead of
        // stacking a second one.
        rl_content.removeAllViews();
        // The view fills rl_content, since -1 is MATCH_PARENT. The custom clients below handle
        // titles and SSL errors, and no error view is set for main-frame failures.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setMainFrameErrorView(null)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
        // The share and consult views only become visible here. They keep their layout visibility
        // when the flags are false.
        if (isShare) {
            tv_title_right.setVisibility(View.VISIBLE);
        }
        if (isShowZX){
            tv_jpush_zx.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 处理url
     */
    public void HandelUrl(WebView view, String url) {

    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Records each navigated URL and the title the view had at that moment, so the fields
            // follow the page rather than the intent.
            NormalWebViewActivity.this.url = url;
            NormalWebViewActivity.this.title = view.getTitle();
            HandelUrl(view, NormalWebViewActivity.this.url);
            // Returns false so the WebView loads the URL itself.
            return false;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Sets the title again once loading ends, in case no title callback arrived. An
            // invalid page title leaves the current text in place.
            String viewTitle = view.getTitle();
            if (CommonUtils2.isValidText(viewTitle)) {
                tv_title.setText(viewTitle);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Hands the activity's stored title to the base class instead of the received one.
            super.onReceivedTitle(view, NormalWebViewActivity.this.title);
            if (CommonUtils2.isValidText(title)) {
                tv_title.setText(title);
                // Fills the share title only while it is empty. For example, with no title extra
                // the first valid page title becomes the share title, and later pages do not
                // replace it.
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = title;
                }
            } else {
                // Falls back to the stored title, which is the intent's value or the one from the
                // last navigation.
                tv_title.setText(NormalWebViewActivity.this.title);
            }
        }
    };

    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(rl_back, this);
        BindingClickHelper2.bindClickSafe(tv_title_right, this);
        BindingClickHelper2.bindClickSafe(tv_jpush_zx, this);

    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int i = view.getId();
        // Only the back area has an action. Taps on the share or consult views reach here and only
        // produce the trace calls.
        if (i == R.id.rl_back) {
            finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void onPause() {
        // AgentWeb is paused before the activity, and the same order is used in onResume and
        // onDestroy. Each of these methods expects initWebView to have created agentWeb.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }


    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key event first, and the activity only handles it when AgentWeb
        // returns false.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook reports the simple class name to the tracing engine before calling
        // super.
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
