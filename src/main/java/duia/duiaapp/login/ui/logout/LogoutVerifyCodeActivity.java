/*
 * Second step of account cancellation: the user enters an SMS or voice code sent to their phone,
 * and the code is submitted for checking. The phone number, the result of the first send and the
 * user id arrive as intent extras. initView reads that result and starts the resend countdown. The
 * presenter is reached through submitLogout and sendCode and answers through the LogoutView
 * callbacks. Success opens the face-check screen, and the resend timer state is shared with other
 * screens through LoginPrefs.
 */
package duia.duiaapp.login.ui.logout;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.AppResources.ColorIds;
import duia.duiaapp.login.AppResources.DrawableIds;
import duia.duiaapp.login.AppResources.IdRes;
import duia.duiaapp.login.AppResources.LayoutRes2;
import duia.duiaapp.login.AppResources.ResString;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.basemvp.MvpActivity;
import duia.duiaapp.login.core.base.contract.View2;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ButtonStyler;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.util.CountDownUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.facecheck.FaceCheckResultActivity;
import duia.duiaapp.login.ui.logout.presenter.LogoutIdentityPresenter;
import duia.duiaapp.login.ui.logout.view.LogoutContract;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

/**
 * Every click and lifecycle hook below is wrapped in tracing calls. Each click path must leave
 * through onClickEventExit, including early returns.
 */
@NBSInstrumented
public class LogoutVerifyCodeActivity extends MvpActivity<LogoutIdentityPresenter> implements LogoutContract.LogoutView, LogoutContract.LogoutEmptyView, TraceFieldInterface {
    private TextView tv_verifyvcode_showp, tv_verifyvcode_next, tv_verifyvcode_vcodeobtain, iv_verifyvcode_title;
    private TitleView titleview;
    private AutoCompleteLoginView act_verifyvcode_inputvcode;
    private LoginLoadingLayout mFl_verifyvcode_loading;
    private String mPhone;
    private String sendCodeType;
    /**
     * Only one countdown runs at a time. countDownStart replaces it, stopTimer resets it and
     * onDestroy cancels it.
     */
    private CountDownTimer mTimer;
    /**
     * Stays -1 when the intent carries no "userId" extra.
     */
    long userId;


