/*
 * Shows the learning-planner H5 page in a WebView and turns clicks inside it into native actions.
 * initResources picks the page address from the api_env string resource and the intent's "type"
 * extra, and initView binds the title bar and the offline panel. initOpration then configures and
 * loads the WebView, which relies on both url and webView already being set. The WebViewClient
 * intercepts each navigation, pulls a JSON object out of the clicked address, and either opens a
 * forum topic or starts a consultation chat. A failed load swaps the WebView for the offline
 * panel, whose retry button reloads the same url.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.config.AppConfig;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.xn.ConfigPrefs;
import com.evdanix.xn.XnChatLauncher;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.image.CommonUtils2;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;
import com.garvador.app.Tiiku.Duia.KJZ.image.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 学习规划师H5页面
 */
@NBSInstrumented
public class WebTeacherActivity extends BaseActivity implements TraceFieldInterface{
	private LinearLayout action_bar_back;
	private TextView bar_title;
	private WebView webView;
	/**
	 * Page address chosen in initResources; the retry button in onClick loads it again.
	 */
	private String url;
	private RelativeLayout nonetworkLayout;
	private ImageView iv_back;
	private Button againbutton;
	private LinearLayout title;
	private Animation animation;
	private int type;
	Handler hanlder = new Handler();
	/**
	 * Time in milliseconds of the last handled in-page click; starting at 0 lets the first click
	 * pass the two-second check.
	 */
	private long clickTime=0;
	/**
	 * Assigned in setContentLayout and used afterwards as the Context for dialogs, analytics,
	 * toasts and the chat launcher.
	 */
	private WebTeacherActivity mContext;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_webteacher);
		mContext=this;
	}
	@Override
	public void initResources() {
		animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_show_long);
		// An absent or zero "type" extra builds the address here; any other value uses
		// getStudyTeacherFromZC, which builds the same zcssx path but falls back to a different
		// host when api_env matches none of the named environments.
		if(getIntent().getIntExtra("type", 0) == 0){
			String zc_url = "";
			String apiEnv = getString(R.string.api_env);
			if(apiEnv.equals("release")){
				zc_url = "http://api.learning.example/";
			}else if (apiEnv.equals("local")) {
				// The local environment takes its host from the app.local.api system property
				// instead of a fixed string.
				zc_url = System.getProperty("app.local.api");
			}else if (apiEnv.equals("rdtest")) {
				zc_url = "http://api.rd.learning.example/";
			}else{
				zc_url = "http://api.test.learning.example/";
			}
			url = zc_url+"mainApp/learningTeacher?tag=zcssx";
			// Only for appCode 15, the stored ssx_position preference (default 1) overrides the
			// tag: a value of 1 gives yjzssx and any other value gives ejzssx.
			if(AppConfig.appCode == 15){
				int position = com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs.getInt(this, "ssx_position", 1);
				if(position == 1){
					url = zc_url+"mainApp/learningTeacher?tag=yjzssx";
				}else{
					url = zc_url+"mainApp/learningTeacher?tag=ejzssx";
				}
			}
		}else{
			url = getStudyTeacherFromZC();
		}
	}
	@Override
	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		// The back arrow stays hidden here, and onPageFinished hides it again after every load.
		iv_back.setVisibility(View.GONE);
		againbutton = (Button) findViewById(R.id.againbutton);
		webView = (WebView) findViewById(R.id.webView);
		nonetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
		title = (LinearLayout) findViewById(R.id.title);
		// The title bar is forced visible and given a fixed heading; the page's own title is never
		// shown.
		title.setVisibility(View.VISIBLE);
		bar_title = (TextView) findViewById(R.id.bar_title);
		bar_title.setText("学习规划师");
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		action_bar_back.setOnClickListener(this);
		nonetworkLayout.setOnClickListener(this);

	};

	@Override
	public void initOpration() {
		initWebView();
	}
	private void initWebView() {
		webView.setWebChromeClient(new WebChromeClient());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// Connectivity is checked once, at setup: when online, caching follows normal HTTP rules;
		// when offline, cached copies are used even if expired.
		if(CommonUtils2.isNetworkAvailable(mContext)){
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}else{
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.loadUrl(url);

		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url2) {
				// Returning true on every path stops the WebView from ever navigating to a clicked
				// link; clicks within two seconds of the last handled one are dropped. For
				// example, a click handled at 10000 ms blocks one at 11500 ms (1500 apart), but
				// one at 12000 ms (2000 apart) is handled.
				long curTime = System.currentTimeMillis();
				// 两秒内的重复点击忽略
				if((curTime-clickTime)>=2000){
					clickTime = curTime;
					try {
						// %20 becomes + and then decodes to a space, while colons and slashes are
						// encoded and then decoded back unchanged. Other escapes become literal
						// characters, so ...%7B%22type%22%3A%222%22%7D turns into {"type":"2"}.
						url2=url2.replaceAll("%20", "\\+");
						url2=url2.replaceAll(":", "%3A");
						url2=url2.replaceAll("/", "%2F");
						url2= URLDecoder.decode(url2, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The greedy match runs from the first { to the last }, so nested objects are
					// captured whole. An address with no braces does nothing, yet clickTime has
					// already been updated.
					Pattern p = Pattern.compile("\\{.*\\}",Pattern.CASE_INSENSITIVE);
					Matcher m = p.matcher(url2);
					if(m.find()){
						String urlStr = m.group();
						JSONObject json = JSON.parseObject(urlStr);
						String typeStr = json.getString("type");
						// A type of "2" logs a sign-up event and opens the forum topic whose id is
						// stored under ssx_topic. A missing type gives null and, like any other
						// value, falls through to the chat branch.
						if("2".equals(typeStr)){
							MobclickAgent.onEvent(mContext, "baoban");
							TopicDetailActivity.Companion.start(mContext, com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs.getInt(WebTeacherActivity.this, "ssx_topic", 139044),"");
						}else{
							OnlineConfigManager.getInstance().startChat(getApplicationContext(),"DUIA_CHAT");
							// Records in preferences that the chat was opened, then logs the event
							// tagged with where it came from.
							ConfigPrefs.setBoolean(WebTeacherActivity.this, "xiaoneng", true);
							Map<String, String> map = new HashMap<String, String>();
							map.put("Where","WebTeacher");
							MobclickAgent.onEvent(mContext, "XNChat",map);
							XnChatLauncher.setChatMode(0);//如果您需要切换模式请注意修改参数
							// The same timestamp is passed to both the consultation record and the
							// chat start, so the two share one moment.
							String ts =UserSessionHelper.getTimestamp();
							UserSessionHelper.startConsultation("home_page", "c_t_xhtzx",ts);
							UserSessionHelper.startXnChat(0, "报班咨询", "home_page", "c_t_xhtzx", ts);
							XnChatLauncher.openChat(mContext);
						}
					}
				}
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgressDialog();
				iv_back.setVisibility(View.GONE);
				iv_back.startAnimation(animation);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Every load, including retries and the empty error page, shows the progress
				// dialog and makes the WebView visible again; onPageFinished dismisses the dialog.
				showProgressDialog_SSX(null);
				webView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// On an error the offline panel covers the view, and the bundled empty asset
				// replaces the failed page's content.
				nonetworkLayout.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				webView.loadUrl("file:///android_asset/empty_html.html");
			}
		});
	}



	@Override
	public void initListener() {
		againbutton.setOnClickListener(this);
	}

	@Override  
	public void onClick(View v) {
		// The trace enter and exit calls bracket the whole handler; no branch returns early, so
		// exit always runs.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.action_bar_back) {
				mContext.finish();
		} else if (id == R.id.againbutton) {
				// A retry reloads only when the network is up; otherwise a toast appears and the
				// offline panel stays.
				if(CommonUtils2.isNetworkAvailable(mContext)){
					nonetworkLayout.setVisibility(View.GONE);
					iv_back.setVisibility(View.GONE);
					webView.loadUrl(url);

				}else{
					ToastUtils.showToast(mContext, getResources().getString(R.string.ssx_no_net), 0);
				}

		}
		NBSEventTraceEngine.onClickEventExit();
	}
	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		// Page timing is reported under a fixed name, and onPause ends it under the same name.
		MobclickAgent.onPageStart("WebTeacherActivity"); //统计页面
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WebTeacherActivity");
		MobclickAgent.onPause(this);
		webView.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
		webView=null;
	}

	/**
	 * Builds the zcssx address for the current api_env; the else branch in initResources uses it.
	 */
	public  String getStudyTeacherFromZC(){
		String zc_url = "";
		String apiEnv = getString(R.string.api_env);
		if(apiEnv.equals("release")){
			zc_url = "http://api.learning.example/";
		}else if (apiEnv.equals("local")) {
			zc_url = System.getProperty("app.local.api");
		}else if (apiEnv.equals("rdtest")) {
			zc_url = "http://api.rd.learning.example/";
		}else{
			zc_url = "http://api.so.learning.example/";
		}
		return zc_url+"mainApp/learningTeacher?tag=zcssx";
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each of these lifecycle hooks reports the class's simple name to the monitoring agent
		// before delegating to the superclass.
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
