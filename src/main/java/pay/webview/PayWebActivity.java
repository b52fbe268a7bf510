/*
 * Hosts a payment web page in an AgentWeb view and intercepts every navigation so that the page
 * can drive native actions. Each URL is decoded, and if it carries a JSON object, the first
 * recognised key decides the action: start a payment, report an operation, hand off to the host
 * app through PayCreater's CallBack, or open another web screen. Other http(s) URLs load in place,
 * and other schemes go to an installed app. Payments fetch order details through PayPresenter,
 * then start AliPayLauncher or InstallmentAliPay with zfbClientHandler as the reply channel. Back
 * handling, page file uploads and EventBus events that reload or redirect the page all share one
 * AgentWeb instance and the isFinish flag.
 */
package pay.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.support.PayResult;
import pay.support.PayToast;
import pay.support.FileChooser;
import pay.clientZfb.CompanyConfig;
import pay.clientZfb.AliPayResult;
import pay.clientZfb.AliPayLauncher;
import pay.clientZfb.InstallmentAliPay;
import pay.clientZfb.R;
import pay.clientZfb.net.BaseModel;
import pay.clientZfb.paypost.PayDetailsCallBack;
import pay.clientZfb.paypost.PayListEntity;
import pay.clientZfb.paypost.PayPresenter;
import pay.clientZfb.paypost.creater.CallBack;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;

/**
 * Besides being a screen, it implements IPayWebView so that PayPresenter, which is built with this
 * activity as its view, can call sharePurchaseReload back. It also implements the click listener
 * used for the back and share icons.
 */
@NBSInstrumented
public class PayWebActivity extends BasePayActivity implements View.OnClickListener,IPayWebView,TraceFieldInterface {

    /**
     * Built again by each initView call, so after onNewIntent it refers to the new web view, and
     * lifecycle calls go to that one.
     */
    private AgentWeb agentWeb;
    private TextView tv_title;
    private RelativeLayout rl_content;
    /**
     * url starts as the intent extra and is overwritten with every intercepted URL. urlType picks
     * the ReloadEvent cases and the special top bar for "58". scene is only forwarded to
     * PayCreater.
     */
    private String url,urlType,scene;
    /**
     * Read from PayCreater on create and on each new intent. It routes payment results to the book
     * callbacks and is passed to the presenter's lookups.
     */
    private boolean isBookPay=false;
    private  ImageView iv_title_share;
    private PayPresenter payPresenter;
    /**
     * Holds the page's pending upload callback between the chooser call and onActivityResult. It
     * is created once in init and kept across onNewIntent.
     */
    private FileChooser utils;