    @Override
    public int getCreateViewLayoutId() {
        return LayoutRes2.activity_login_verify_code;
    }


    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        if (intent.getStringExtra("myphone") != null) {
            mPhone = intent.getStringExtra("myphone");
        }
        if (intent.getStringExtra("sendCodeType") != null) {
            sendCodeType = intent.getStringExtra("sendCodeType");
        }
        // Read as a long here. It is passed on as an int when going back and as a long when going
        // forward.
        userId=intent.getLongExtra("userId", -1);

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_verifyvcode_showp = FBIA(IdRes.tv_verifyvcode_showp);
        act_verifyvcode_inputvcode = FBIA(IdRes.act_verifyvcode_inputvcode);
        tv_verifyvcode_next = FBIA(IdRes.tv_verifyvcode_next);
        tv_verifyvcode_vcodeobtain = FBIA(IdRes.tv_verifyvcode_vcodeobtain);
        titleview = FBIA(IdRes.titleview);
        mFl_verifyvcode_loading = FBIA(IdRes.fl_verifyvcode_loading);
        iv_verifyvcode_title = FBIA(IdRes.iv_verifyvcode_title);
        iv_verifyvcode_title.setVisibility(View.GONE);

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleview.setBgColor(ColorIds.white).setMiddleText("账号注销", ColorIds.cl_333333).setLeftImageView(DrawableIds.v3_0_title_back_img_black, new TitleView.OnLeftClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Goes back explicitly to LogoutActivity with the phone and id instead of popping
                // the stack. The long id is narrowed to int for that screen.
                startActivity(new Intent(LogoutVerifyCodeActivity.this, LogoutActivity.class).putExtra("userId", (int) userId)
                .putExtra("myphone", mPhone));
                finish();
            }
        });
        // Both branches assume mPhone has at least 11 characters, because the mask uses
        // substring(0,3) and substring(8,11). For an 11-digit number that shows the first three
        // and last three digits. If sendCodeType is missing or has any other value, no text or
        // countdown is set.
        if (mPhone != null && !TextUtils.isEmpty(sendCodeType) && sendCodeType.equals("sendCodeSuccess")) {
            // The previous screen already sent the code successfully. Type 1 shows a toast, resets
            // the stored down time to 60 and starts a fresh 60-second countdown.
            sendCodeSucess(1);
            tv_verifyvcode_showp.setText("短信" + String.format(getString(ResString.str_login_e_showphone), mPhone.substring(0, 3), mPhone.substring(8, 11)) + "\n  请输入验证码以验证您的身份 ");
        } else if (mPhone != null && !TextUtils.isEmpty(sendCodeType) && sendCodeType.equals("sendCodeError")) {
            // Type 0 shows no toast and keeps the stored down time, so the countdown resumes from
            // whatever LoginPrefs holds.
            sendCodeSucess(0);
            tv_verifyvcode_showp.setText("短信" + String.format(getString(ResString.str_login_e_showphone), mPhone.substring(0, 3), mPhone.substring(8, 11)) + "\n  请输入验证码以验证您的身份 ");
            // getDownTime is evaluated before countDownStart runs stopTimer, so the onFinish reset
            // to 0 does not change the value passed. The running timer is simply restarted with
            // the same length.
            countDownStart(LoginPrefs.getDownTime());
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(tv_verifyvcode_next, this);
        BindingClickHelper2.bindClickSafe(tv_verifyvcode_vcodeobtain, this);
        BindingClickHelper2.bindTextChangesSafe(act_verifyvcode_inputvcode, new BaseCallbacks.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // a complete 6-digit code submits automatically
                if (s.length() == 6) {
                    ButtonStyler.applyEnabledStyle(tv_verifyvcode_next);
                    // Blocks a second submit by tap while the automatic one is in flight.
                    // checkPhone makes the button clickable again only when the network is
                    // unavailable.
                    tv_verifyvcode_next.setClickable(false);
                    checkPhone();
                } else {
                    ButtonStyler.applyDisabledStyle(tv_verifyvcode_next);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == IdRes.tv_verifyvcode_next) {

            checkPhone();


        } else if (id == IdRes.tv_verifyvcode_vcodeobtain) {
            if (!CommonUtils2.isNetworkAvailable()) {
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(ResString.toast_d_login_nonetwork));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            showDialog();
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Guards run before the loading overlay appears. An empty code or no network returns with only
     * a toast, so the presenter is never called without input.
     */
    private void checkPhone() {
        if (TextUtils.isEmpty(getInputCode())) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(ResString.toast_d_login_noCode));
            return;
        }
        if (!CommonUtils2.isNetworkAvailable()) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(ResString.toast_d_login_nonetwork));
            tv_verifyvcode_next.setClickable(true);
            return;
        }
        mFl_verifyvcode_loading.showLoading();
        // The presenter reads the code and phone through getInputCode and getInputPhone. It
        // answers with checkLoginSucessForLogout or checkLoginErroForLogout.
        getPresenter().submitLogout();
    }


    /**
     * Unlike the title-bar back arrow, this just closes the screen and does not restart
     * LogoutActivity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Both choices send a code through the presenter: 2 for voice and 1 for SMS. The matching
     * sendCodeSucess type then picks the toast.
     */
    private void showDialog() {
        LoginSendCodeDialog mLoginSendCodeToast = LoginSendCodeDialog.getInstance();
        mLoginSendCodeToast.loginDialogOnClick(new LoginSendCodeDialog.SendCodeListener() {
            @Override
            public void onVoiceSendClick() {
                getPresenter().sendCode(2);
            }

            @Override
            public void onMessageSendClick() {
                getPresenter().sendCode(1);
            }
        });
        mLoginSendCodeToast.show(getSupportFragmentManager(), null);
    }

    @Override
    public String getInputCode() {
        // Trimmed, so a code typed with spaces around it still counts. Whitespace alone reads as
        // empty and is rejected in checkPhone.
        return act_verifyvcode_inputvcode.getText().toString().trim();
    }


    @Override
    public void checkLoginErroForLogout() {
        mFl_verifyvcode_loading.showContent();
    }

    @Override
    public void checkLoginSucessForLogout(String token,String myphone,String vcode) {
        mFl_verifyvcode_loading.showContent();
        Bundle arguments = new Bundle();
        // The face-check screen receives the fixed type -8 together with the phone, code and long
        // user id. It has no other context for the cancellation.
        arguments.putInt("type", -8);
        arguments.putString("myphone", myphone);
        arguments.putString("vcode", vcode);
        arguments.putLong("userId", userId);
        Intent mIntentToActivity = new Intent(this, FaceCheckResultActivity.class);
        mIntentToActivity.putExtras(arguments);
        startActivity(mIntentToActivity);
        // Reset the timer before finishing so the resend button and the stored down time are
        // cleared.
        stopTimer();
        finish();
    }

    @Override
    public String getInputPhone() {
        return mPhone;
    }

    @Override
    public void sendCodeError() {
        mFl_verifyvcode_loading.showContent();
    }

    @Override
    public void sendCodeSucess(int type) {
        mFl_verifyvcode_loading.showContent();
        if (type == 1) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(ResString.toast_d_sucessToObtainVCode));
            LoginPrefs.setDownTime(60);
        } else if (type == 2) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(ResString.toast_d_sucessVoiceCode));
            LoginPrefs.setDownTime(60);
        }
        countDownStart(LoginPrefs.getDownTime());
    }

    private void countDownStart(final int downTime) {
        stopTimer();
        // The duration in milliseconds is downTime × 1000, so 60 gives 60000 ms with a tick every
        // second. A stored 0 makes the timer finish almost at once and re-enable the button.
        mTimer = new CountDownTimer(downTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_verifyvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), ColorIds.cl_999999));
                // Integer division floors the remaining time, so 59500 ms shows as 59.
                tv_verifyvcode_vcodeobtain.setText("重新获取(" + millisUntilFinished / 1000 + ")");
                tv_verifyvcode_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_verifyvcode_vcodeobtain.setText("重新获取");
                tv_verifyvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), ColorIds.cl_47c88a));
                tv_verifyvcode_vcodeobtain.setClickable(true);
                // Clearing the stored time means a later screen reading LoginPrefs will not block
                // resending.
                LoginPrefs.setDownTime(0);
            }
        };
        mTimer.start();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // cancel alone would not fire onFinish. Calling it directly restores the button's
            // label, colour and clickability and sets the stored down time to 0.
            mTimer.onFinish();
        }
    }


    @Override
    protected LogoutIdentityPresenter createPresenter(View2 view) {
        // The view argument is ignored. The presenter is always bound to this activity.
        return new LogoutIdentityPresenter(this);
    }


    @Override
    protected void onDestroy() {
        CountDownUtils.cancel();
        if (mTimer != null) {
            // Unlike stopTimer, this cancels without onFinish. The stored down time keeps its last
            // value, either 60 or 0, after the screen is destroyed.
            mTimer.cancel();
        }
        super.onDestroy();
    }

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
