/*
 * First registration page. It reads a phone number, asks the presenter for a verification code,
 * and on success posts a sticky PhoneEvent that RegisterActivity.eJump2Vcode turns into a page
 * change. If the shared countdown is still running for the same number, it skips the request and
 * posts the event straight away. Resend events select an SMS code on step 2 or a voice code on
 * step 3. The agreement checkbox it checks belongs to the host activity's layout.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import duia.duiaapp.login.core.base.contract.View2;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ButtonStyler;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.util.CountDownUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.register.event.PhoneEvent;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterPhonePresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RegisterStepEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RetrieveStepEvent;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterPhoneFragment extends MvpFragment<RegisterPhonePresenter> implements RegisterContracts.PhoneView {

    /**
     * 获取验证码 button
     */
    private TextView tv_register_vcodeobtain;
    /**
     * 输入要注册的手机号
     */
    private ClearEditText act_register_inputphone;
    /**
     * loading layout
     */
    private LoginLoadingLayout mLoading;
    /**
     * Found through getActivity(), so this fragment has to sit inside a host whose layout has
     * cb_login_agreement.
     */
    private CheckBox cb_login_agreement;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registerphone;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_register_vcodeobtain = (TextView) FBIF(R.id.tv_register_vcodeobtain);
        act_register_inputphone = (ClearEditText) FBIF(R.id.act_register_inputphone);
        cb_login_agreement = (CheckBox) getActivity().findViewById(R.id.cb_login_agreement);
        mLoading = (LoginLoadingLayout) FBIF(R.id.fl_register_vcode_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(tv_register_vcodeobtain, this);
        BindingClickHelper2.bindTextChangesSafe(act_register_inputphone, new BaseCallbacks.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence str) {
                // The button is enabled only at exactly 11 characters, counted on the raw text
                // including any spaces.
                if (str.length() == 11) {
                    ButtonStyler.applyEnabledStyle(tv_register_vcodeobtain);
                    tv_register_vcodeobtain.setClickable(true);
                } else {
                    ButtonStyler.applyDisabledStyle(tv_register_vcodeobtain);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_register_vcodeobtain) {
            CommonUtils2.hideKeyboard(getActivity());

            // Without a network it shows a toast and returns early, calling the tracing exit first
            // so enter and exit stay paired.
            if (!CommonUtils2.isNetworkAvailable()) {
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(R.string.toast_d_login_nonetwork));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (cb_login_agreement.isChecked()) {
                mLoading.showLoading();
                // Reuses a running countdown when the typed number matches the stored one. For
                // example, if a code was sent 20 seconds ago for the same number, 40 seconds
                // remain, setDownTime(40) is stored and the event is posted without a new request.
                if (CountDownUtils.getRemainingSeconds() > 0 && LoginPrefs.getLoginPhone() != null && !TextUtils.isEmpty(LoginPrefs.getLoginPhone()) && getInputPhone().equals(LoginPrefs.getLoginPhone())) {
                    LoginPrefs.setDownTime(CountDownUtils.getRemainingSeconds());
                    EventBusHelper.postSticky(new PhoneEvent(LoginPrefs.getLoginPhone(), 0, 1));
                } else {
                    //获取验证码
                    getPresenter().obtainVCode(1);
                }
            } else {
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(R.string.str_login_e_useraffair));
            }

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * @return 用户输入的手机号
     */
    @Override
    public String getInputPhone() {
        // Strips every space, so a number typed with spaces still matches the stored phone and
        // passes to the presenter whole.
        return act_register_inputphone.getText().toString().trim().replaceAll(" ", "");
    }

    /**
     * 数据对接成功，处理页面表现
     *
     * @param phone
     * @param isVoice 1:短信  2:语音
     */

    @Override
    public void sucessToObtainVCode(final String phone, int isVoice) {
        // Starts a 60-second countdown and stores the phone with a down time of 60; the reuse
        // check in onClick compares against these stored values.
        mLoading.showContent();
        CountDownUtils.start(60);
        // 1 means SMS and 2 means voice; any other value shows no toast.
        if (isVoice == 1)
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(R.string.toast_d_sucessToObtainVCode));
        else if (isVoice == 2)
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(R.string.toast_d_sucessVoiceCode));
        LoginPrefs.setLoginPhone(phone);
        LoginPrefs.setDownTime(60);
        EventBusHelper.postSticky(new PhoneEvent(phone, 0, 1));
    }

    /**
     * 数据对接失败，恢复页面表现
     */
    @Override
    public void onError() {
        // On failure only the loading overlay is removed; the page stays where it is.
        mLoading.showContent();
    }


    /**
     * 再次获取验证码
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void registerAgainSend(RetrieveStepEvent event) {
        // Step 2 asks for the code again by SMS.
        if (event.step == 2) {
            getPresenter().obtainVCode(1);
        }
    }

    /**
     * 再次获取验证码 - 语音验证码
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void registerSendVoiceCode(RegisterStepEvent event) {
        // Step 3 asks for the code again by voice.
        if (event.step == 3) {
            getPresenter().obtainVCode(2);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // If the loading overlay is still up when this page becomes visible again, it is cleared
        // so the page does not stay blocked.
        if (mLoading != null && mLoading.isLoading() && isVisibleToUser) {
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected RegisterPhonePresenter createPresenter(View2 view) {
        // The presenter gets this fragment as its view, and results return through
        // sucessToObtainVCode or onError.
        return new RegisterPhonePresenter(this);
    }
}
