/*
 * A screen that loads a URL from its launch intent into an AgentWeb-hosted WebView and sets the
 * title bar from the page. It can offer a share button, a button labelled 寄送进度, and a consultation
 * button that starts a chat. The WebViewClient rewrites the `url` and `title` fields on each
 * intercepted navigation. The back button and the back key then use that current URL to choose
 * between web history and closing the screen. In-page links can be opened as a new instance of
 * this screen or handed to an external app. A link may also carry a JSON payload that sends the
 * user to the user-info page.
 */
package com.garvador.app.Tiiku.Duia.KJZ.view.web;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.library.share.ShareUtil;
import com.evdanix.xn.XnChatLauncher;
import com.just.agentweb.AgentWeb;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.bean.ShareContentVo;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.ShareContentLoader;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;
import com.garvador.app.Tiiku.Duia.KJZ.image.WeiboShareContent;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ToastHelper2;

import io.reactivex.disposables.Disposable;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pay.freelogin.CommonUtils;

/**
 * Also implements the click listener used by the three bound title-bar views, and the trace
 * interface for the monitoring hooks at the end.
 */
@NBSInstrumented
public class NormalWebViewActivity extends DActivity implements BaseCallbacks.ClickListener, TraceFieldInterface {

    /*title*/
    private TextView tv_title;
    /*分享按钮*/
    private TextView tv_title_right;
    /*content*/
    private RelativeLayout rl_content;
    /*back*/
    private RelativeLayout rl_back;

    /**
     * Consultation entry; it starts hidden or shown per the layout and is made visible only when
     * `isShowZX` is set.
     */
    private TextView tv_jpush_zx;

    /**
     * 链接
     */
    private String url;
    /**
     * title
     */
    private String title;
    /**
     * agentWeb
     */
    private AgentWeb agentWeb;
    /**
     * 是否分享
     */
    private boolean isShare;
    /**
     * shareType
     */
    private int shareType;
    /**
     * shareTitle
     */
    private String shareTitle;
    /**
     * shareUrl
     */
    private String shareUrl;
    /**
     * mSharePicUrl
     */
    private String mSharePicUrl;

    private boolean isShowZX;

    private boolean isShowJSDZ;

    private int activityId;

