/*
 * Runs the registration step where the user enters the SMS code. A PhoneEvent supplies the phone
 * number, which is shown masked and starts a resend countdown whose length comes from LoginPrefs.
 * Once six characters are typed or filled in from an SMSContent event, verification starts behind
 * a loading layer through the presenter built in createPresenter. The presenter answers through
 * verifyError or verifySucess, and verifySucess posts a sticky RegisterCodeEvent carrying the
 * token. The resend link is locked while the countdown runs and opens LoginSendCodeDialog, whose
 * two choices are forwarded as sticky step events.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.register.event.PhoneEvent;
import duia.duiaapp.login.ui.userlogin.register.event.RegisterCodeEvent;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterVCodePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RegisterStepEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RetrieveStepEvent;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：验证码输入
 */

public class RegisterVcodeFragment extends MvpFragment<RegisterVCodePresenter> implements RegisterContracts.VcodeView {
    private TextView tv_registervcode_next;
    private TextView tv_registervcode_showp;
    private AutoCompleteLoginView act_vcodelogin_inputvcode;
    private LoginLoadingLayout mLoading;
    // 倒计时
    private CountDownTimer mTimer;
    /**
     * Found in initView rather than findView, so countDownStart must not run before initView.
     */
    private TextView tv_vcodelogin_vcodeobtain;
    // 手机号码
    private String mPhone;

    @Override
    public int getCreateViewLayoutId() {
        return AppResources.LayoutRes2.fragment_login_registervcode;
    }

