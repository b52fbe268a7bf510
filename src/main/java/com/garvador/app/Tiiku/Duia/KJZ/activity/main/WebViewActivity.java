/*
 * Displays the page whose address arrives in the "url" intent extra and lets the user share it
 * through a one-key share dialog. initResources reads the other extras, initView binds the title
 * bar, share slot and offline panel, and initOpration configures the WebView and loads url only
 * when the network is up. When a page finishes loading, its document title replaces both the bar
 * title and the title used for sharing. A failed load or missing network shows the offline panel,
 * and its retry button reloads the same url.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.xn.XnChatLauncher;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.image.CommonUtils2;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;
import com.garvador.app.Tiiku.Duia.KJZ.image.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;

@NBSInstrumented
public class WebViewActivity extends BaseActivity implements TraceFieldInterface{
	private LinearLayout action_bar_back;
	private TextView bar_title;
	private WebView webView;
	private String url;
	private RelativeLayout nonetworkLayout;
	private ImageView  iv_bar_right;
	private Handler serverhandler=new Handler();
	private int id;
	private Button againbutton;
	/**
	 * Current time by default; replaced by the publishtime extra only when isfromhome is true.
	 */
	private long publishtime;
	private int sku;
	/**
	 * Starts from the "title" extra and is overwritten by the page title after every finished
	 * load, so sharing uses the most recent one.
	 */
	private String title;
	private String imgurl;
	private Button bt_webmessage;
	private TextView tv_bar_right;
	private RelativeLayout rl_right;
	private WebViewActivity mContext;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_messageshow);
		mContext = this;
	}
	@Override
	public void initView() {
		bar_title = (TextView) findViewById(R.id.bar_title);
		tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);

		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		// The right-hand slot shows a share icon; a click on rl_right opens the share dialog.
		iv_bar_right.setVisibility(View.VISIBLE);
		iv_bar_right.setImageResource(R.drawable.feixiang2x);
		againbutton = (Button) findViewById(R.id.againbutton);
		webView = (WebView) findViewById(R.id.msgwebView);
		nonetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
		// The offline panel starts hidden and appears only when offline at startup or after a load
		// error.
		nonetworkLayout.setVisibility(View.GONE);
		tv_bar_right.setVisibility(View.GONE);
		bt_webmessage = (Button) findViewById(R.id.bt_webmessage);
		rl_right = (RelativeLayout) findViewById(R.id.rl_right);
	}
	@Override
	public void initListener() {
		againbutton.setOnClickListener(this);
		action_bar_back.setOnClickListener(this);
		// The consult button is hidden on this page.
		bt_webmessage.setVisibility(View.GONE);
		rl_right.setOnClickListener(this);
	}
	@Override
	public void initOpration() {
		webView.getSettings().setJavaScriptEnabled(true);//是否支持JS脚本
		webView.getSettings().setSupportZoom(false);//不支持放大缩小功能
		webView.getSettings().setBuiltInZoomControls(false);//缩放控件
		webView.getSettings().setUseWideViewPort(true);//自适应屏幕
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
		webView.getSettings().setLoadWithOverviewMode(true);//自适应屏幕
		webView.getSettings().setAppCacheEnabled(true);//应用可以有缓存
		webView.getSettings().setDomStorageEnabled(true);//启用DOM存储
		// url is read here rather than in initResources; imgurl is read again, giving the same
		// extra value.
		url = getIntent().getStringExtra("url");
		imgurl=getIntent().getStringExtra("imgurl");

		// When offline, nothing is loaded: the WebView is hidden and a toast appears, so the first
		// load happens only through the retry button.
		if(CommonUtils2.isNetworkAvailable(mContext)){
			webView.loadUrl(url);
		}else{
			nonetworkLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			ToastUtils.showToast(mContext, getResources().getString(R.string.ssx_no_net), 0);
		}
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgressDialog();
				// The document title is read only once loading finishes and feeds both the visible
				// heading and the share title.
				bar_title.setText(webView.getTitle());
				title=webView.getTitle();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgressDialog_SSX(null);
				webView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The failed content stays in the WebView but is hidden; onPageStarted makes it
				// visible again on the next load.
				nonetworkLayout.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
			}
		});
	}
	@Override
	public void initResources() {
		Intent extras = getIntent();
		// htmlID defaults to 1 and sku to 0 when the extras are absent.
		id=extras.getIntExtra("htmlID", 1);
		sku=extras.getIntExtra("sku", 0);
		title=extras.getStringExtra("title");
		imgurl=extras.getStringExtra("imgurl");
		publishtime=System.currentTimeMillis();
		if(extras.getBooleanExtra("isfromhome", false)){
			publishtime=extras.getLongExtra("publishtime", System.currentTimeMillis());
		}
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.action_bar_back) {
			finish();
		} else if (id == R.id.againbutton) {
			if(CommonUtils2.isNetworkAvailable(mContext)){
				nonetworkLayout.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl(url);
			}else{
				ToastUtils.showToast(mContext, getResources().getString(R.string.ssx_no_net), 0);
			}
		} else if (id == R.id.bt_webmessage) {
			// Starts the consultation chat: it logs the event, sets chat mode 0, then passes one
			// timestamp to both the consultation record and the chat start before opening the chat
			// screen.
			OnlineConfigManager.getInstance().startChat(getApplicationContext(),"DUIA_CHAT");
			MobclickAgent.onEvent(mContext, "咨询", "弹窗咨询");
			XnChatLauncher.setChatMode(0);//如果您需要切换模式请注意修改参数
			String ts =UserSessionHelper.getTimestamp();
			UserSessionHelper.startConsultation("home_page", "c_t_xhtzx",ts);
			UserSessionHelper.startXnChat(0, "报班咨询", "home_page", "c_t_xhtzx", ts);
			XnChatLauncher.openChat(mContext);
		} else if (id == R.id.rl_right) {
			// With a null platform and silent false, the dialog lets the user choose where to
			// share the current title, url and image.
			showOnekeyshareFromMsg(this,null, false,title,url,imgurl);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
		webView=null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		webView.onPause();
	}

	/**
	 * titleUrl fills the title link, body text, link and site link, while title fills the title,
	 * comment, site and venue name. The description comes from the sharedes string, a platform is
	 * fixed only when one is given, and dialog mode is set before show.
	 */
	public void showOnekeyshareFromMsg(Context context,String platform, boolean silent,String title,final String titleUrl,String imageUrl) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(title);
		oks.setTitleUrl(titleUrl);
		oks.setText(titleUrl);
		oks.setImageUrl(imageUrl);
		oks.setUrl(titleUrl);
		oks.setComment(title);
		oks.setSite(title);
		oks.setSiteUrl(titleUrl);
		oks.setVenueName(title);
		oks.setVenueDescription(context.getString(R.string.sharedes));
		oks.setLatitude(23.056082f);
		oks.setLongitude(113.385711f);
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setDialogMode();
		oks.show(context);
	}

	/**
	 * Writes the launcher icon as a PNG into the application cache directory and returns its path.
	 * The file is created only when absent, so later calls reuse it unchanged; PNG is lossless, so
	 * the quality of 100 has no effect. Any failure is caught and printed, and the path is
	 * returned anyway.
	 */
	public  String initImagePath() {
		String imagePath = "";
		try {
			imagePath = SSXApplicationLike.ssxApplication.getCacheDir().getAbsolutePath() + "icon.png";
			File file = new File(imagePath);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = NBSBitmapFactoryInstrumentation.decodeResource(SSXApplicationLike.ssxApplication.getResources(), R.drawable.ic_launcher);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return imagePath;
	}


	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each of these lifecycle hooks reports the class's simple name to the monitoring agent
		// before calling the superclass.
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
