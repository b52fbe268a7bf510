/*
 * Runs the code-login tab: the user types an 11-character phone and a 6-character code, and the
 * presenter sends codes, verifies them or logs in. Results come back through the CodeLoginView
 * callbacks. Two text-watcher flags, mPhoneNotNull and pwNotNull, drive the button styles, and the
 * sixth code character submits automatically. mSucessState, set by sendSucess, decides what a
 * submit does: 1 verifies the code, 6 logs in directly, and anything else asks for a code first. A
 * successful send starts the shared CountDownUtils counter and a local CountDownTimer that locks
 * the resend button for 60 seconds. Codes arriving as an SMSContent event are filled in
 * automatically.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import duia.duiaapp.login.core.base.contract.View2;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ButtonStyler;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UmengHelper;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.util.CountDownUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.login.flags.VerifyCodeEvent;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager;
import duia.duiaapp.login.ui.userlogin.login.presenter2.LoginMsgPresenter;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述: 验证码登录
 *
 */
public class LoginMsgFragment extends MvpFragment<LoginMsgPresenter> implements LoginContract.CodeLoginView {

    private LoginLoadingLayout mFl_code_loading;
    private TextView tv_vcodelogin_login,tv_vcodelogin_vcodeobtain;
    private ClearEditText act_vcodelogin_inputphone;
    private AutoCompleteLoginView act_vcodelogin_inputvcode;
    /**
     * At most one timer is live: countDownStart always stops the previous one first.
     */
    private CountDownTimer mTimer;
    /**
     * mPhoneNotNull is true only at exactly 11 phone characters. pwNotNull is true only at exactly
     * 6 code characters.
     */
    private boolean mPhoneNotNull,pwNotNull;
    /**
     * Stays 0 until a send succeeds. After that it holds 1 or 6, as given to sendSucess.
     */
    private int mSucessState;
    public int getCreateViewLayoutId() {
        return AppResources.LayoutRes2.fragment_login_vcodelogin;
    }
    public void initDataBeforeView() {

    }
    public void findView(View parent, Bundle savedInstanceState) {

        tv_vcodelogin_login = FBIF(AppResources.IdRes.tv_vcodelogin_login);
        act_vcodelogin_inputphone = FBIF(AppResources.IdRes.act_vcodelogin_inputphone);
        tv_vcodelogin_vcodeobtain = FBIF(AppResources.IdRes.tv_vcodelogin_vcodeobtain);
        act_vcodelogin_inputvcode = FBIF(AppResources.IdRes.act_vcodelogin_inputvcode);
        mFl_code_loading = FBIF(AppResources.IdRes.fl_code_loading);
    }

    public void initDataAfterView() {

    }

    public void initView(View parent, Bundle savedInstanceState) {

        // Pre-fills the phone with the stored account and puts the cursor after its last
        // character.
        if (LoginPrefs.getPwAccount() != null && !TextUtils.isEmpty(LoginPrefs.getPwAccount()) && act_vcodelogin_inputphone!=null){
            act_vcodelogin_inputphone.setText(LoginPrefs.getPwAccount());
            act_vcodelogin_inputphone.setSelection(LoginPrefs.getPwAccount().length());
        }
    }

