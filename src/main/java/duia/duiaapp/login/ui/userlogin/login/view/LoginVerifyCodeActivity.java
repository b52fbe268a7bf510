/*
 * Completes a code-based login for a phone number handed in as the "identityverifyphone" extra.
 * The user types the received code, and IdentityVerifyPresenter performs the login, reading the
 * code and phone back through getInputCode and getInputPhone. A resend label is driven by a
 * CountDownTimer whose length comes from the down time in LoginPrefs, which a successful send sets
 * to 60 and a finished timer sets to 0. Resending goes through a dialog that chooses a voice call
 * or a text message. Leaving through the back button or the title arrow also notifies the calling
 * app when this login was started on behalf of another app.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tracker.login.LoginTracker;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ButtonStyler;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UmengHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.util.CountDownUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.login.flags.EmptyLoginMarker;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager;
import duia.duiaapp.login.ui.userlogin.login.presenter2.IdentityVerifyPresenter;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快捷登陆-输入传入手机号收到的验证码并登录
 */
@NBSInstrumented
public class LoginVerifyCodeActivity extends MvpActivity<IdentityVerifyPresenter> implements LoginContract.ChangeLoginView,LoginContract.SimpleLoginView, TraceFieldInterface {

    private TextView tv_verifyvcode_next;
    private TextView tv_verifyvcode_vcodeobtain;
    private AutoCompleteLoginView act_verifyvcode_inputvcode;
    private TextView tv_verifyvcode_showp;
    private String mPhone;
    /**
     * Holds the single running resend countdown. countDownStart stops it before replacing it.
     */
    private CountDownTimer mTimer;
    private String thirdAuthorAction;
    private String thirdOtherPackage;
    private LoginLoadingLayout mFl_verifyvcode_loading;
    private TitleView titleview;

    @Override
    public int getCreateViewLayoutId() {
        return AppResources.LayoutRes2.activity_login_verify_code;
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        // mPhone stays null when the extra is missing. That skips the phone text in initView, and
        // getInputPhone then returns null.
        if (intent.getStringExtra("identityverifyphone") != null) {
            mPhone = intent.getStringExtra("identityverifyphone");
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_verifyvcode_showp = FBIA(AppResources.IdRes.tv_verifyvcode_showp);
        act_verifyvcode_inputvcode = FBIA(AppResources.IdRes.act_verifyvcode_inputvcode);
        tv_verifyvcode_next = FBIA(AppResources.IdRes.tv_verifyvcode_next);
        tv_verifyvcode_vcodeobtain = FBIA(AppResources.IdRes.tv_verifyvcode_vcodeobtain);
        titleview = FBIA(AppResources.IdRes.titleview);
        mFl_verifyvcode_loading = FBIA(AppResources.IdRes.fl_verifyvcode_loading);
    }

    @Override
    public void initDataAfterView() {
        // A non-empty thirdAuthorAction marks a login requested by another app.
        // cancelHandOtherLogin uses both values.
        thirdAuthorAction = getIntent().getStringExtra("thirdAuthorAction");
        thirdOtherPackage = getIntent().getStringExtra("thirdOtherPackage");
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        //返回按钮
        titleview.setBackgroundColorRes(AppResources.ColorIds.white).setTitle("", AppResources.ColorIds.cl_333333).setLeftButton(AppResources.DrawableIds.v3_0_title_back_img_black, new TitleView.TitleBackClickListener() {
            @Override
            public void onBackClick(View v) {
                cancelHandOtherLogin();
                finish();
            }
        });
        if (mPhone != null) {
            // Fills the resource format with characters 0–2 and 8–10 of the phone, so
            // "12345678901" gives "123" and "901". The phone must have at least 11 characters, or
            // substring throws.
            tv_verifyvcode_showp.setText(String.format(getString(AppResources.ResString.str_login_e_showphone), mPhone.substring(0, 3), mPhone.substring(8, 11)));
        }
        //开启计时器
        countDownStart(LoginPrefs.getDownTime());
    }

    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(tv_verifyvcode_next, this);
        BindingClickHelper2.bindClickSafe(tv_verifyvcode_vcodeobtain, this);

        BindingClickHelper2.bindTextChangesSafe(act_verifyvcode_inputvcode, new BaseCallbacks.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Exactly 6 characters submits automatically. The button is made unclickable to
                // stop a second submit and is clickable again in changeLoginError or on a missing
                // network. Reaching 6 again submits again.
                if (s.length() == 6) {
                    ButtonStyler.applyEnabledStyle(tv_verifyvcode_next);
                    tv_verifyvcode_next.setClickable(false);
                    changeLoginNext();
                } else {
                    ButtonStyler.applyDisabledStyle(tv_verifyvcode_next);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        // A manual tap on the next button submits in the same way as the automatic submit in the
        // text watcher.
        if (i == AppResources.IdRes.tv_verifyvcode_next) {
            changeLoginNext();
        } else if (i == AppResources.IdRes.tv_verifyvcode_vcodeobtain) {
            // An offline tap returns after a toast. The trace exit is called first to keep the
            // enter and exit calls paired.
            if (!CommonUtils2.isNetworkAvailable()) {
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_login_nonetwork));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            showDialog();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //快捷登陆
    private void changeLoginNext() {
        // Offline, the button is made clickable again, because the text watcher disabled it, and
        // no overlay is shown. Online, the overlay stays until changeLoginSucess or
        // changeLoginError clears it.
        if (!CommonUtils2.isNetworkAvailable()) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_login_nonetwork));
            tv_verifyvcode_next.setClickable(true);
            return;
        }
        mFl_verifyvcode_loading.showLoading();
        getPresenter().changeLogin();
    }