    @Override
    public void initDataBeforeView() {

    }


    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // 跳转按钮
        tv_registervcode_next = (TextView) FBIF(AppResources.IdRes.tv_registervcode_next);
        // 验证码发送手机号
        tv_registervcode_showp = (TextView) FBIF(AppResources.IdRes.tv_registervcode_showp);
        // 验证码
        act_vcodelogin_inputvcode = (AutoCompleteLoginView) FBIF(AppResources.IdRes.act_vcodelogin_inputvcode);
        // Covers the form with a loading state from verifyVcodeNext until verifyError or
        // verifySucess calls showContent.
        mLoading = (LoginLoadingLayout) FBIF(AppResources.IdRes.fl_registercode_loading);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle saveInstanceState) {
        // 验证码获取
        tv_vcodelogin_vcodeobtain = (TextView) FBIF(AppResources.IdRes.tv_vcodelogin_vcodeobtain);
    }

    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(tv_registervcode_next, this);
        BindingClickHelper2.bindClickSafe(tv_vcodelogin_vcodeobtain, this);
        BindingClickHelper2.bindTextChangesSafe(act_vcodelogin_inputvcode, new BaseCallbacks.TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s) {
                // 输满6位验证码后自动校验
                if (s.length() == 6) {
                    // Styles the button as active; the auto-verify below runs on every change that
                    // leaves exactly six characters.
                    tv_registervcode_next.setBackgroundResource(AppResources.DrawableIds.shape_login_corner_point);
                    tv_registervcode_next.setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorIds.cl_ffffff));
                    // Six characters start verification without a tap; the button then stays
                    // unclickable until verifyError, verifySucess or a missing network turns it back on.
                    tv_registervcode_next.setClickable(false);
                    verifyVcodeNext();
                } else {
                    // Any other length, such as five digits or an empty field, shows the inactive
                    // style and keeps the button disabled.
                    tv_registervcode_next.setBackgroundResource(AppResources.DrawableIds.shape_login_corner);
                    tv_registervcode_next.setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorIds.cl_999999));
                    tv_registervcode_next.setClickable(false);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The trace calls are paired, so the early return below has to call onClickEventExit
        // itself.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == AppResources.IdRes.tv_registervcode_next) {// 下一步
            verifyVcodeNext();
        } else if (id == AppResources.IdRes.tv_vcodelogin_vcodeobtain) { // 验证码获取
            if (!CommonUtils2.isNetworkAvailable()) {
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_login_nonetwork));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // 展示Dialog
            showDialog();

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Shared by the auto-verify path and the button; a missing network skips the presenter call
     * and shows a toast instead.
     */
    private void verifyVcodeNext() {
        if (!CommonUtils2.isNetworkAvailable()) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_login_nonetwork));
            // Turns the button back on so a manual retry is possible, since the six-character path
            // disabled it.
            tv_registervcode_next.setClickable(true);
        } else {
            mLoading.showLoading();
            getPresenter().verifyVCode();
        }
    }

    private void showDialog() {

        // Two delivery choices are offered, and each is only posted as a sticky event for some
        // other subscriber to act on.
        LoginSendCodeDialog instance = LoginSendCodeDialog.getInstance();
        instance.loginDialogOnClick(new LoginSendCodeDialog.SendCodeListener() {

            @Override
            public void onVoiceSendClick() {
                EventBusHelper.postSticky(new RegisterStepEvent(3));
            }

            @Override
            public void onMessageSendClick() {
                EventBusHelper.postSticky(new RetrieveStepEvent(2));
            }
        });
        instance.show(getFragmentManager(), null);


    }


    /**
     * 手机号码
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void eGetPhone(PhoneEvent phoneEvent) {
        // Events with a null or invalid phone are ignored, which leaves mPhone unchanged and
        // starts no countdown.
        if (phoneEvent != null && CommonUtils2.isValidText(phoneEvent.phone)) {
            mPhone = phoneEvent.phone;
            // Shows the first three and last three digits of an 11-digit number; for 13812345678
            // it fills in "138" and "678".
            tv_registervcode_showp.setText(String.format(getString(AppResources.ResString.str_login_e_showphone), phoneEvent.phone.substring(0, 3), phoneEvent.phone.substring(8, 11)));
            // 读取时间
            int downTime = LoginPrefs.getDownTime();
            // The saved seconds are read before countDownStart, because stopTimer runs the old
            // timer's onFinish, and that resets the stored value to 0.
            countDownStart(downTime);
        }
    }


    /**
     * 倒计时
     *
     * @param time time
     */
    private void countDownStart(int time) {
        stopTimer();
        // Seconds become milliseconds with one tick per second, so 60 gives 60000 ms; 0 finishes
        // at once and unlocks the link.
        mTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_vcodelogin_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), AppResources.ColorIds.cl_999999));
                // The remaining seconds are rounded down, for example 42500 ms is shown as "(42)".
                tv_vcodelogin_vcodeobtain.setText("重新获取" + " (" + (millisUntilFinished / 1000) + ")");
                tv_vcodelogin_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                // The countdown has ended, so the link is restored to its clickable look and the
                // stored time is cleared so the next countdown is not shortened.
                tv_vcodelogin_vcodeobtain.setText("重新获取");
                tv_vcodelogin_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), AppResources.ColorIds.cl_47c88a));
                tv_vcodelogin_vcodeobtain.setClickable(true);
                // 重置存储的时间
                LoginPrefs.setDownTime(0);
            }
        };
        mTimer.start();
    }


    @Override
    public String getInputVcode() {
        // Leading and trailing spaces are trimmed, so the value can differ from the six characters
        // counted by the text listener.
        return act_vcodelogin_inputvcode.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        // Stays null until a valid PhoneEvent arrives.
        return mPhone;
    }

    @Override
    public void verifyError() {
        // The null check covers a result that arrives before findView has bound the button.
        mLoading.showContent();
        if (tv_registervcode_next != null) {
            tv_registervcode_next.setClickable(true);
        }
    }

    @Override
    public void verifySucess(String token) {
        mLoading.showContent();
        // The token is passed on to the next step as a sticky event, so a subscriber can receive
        // it even if it registers later.
        EventBusHelper.postSticky(new RegisterCodeEvent(token, 1, 2));
        tv_registervcode_next.setClickable(true);
    }

    /**
     * 停止倒计时
     */
    private void stopTimer() {
        // Calling onFinish after cancel restores the link and zeroes the stored time; on destroy
        // this means a countdown in progress is not kept.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.onFinish();
        }
    }

    @Override
    protected RegisterVCodePresenter createPresenter(View2 view) {
        return new RegisterVCodePresenter(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A page that becomes visible again while still loading is switched back to its content so
        // it is not stuck behind the loader.
        if (mLoading != null && mLoading.isLoading() && isVisibleToUser) {
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 收到短信验证码后自动填入
     *
     * @param smsContent 短信内容
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCodeByReceiver(SMSContent smsContent) {
        // 获取短信的验证码
        if (act_vcodelogin_inputvcode != null && !TextUtils.isEmpty(smsContent.dynamicCode)) {
            // Setting the text fires the text listener, so a six-character code starts
            // verification without any tap.
            act_vcodelogin_inputvcode.setText(smsContent.dynamicCode);
        }
    }
}