    public void initListener() {
        BindingClickHelper2.bindClickSafe(tv_vcodelogin_vcodeobtain,this);
        BindingClickHelper2.bindClickSafe(tv_vcodelogin_login,this);
        BindingClickHelper2.bindTextChangesSafe(act_vcodelogin_inputphone, new BaseCallbacks.TextChangeListener(){
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Only the length is checked, not whether the characters are digits. For example,
                // 10 characters grey out and lock the resend text and disable the login style.
                if(charSequence.length()==11){
                    mPhoneNotNull = true;
                    tv_vcodelogin_vcodeobtain.setClickable(true);
                    tv_vcodelogin_vcodeobtain.setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorIds.cl_47c88a));
                    // The login style is enabled only when the code flag is also set.
                    if(pwNotNull){
                        setLoginClick();
                    }
                    else{
                        setLoginNoClick();
                    }
                }
                else{
                    mPhoneNotNull = false;
                    tv_vcodelogin_vcodeobtain.setClickable(false);
                    tv_vcodelogin_vcodeobtain.setTextColor(ContextCompat.getColor(getContext(),AppResources.ColorIds.cl_999999));
                    setLoginNoClick();
                }
            }
        });

        BindingClickHelper2.bindTextChangesSafe(act_vcodelogin_inputvcode, new BaseCallbacks.TextChangeListener(){
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // On the 6th code character with a valid phone, login is submitted automatically.
                // The button is made unclickable to block a second submit until loginError
                // or a missing network re-enables it.
                if(charSequence.length()==6){
                    pwNotNull = true;
                    if(mPhoneNotNull){
                        setLoginClick();
                        tv_vcodelogin_login.setClickable(false);
                        checkCode();
                    }
                    else{
                        setLoginNoClick();
                    }
                }
                else{
                    pwNotNull = false;
                    setLoginNoClick();
                }
            }
        });

    }

    /**
     * These only change the button's look through ButtonStyler; clickability is toggled separately
     * with setClickable.
     */
    public void setLoginNoClick(){
        ButtonStyler.applyDisabledStyle(tv_vcodelogin_login);
    }

    public void setLoginClick(){
        ButtonStyler.applyEnabledStyle(tv_vcodelogin_login);
    }
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        if(id == AppResources.IdRes.tv_vcodelogin_login){
            // A manual tap goes through the same path as the auto-submit on the sixth character.
            checkCode();
        }
        else if(id == AppResources.IdRes.tv_vcodelogin_vcodeobtain){
            // This early return skips the trace exit at the end, so it calls the exit hook itself
            // first.
            if (!CommonUtils2.isNetworkAvailable()) {
                ToastHelper2.showCenterToast( ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_login_nonetwork));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            showDialog();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void checkCode(){
        // Without a network, it shows a toast and makes the login button clickable again, undoing
        // the lock set by the auto-submit.
        if (!CommonUtils2.isNetworkAvailable()) {
            ToastHelper2.showCenterToast( ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_login_nonetwork));
            tv_vcodelogin_login.setClickable(true);
            return;
        }
        else {
            // State 1 verifies the code and state 6 logs in. In the else branch the toast asks the
            // user to send a code first.
            if(mSucessState == 1){
                mFl_code_loading.showLoading();
                getPresenter().verifyCode();
            }
            else if(mSucessState == 6){
                mFl_code_loading.showLoading();
                getPresenter().login();
            }
            else{
                ToastHelper2.showCenterToast("请先发送验证码");
            }
        }
    }
    private void showDialog(){
        // The choice dialog appears only when isFirstSendCode() is true, and sendSucess sets that
        // flag. Voice sends with type 2 and text with type 1; without the dialog a text code is
        // sent. Every request here passes 6 as the second argument.
        if(LoginPrefs.isFirstSendCode()){
            LoginSendCodeDialog instance = LoginSendCodeDialog.getInstance();
            instance.loginDialogOnClick(new LoginSendCodeDialog.SendCodeListener() {
                @Override
                public void onVoiceSendClick() {
                    getPresenter().sendCode(2,6);
                }
                @Override
                public void onMessageSendClick() {
                    getPresenter().sendCode(1,6);
                }
            });
            instance.show(getFragmentManager(),null);
        }
        else{
            getPresenter().sendCode(1,6);
        }
    }

    @Override
    public String getInputPhone() {
        // Trimmed, so surrounding spaces do not count toward the presenter's input.
        return act_vcodelogin_inputphone.getText().toString().trim();
    }

    @Override
    public String getInputCode() {
        return act_vcodelogin_inputvcode.getText().toString().trim();
    }

    @Override
    public void codeLoginSucess(UserInfoEntity userInfoEntity) {
        // Routes to the next screen, records the login with the tracking helpers and removes the
        // overlay. An exception is printed and swallowed, which skips the remaining steps of the
        // block.
        try{
            tv_vcodelogin_vcodeobtain.setClickable(true);
            LoginManager.getInstance().routeAfterLogin(getActivity(),userInfoEntity);
            UmengHelper.trackLoginSuccess("验证码登录成功");
            com.evdanix.tracker.login.LoginTracker.onLogin(userInfoEntity.getId(),"","");
            mFl_code_loading.showContent();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void sendSucess(int type,int sucessState) {
        mFl_code_loading.showContent();
        if(type == 1){
            ToastHelper2.showCenterToast( ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_sucessToObtainVCode));
        }
        else if(type == 2){
            ToastHelper2.showCenterToast( ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_sucessVoiceCode));
        }
        // Only 1 or 6 are stored, so any other value keeps the previous state.
        if(sucessState == 1){
            mSucessState = sucessState;
        }
        else if(sucessState == 6){
            mSucessState = sucessState;
        }
        // The shared counter and stored phone let LoginIdentityVerifyActivity reuse this
        // countdown. The local timer drives this tab's resend button.
        CountDownUtils.start(60);
        LoginPrefs.setLoginPhone(getInputPhone());
        countDownStart(60);
        LoginPrefs.setDownTime(60);
        // Once this is set, later sends offer the voice/text dialog.
        LoginPrefs.setFirstSendCode(true);
    }

    @Override
    public void sendError(int type,int code){
        mFl_code_loading.showContent();
        // Error code -6 triggers one retry of the same type with 1 as the second argument. Any
        // other code only removes the overlay.
        if(code == -6){
            if(type == 1){
                getPresenter().sendCode(1,1);
            }
            else if(type == 2){
                getPresenter().sendCode(2,1);
            }
        }
    }

    @Override
    public void verifyCode2Register(String phone,String code) {
        // Opens registration with the phone and code as extras. It also posts them as a sticky
        // VerifyCodeEvent, so a subscriber that registers later still receives them. Clearing the
        // code field fires its watcher, which resets pwNotNull and the login style.
        tv_vcodelogin_vcodeobtain.setClickable(true);
        Intent intent  = new Intent(getActivity(), RegisterActivity.class);
        intent.putExtra("registerType","commonRegister");
        intent.putExtra("task",11);
        intent.putExtra("jump",2);
        intent.putExtra("phone",phone);
        intent.putExtra("code",code);
        startActivity(intent);
        EventBusHelper.postSticky(new VerifyCodeEvent(phone,code));
        mFl_code_loading.showContent();
        act_vcodelogin_inputvcode.setText("");
    }

    @Override
    public void loginError() {
        // The null checks let this callback run even when the views were never bound.
        if(tv_vcodelogin_login != null){
            tv_vcodelogin_login.setClickable(true);
        }
        if(mFl_code_loading != null ){
            mFl_code_loading.showContent();
        }
    }

    private void countDownStart(int maxSeconds) {
        stopTimer();
        // For 60 seconds this means 60000 ms with a tick every 1000 ms. The label shows whole
        // seconds by integer division; for example, 59500 ms displays "(59)". While ticking, the
        // resend text stays grey and unclickable.
        mTimer = new CountDownTimer(maxSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_vcodelogin_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), AppResources.ColorIds.cl_999999));
                tv_vcodelogin_vcodeobtain.setText("重新获取 (" + millisUntilFinished / 1000 + ")");
                tv_vcodelogin_vcodeobtain.setClickable(false);
            }
            @Override
            public void onFinish() {
                // When the countdown ends, the resend text turns green and clickable again, and
                // the stored countdown is cleared to 0.
                tv_vcodelogin_vcodeobtain.setText("重新获取");
                tv_vcodelogin_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), AppResources.ColorIds.cl_47c88a));
                tv_vcodelogin_vcodeobtain.setClickable(true);
                LoginPrefs.setDownTime(0);
            }
        };
        mTimer.start();
    }
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // cancel() does not run onFinish, so it is called by hand. That resets the button and
            // sets the stored countdown to 0 whenever a timer is stopped.
            mTimer.onFinish();
        }
    }

    @Override
    protected LoginMsgPresenter createPresenter(View2 view) {
        LoginMsgPresenter loginMsgPresenter = new LoginMsgPresenter(this);
        return loginMsgPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping here ends the ticks once the fragment is gone.
        stopTimer();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN )
    public void getCodeByReceiver(SMSContent dynamicContent) {
        if (act_vcodelogin_inputvcode != null && !TextUtils.isEmpty(dynamicContent.dynamicCode)) {
            act_vcodelogin_inputvcode.setText(dynamicContent.dynamicCode);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Whenever the tab's visibility changes, a visible loading overlay is dismissed.
        if(mFl_code_loading != null && mFl_code_loading.isLoading()){
            mFl_code_loading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
