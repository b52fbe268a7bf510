/*
 * Runs the one-key (local phone number) login screen. On creation it picks the agreement and
 * policy links for the current environment, shows a blocking loading dialog and opens the
 * verification SDK's authorization page. A result from that page either stores a login token and
 * starts the presenter's oneKeyLogin, or falls back to LoginActivity through toLogin. The stored
 * tokens are read back through getLoginToken and getJpusToken. LoginSucce routes onward,
 * loginError falls back to the password login, and goFaceCheack or an EmptyLoginMarker event just
 * closes the screen. Each SDK callback is handled in a Runnable posted through a new Handler.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.evdanix.tracker.login.LoginTracker;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.base.basemvp.MvpActivity;
import duia.duiaapp.login.core.helper.AppConfig;
import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.core.helper.UmengHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.ui.userlogin.login.flags.EmptyLoginMarker;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager;
import duia.duiaapp.login.ui.userlogin.login.presenter2.OnekeyLoginPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一键登录View
 */
@NBSInstrumented
public class OneKeyLoginActivity extends MvpActivity<OnekeyLoginPresenter> implements LoginContract.OneKeyLoginView, TraceFieldInterface {

    /**
     * Set only in getToken when the SDK result code is 2000, and returned by getJpusToken; it
     * stays null until then.
     */
    String token;
    /**
     * Loading dialog built in showLoadingDialog; it stays null if building it throws before the
     * assignment.
     */
    private AlertDialog alertDialog;
    /**
     * Set from the authorization page's result content when its code is 6000, and returned by
     * getLoginToken.
     */
    String loginToken;
    /**
     * Agreement and policy links shown on the authorization page; they stay empty strings when
     * sEnvironment matches none of rdtest, test or release.
     */
    String apiUrl_login = "";
    String apiUrl_p = "";

    @Override
    public int getCreateViewLayoutId() {
        return AppResources.LayoutRes2.activity_onekey_login;
    }

    @Override
    public void initDataBeforeView() {
        Log.e("一键登录", ">>>>Onekey onCreat:");
        // The environment is compared ignoring case, so "Release" selects the same links as
        // "release".
        if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
            apiUrl_login = "https://list.rd.vendor.example/userAgreement";
        } else if (AppConfig.sEnvironment.equalsIgnoreCase("test")) {
            apiUrl_login = "https://list.test.vendor.example/userAgreement";
        } else if (AppConfig.sEnvironment.equalsIgnoreCase("release")) {
            apiUrl_login = "https://list.vendor.example/userAgreement";
        }

