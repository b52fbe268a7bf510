/*
 * Runs the login screen: a tabbed pager of login forms plus QQ and WeChat sign-in through
 * ShareSDK, with the presenter trading the platform key for an account. Before the views exist it
 * may hand off to the one-key login screen; otherwise it requests SMS permissions. A click sets
 * keyType and starts authorization, onComplete builds mKey and calls the presenter, and
 * ThirdLoginSucess routes a known user or sends the collected fields to phone binding. When
 * another app launched the login with a result action and package, login success or cancel
 * broadcasts a state code to that package and relaunches it.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.tencent.mars.xlog.Log;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.config.LoginConfig;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.base.basemvp.MvpActivity;
import duia.duiaapp.login.core.helper.AppConfig;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.OnlineConfigHelper;
import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.util.CountDownUtils;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.core.view.ProgressDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userinfo.view.DuiaAuthLoginActivity;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.adapter.LoginTabAdapter;
import duia.duiaapp.login.ui.userlogin.login.flags.EmptyLoginMarker;
import duia.duiaapp.login.ui.userlogin.login.flags.LoginStatus;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager;
import duia.duiaapp.login.ui.userlogin.login.presenter2.ThirdLoginPresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 登录主界面
 */
@NBSInstrumented
public class LoginActivity extends MvpActivity<ThirdLoginPresenter> implements PlatformActionListener, LoginContract.ThirdLoginView,TraceFieldInterface {

    private TitleView titleview;
    private ImageView iv_login_qq;
    private ImageView iv_login_wx;
    private ViewPager viewpager_login;
    private FixedIndicatorView fiview_login;
    private TextView user_affair, user_Privacy;
    IndicatorViewPager indicatorViewPager;
    /**
     * Key passed to the presenter and to phone binding; it starts empty, and only the onComplete
     * branches for keyType 1 or 4 assign it.
     */
    private String mKey = "";
    /**
     * 1 for QQ and 4 for WeChat; set on click before authorization, read in onComplete to pick the
     * key format, then forwarded to the presenter and phone binding.
     */
    private int keyType;
    private String mUnionid;
    /**
     * Broadcast action taken from the launching intent; when non-empty, third-party buttons are
     * hidden and login success or cancel notifies that app.
     */
    public String thirdAuthorAction;
    /**
     * Used both as the broadcast's target package and as the action of the relaunch intent.
     */
    public String thirdOtherPackage;
    private String mOpenId;
    private String mUrl;
    private String mNickname;

    private LinearLayout ll_login_agreement;
    private ProgressDialog mProgressDialog;

    private LinearLayout sanfangimg;
    private RelativeLayout sanfanfzh;

    @Override
    public void onClick(View v) {
        // Trace enter and exit wrap the whole dispatch, so every branch must fall through to
        // onClickEventExit rather than return early.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == AppResources.IdRes.iv_login_qq) {//qq登录
            // Set before starting authorization because onComplete reads it later on the UI thread
            // to decide how the key is built.
            keyType = 1;
            qqLogin();
        } else if (i == AppResources.IdRes.iv_login_wx) {//微信登录
            keyType = 4;
            weixinLogoin();
        }else if (i == AppResources.IdRes.user_affair) {
            //用户协议
            String url = "";
            // The environment string picks the host for the agreement page; the local case appends
            // the path to a system property instead.
            if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.login-portal.example/userAgreement";//研发
            }else if (AppConfig.sEnvironment.equalsIgnoreCase("test")){
                url = "https://list.test.login-portal.example/userAgreement";//测试
            }else if(AppConfig.sEnvironment.equalsIgnoreCase("release")){
                url = "https://list.login-portal.example/userAgreement";//线上
            }else if(AppConfig.sEnvironment.equalsIgnoreCase("local")){
                url = System.getProperty("app.local.api") + "userAgreement";//本机
            }
            Intent intent = new Intent(this, NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", url);
            startActivity(intent);
        }else if (i == AppResources.IdRes.user_Privacy) {
            //隐私条款
            String url = "";
            // Same environment choice as the agreement branch, with the policy path.
            if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.login-portal.example/policy";//研发
            }else if (AppConfig.sEnvironment.equalsIgnoreCase("test")){
                url = "https://list.test.login-portal.example/policy";//测试
            }else if(AppConfig.sEnvironment.equalsIgnoreCase("release")){
                url = "https://list.login-portal.example/policy";//线上
            }else if(AppConfig.sEnvironment.equalsIgnoreCase("local")){
                url = System.getProperty("app.local.api") + "policy";//本机
            }
            Intent intent = new Intent(this, NormalWebViewActivity.class);
            intent.putExtra("title", "《隐私条款》");
            intent.putExtra("url", url);
            startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public int getCreateViewLayoutId() {
        return AppResources.LayoutRes2.activity_login_login;
    }