    /**
     * what codes for zfbClientHandler: SDK_PAY_FLAG carries a payment result and SDK_CHECK_FLAG a
     * check result to show.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Passed to both payment launchers in doPay, which post their outcome here. Because it is
     * created as a field without a Looper argument, it is bound to the looper of the thread that
     * builds the activity.
     */
    private android.os.Handler zfbClientHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String resultStatus;
                    // The result arrives either as a key/value Map or as a raw String. Both are
                    // reduced to the same resultStatus string so that the branches below need not
                    // know which form was sent.
                    if(msg.obj instanceof Map){
                        PayResult payResult = new PayResult((Map<String,String>)msg.obj);
                        resultStatus=payResult.getResultStatus();
                    }else{
                        AliPayResult payResult = new AliPayResult((String) msg.obj);
                        resultStatus=payResult.resultStatus;
                    }
                    CallBack callBack=PayCreater.getInstance().callBack;
                    // Only "9000" counts as success and notifies the callback. Book orders get
                    // payBookSuccess with the stored orderId, and other orders get updateUserState
                    // followed by both paySuccess forms, in that order.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayWebActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        if(callBack!=null){
                            if(isBookPay){
                                callBack.payBookSuccess(PayCreater.getInstance().orderId);
                            }else{
                                callBack.updateUserState();
                                callBack.paySuccess();
                                callBack.paySuccess(PayCreater.getInstance().orderId);
                            }
                        }
                        Log.d("payment","支付包finish");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PayWebActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if(TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(PayWebActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                    } else{
                        Toast.makeText(PayWebActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        if(callBack!=null){
                            if(isBookPay){
                                callBack.payBookFail(PayCreater.getInstance().orderId);
                            }else{
                                callBack.payFail(PayCreater.getInstance().orderId);
                            }
                        }
                        Log.d("payment","支付包finish");
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(PayWebActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };
    /**
     * Reuses this screen for a new payment page. It re-reads the same extras as init, makes a new
     * PayPresenter, and destroys the old web view's lifecycle before initView builds a new one in
     * the same container.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isBookPay=PayCreater.getInstance().isBookPay();
        url=intent.getStringExtra("url");
        urlType=intent.getStringExtra("urlType");
        scene=intent.getStringExtra("scene");
        isFinish=intent.getBooleanExtra("isFinish",false);

        PayCreater.getInstance().setScene(scene);
        payPresenter=new PayPresenter(this,this);
        if(agentWeb!=null){
            agentWeb.getWebLifeCycle().onDestroy();
        }
        findViewById();
        initView();
    }

    /**
     * First-time setup: sets the layout, then copies the intent extras into fields and into
     * PayCreater before initView needs url.
     */
    @Override
    public void init() {
        setContentView(R.layout.pm_activity_normal_webview);

        isBookPay=PayCreater.getInstance().isBookPay();
        url=getIntent().getStringExtra("url");
        urlType=getIntent().getStringExtra("urlType");
        scene=getIntent().getStringExtra("scene");
        isFinish=getIntent().getBooleanExtra("isFinish",false);

        PayCreater.getInstance().setScene(scene);

        payPresenter=new PayPresenter(this,this);
        utils=new FileChooser(this);
        findViewById();
        initView();
    }

    /**
     * Looks up the title bar views and wires the back and share icons to onClick. It must run
     * before initView, which writes to tv_title and rl_content.
     */
    private void findViewById() {
        tv_title=(TextView)findViewById(R.id.tv_title);
        rl_content=(RelativeLayout)findViewById(R.id.rl_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        iv_title_share=(ImageView)findViewById(R.id.iv_title_share);
        iv_title_share.setOnClickListener(this);
    }

    private void initView() {
        // Clears the container first so that a rebuild from onNewIntent does not stack a second
        // web view on the old one.
        rl_content.removeAllViews();
        // The LayoutParams of -1,-1 make the web view fill rl_content. The custom WebViewClient
        // below handles all navigation, and go(url) loads the current url field.
        agentWeb=AgentWeb.with(this)
                .setAgentWebParent(rl_content,new RelativeLayout.LayoutParams(-1,-1))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onReceivedTitle(WebView view, String mtitle) {
                        super.onReceivedTitle(view,mtitle);
                        // Only titles that pass CommonUtils.checkString replace the bar text, so
                        // an empty title keeps the previous one.
                        if (CommonUtils.checkString(mtitle)) {
                            if (tv_title != null) {
                                tv_title.setText(mtitle);
                            }
                        }
                    }

                    @Override
                    @RequiresApi(api = 21)
                    public boolean onShowFileChooser(
                            WebView webView, ValueCallback<Uri[]> uriValueCallback,
                            FileChooserParams fileChooserParams) {
                        String []strings=fileChooserParams.getAcceptTypes();
                        if(strings.length!=0){
                            utils.setUploadCallbackArray(uriValueCallback);
                            if(!strings[0].contains("video")){
                                utils.showPickDialog();
                            }else{
                                utils.recordVideo();
                            }
                        }
                        // Returning true tells the WebView that the app will deliver the chosen
                        // files through the callback.
                        return true;
                    }

                    // These public openFileChooser overloads are not overrides. Older WebView
                    // versions look them up by signature, and they store a single-Uri callback
                    // rather than an array.
                    public void openFileChooser(ValueCallback<Uri> valueCallback,String acceptType,String capture){
                        utils.setUploadCallback(valueCallback);
                        if(acceptType.contains("video")){
                            utils.recordVideo();
                        }else{
                            utils.showPickDialog();
                        }
                    }

                    public void openFileChooser(ValueCallback<Uri> valueCallback,String acceptType){
                        utils.setUploadCallback(valueCallback);
                        if(acceptType.contains("video")){
                            utils.recordVideo();
                        }else{
                            // A non-video pick with only an accept type goes to the system chooser
                            // with any MIME type, under request code 1, which onActivityResult
                            // answers directly without cropping.
                            Intent i=new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("*/*");
                            startActivityForResult(Intent.createChooser(i,"File Browser"),1);
                        }
                    }

                    // With no accept type given, only images are offered, also under request code
                    // 1.
                    public void openFileChooser(ValueCallback<Uri> valueCallback){
                        utils.setUploadCallback(valueCallback);
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        startActivityForResult(Intent.createChooser(i,"File Chooser"),1);
                    }

                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.pm_webview_nonet_layout,-1)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);

        // A minimum font size of 8 keeps very small page text readable.
        WebSettings webSettings= agentWeb.getAgentWebSettings().getWebSettings();
        webSettings.setMinimumFontSize(8);

        // Exposes a SupportJS instance to page scripts under the name "supportJs".
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs",new SupportJS(this));
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.iv_back) {
            Log.d("payment","iv_back-finish");
            // The URL is read before any back navigation, so the checks below test the page that
            // was showing when the icon was tapped.
            String mUrl=agentWeb.getWebCreator().getWebView().getUrl();
            if(!CommonUtils.checkString(mUrl)){
                finish();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // A result or order page, or a pending FinishPayWebEvent redirect (isFinish), closes
            // the screen at once and resets the flag.
            if(isFinish||mUrl.contains("/order/list")
                    ||mUrl.contains("/pay/fail")
                    ||mUrl.contains("/pay/success")
                    ||mUrl.contains("/bookorder")
                    ||mUrl.contains("/paySuccess")
                    ||mUrl.contains("/payFail")
                    ){
                isFinish=false;
                finish();
            }else if(agentWeb!=null&&!agentWeb.back()){
                finish();
            }else{
                // After that single step, pages matched by the commodity and /b/ paths also close
                // the screen, and the two marketplace hosts step back a second time.
                if(mUrl.contains(".edu.example/wap/commodity")||mUrl.contains(".edu.example/b/")){
                    finish();
                }else if(mUrl.contains(".taobao.com")||mUrl.contains(".tmall.com")){
                    agentWeb.back();
                }
            }
        } else if (id == R.id.iv_title_share) {
            // Asks the page's commodity_info() script for its data and hands the returned string
            // to the presenter to share.
            agentWeb.getJsAccessEntrace().callJs("commodity_info()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    payPresenter.shareCommodityInfo(value);
                }
            });
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Forwards pause and resume to AgentWeb so that the web view's timers and media follow the
     * screen.
     */
    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("payment","onResume");
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.d("payment","onDestroy");
        // The cache is cleared before the web lifecycle is destroyed, because after onDestroy the
        // web view can no longer be used.
        if(PayCreater.getInstance().isClearCache()){
            agentWeb.clearWebCache();
        }
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * Only the back key is handled here, and every other key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode!=KeyEvent.KEYCODE_BACK){
            return super.onKeyDown(keyCode,event);
        }
        String url=agentWeb.getWebCreator().getWebView().getUrl();
        Log.d("payment","onKeyDown-finish");
        // isFinish or an empty URL closes the screen. Unlike the back icon, this path leaves
        // isFinish set.
        if(isFinish||!CommonUtils.checkString(url)){
            finish();
            return true;
        }
        if(url.contains("/order/list")
                ||url.contains("/pay/fail")
                ||url.contains("/pay/success")
                ||url.contains("/bookorder")
                ||url.contains("/paySuccess")
                ||url.contains("/payFail")
                ){
            finish();
            return true;
        }
        // The marketplace hosts step back twice in one press.
        if(url.contains(".taobao.com")||url.contains(".tmall.com")){
            agentWeb.back();
            agentWeb.back();
            return true;
        }

        // Otherwise AgentWeb goes back in history if it can. If it does not consume the key, the
        // base class handles it, which normally closes the screen.
        return agentWeb.handleKeyEvent(keyCode,event)?true:super.onKeyDown(keyCode,event);
    }

    private WebViewClient webViewClient=new WebViewClient(){

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request != null) {
                if (request.getUrl() != null) {
                    String url = request.getUrl().toString();
                    if(CommonUtils.checkString(url)){
                        shouldOverrideUrlLoading(view, url);
                    }
                }
            }
            return true;
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(!CommonUtils.checkString(url)){
                return true;
            }
            // Stores the URL in the field first. The decode and JSON steps below read this field.
            PayWebActivity.this.url=url;
            // This app-store link is not opened. CommonUtils.startDuiaApp is called instead.
            if (PayWebActivity.this.url.contains("a.app.qq.com/o/simple.jsp?pkgname=com.example.eduapp")) {
                CommonUtils.startDuiaApp(PayWebActivity.this);
                return true;
            }
            try {
                // Any non-http(s) scheme is sent to a matching app if isInstall finds one, and is
                // otherwise ignored. If parsing throws, false lets the WebView handle the URL.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if(isInstall(intent)){
                        startActivity(intent);
                    }
                    return true;
                }
            }catch (Exception e){
                return false;
            }
            String targetUrl="";
            try {
                // Turns %20 into "+" so that the decoder yields a space. The ":" and "/" are
                // encoded only to decode back to themselves. For example,
                // ...?d=%7B%22orderId%22%3A%2212%22%7D becomes ...?d={"orderId":"12"}.
                targetUrl=URLDecoder.decode(PayWebActivity.this.url.replaceAll("%20","\\+")
                                .replaceAll(":","%3A").replaceAll("/","%2F")
                        ,"utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Matcher matcher=null;
            try {
                // The greedy pattern takes everything from the first "{" to the last "}". If the
                // decode failed, targetUrl stays "" and nothing matches.
                matcher = Pattern.compile("\\{.*\\}",Pattern.CASE_INSENSITIVE).matcher(targetUrl);
            }catch (Exception e){
                e.printStackTrace();
            }
            // the page passes its commands as a JSON object embedded in the URL
            if (matcher!=null&&matcher.find()) {
                // The JSON keys are checked in a fixed order, and only the first branch whose key
                // is present, and whose other conditions hold, acts. For example, {"status":"0"}
                // with urlType "13" shows the success toast, posts a sticky ReloadEvent, calls
                // operate and finishes.
                JSONObject jsonObject=JSON.parseObject(matcher.group());
                String orderId =jsonObject.getString("orderId");
                String comId=jsonObject.getString("comId");
                String status=jsonObject.getString("status");
                String classId=jsonObject.getString("classId");
                String bdUrl=jsonObject.getString("bdUrl");
                String haimiUrl=jsonObject.getString("haimiUrl");
                String serviceKey=jsonObject.getString("serviceKey");
                String appType=jsonObject.getString("appType");
                String thisFXXQ=jsonObject.getString("thisFXXQ");
                CallBack callBack= PayCreater.getInstance().callBack;
                // comId asks the host app to log in and open that commodity, with the source
                // position, then closes this screen.
                if (CommonUtils.checkString(comId)) {
                    Bundle bundle=new Bundle();
                    bundle.putString("type","eduapp");
                    bundle.putString("task","scheme");
                    bundle.putString("taskdata","commodity");
                    bundle.putString("sourcePosition",PayCreater.getInstance().getSourcePosition());
                    bundle.putString("commodityid",comId);
                    if(callBack!=null){
                        callBack.login(bundle);
                    }
                    Log.d("payment","拦截-finish");
                    finish();
                } else if (CommonUtils.checkString(orderId)) {
                    String hb_fq_num=jsonObject.getString("hb_fq_num");
                    String hb_fq_seller_percent=jsonObject.getString("hb_fq_seller_percent");

                    doPay(orderId,hb_fq_num,hb_fq_seller_percent);
                } else if (CommonUtils.checkString(status)&&callBack!=null) {
                    if(status.equals("0")){
                        PayToast.show2("操作成功！");
                        // For urlType 17, 13 or 12, a sticky ReloadEvent lets a screen that
                        // subscribes later still receive it once, in onReload.
                        if("17".equals(urlType)||"13".equals(urlType)||"12".equals(urlType)){
                            PayEventBusHelper.postSticky(new ReloadEvent());
                        }
                        Bundle bundle=new Bundle();
                        bundle.putString("urlType",urlType);
                        PayCreater.getInstance().callBack.operate(bundle);

                    }else if(status.equals("1")){
                        PayToast.show2("操作失败！");
                    }
                    // Any status value, including one other than "0" or "1", closes the screen
                    // after the optional toast.
                    finish();
                } else if (CommonUtils.checkString(classId)&&callBack!=null) {
                    Bundle bundle=new Bundle();
                    bundle.putString("classId",classId);
                    callBack.jumpToClass(bundle);

                } else if (CommonUtils.checkString(bdUrl)&&callBack!=null) {
                    // bdUrl and haimiUrl each open a separate NormalWebActivity and leave this
                    // screen in place.
                    Intent intent=new Intent(PayWebActivity.this, NormalWebActivity.class);
                    intent.putExtra("url",bdUrl);
                    startActivity(intent);
                } else if (CommonUtils.checkString(haimiUrl)&&callBack!=null) {
                    Intent intent=new Intent(PayWebActivity.this, NormalWebActivity.class);
                    intent.putExtra("url",haimiUrl);
                    startActivity(intent);
                }else if (CommonUtils.checkString(serviceKey)&&callBack!=null) {
                    Bundle bundle=new Bundle();
                    bundle.putString("serviceKey",serviceKey);
                    bundle.putString("jsonObject",jsonObject.toJSONString());
                    bundle.putString("classId",classId);
                    callBack.jumpToZhichi(bundle);
                    Log.d("payment","拦截-finish");
                    finish();
                }else if (CommonUtils.checkString(appType)) {
                    // appType only acts when the raw URL contains the booksuccess marker.
                    // Otherwise nothing happens for this JSON.
                    if(url.contains("http://booksuccess")){
                        Bundle bundle=new Bundle();
                        bundle.putString("appType",appType);
                        if(callBack!=null){
                            callBack.operateBookSuccess(bundle);
                        }
                        Log.d("payment","拦截-finish");
                        finish();
                    }
                }else if (CommonUtils.checkString(thisFXXQ)){
                    final String title = jsonObject.getString("title");
                    final String img = jsonObject.getString("img");
                    // thisFXXQ shares a purchase with its title, image, type and shareComId.
                    // PayPresenter can later call sharePurchaseReload to refresh the page.
                    final int type = jsonObject.getInteger("type");
                    final String shareComId = jsonObject.getString("shareComId");
                    payPresenter.sharePurchase(type,title, thisFXXQ,img,shareComId);
                }
            } else {
                // A URL without a JSON object is loaded in the same view, so the method returns
                // true in every case.
                view.loadUrl(url);
            }
            // The share icon is shown only for pages matching the /c/ commodity path and is hidden
            // for all others.
            if (url.contains(".edu.example/c/")) {
                iv_title_share.setVisibility(View.VISIBLE);
            } else {
                iv_title_share.setVisibility(View.GONE);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            String title = webView.getTitle();
            if (CommonUtils.checkString(title)) {
                tv_title.setText(title);
            }
            if(s.contains(".edu.example/c/")){
                iv_title_share.setVisibility(View.VISIBLE);
            }else{
                iv_title_share.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling the handler stops the load of any page whose certificate check fails.
            sslErrorHandler.cancel();
        }
    };

    /**
     * Set by a FinishPayWebEvent redirect or the isFinish extra. When set, the next back press
     * closes the screen.
     */
    private boolean isFinish=false;
    /**
     * Stores the orderId in PayCreater before the lookup, so that zfbClientHandler can report it
     * later. It then asks the presenter for the order's payment details.
     */
    private void doPay(String orderId,final String hb_fq_num,final String hb_fq_seller_percent) {
        PayCreater.getInstance().setOrderId(orderId);
        payPresenter.findPayDetails(orderId, isBookPay, new PayDetailsCallBack() {
            @Override
            public void successCallZfbPay(PayListEntity data) {
                String private_seller=null,public_zfb=null;
                // Company ruhang uses its own seller and public-key strings, and every other
                // company uses the other pair.
                if(PayCreater.getInstance().company == CompanyConfig.Company.ruhang){
                    private_seller=getString(R.string.ruhang_private_seller);
                    public_zfb=getString(R.string.ruhang_public_zfb);
                }else{
                    private_seller=getString(R.string.duia_private_seller);
                    public_zfb=getString(R.string.duia_public_zfb);
                }
                // Both installment values must be present to use InstallmentAliPay. Otherwise
                // AliPayLauncher also gets the company and the notify URL. In both cases the
                // program name serves as the two description arguments, and "" is appended to turn
                // price and payNum into strings.
                if(CommonUtils.checkString(hb_fq_num)&&CommonUtils.checkString(hb_fq_seller_percent)){
                    new InstallmentAliPay(PayWebActivity.this,zfbClientHandler,
                            data.getProgramName()+"",
                            data.getProgramName()+"",
                            data.getPrice()+"",
                            data.getPayNum()+"",
                            hb_fq_num,
                            hb_fq_seller_percent);
                }else{
                    new AliPayLauncher(PayWebActivity.this,
                            PayCreater.getInstance().company,
                            zfbClientHandler,
                            private_seller,
                            public_zfb,
                            data.getProgramName()+"",
                            data.getProgramName()+"",
                            data.getPrice()+"",
                            data.getPayNum()+"",
                            getPayNotifyUrl());
                }
            }

            // The failure, exception and error callbacks take no action.
            @Override
            public void faileCallZfbPay(PayListEntity data) {
            }

            @Override
            public void postException(BaseModel data) {
            }

            @Override
            public void postErro(Throwable throwable) {
            }

            @Override
            public void callwxPay(String data) {
                // Payment details that call for the other payment route are handed back to the
                // presenter with the same isBookPay flag.
                payPresenter.wxWapPayPackage(data, isBookPay);
            }

        });
    }

    /**
     * Base notify hosts for each backend environment, and getPayNotifyUrl appends the same path to
     * each.
     */
    public static final String ZFB_NOTIFY_TEST="http://pay.test.edu.example/";
    public static final String ZFB_NOTIFY_RELEASE="http://pay.edu.example/";
    public static final String ZFB_NOTIFY_RDTEST="http://pay.rd.edu.example/";
    public static String getPayNotifyUrl(){
        // api_env is compared case-insensitively. For example, "RdTest" picks the rdtest host, and
        // any value other than test, release or rdtest falls back to the release host.
        return PayCreater.getInstance().api_env.equalsIgnoreCase("test")?ZFB_NOTIFY_TEST+"alipayApp/appNotify":PayCreater.getInstance().api_env.equalsIgnoreCase("release")?
                ZFB_NOTIFY_RELEASE+"alipayApp/appNotify":PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")?ZFB_NOTIFY_RDTEST+"alipayApp/appNotify":ZFB_NOTIFY_RELEASE+"alipayApp/appNotify";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPayWebEvent finishPayWebEvent) {
        Log.d("payment","onEvent");
        Log.d("payment","onEvent--->FinishPayWebEvent  "+finishPayWebEvent.getUrl());
        if (finishPayWebEvent != null && CommonUtils.checkString(finishPayWebEvent.getUrl())) {
            Log.d("payment","finishPayWebEvent != null");
            isFinish = true;
            String newUrl = finishPayWebEvent.getUrl();
            if (agentWeb != null) {
                Log.d("payment", "agentWeb != null");
                agentWeb.getUrlLoader().loadUrl(newUrl);
            }else{
                Log.d("payment","agentWeb == null");
            }
        }else{
            Log.d("payment","finishPayWebEvent == null");
        }
    }


    @Override
    public void sharePurchaseReload() {
        if (agentWeb != null) {
            agentWeb.getJsAccessEntrace().quickCallJs("appReload");
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onReload(ReloadEvent event){
        if(event!=null){
            EventBus.getDefault().removeStickyEvent(event);
            if(agentWeb!=null){
                if(agentWeb.getUrlLoader()!=null){
                    agentWeb.getUrlLoader().reload();
                }
            }
        }
    }

    /**
     * True when at least one activity can handle the intent. This stops startActivity from failing
     * for an unhandled scheme.
     */
    public boolean isInstall(Intent intent) {

        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;

    }

    @Override
    protected void initImmersionBar() {
        // urlType "58" shows the extra top views and sets up ImmersionBar with its own chain.
        // Every other type uses the base setup.
        if("58".equals(urlType)){
            final ImageView iv_top = (ImageView) findViewById(R.id.iv_top);
            findViewById(R.id.view_top).setVisibility(View.VISIBLE);
            iv_top.setVisibility(View.VISIBLE);
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.c(false).e(false).a(false).d(true).c(16).c();
        }else{
            super.initImmersionBar();
        }
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:{
                // Only the last entry of grantResults is checked. If that one is granted,
                // utils.takePhoto runs, and a denial does nothing.
                boolean res = grantResults.length>= 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED;
                if(res){
                    utils.takePhoto();
                }
                break;
            }
            default:{
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancel on any upload-related request clears the pending callbacks, which lets the
        // page's chooser finish. A cancel always returns before the switch.
        if(resultCode==RESULT_CANCELED){
            if(requestCode==1||requestCode==50||requestCode==60||requestCode==5003||requestCode==70){
                utils.cancelCallbacks();
            }
            return;
        }
        Uri uri;
        switch (requestCode){
            // Request 50 is a camera result. It crops the captured image to a 1:1 ratio under
            // request 5003, using the single or array capture URI depending on API level 21.
            case 50:
                try{
                    if(Build.VERSION.SDK_INT<21) {
                        if(utils.getUploadCallback()!=null){
                            if(utils.getCameraUri()!=null){
                                utils.cropImage(utils.getCameraUri(),1,1,5003);
                            }
                        }
                    }else if(Build.VERSION.SDK_INT>=21){
                        if(utils.getUploadCallbackArray()!=null){
                            if(utils.getCaptureUri()!=null){
                                utils.cropImage(utils.getCaptureUri(),1,1,5003);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            // Request 60 crops the picked image in the same way.
            case 60:
                if(intent!=null){
                    uri=intent.getData();
                    if(uri!=null){
                        utils.cropImage(uri,1,1,5003);
                    }
                }
                break;
            // Requests 1 and 70 deliver the picked URI directly, or null if none was returned. The
            // array callback takes priority, and whichever callback is answered is cleared so that
            // it fires only once.
            case 1:
            case 70:
                Uri result=intent==null||resultCode!= RESULT_OK?null:intent.getData();
                if(utils.getUploadCallbackArray()!=null){
                    utils.getUploadCallbackArray().onReceiveValue(new Uri[]{result});
                    utils.setUploadCallbackArray(null);
                }else if(utils.getUploadCallback()!=null){
                    utils.getUploadCallback().onReceiveValue(result);
                    utils.setUploadCallback(null);
                }
                break;
            case 5003:
                // Request 5003 reads the crop output named by the current crop index and then
                // increments the index, so that the next crop writes a new file. For example,
                // index 0 reads temporary0.png and leaves the index at 1.
                String filesDir = String.valueOf(this.getExternalCacheDir());
                String img_name = filesDir + "/temporary"+utils.getCropIndex() + ".png";

                utils.setCropIndex(utils.getCropIndex()+1);

                Bitmap bitmap = utils.scaleBitmap(img_name,320,320);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG,70,baos);
                }
                // The crop URI is sent to both callback forms, whichever are set.
                if(utils.getUploadCallback()!=null){
                    utils.getUploadCallback().onReceiveValue(utils.getCropUri());
                }
                if (utils.getUploadCallbackArray()!=null){
                    utils.getUploadCallbackArray().onReceiveValue(new Uri[]{utils.getCropUri()});
                }
                break;
        }
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Reports post-create, post-resume, start and stop to the tracing engine by class name
        // before calling the base class.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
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
