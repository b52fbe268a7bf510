/*
 * Runs the settings screen: three on/off rows (push reminders, automatic caching, 2/3/4 automatic
 * caching), a download-location picker, links to the registration agreement and privacy pages, and
 * a logout confirmation. Each toggle reads a boolean from ConfigPrefs, flips it, stores it back
 * and swaps the row image between set_open and set_close. The overrides fill BaseActivity's hooks
 * for layout, storage check, view lookup, initial toggle images and listeners, and onClick
 * dispatches every row by view id. The two PopupWindow fields are shared with onBackPressed, so
 * Back closes an open popup before leaving. Lifecycle overrides report page and activity state to
 * analytics and a tracing engine.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.video.utils.DownloadDirUtils;
import com.evdanix.video.utils.SpUtils;
import com.evdanix.video.utils.VideoUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.image.ChooseSettings;
import com.garvador.app.Tiiku.Duia.KJZ.image.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.image.StorageUtils;
import com.garvador.app.Tiiku.Duia.KJZ.image.ToastUtils;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.AppConfig;
import duia.duiaapp.login.core.helper.ToastHelper2;
import com.garvador.app.Tiiku.Duia.KJZ.view.web.NormalWebViewActivity;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager;

@NBSInstrumented
public class SettingActivity extends BaseActivity implements TraceFieldInterface{
	private TextView bar_title;
	private TextView back_title;
	/**
	 * Bound to the action bar's right icon and hidden in initOpration; nothing else uses it.
	 */
	private ImageView iv_erweima;
	//去掉二维码
	private LinearLayout action_bar_back;
	/**
	 * Rows 01, 02 and 03 toggle push reminders, automatic caching and 2/3/4 automatic caching, as
	 * onClick dispatches them.
	 */
	private RelativeLayout rl_setting_01;
	private RelativeLayout rl_setting_02;
	private RelativeLayout rl_setting_03;
	/**
	 * These three images only mirror the stored flags; the flags themselves live in ConfigPrefs.
	 */
	private ImageView iv_set_alert;
	private ImageView iv_start_cache;
	private ImageView iv_234_cache;
	private Button quit_bt;
	//注册协议、隐私条款
	private RelativeLayout rl_setting_yinsi;
	private RelativeLayout rl_setting_regist_negotiate;

	//下载路径选择
	private RelativeLayout rl_setting_download_path_choose;
	private TextView tv_download_choose_name;//文字描述:SD卡存储、手机存储
	private TextView tv_download_choose_size;//剩余空间
	/**
	 * Assigned only in initResources, so a card inserted or removed while this screen is open is
	 * not noticed until the activity is recreated.
	 */
	public boolean hasExtSDCard=false;//用于判断是否拥有外置sd卡
	/**
	 * Stays null until showChooseDialog first runs; each call replaces it with a new PopupWindow.
	 */
	public PopupWindow popChooseDialog = null;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void initResources() {
		//判断是否支持外置sd卡
		hasExtSDCard= StorageUtils.isStorageAvailable(this);
	}

	protected void onResume() {
		super.onResume();
		// The same page name is passed to onPageStart and onPageEnd so the analytics pair them as
		// one page visit.
		MobclickAgent.onPageStart("设置");
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设置");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		iv_erweima = (ImageView) findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		iv_set_alert = (ImageView) findViewById(R.id.iv_set_alert);
		iv_start_cache = (ImageView) findViewById(R.id.iv_start_cache);
		iv_234_cache = (ImageView) findViewById(R.id.iv_234_cache);
		rl_setting_01 = (RelativeLayout) findViewById(R.id.rl_setting_01);
		rl_setting_02 = (RelativeLayout) findViewById(R.id.rl_setting_02);
		rl_setting_03 = (RelativeLayout) findViewById(R.id.rl_setting_03);
		//下载路径选择
		rl_setting_download_path_choose = (RelativeLayout) findViewById(R.id.rl_setting_download_path_choose);
		tv_download_choose_name = (TextView) findViewById(R.id.tv_download_choose_name);
		tv_download_choose_size = (TextView) findViewById(R.id.tv_download_choose_size);

		quit_bt = (Button) findViewById(R.id.quit_bt);
		rl_setting_yinsi = (RelativeLayout) findViewById(R.id.rl_setting_yinsi);
		rl_setting_regist_negotiate = (RelativeLayout) findViewById(R.id.rl_setting_regist_negotiate);
	}

	@Override
	public void initOpration() {
		bar_title.setText("设置");
		iv_erweima.setVisibility(View.INVISIBLE);
		back_title.setVisibility(View.GONE);
		// The default here (true) must match the one in change_alert; otherwise a never-set flag
		// would show one state and toggle as if it were the other.
		if(ConfigPrefs.getBoolean(SettingActivity.this,"is_alert_open_class",true)){
			iv_set_alert.setImageResource(R.drawable.set_open);
		}else{
			iv_set_alert.setImageResource(R.drawable.set_close);
		}
		// Both cache flags default to false, the same defaults change_cache and change_234_cache
		// use.
		iv_start_cache.setImageResource(ConfigPrefs.getBoolean(SettingActivity.this,"is_start_cache",false) ? R.drawable.set_open : R.drawable.set_close);
		iv_234_cache.setImageResource(ConfigPrefs.getBoolean(SettingActivity.this,"is_start_234cache",false) ? R.drawable.set_open : R.drawable.set_close);
	}

	@Override
	public void initListener() {
		quit_bt.setOnClickListener(this);
		action_bar_back.setOnClickListener(this);
		rl_setting_01.setOnClickListener(this);
		rl_setting_02.setOnClickListener(this);
		rl_setting_03.setOnClickListener(this);
		rl_setting_download_path_choose.setOnClickListener(this);
		rl_setting_yinsi.setOnClickListener(this);
		rl_setting_regist_negotiate.setOnClickListener(this);
	}

	public void onClick(View arg0) {
		// Every click is bracketed by enter and exit calls; the exit must still run after each
		// branch, so branches do not return.
		NBSEventTraceEngine.onClickEventEnter(arg0, this);
		// Only ids registered in initListener reach here; an unknown id falls through every branch
		// and only the trace exit runs.
		int id = arg0.getId();
		if (id == R.id.action_bar_back) {
			this.onBackPressed();
		} else if (id == R.id.quit_bt) {
			openDialog();
		} else if (id == R.id.rl_setting_01) {//推送提醒
			MobclickAgent.onEvent(this, "push", "我-设置-推送提醒");
			change_alert();
		} else if (id == R.id.rl_setting_02) {//自动换存

			MobclickAgent.onEvent(this, "cache", "我-设置-自动缓存");
			change_cache();
		} else if (id == R.id.rl_setting_03) {//2/3/4自动缓存
			change_234_cache();
		} else if (id == R.id.rl_setting_download_path_choose) {//下载存储路径选择
			// Without an external card the picker never opens, and the current location text is
			// left unchanged.
			if(hasExtSDCard){//如果有sd卡可选择
				showChooseDialog();
			}else{//如果手机没外置sd卡
				ToastUtils.showToast(SettingActivity.this,"您的手机缺少外置SD卡,无法选择!",0);
			}
		//注册协议、用户隐私
		} else if (id == R.id.rl_setting_regist_negotiate) {
				// If sEnvironment matches none of rdtest, test, release or local, url stays empty and
				// the web page is opened with an empty address.
				String url = "";
				if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
					url = "https://list.rd.learning.example/userAgreement";
				} else if (AppConfig.sEnvironment.equalsIgnoreCase("test")) {
					url = "https://list.test.learning.example/userAgreement";
				} else if (AppConfig.sEnvironment.equalsIgnoreCase("release")) {
					url = "https://list.learning.example/userAgreement";
				} else if (AppConfig.sEnvironment.equalsIgnoreCase("local")) {
					url = System.getProperty("app.local.api") + "userAgreement";
				}
				// The page title and address are passed under the keys title and url.
				Intent loginIntent = new Intent(this, NormalWebViewActivity.class);
				loginIntent.putExtra("title","《用户注册协议》");
				loginIntent.putExtra("url",url);
				startActivity(loginIntent);
		} else if (id == R.id.rl_setting_yinsi) {
				// Same environment-to-address choice as the agreement branch, with the policy path
				// instead.
				String url2="";
				if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
					url2 = "https://list.rd.learning.example/policy";
				} else if (AppConfig.sEnvironment.equalsIgnoreCase("test")) {
					url2 = "https://list.test.learning.example/policy";
				} else if (AppConfig.sEnvironment.equalsIgnoreCase("release")) {
					url2 = "https://list.learning.example/policy";
				} else if (AppConfig.sEnvironment.equalsIgnoreCase("local")) {
					url2 = System.getProperty("app.local.api") + "policy";
				}
				Intent loginIntent2 = new Intent(this, NormalWebViewActivity.class);
				loginIntent2.putExtra("title","《隐私条款》");
				loginIntent2.putExtra("url",url2);
				startActivity(loginIntent2);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	@Override
	public void onBackPressed() {
		// Back closes the location picker first, then the logout popup, and only with neither
		// showing does it leave the screen.
		if(popChooseDialog!=null&&popChooseDialog.isShowing()){
			popChooseDialog.dismiss();
		}else {
			if(popDialog!=null&&popDialog.isShowing()){
				popDialog.dismiss();
			}else{
				super.onBackPressed();
			}
		}
	}

	private void change_alert(){
		// Reads the current state, then writes and displays the opposite; for example, a never-set
		// flag reads true, so the first tap stores false and stops push.
		if(ConfigPrefs.getBoolean(this,"is_alert_open_class",true)){
			//推送是否打开
			iv_set_alert.setImageResource(R.drawable.set_close);
			ConfigPrefs.putBoolean2(this,"is_alert_open_class",false);
			// Push delivery is stopped on the application context, so it stays off after this
			// activity finishes; resumePush below turns it back on.
			JPushInterface.stopPush(getApplicationContext());
		}else{
			iv_set_alert.setImageResource(R.drawable.set_open);
			ConfigPrefs.putBoolean2(this,"is_alert_open_class",true);
			// The confirmation toast is shown only when enabling, not when disabling.
			Toast.makeText(getApplication(), "设置成功!", Toast.LENGTH_SHORT).show();
			JPushInterface.resumePush(getApplicationContext());
		}
	}

	/**
	 * 缓存课程
	 */
	private void change_cache(){
		if(ConfigPrefs.getBoolean(this,"is_start_cache",false)){
			//自动缓存是否打开
			iv_start_cache.setImageResource(R.drawable.set_close);
			ConfigPrefs.putBoolean2(this,"is_start_cache",false);
			// Besides saving the flag, the new value is handed to the video module's singleton.
			VideoUtils.getInstance().setAllowAutoCache(false);
		}else{
			iv_start_cache.setImageResource(R.drawable.set_open);
			ConfigPrefs.putBoolean2(this,"is_start_cache",true);
			VideoUtils.getInstance().setAllowAutoCache(true);
		}
	}

	/**
	 * Flips the stored flag (default false) and hands it on to the video module's preferences,
	 * which its player and downloads read.
	 */
	private void change_234_cache(){
		if(ConfigPrefs.getBoolean(this,"is_start_234cache",false)){
			//自动缓存是否打开
			iv_234_cache.setImageResource(R.drawable.set_close);
			ConfigPrefs.putBoolean2(this,"is_start_234cache",false);
			SpUtils.putBoolean(this,"is_start_234cache",false);
		}else{
			iv_234_cache.setImageResource(R.drawable.set_open);
			ConfigPrefs.putBoolean2(this,"is_start_234cache",true);
			SpUtils.putBoolean(this,"is_start_234cache",true);
		}
	}


	/**
	 * 弹出选择下载路径对话框
	 * */
	public void showChooseDialog(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View container = inflater.inflate(R.layout.dialog_choose_path_1, null);
		//手机剩余空间
		TextView tv_phone_size = (TextView) container.findViewById(R.id.tv_space_phone);
		//SD卡剩余空间
		TextView tv_sd_size_size = (TextView) container.findViewById(R.id.tv_space_sd);
		//确定 取消按钮
		TextView ok_tv = (TextView) container.findViewById(R.id.pop_ok_tv);
		TextView cancel_tv = (TextView) container.findViewById(R.id.pop_cancle_tv);
		//选项复选框
		final CheckBox checkbox_phone = (CheckBox) container.findViewById(R.id.checkbox_phone);
		final CheckBox checkbox_sd = (CheckBox) container.findViewById(R.id.checkbox_sd);
		//手机sd文字描述
		RelativeLayout rl_sd=(RelativeLayout) container.findViewById(R.id.rl_sd);
		RelativeLayout rl_phone=(RelativeLayout) container.findViewById(R.id.rl_phone);

		//计算剩余空间可用，同时计算手机可用空间
		String phone_can_use= StorageUtils.formatAvailableSpace(Environment.getExternalStorageDirectory().getPath());
		String sd_can_use= StorageUtils.formatAvailableSpace(DownloadDirUtils.getSdCardPath(SettingActivity.this));
		tv_phone_size.setText(phone_can_use);
		tv_sd_size_size.setText(sd_can_use);

		// Fills the screen and is anchored at 0,0 on the ll_root view, so the layout must contain
		// that id.
		popChooseDialog = new PopupWindow(container, ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
		popChooseDialog.showAtLocation((View) findViewById(R.id.ll_root), Gravity.NO_GRAVITY, 0, 0);

		// The two row listeners make the boxes act like radio buttons, except that tapping the
		// checked row unchecks it and leaves neither checked, which the OK handler rejects.
		rl_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
				if(checkbox_phone.isChecked()){
					//如果为已选中状态改为非选中状态
					checkbox_phone.setChecked(false);
				}else{
					checkbox_phone.setChecked(true);
					checkbox_sd.setChecked(false);
				}
		NBSEventTraceEngine.onClickEventExit();
			}
		});
		rl_sd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
				if(checkbox_sd.isChecked()){
					//如果为已选中状态改为非选中状态
					checkbox_sd.setChecked(false);
				}else{
					checkbox_sd.setChecked(true);
					checkbox_phone.setChecked(false);
				}
		NBSEventTraceEngine.onClickEventExit();
			}
		});

		// Pre-selects the stored choice; a never-set key defaults to the SD card.
		if(ConfigPrefs.getBoolean(SettingActivity.this, "is_choose_SDCard", true)){
			//true 默认使用sd卡
			checkbox_sd.setChecked(true);
			checkbox_phone.setChecked(false);
		}else{
			checkbox_sd.setChecked(false);
			checkbox_phone.setChecked(true);
		}
		// Records that the picker has been shown at least once.
		ChooseSettings.setHasShownChoose(SettingActivity.this,true);
		//为按钮设置监听器
		ok_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
						// Example: only the phone box checked gives false, so the stored choice
						// becomes phone and the row shows 手机存储 with the phone's free space; SD
						// only, or both, gives true.
						boolean isUseSdCard=true;
						if(checkbox_sd.isChecked()||checkbox_phone.isChecked()){
							if(checkbox_sd.isChecked()&&checkbox_phone.isChecked()){//针对两个都选中的
								isUseSdCard=true;
							}else if(checkbox_sd.isChecked()&&!checkbox_phone.isChecked()){//如果只选中sd一个
								isUseSdCard=true;
							}else if(!checkbox_sd.isChecked()&&checkbox_phone.isChecked()){//如果只选中手机一个
								isUseSdCard=false;
							}else{//针对两个都不选中的情况
							}
							ChooseSettings.setChooseSdCard(SettingActivity.this,isUseSdCard);
							if(isUseSdCard){
								tv_download_choose_name.setText("SD卡存储");
								tv_download_choose_size.setText(StorageUtils.formatAvailableSpace(DownloadDirUtils.getSdCardPath(SettingActivity.this)));
							}else{
								tv_download_choose_name.setText("手机存储");
								tv_download_choose_size.setText(StorageUtils.formatAvailableSpace(Environment.getExternalStorageDirectory().getPath()));
							}
							// The picker closes only after a choice is saved; with nothing checked
							// the toast below appears and it stays open.
							popChooseDialog.dismiss();
						}else {
							ToastUtils.showToast(SettingActivity.this, "请选择一个存储位置", 0);
						}
		NBSEventTraceEngine.onClickEventExit();
					}
				});
		cancel_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
				popChooseDialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	/**
	 * Read by onBackPressed as well as by openDialog's buttons; a new popup replaces it on each
	 * call.
	 */
	private PopupWindow popDialog = null;
	/************************
	 *  添加对话框
	 *************************/
	private void openDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View container = inflater.inflate(R.layout.dialog_quit, null);
		TextView confirm = (TextView) container
				.findViewById(R.id.pop_confirm_tv);
		TextView concel = (TextView) container.findViewById(R.id.pop_concel_tv);
		// Full-screen popup anchored on ll_root, like the location picker.
		popDialog = new PopupWindow(container,
				ActionBar.LayoutParams.FILL_PARENT,
				ActionBar.LayoutParams.FILL_PARENT);
		popDialog.showAtLocation((View) findViewById(R.id.ll_root), Gravity.NO_GRAVITY, 0, 0);

		concel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
				popDialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
			}
		});

		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
				// The click only registers this callback and closes the popup; the success toast,
				// UserSessionHelper.logoutUser and finish run later, when LoginManager calls
				// onLoginStateChanged.
				LoginManager.getInstance().setLoginCallback(new LoginManager.LoginStateListener() {
					@Override
					public void onLoginStateChanged() {
						ToastHelper2.showCenterToast("退出成功");
						UserSessionHelper.logoutUser();
						finish();
					}
				});
				popDialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The tracing engine records the post-create event under the class's simple name before
        // the framework call.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }
    @Override
    public void onPostResume() {
        // The post-resume event is recorded the same way, before the framework call.
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }
    @Override
    public void onStart() {
        // The start is reported to the app state monitor before super.onStart, and onStop reports
        // the stop the same way.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }



}
