/*
 * Verification-code step of binding a phone during third-party sign-up. The phone arrives by an
 * AuthParams event, which also shows a masked number and resumes the resend countdown from the
 * saved time. Typing six characters, tapping next, or an SMS event that fills the field sends the
 * code to the presenter; success posts a sticky JumpToSetPasswordEvent carrying the code for the
 * password step. The resend link opens a dialog whose choices post sticky step events, and a
 * CountDownTimer keeps the link unclickable until the countdown ends.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ButtonStyler;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.auth.entity.AuthParams;
import duia.duiaapp.login.ui.userlogin.auth.entity.JumpToSetPasswordEvent;
import duia.duiaapp.login.ui.userlogin.auth.presenter.VerifyCodePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RegisterStepEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RetrieveStepEvent;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机号 验证码
 */
public class AuthVcodeFragment extends MvpFragment<VerifyCodePresenter> implements AuthContract.VcodeView{

    private TextView tv_bindvcode_next;
    private TextView iv_bindvcode_title;
    private TextView tv_bindvcode_showp;
    private AutoCompleteLoginView act_bindvcode_inputvcode;
    private TextView tv_bindvcode_vcodeobtain;
    /**
     * Phone from the AuthParams event; also returned by getInputPhone.
     */
    private String mPhone;
    private LoginLoadingLayout mLoading;
    /**
     * Only one countdown lives at a time; countDownStart and onDestroy end the previous one
     * through stopTimer.
     */
    private CountDownTimer mTimer;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_bindvcode;
    }
    @Override
    public void initDataBeforeView() {

    }
    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_bindvcode_next = (TextView) FBIF(R.id.tv_bindvcode_next);
        iv_bindvcode_title = (TextView) FBIF(R.id.iv_bindvcode_title);
        tv_bindvcode_showp = (TextView) FBIF(R.id.tv_bindvcode_showp);
        act_bindvcode_inputvcode = (AutoCompleteLoginView) FBIF(R.id.act_bindvcode_inputvcode);
        tv_bindvcode_vcodeobtain = (TextView) FBIF(R.id.tv_bindvcode_vcodeobtain);
        mLoading = (LoginLoadingLayout) FBIF(R.id.fl_bindvcode_loading);
    }
    @Override
    public void initDataAfterView() {
    }
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        iv_bindvcode_title.setText(getText(R.string.str_login_e_bindphone));
    }
    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(tv_bindvcode_next, this);
        BindingClickHelper2.bindClickSafe(tv_bindvcode_vcodeobtain,this);
        BindingClickHelper2.bindTextChangesSafe(act_bindvcode_inputvcode, new BaseCallbacks.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Exactly 6 characters submit the code at once. The next button is made
                // unclickable until VerifyCodeSeccess, VerifyCodeError or a missing network re-enables it, which
                // blocks a second submit.
                if(s.length()==6){
                    ButtonStyler.applyEnabledStyle(tv_bindvcode_next);
                    tv_bindvcode_next.setClickable(false);
                    verifyCodeNext();
                }else{
                    ButtonStyler.applyDisabledStyle(tv_bindvcode_next);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.tv_bindvcode_next) {
            verifyCodeNext();
        } else if (i == R.id.tv_bindvcode_vcodeobtain) {
            // Without a network the dialog is not shown, and the click trace is closed before the
            // early return so enter and exit calls stay paired.
            if (!CommonUtils2.isNetworkAvailable()) {
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(R.string.toast_d_login_nonetwork));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            showDialog();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void verifyCodeNext() {
        CommonUtils2.hideKeyboard(getActivity());
        // Without a network the next button is made clickable again, since the six-character
        // handler disabled it before calling here.
        if (!CommonUtils2.isNetworkAvailable()) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(R.string.toast_d_login_nonetwork));
            tv_bindvcode_next.setClickable(true);
        } else {
            mLoading.showLoading();
            getPresenter().verifyCode();
        }
    }
    private void showDialog() {
        // Both dialog choices only post sticky events; whatever listens for them does the actual
        // sending.
        LoginSendCodeDialog sendCodeDialog = LoginSendCodeDialog.getInstance();
        sendCodeDialog.loginDialogOnClick(new LoginSendCodeDialog.SendCodeListener() {
            @Override
            public void onVoiceSendClick() {
                EventBusHelper.postSticky(new RegisterStepEvent(1));
            }
            @Override
            public void onMessageSendClick() {
                EventBusHelper.postSticky(new RetrieveStepEvent(4));
            }
        });
        sendCodeDialog.show(getFragmentManager(), null);
    }

    //获取从第一步传来的手机号  验证码倒计时
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(AuthParams event){
        // Empty titles are ignored.
        if(event.title !=null&& event.title.length()>0){
            mPhone=event.title;
            // Masks the phone by showing only characters 0 to 2 and 8 to 10, e.g. 12345678901
            // shows 123 and 901; the phone needs at least 11 characters or substring throws.
            tv_bindvcode_showp.setText(String.format(getString(R.string.str_login_e_showphone),mPhone.substring(0,3),mPhone.substring(8,11)));
            // The saved time is read before countDownStart's stopTimer resets it to 0, so the
            // remaining seconds survive the restart.
            countDownStart(LoginPrefs.getDownTime());//也有可能是还有时间没有关闭APP 启动倒计时
        }
    }
    @Override
    public String getInputCode() {
        return act_bindvcode_inputvcode.getText().toString().trim();
    }
    @Override
    public String getInputPhone() {
        return mPhone;
    }

    @Override
    public void VerifyCodeSeccess(String code) {
        mLoading.showContent();
        // Posted sticky so the password fragment still receives the code if it registers with the
        // bus afterwards.
        EventBusHelper.postSticky(new JumpToSetPasswordEvent(code,1,2));
        tv_bindvcode_next.setClickable(true);//验证成功后 立即设置点击有效的
    }

    @Override
    public void VerifyCodeError() {
        mLoading.showContent();
        if (null != tv_bindvcode_next) {
            tv_bindvcode_next.setClickable(true);
        }
    }
    //验证码倒计时开始
    private void countDownStart(int countDownTime) {
        stopTimer();
        // Converts seconds to milliseconds with a one-second tick, e.g. 60 gives 60000 ms and the
        // label counts down in whole seconds from millisUntilFinished/1000; with 0 the timer
        // finishes at once and the link is re-enabled.
        mTimer = new CountDownTimer(countDownTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_bindvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(),R.color.cl_999999));//倒计时颜色值
                tv_bindvcode_vcodeobtain.setText("重新获取 ("+millisUntilFinished/1000+")");
                tv_bindvcode_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_bindvcode_vcodeobtain.setText("重新获取");
                tv_bindvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(),R.color.cl_47c88a));//倒计时颜色值
                tv_bindvcode_vcodeobtain.setClickable(true);
                // Clearing the saved time means a later restart of this screen runs no countdown.
                LoginPrefs.setDownTime(0);
            }
        };
        mTimer.start();
    }
    //停止验证码倒计时
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // onFinish is called by hand because cancel alone does not run it; this restores the
            // link's text, color and clickability and zeroes the saved time.
            mTimer.onFinish();
        }
    }

    @Override
    protected VerifyCodePresenter createPresenter(View2 view) {
        return new VerifyCodePresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer here also zeroes the saved countdown through onFinish.
        stopTimer();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page becomes visible while a spinner is still showing, the spinner is cleared
        // so the input can be used again.
        if(mLoading!=null && mLoading.isLoading() && isVisibleToUser){
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCodeByReceiver(SMSContent event){
        // Only a non-empty code from the SMS event replaces the field's text, so the text-change
        // handling in initListener can act on it; a six-character code then submits at once.
        if(act_bindvcode_inputvcode !=null && !TextUtils.isEmpty(event.dynamicCode)){
            act_bindvcode_inputvcode.setText(event.dynamicCode);
        }
    }
}