    private String urlType;
    private boolean goMain = true;  //是否跳转主界面，默认为跳转

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_normal_webview;
    }

    @Override
    public void initDataBeforeView() {
        // The share fields are copied once here, so later navigation changes `url` and `title` but
        // not `shareUrl`.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        shareUrl = url;
        shareTitle = title;
        isShare = getIntent().getBooleanExtra("isShare", false);
        // The extra key here is "ShareType", capitalised, unlike the other keys.
        shareType = getIntent().getIntExtra("ShareType", -1);

        isShowZX = getIntent().getBooleanExtra("isShowZX", false);
        isShowJSDZ = getIntent().getBooleanExtra("isShowJSDZ", false);
        activityId = getIntent().getIntExtra("activityId", 0);
        urlType = getIntent().getStringExtra("urlType");
        goMain = getIntent().getBooleanExtra("goMain", true);
        mSharePicUrl = getIntent().getStringExtra("sharePicUrl");

        //check
        if (!CommonUtils.checkString(url)) {
            // A null or empty url closes the screen, since nothing can be loaded.
            finish();
        }
    }

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        // `initWebView` and the click handlers read these views, so they must be assigned before
        // those run.
        tv_title = (TextView) FBIA(R.id.tv_title);
        rl_content = (RelativeLayout) FBIA(R.id.rl_content);
        rl_back = (RelativeLayout) FBIA(R.id.rl_back);
        tv_title_right = (TextView) FBIA(R.id.tv_title_right);

        tv_jpush_zx = (TextView) FBIA(R.id.tv_jpush_zx);


    }


    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        //初始化WebView
        initWebView();
    }

    /**
     * 初始化webView
     */
    public void initWebView() {


        // Clears the container before AgentWeb attaches its WebView, so a repeated call does not
        // stack a second WebView.
        rl_content.removeAllViews();
        // Our own WebViewClient and WebChromeClient are passed in, so AgentWeb's client helper is
        // switched off and navigation rules live in `webViewClient`.
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(webViewClient)//设置 WebViewClient
                .setWebChromeClient(mWebChromeClient)//WebChromeClient
                .setMainFrameErrorView(R.layout.webview_nonet_layout, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)  //严格模式
                .closeWebViewClientHelper()      //关闭 WebViewClient 辅助
                .createAgentWeb()//
                .ready()//
                .go(url);


        // `isShare` takes precedence: if both flags are true, the button reads 分享. Only the share
        // label has a click action in `onClick`.
        if (isShare) {
            tv_title_right.setVisibility(View.VISIBLE);
            tv_title_right.setText("分享");
        } else if (isShowJSDZ) {
            tv_title_right.setVisibility(View.VISIBLE);
            tv_title_right.setTextColor(getResources().getColor(R.color.cl_47c88a));
            tv_title_right.setText("寄送进度");
        } else {
            tv_title_right.setVisibility(View.GONE);
        }

        if (isShowZX) {
            tv_jpush_zx.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void initListener() {
        // All three views route to `onClick`, which branches on the view id.
        BindingClickHelper2.bindClickSafe(rl_back, this);
        BindingClickHelper2.bindClickSafe(tv_title_right, this);
        BindingClickHelper2.bindClickSafe(tv_jpush_zx, this);
    }

    @Override
    public void onClick(View v) {
        // Enter and exit trace calls bracket the whole handler and must stay paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.rl_back) {
                if (url.contains("duiaBbs/g-p/noticInfo") || url.contains("/appointmentShow?")
                        || url.contains("co.baifubao.com")) {
                    finish();
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // The order-list page closes directly instead of stepping back through web
                    // history.
                    if (!url.contains(".evdanix.com/wap/order/list")) {
                        if (!agentWeb.back()) {
                            finish();
                        }
                    } else {
                        finish();
                    }
                    // Restores the title captured at the last intercepted navigation;
                    // `onReceivedTitle` may overwrite it once the previous page reports its title.
                    tv_title.setText(title);
                } else {
                    finish();
                }
        } else if (id == R.id.tv_jpush_zx) {
                // The same timestamp is passed to both session calls so they share one value.
                String mTimestamp = UserSessionHelper.getTimestamp();
                UserSessionHelper.startConsultation("home_page", "c_lbtggxn_consult", mTimestamp);

                Map<String, String> map = new HashMap<String, String>();
                map.put("Where", "Living");
                MobclickAgent.onEvent(this, "XNChat", map);

                UserSessionHelper.startXnChat(0, "报班咨询", "home_page", "c_lbtggxn_consult",mTimestamp);
                // Records in preferences that a consultation was started, before the chat opens.
                ConfigPrefs.putInt2(SSXApplicationLike.ssxApplication, "xnisask", 1);
                XnChatLauncher.openChat(this);
        } else if (id == R.id.tv_title_right) {
                if (isShare) {
                    shareImage();
                }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 复写onPause,onResume,onDestory,保证WebView状态相同步
     */
    @Override
    public void onPause() {
        // Each lifecycle callback forwards to AgentWeb's lifecycle so the WebView pauses, resumes
        // and is destroyed along with the activity.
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

    /**
     * 复写onKeyDown，网页可处理时交给AgentWeb，特定页面直接关闭
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; other keys go straight to super. After finish() the
        // key still goes to super. For web pages AgentWeb consumes the key when it can use it.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The same URL patterns as in the back-button branch of `onClick`.
        if (url.contains("duiaBbs/g-p/noticInfo") || url.contains("/appointmentShow?")
                || url.contains("co.baifubao.com")) {
            finish();
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            if (agentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
        } else {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * shouldOverrideUrlLoading
     */
    private WebViewClient webViewClient = new WebViewClient() {

        //5.0以上版本会走该方法
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Delegates to the string overload and always returns true, so the WebView never loads
            // the request itself. Loading happens only through `HandelUrl`'s `loadUrl` call.
            if (request != null && request.getUrl() != null) {
                String url = request.getUrl().toString();
                if (CommonUtils.checkString(url)) {
                    shouldOverrideUrlLoading(view, url);
                }
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Updates the activity's `url` and `title` first, so back handling and title restore
            // use the new page.
            if (CommonUtils.checkString(url)) {
                NormalWebViewActivity.this.url = url;
                title = view.getTitle();
                if (NormalWebViewActivity.this.url.contains("duiaBbs/g-p/noticInfo")) {
                    // Opens a new instance of this screen for that page. The current one stays
                    // open, and true stops this WebView from loading it.
                    Intent intent = new Intent(NormalWebViewActivity.this, NormalWebViewActivity.class);
                    intent.putExtra("url", NormalWebViewActivity.this.url);
                    intent.putExtra("title", title);
                    startActivity(intent);
                } else {
                    try {
                        // Any non-http(s) scheme is given to an app that handles ACTION_VIEW. If
                        // one is installed, it starts and this screen closes. True is returned
                        // either way, so the WebView never tries that scheme.
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                    .parse(url));
                            if (CommonUtils.isInstall(intent, NormalWebViewActivity.this)) {
                                startActivity(intent);
                                finish();
                            }
                            return true;
                        }
                    } catch (Exception e) {
                        // A failure while building or starting the intent returns false.
                        return false;
                    }
                    // For http(s), `HandelUrl` decides whether to load the page or leave the
                    // screen.
                    HandelUrl(view, NormalWebViewActivity.this.url);
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // An empty page title leaves the current title text unchanged.
            final String h5Title = view.getTitle();
            if (CommonUtils.checkString(h5Title)) {
                tv_title.setText(h5Title);
            }
            // Video links with no title field get the fixed heading 重要通知.
            if (!CommonUtils.checkString(title) && CommonUtils.checkString(url) && (url.contains(".mp4") || url.contains(".MP4"))) {
                tv_title.setText("重要通知");
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    };

    /**
     * WebChromeClient
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The first non-empty page title becomes the share title when the intent gave none.
            if (CommonUtils.checkString(title)) {
                tv_title.setText(title);
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = title;
                }
            } else {
                // An empty title is still written, which clears the title text.
                tv_title.setText(title);
            }
            // Runs last, so for .mp4 URLs with an empty `title` field it overrides the page title
            // just set.
            if (!CommonUtils.checkString(NormalWebViewActivity.this.title)
                    && CommonUtils.checkString(NormalWebViewActivity.this.url) && (NormalWebViewActivity.this.url.contains(".mp4") ||
                    NormalWebViewActivity.this.url.contains(".MP4"))) {
                tv_title.setText("重要通知");
            }
        }
    };

    /**
     * 对跳转的H5链接进行解析
     */
    public void HandelUrl(WebView view, String urlString) {

        try {
            // Spaces written as %20 turn into '+', which the decoder then reads as a space. ':'
            // and '/' are encoded so the decoder turns them back unchanged. Example:
            // "a%20b/%7B%22comId%22%3A%225%22%7D" decodes to "a b/{"comId":"5"}".
            String url = urlString.replaceAll("%20", "\\+")
                    .replaceAll(":", "%3A").replaceAll("/", "%2F");

            url = URLDecoder.decode(url, "utf-8");

            // 拦截地址url
            Pattern WebUrl = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
            Matcher matcher = WebUrl.matcher(url);
            if (matcher != null && matcher.find()) {


                JSONObject json = JSON.parseObject(matcher.group());
                String orderId = json.getString("orderId");//订单id
                final String comId = json.getString("comId");//商品ID
                String status = json.getString("status");//支付状态
                String classId = json.getString("classId");//课程ID
                // Only a non-empty `comId` leaves this screen. The user-info page opens with task
                // "finish", then this activity closes. A payload without `comId` does nothing and
                // loads no page.
                if (CommonUtils.checkString(comId)) {
                    Bundle localBundle = new Bundle();
                    localBundle.putString("task", "finish");
                    UserSessionHelper.openUserInfoPage(this, localBundle,
                            "my_index", "r_wdzcwz_myregister", null);
                    finish();
                }
            } else {
                // With no braces present, the original undecoded address is loaded.
                view.loadUrl(urlString);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A decode or JSON parse failure falls back to loading the original address.
            view.loadUrl(urlString);
        }
    }

    /**
     * 分享图片
     */
    private void shareImage() {
        // Content is requested with type 6. The callback may arrive after the user has left the
        // screen.
        ShareContentLoader loader = new ShareContentLoader(this);
        // A null result means no share content is configured. The share uses the shareTitle and
        // shareUrl fields.
        loader.loadShareContent(this, 6, new ShareContentLoader.ShareCallback() {
            @Override
            public void onShareContent(ShareContentVo shareContentVo) {
                if (shareContentVo != null) {
                    MobclickAgent.onEvent(NormalWebViewActivity.this, "guanggao_share", "普通广告");
                    // The texts and image URL come from the loaded content; the title and link
                    // come from the fields set at launch or by `onReceivedTitle`.
                    ShareUtil.showShareWithImageUrl(NormalWebViewActivity.this, shareTitle, shareContentVo.getTxContent(), shareUrl, shareContentVo.getTxUrl(),
                            new WeiboShareContent(shareContentVo.getWeiboContent(), shareContentVo.getWeiboLink()));
                } else {
                    ToastHelper2.showCenterToast("该功能暂未开通");
                }
            }
        });
    }

    public void showShareLoading() {

    }

    public void hideShareLoading() {

    }

    /**
     * The latest share subscription; only one is kept at a time.
     */
    private Disposable shareDis;

    public void onShareSubscribe(Disposable subscription) {
        // A previous subscription is disposed before it is replaced.
        if (shareDis != null) {
            shareDis.dispose();
        }
        shareDis = subscription;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // These overrides report lifecycle events under the class's simple name to the monitoring
        // library, each before calling super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

}