        if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
            apiUrl_p = "https://list.rd.vendor.example/policy";
        } else if (AppConfig.sEnvironment.equalsIgnoreCase("test")) {
            apiUrl_p = "https://list.test.vendor.example/policy";
        } else if (AppConfig.sEnvironment.equalsIgnoreCase("release")) {
            apiUrl_p = "https://list.vendor.example/policy";
        }
        // This must run after both links are chosen, because loginAuth copies apiUrl_login and
        // apiUrl_p into the page config it builds.
        showLoadingDialog();
        loginAuth();
    }

    @Override
    public void findView(View container, Bundle savedInstanceState) {

    }

    @Override
    public void initView(View container, Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, startBackIntent may still send the login broadcast and
        // ensures the activity finishes.
        super.onBackPressed();
        startBackIntent();
    }


    @Override
    public void onClick(View v) {
        // Only the tracing hooks run here; no view on this screen has its own click handling.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("一键登录", ">>>>Onekey onResume:");
    }

    @Override
    protected OnekeyLoginPresenter createPresenter(View2 v) {
        // The passed view is ignored; the presenter is always given this activity as its
        // OneKeyLoginView.
        return new OnekeyLoginPresenter(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("一键登录", ">>>>Onekey onDestroy:");
        // Dismissing here keeps a dialog that is still showing from outliving its activity window.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * 返回的时候
     */

    private void startBackIntent() {
        // TextUtils.isEmpty treats null as empty, so the broadcast is sent only when at least one
        // of sid, commodityid or from_location holds text.
        if (!TextUtils.isEmpty(TongjiHelper.getInstance().getBundle().getString("sid")) ||
                !TextUtils.isEmpty(TongjiHelper.getInstance().getBundle().getString("commodityid")) ||
                !TextUtils.isEmpty(TongjiHelper.getInstance().getBundle().getString("from_location"))) {
            LoginManager.sendLoginBroadcast();
        }
        // The isFinishing check stops finish from running twice, since onBackPressed's super call
        // may already have started finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 获取极光认证Token后发起一键登录
     */
    private void getToken() {
        //检测当前网络环境
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            //设置当前网络环境不支持认证的处理事件
            toLogin();
        } else {
            JVerificationInterface.getToken(this, 5000, new VerifyListener() {
                @Override
                public void onResult(final int code, final String content, final String operator) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Network availability is checked again when the result arrives,
                            // because it can change while the SDK request is pending.
                            if (!CommonUtils2.isNetworkAvailable()) {
                                //当网络不可用时
                                dismissLoadingDialog();
                                toLogin();
                            } else {
                                // With code 2000 the content is stored as the token before
                                // oneKeyLogin runs. Any other code calls oneKeyLogin with token
                                // left as it was, which may be null.
                                if (code == 2000) {
                                    token = content;
                                    //一键登陆逻辑
                                    getPresenter().oneKeyLogin();

                                } else {
                                    getPresenter().oneKeyLogin();
                                }
                            }


                        }
                    });
                }
            });
        }
    }

    /**
     * 1.判断当前环境是否支持认证（JVerificationInterface.checkVerifyEnable());
     * <p>
     * 2.预取号码，成功后进入一键登录授权页，否则转到普通登录JVerificationInterface.preLogin();
     */
    private void preLogin() {
        //检测当前网络环境
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            //设置当前网络环境不支持认证的处理事件
            toLogin();
        } else {
            JVerificationInterface.preLogin(this, 5000, new PreLoginListener() {
                @Override
                public void onResult(final int code, final String msg) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Only code 7000 continues to loginAuth; every other result, and an
                            // environment that fails checkVerifyEnable, ends in toLogin.
                            if (code == 7000) {
                                loginAuth();
                            } else {
                                toLogin();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 一键登录（本机号码登录）
     */
    private void loginAuth() {
        //检测当前网络环境
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            //设置当前网络环境不支持认证的处理事件
            dismissLoadingDialog();
            // The loading dialog is dismissed before falling back, because toLogin does not close
            // it.
            toLogin();
        } else {
            //创建自定义布局
            TextView tv = new TextView(this);
            tv.setText("其他方式登录");
            //文本颜色
            tv.setTextColor(0xFF3A404C);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            //设置其他登录相应布局
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The margins are given in dp and converted to pixels, for example 315 dp places the
            // "other login" text below the number field and button offsets set in the config.
            layoutParams.setMargins(CommonUtils2.dpToPx(60), CommonUtils2.dpToPx(315), CommonUtils2.dpToPx(65), 0);
            tv.setLayoutParams(layoutParams);
            // 设置授权界面参数
            JVerificationInterface.setCustomUIWithConfig(new JVerifyUIConfig.Builder()
                    .setAuthBGImgPath("main_bg") // 设置授权界面背景（背景图）
                    .setNavColor(0xffffffff)//头部颜色
                    .setNavText("一键登录")//标题
                    .setNavTextColor(0xFF3A404C)//标题文字颜色
                    .setNavReturnImgPath("umcsdk_return_bg")//侧导航按钮
                    .setLogoWidth(85)//logo宽
                    .setLogoHeight(85)//logo高
                    .setLogoHidden(false)//logo是否隐藏
                    .setNumberColor(0xff303133)//设置字体颜色
                    .setLogBtnText("本机号码一键登录")//登陆按钮文字
                    .setLogBtnTextColor(Color.WHITE)//登陆按钮文字颜色
                    .setLogBtnImgPath("umcsdk_login_btn_bg")//登陆按钮背景图
                    .setAppPrivacyOne("示例网用户注册协议", apiUrl_login)  //设置用户协议一名称和URL
                    .setAppPrivacyTwo("示例网隐私条款", apiUrl_p) //设置用户协议二名称和URL
                    .setPrivacyState(true) //设置条款勾选框初始状态
                    .setAppPrivacyColor(getResources().getColor(AppResources.ColorIds.cl_onekey_basePrivacy), getResources().getColor(AppResources.ColorIds.cl_onekey_logintextcolor))//设置隐私条款文字颜色
                    .setUncheckedImgPath("v3_0_login_icon_nochecked") //（可选）设置未选中状态下的 CheckBox 图片
                    .setCheckedImgPath("v3_0_login_icon_checked") //（可选）设置选中状态下的 CheckBox 的选中图片
                    .setSloganTextColor(0xff999999)//slogan文字颜色
                    .setLogoOffsetY(80)
                    .setLogoImgPath("logo_cm")
                    .setNumFieldOffsetY(180)
                    .setPrivacyOffsetY(15)//隐私条款相对控件下边的的y偏移
                    .setSloganOffsetY(235)
                    .setLogBtnOffsetY(260) //一键登录按钮的y偏移
                    .setNumberSize(21)
                    .setNavTransparent(false)//导航栏不透明
                    .addCustomView(tv, true, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            // Tapping the custom text leaves the authorization page for the
                            // password login; toLogin also asks the SDK to dismiss its page.
                            toLogin();
                        }
                    }) //设置自定义登录方式的view
                    .build()
            );
            //拉起授权页
            JVerificationInterface.loginAuth(this, true, new VerifyListener() {
                @Override
                public void onResult(final int code, final String content, final String operator) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("一键登录", ">>>>>>>code:" + code + ">>>operator:" + operator);
                            // Code 6000 stores the content as loginToken first, so getLoginToken
                            // returns it once oneKeyLogin runs. Code 6002 only logs and finishes,
                            // and every other code falls back through toLogin.
                            if (code == 6000) {
                                loginToken = content;
                                getPresenter().oneKeyLogin();

                            } else if (code == 6002) {
                                Log.e("一键登录", ">>>>code:" + code + ">>>>>>>content:" + content);
                                finish();
                            } else {
                                toLogin();
                            }
                        }
                    });
                }
            });
        }
    }

    public void dismissLoadingDialog() {
        // Both checks are needed: the dialog may never have been built, or may already be hidden.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        try {
            View view = LayoutInflater.from(this).inflate(AppResources.LayoutRes2.loading_alert, null);
            alertDialog = new AlertDialog.Builder(this).create();
            // A ColorDrawable with no color is transparent, so only the inflated loading layout is
            // visible.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.setCancelable(false);
            // Returning true consumes the back and search keys, so the dialog cannot be closed
            // from the keyboard while loading.
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //屏蔽返回键和搜索键
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            alertDialog.show();
            // The content view is set after show, so the inflated layout replaces the one the
            // dialog installs when it is first shown.
            alertDialog.setContentView(view);
            alertDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            // Any failure is only printed, which leaves the screen without a loading dialog;
            // dismissLoadingDialog tolerates that.
            e.printStackTrace();
        }
    }

    @Override
    public String getLoginToken() {
        return loginToken;
    }

    @Override
    public String getJpusToken() {
        return token;
    }

    @Override
    public void LoginSucce(UserInfoEntity user) {
        //登陆成功直接跳转
        try {
            // The user is routed first, then the success is tracked. If anything throws, including
            // a null user at getId, the exception is only printed and this screen stays open.
            LoginManager.getInstance().routeAfterLogin(this, user);
            UmengHelper.trackLoginSuccess("一键登录成功");
            LoginTracker.onLogin(user.getId(), "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread for every EmptyLoginMarker posted while this activity is subscribed,
     * closing the dialog and the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(EmptyLoginMarker emptyLoginMarker) {
        dismissLoadingDialog();
        if (!isFinishing()) {
            finish();
        }


    }

    @Override
    public void loginError() {
        toLogin();
    }

    @Override
    public void goFaceCheack() {
        //需要人脸认证时直接回到原有页面
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity here and is still passed to the superclass, which may call
        // onBackPressed and so startBackIntent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 账号密码登录
     */
    private void toLogin() {
        // An empty Bundle is sent under the "onekey" extra, so LoginActivity can tell it was
        // opened from this screen.
        Bundle bundle = new Bundle();
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.putExtra("onekey", bundle);
        // The activity is started only if it resolves, but the SDK page is dismissed and this
        // screen finishes either way.
        if (loginIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(loginIntent);
        }
        Log.e("一键登录", ">>>>toLogin:");
        JVerificationInterface.dismissLoginAuthActivity();
        finish();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each tracing override notifies the monitoring engine with the simple class name before
        // calling the superclass.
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