    @Override
    public void onBackPressed() {
        // Works the same as the title back arrow: a calling app is notified first, then the screen
        // closes.
        cancelHandOtherLogin();
        finish();
    }

    //sendcode-dialog
    private void showDialog() {
        LoginSendCodeDialog instance = LoginSendCodeDialog.getInstance();
        // The two choices map to the type codes that sendCodeSucess later receives: voice is 2 and
        // text message is 1.
        instance.loginDialogOnClick(new LoginSendCodeDialog.SendCodeListener() {
            @Override
            public void onVoiceSendClick() {
                getPresenter().sendCode(2);
            }

            @Override
            public void onMessageSendClick() {
                getPresenter().sendCode(1);
            }
        });
        instance.show(getSupportFragmentManager(), null);
    }

    /**
     * 返回验证码的内容
     */
    @Override
    public String getInputCode() {
        return act_verifyvcode_inputvcode.getText().toString().trim();
    }

    /**
     * 返回输入的手机号
     */
    @Override
    public String getInputPhone() {
        return mPhone;
    }

    @Override
    public void sendCodeError() {
        // A failed send does not restart the countdown, so the resend label keeps its current
        // state.
        mFl_verifyvcode_loading.showContent();
    }

    @Override
    public void changeLoginError() {
        mFl_verifyvcode_loading.showContent();
        if (tv_verifyvcode_next != null) {
            tv_verifyvcode_next.setClickable(true);
        }
    }

    //获取验证码成功的回调
    @Override
    public void sendCodeSucess(int type) {
        mFl_verifyvcode_loading.showContent();
        // Types 1 and 2 store a 60-second down time. Any other type restarts the timer from
        // whatever value is already stored.
        if (type == 1) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_sucessToObtainVCode));
            LoginPrefs.setDownTime(60);
        } else if (type == 2) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_sucessVoiceCode));
            LoginPrefs.setDownTime(60);
        }
        //开启计时器
        countDownStart(LoginPrefs.getDownTime());
    }

    /**
     * 登陆成功
     */
    @Override
    public void changeLoginSucess(UserInfoEntity entity) {
        try {
            mFl_verifyvcode_loading.showContent();
            // Saves the mobile number as the account, so the password screen prefills it next
            // time. An exception in any step is printed and skips the steps after it.
            LoginPrefs.setPwAccount(entity.getMobile());
            CommonUtils2.hideKeyboard(this);
            LoginManager.getInstance().routeAfterLogin(this, entity);
            UmengHelper.trackLoginSuccess("验证码登录成功");
            LoginTracker.onLogin(entity.getId(), "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This EventBus handler runs on the main thread. It closes the screen when an EmptyLoginMarker
     * event arrives, unless the screen is already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(EmptyLoginMarker event) {
        if (!isFinishing())
            finish();
    }

    //重新获取验证码倒计时
    private void countDownStart(int downtime) {
        // Stopping the old timer runs its onFinish, which resets the label and stores 0. The
        // downtime argument was read before that, so the reset does not affect it.
        stopTimer();
        // Example: a stored 60 gives a 60000 ms timer with one tick per second. Each tick shows
        // the remaining whole seconds and keeps the label unclickable.
        mTimer = new CountDownTimer(downtime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_verifyvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), AppResources.ColorIds.cl_999999));
                tv_verifyvcode_vcodeobtain.setText("重新获取 (" + millisUntilFinished / 1000 + ")");
                tv_verifyvcode_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_verifyvcode_vcodeobtain.setText("重新获取");
                tv_verifyvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), AppResources.ColorIds.cl_47c88a));
                tv_verifyvcode_vcodeobtain.setClickable(true);
                // Storing 0 means that a later countDownStart(LoginPrefs.getDownTime()) starts
                // from zero until a new successful send stores 60.
                LoginPrefs.setDownTime(0);
            }
        };
        mTimer.start();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.onFinish();
        }
    }

    @Override
    protected IdentityVerifyPresenter createPresenter(View2 view) {
        return new IdentityVerifyPresenter(this);
    }

    @Override
    protected void onDestroy() {
        CountDownUtils.cancel();
        super.onDestroy();
    }

    private void cancelHandOtherLogin() {

        //返回另一个APP 停止登录
        if (!TextUtils.isEmpty(thirdAuthorAction)) {
            Intent intent = new Intent(thirdAuthorAction);
            intent.putExtra("stateType", 400);
            sendBroadcast(intent);
            Intent intentBack = new Intent(thirdOtherPackage);
            intentBack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intentBack);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle overrides report the class's simple name to the monitoring library
        // before calling super.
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