    @Override
    public void initDataBeforeView() {
        Log.e("一键登录",">>>>login onCreat:");

        // The scheme bundle is stored in the shared helper so onResume, cancelHandOtherLogin and
        // startBackIntent can later read keys such as DUIA_AUTH_LOGIN and sid from it.
        if (getIntent().getBundleExtra("scheme")!=null){
            TongjiHelper.getInstance().setBundle(getIntent().getBundleExtra("scheme"));
        }

        // Any onekey bundle skips the redirect and goes straight to the permission check; without
        // it, one-key login is used only when the config flag, SDK init and online switch all
        // hold.
        if (getIntent().getBundleExtra("onekey")==null) {
            if (LoginConfig.oneKeyLoginEnabled){
                if (JVerificationInterface.isInitSuccess()&& OnlineConfigHelper.getInstance().isOneKeyLoginEnabled()){
                    startActivity(new Intent(this, OneKeyLoginActivity.class));
                    // Finishing removes this screen from the back stack, so the one-key screen
                    // replaces it rather than stacking on top.
                    finish();
                }else {
                    checkPermissions();
                }
            }else {
                checkPermissions();
            }
        }else {
            checkPermissions();
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        fiview_login = FBIA(AppResources.IdRes.fiview_login);
        viewpager_login = FBIA(AppResources.IdRes.viewpager_login);
        titleview = FBIA(AppResources.IdRes.titleview);
        iv_login_qq = FBIA(AppResources.IdRes.iv_login_qq);
        iv_login_wx = FBIA(AppResources.IdRes.iv_login_wx);
        ll_login_agreement = FBIA(AppResources.IdRes.ll_login_agreement);
        user_affair = FBIA(AppResources.IdRes.user_affair);
        user_Privacy = FBIA(AppResources.IdRes.user_Privacy);
        sanfangimg = FBIA(AppResources.IdRes.sanfangimg);
        sanfanfzh = FBIA(AppResources.IdRes.sanfanfzh);

    }

    @Override
    public void initDataAfterView() {
        // Both extras are null when absent, which TextUtils.isEmpty treats as empty, so a normal
        // launch takes none of the launching-app paths.
        thirdAuthorAction = getIntent().getStringExtra("three_result_action");
        thirdOtherPackage = getIntent().getStringExtra("three_result_packname");

        //如果是别的应用拉起登录的话要隐藏第三方登录的栏
        if (!TextUtils.isEmpty(thirdAuthorAction)){
            sanfanfzh.setVisibility(View.GONE);
            sanfangimg.setVisibility(View.GONE);
        }

    }

    /**
     * 检测权限
     */
    private void checkPermissions() {
        try {
            // Asks only when either SMS permission is missing; both callbacks are empty, and any
            // Throwable from the permission library is printed and swallowed so the screen still
            // opens.
            if (!AndPermission.hasPermissions(this, "android.permission.RECEIVE_SMS", "android.permission.READ_SMS")) {
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.RECEIVE_SMS", "android.permission.READ_SMS")
                        .onGranted(new Action() {
                            @Override
                            public void onAction(Object permissions) {

                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(Object permissions) {

                            }
                        }).start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and normally finishes the activity, which is why startBackIntent checks
        // isFinishing; the title back button runs the same steps but calls cancelHandOtherLogin
        // before startBackIntent.
        super.onBackPressed();
        CommonUtils2.hideKeyboard(this);
        startBackIntent();
        cancelHandOtherLogin();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleview.setBgColor(AppResources.ColorIds.white).setTitle("", AppResources.ColorIds.cl_333333).setLeftIcon(AppResources.DrawableIds.v3_0_title_back_img_black, new TitleView.TitleBackClickListener() {
            @Override
            public void onBackClick(View v) {
                CommonUtils2.hideKeyboard(LoginActivity.this);
                cancelHandOtherLogin();
                startBackIntent();

            }
        });

        Resources resources = getResources();
        int selectColor = resources.getColor(AppResources.ColorIds.cl_47c88a);
        int unSelectColor =resources.getColor(AppResources.ColorIds.cl_999999);


        // Selected tab text is green at size 18, unselected grey at size 17; the bar under the
        // selected tab is 2dp high and 70dp wide.
        fiview_login.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor,unSelectColor).setSize(18,17));
        ColorBar scrollBar=new ColorBar(getApplicationContext(),resources.getColor(AppResources.ColorIds.cl_47c88a), CommonUtils2.dpToPx(2));
        scrollBar.setWidth(CommonUtils2.dpToPx(70));
        // A limit of 2 keeps up to two pages on each side alive, so switching tabs does not
        // recreate the login form fragments.
        viewpager_login.setOffscreenPageLimit(2);

        fiview_login.setScrollBar(scrollBar);
        indicatorViewPager = new IndicatorViewPager(fiview_login, viewpager_login);
        indicatorViewPager.setAdapter(new LoginTabAdapter(getSupportFragmentManager(),getApplicationContext()));


        // INVISIBLE hides the agreement row but keeps its layout space, unlike GONE.
        ll_login_agreement.setVisibility(View.INVISIBLE);

        // Created here, after findView; the dismiss calls in the callbacks other than showLoading
        // do not check it for null.
        mProgressDialog = new ProgressDialog();
    }

    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(iv_login_qq, this);
        BindingClickHelper2.bindClickSafe(iv_login_wx, this);
        BindingClickHelper2.bindClickSafe(user_affair, this);
        BindingClickHelper2.bindClickSafe(user_Privacy, this);
    }


    /**
     * 微信登录
     */
    private void weixinLogoin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // A missing client ends with a toast and no dialog; otherwise the stored account is
        // cleared so the user authorizes afresh.
        if (!wechat.isClientValid()) {
            ToastHelper2.showCenterToast("微信未安装,请先安装微信");
        } else {
            wechat.removeAccount(true);
            authorize(wechat);
        }
    }

    /**
     * ShareSDK登录QQ
     */
    private void qqLogin() {
        // Same flow as WeChat: check the client, clear the stored account, then authorize.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!qq.isClientValid()) {
            ToastHelper2.showCenterToast("QQ未安装,请先安装QQ");
        } else {
            qq.removeAccount(true);
            authorize(qq);
        }
    }

    /**
     * ShareSDK授权
     *
     * @param plat 授权的平台
     */
    private void authorize(Platform plat) {
        // The dialog is shown before the null check and is dismissed later by the platform
        // callbacks or the presenter's result.
        mProgressDialog.show(getSupportFragmentManager(),null);
        if (plat != null) {
            plat.setPlatformActionListener(this);
            plat.SSOSetting(false);
            // The listener is set before showUser so its result reaches onComplete, onError or
            // onCancel of this activity.
            plat.showUser(null);
        }
    }

    @Override
    public void onComplete(final Platform platform, int i, final HashMap<String, Object> hashMap) {

        // The SDK may call back off the main thread, so the work is posted to the UI thread before
        // touching fields, toasts or the presenter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hashMap != null) {
                    PlatformDb platDB = platform.getDb();
                    mUrl = platDB.getUserIcon();
                    mNickname = platDB.getUserName();

                    // QQ key is QQ_ plus the platform user id, e.g. id 123 gives QQ_123; the
                    // WeChat ids are cleared so the presenter receives nulls.
                    if (keyType == 1) {
                        mKey = "QQ_" + platform.getDb().getUserId();
                        mUnionid = null;
                        mOpenId = null;
                    } else if (keyType == 4) {
                        // WeChat ids come from the raw response map and are also stored in
                        // LoginConfig; the key is the configured prefix followed by the openid.
                        mUnionid =(String) hashMap.get("unionid");//微信unionId
                        mOpenId = (String) hashMap.get("openid");//微信OpenId
                        LoginConfig.wxUnionId=mUnionid;
                        LoginConfig.wxOpenId=mOpenId;
                        mKey = LoginConfig.wxKeyPrefix+mOpenId;
                    }

                    // Without a key the dialog is dismissed and a failure toast shown instead of
                    // calling the presenter.
                    if (!TextUtils.isEmpty(mKey)) {
                        getPresenter().thirdLogin(mKey, keyType,mOpenId,mUnionid);
                    } else {
                        ThirdLoginError();
                        ToastHelper2.showCenterToast("绑定失败,请稍后再试！");
                    }
                }
            }
        });

    }
    @Override
    public void onError(final Platform platform, int i, Throwable throwable) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the account makes the next attempt authorize again; any exception from
                // dismiss is printed and ignored.
                platform.removeAccount(true);
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Unlike onComplete and onError, this runs on the calling thread, dismissing and toasting
        // directly.
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastHelper2.showCenterToast("授权取消！");
    }



    /**
     * Avatar URL from the last completed callback; null before any.
     */
    public String getUrl() {
        return mUrl;
    }

    @Override
    public void showLoading() {
        // The null check and catch keep a missing dialog or a failed show from throwing into the
        // presenter's call.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.show(getSupportFragmentManager(),null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nickname from the last completed callback; null before any.
     */
    public String getNickname() {
        return mNickname;
    }

    @Override
    public void ThirdLoginError() {
        // Only dismisses the dialog; callers add their own toast, and onResume calls it to clear
        // any dialog still showing.
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ThirdLoginSucess(UserInfoEntity data) {

        // Non-null data with a non-zero id goes to LoginManager's routing; null data or id 0 takes
        // the phone-binding path with every collected field.
        if (data != null && data.getId() != 0) {

            LoginManager.getInstance().routeAfterLogin(this,data);

        } else {
            Intent intent = new Intent(this, AuthPhoneActivity.class);
            intent.putExtra("third_key", mKey);
            intent.putExtra("third_nick_name", mNickname);
            intent.putExtra("third_unionId", mUnionid);
            intent.putExtra("third_openId", mOpenId);
            // An empty avatar falls back to the app's share image string resource.
            if (!TextUtils.isEmpty(mUrl)) {
                intent.putExtra("third_url", mUrl);
            } else {
                intent.putExtra("third_url", ApplicationHolder.getApplication().getString(AppResources.ResString.share_picurl));
            }
            intent.putExtra("third_keytype", keyType);
            startActivity(intent);
        }
        // Dismissed on both paths, after the next screen is started.
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void thirdSingleSignOn(int type,UserInfoEntity data) {
        Intent intent1 = new Intent(this, LoginIdentityVerifyActivity.class);
        // All spaces are removed after trimming, e.g. " 1 23 45 " becomes "12345"; data and its
        // mobile must be non-null here.
        intent1.putExtra("phone", data.getMobile().trim().replaceAll(" ", ""));
        intent1.putExtra("thirdAuthorAction",thirdAuthorAction);
        intent1.putExtra("thirdOtherPackage", thirdOtherPackage);
        startActivity(intent1);


    }

    /**
     * Priority 100 delivers this before lower-priority subscribers of the same event, on the main
     * thread.
     */
    @Subscribe(priority = 100,threadMode =  ThreadMode.MAIN)
    public void receiveEvent(LoginStatus loginStatus) {
        if (loginStatus.getCode()==1){

            // Code 1 with a launching app: broadcast stateType 200 to its package, relaunch it,
            // then end the process.
            if (!TextUtils.isEmpty(thirdAuthorAction)){
                Intent intent = new Intent(thirdAuthorAction);
                intent.putExtra("stateType", 200);
                restrictToThirdPackage(intent);
                sendBroadcast(intent);

                //然后再调另一个系统的这个安装包名拉起那个系统
                Intent packageIntent = new Intent(thirdOtherPackage);
                // NEW_TASK and RESET_TASK_IF_NEEDED bring the launching app up in its own task.
                packageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(packageIntent);
                // Ends this whole process after the broadcast and relaunch have been sent.
                System.exit(0);
            }

        }
    }

    @Override
    public void onResume() {

        // Hiding is one-way: nothing here makes the rows or buttons visible again, so a disabled
        // platform stays hidden.
        if (!LoginConfig.qqEnabled&&!LoginConfig.wxEnabled){
            sanfanfzh.setVisibility(View.GONE);
            sanfangimg.setVisibility(View.GONE);
        }
        if (!LoginConfig.qqEnabled) {
            iv_login_qq.setVisibility(View.GONE);
        }

        if (!LoginConfig.wxEnabled) {
            iv_login_wx.setVisibility(View.GONE);
        }

        // A non-empty DUIA_AUTH_LOGIN in the scheme bundle sends a logged-in user to the auth
        // confirmation screen; otherwise only third-party login is hidden.
        if (!TextUtils.isEmpty(TongjiHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN"))) {
            if (UserInfoHelper.getInstance().isLogin()) {
                startActivity(new Intent(this, DuiaAuthLoginActivity.class));
                finish();
            }else {
                sanfanfzh.setVisibility(View.GONE);
                sanfangimg.setVisibility(View.GONE);
            }

        }

        // Dismisses any progress dialog still showing, e.g. after returning from the QQ or WeChat
        // client.
        ThirdLoginError();
        super.onResume();
    }

    @Override
    protected ThirdLoginPresenter createPresenter(View2 view2) {
        return new ThirdLoginPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("一键登录",">>>>login onDestroy:");
        // Cancels the static countdown when this screen is destroyed.
        CountDownUtils.cancel();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(EmptyLoginMarker emptyLoginMarker){
        // Any EmptyLoginMarker event closes this screen unless it is already finishing.
        if (!isFinishing()){
            finish();
        }
    }

    private void cancelHandOtherLogin() {
       // 如果是针对三方应用跳转到登录界面取消授权的
        if (!TextUtils.isEmpty(TongjiHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN"))) {

            ToastHelper2.showCenterToast("取消授权");
            System.exit(0);
        }

        // A launching app gets stateType 400 and is relaunched; unlike the success path, the
        // process is not ended here.
        if (!TextUtils.isEmpty(thirdAuthorAction)) {
            //再跳回之前的应用告诉它那它打开应用失败
            Intent intent = new Intent(thirdAuthorAction);
            intent.putExtra("stateType", 400);//400 用户取消登录
            restrictToThirdPackage(intent);
            sendBroadcast(intent);

            //然后再调另一个系统的这个安装包名拉起那个系统
            Intent packageIntent = new Intent(thirdOtherPackage);
            packageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(packageIntent);

        }
    }

    private void restrictToThirdPackage(Intent intent) {
        // With a package the broadcast reaches only that app; with none it goes to any receiver of
        // the action.
        if (!TextUtils.isEmpty(thirdOtherPackage)) {
            intent.setPackage(thirdOtherPackage);
        }
    }

    private void startBackIntent() {
        // Any of sid, commodityid or from_location in the scheme bundle triggers the login
        // broadcast before the screen closes.
        if (!TextUtils.isEmpty(TongjiHelper.getInstance().getBundle().getString("sid"))||
                !TextUtils.isEmpty(TongjiHelper.getInstance().getBundle().getString("commodityid"))||
                !TextUtils.isEmpty(TongjiHelper.getInstance().getBundle().getString("from_location"))){

            LoginManager.sendLoginBroadcast();
        }

        // Skips finish when onBackPressed's super already finished the activity.
        if (!isFinishing()){
            finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        try {
            // Only request code 1 is checked; an empty result array or a denied first permission
            // shows a missing-permission toast.
            if (requestCode == 1) {
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastHelper2.showCenterToast("缺少必要权限！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook below reports the step to the performance agent under the class's
        // simple name before calling super.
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
