/*
 * Screen where the user enters the SMS verification code while binding a phone to an account. A
 * PhoneBoundEvent supplies the phone number, which is shown masked and starts a resend countdown
 * whose length comes from LoginPrefs. A six-character entry, typed or filled in from an SMSContent
 * event, is submitted automatically through the presenter. The BindVcodeView getters give the
 * presenter the code, phone and user id. verifySuccess or verifyError ends a request by hiding the
 * loading overlay and making the next button clickable again. On success the flow either posts a
 * NickSetEvent or passes the updated user to LoginManager.routeAfterLogin, depending on the
 * isSetNick intent extra.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.AppResources.ColorIds;
import duia.duiaapp.login.AppResources.IdRes;
import duia.duiaapp.login.AppResources.LayoutRes2;
import duia.duiaapp.login.AppResources.ResString;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ButtonStyler;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.bind.event.NickSetEvent;
import duia.duiaapp.login.ui.userlogin.bind.event.PhoneBoundEvent;
import duia.duiaapp.login.ui.userlogin.bind.presenter.BindVcodePresenter;
import duia.duiaapp.login.ui.userlogin.bind.view.BindContract.BindVcodeView;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RegisterStepEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RetrieveStepEvent;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindVcodeFragment extends MvpFragment<BindVcodePresenter> implements BindVcodeView {


    private TextView tv_bindvcode_next;
    private AutoCompleteLoginView act_bindvcode_inputvcode;
    private TextView tv_bindvcode_vcodeobtain;
    private TextView iv_bindvcode_title;
    private TextView tv_bindvcode_showp;
    /**
     * Set only by getPhone from a PhoneBoundEvent, so it stays null until one arrives.
     * verifySuccess copies it onto the cached user.
     */
    private String mPhone;
    /**
     * Resend countdown. It is replaced on each restart and stopped in onDestroy.
     */
    private CountDownTimer mTimer;
    /**
     * Taken from the isSetNick intent extra. When true, a successful check moves to the nickname
     * step instead of finishing login.
     */
    private boolean isSetNick;
    /**
     * Taken from the userId intent extra, and -1 when that extra is absent.
     */
    private int mUserId;
    private LoginLoadingLayout mLoading;


    @Override
    public int getCreateViewLayoutId() {
        return LayoutRes2.fragment_login_bindvcode;
    }

    @Override
    public void initDataBeforeView() {
        // LoginManager.routeAfterLogin puts userId on the BindPhoneActivity intent. It adds
        // isSetNick only when the user has neither a mobile nor a username.
        mUserId = getActivity().getIntent().getIntExtra("userId",-1);
        isSetNick = getActivity().getIntent().getBooleanExtra("isSetNick",false);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_bindvcode_next = (TextView) FBIF(IdRes.tv_bindvcode_next);
        act_bindvcode_inputvcode = (AutoCompleteLoginView) FBIF(IdRes.act_bindvcode_inputvcode);
        tv_bindvcode_vcodeobtain = (TextView) FBIF(IdRes.tv_bindvcode_vcodeobtain);
        iv_bindvcode_title = (TextView) FBIF(IdRes.iv_bindvcode_title);
        tv_bindvcode_showp = (TextView) FBIF(IdRes.tv_bindvcode_showp);
        mLoading = (LoginLoadingLayout) FBIF(IdRes.fl_bindvcode_loading);

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
    }


    @Override
    public void initListener() {
        // Both buttons send their clicks to onClick below.
        BindingClickHelper2.bindClickSafe(tv_bindvcode_next, this);
        BindingClickHelper2.bindClickSafe(tv_bindvcode_vcodeobtain, this);
        //根据editext值设置按钮的状态
        BindingClickHelper2.bindTextChangesSafe(act_bindvcode_inputvcode, new BaseCallbacks.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                //enable
                if (s.length() == 6) {
                    ButtonStyler.applyEnabledStyle(tv_bindvcode_next);
                    tv_bindvcode_next.setClickable(false);
                    verifyCodeNext();
                } else {
                    ButtonStyler.applyDisabledStyle(tv_bindvcode_next);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == IdRes.tv_bindvcode_next) {

            verifyCodeNext();
        } else if (v.getId() == IdRes.tv_bindvcode_vcodeobtain) {
            // Without a network a toast is shown and the resend dialog stays closed.
            if (!CommonUtils2.isNetworkAvailable()) {
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(ResString.toast_d_login_nonetwork));
            }else{
                showDialog();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Shared by the six-character auto-submit and the next button. The loading overlay is shown
     * first, so the offline branch goes through verifyError to hide it again and restore the
     * button.
     */
    private void verifyCodeNext() {
        mLoading.showLoading();
        if (!CommonUtils2.isNetworkAvailable()) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(ResString.toast_d_login_nonetwork));
            verifyError();
        } else {
            getPresenter().verifyVcode();
        }
    }

    /**
     * Neither choice in the dialog requests a code from this fragment. Voice posts a sticky
     * RegisterStepEvent(2) and text message posts a sticky RetrieveStepEvent(3).
     */
    private void showDialog() {
        LoginSendCodeDialog dialog = LoginSendCodeDialog.getInstance();
        dialog.loginDialogOnClick(new LoginSendCodeDialog.SendCodeListener() {
            @Override
            public void onVoiceSendClick() {
                EventBusHelper.postSticky(new RegisterStepEvent(2));
            }

            @Override
            public void onMessageSendClick() {
                EventBusHelper.postSticky(new RetrieveStepEvent(3));
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    @Override
    public String getInputCode() {
        // The result is trimmed, but the length check in the text listener sees the untrimmed
        // text.
        return act_bindvcode_inputvcode.getText().toString().trim();
    }

    @Override
    public void verifyError() {
        mLoading.showContent();
        // Restores the next button that the six-character auto-submit made unclickable.
        if (tv_bindvcode_next != null)
            tv_bindvcode_next.setClickable(true);
    }


    @Override
    public void verifySuccess(String id) {
        mLoading.showContent();
        // The bound phone is recorded on the cached user first. routeAfterLogin then sees a
        // non-empty mobile and does not reopen phone binding; it opens binding only for a missing
        // username and otherwise refreshes student data.
        UserInfoHelper.getInstance().getUserInfo().setMobile(mPhone);
        if (isSetNick) {
            // With isSetNick the login is not finished here. A sticky NickSetEvent carrying the
            // returned id is posted instead.
            EventBusHelper.postSticky(new NickSetEvent(id, 1, 2));
        } else {
            LoginManager.getInstance().routeAfterLogin(getActivity(), UserInfoHelper.getInstance().getUserInfo());
        }
        tv_bindvcode_next.setClickable(true);
    }


    @Override
    public String getInputPhone() {
        return mPhone;
    }

    @Override
    public int getUserId() {
        return mUserId;
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(PhoneBoundEvent event) {
        // A null phone is ignored. The masked text keeps characters 0-2 and 8-10, so an
        // 11-character number shows its first three and last three digits; a shorter string throws
        // from substring.
        if (event != null && event.phone != null) {
            mPhone = event.phone;
            tv_bindvcode_showp.setText(String.format(getString(ResString.str_login_e_showphone), mPhone.substring(0, 3), mPhone.substring(8, 11)));
            // Restarts the resend countdown from the seconds stored in LoginPrefs.
            countDownStart(LoginPrefs.getDownTime());
        }
    }

    /**
     * Seconds become milliseconds, so 60 gives 60000 ms with a tick every 1000 ms. Each tick greys
     * the resend label, shows the whole seconds left and blocks clicks. A value of 0 goes straight
     * to the finish state.
     */
    private void countDownStart(int remainSecond) {
        // Stopping the old timer first keeps a second timer from also writing to the label.
        stopTimer();
        int millisInFuture = remainSecond * 1000;
        mTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_bindvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), ColorIds.cl_999999));
                tv_bindvcode_vcodeobtain.setText("重新获取" + " (" + (millisUntilFinished / 1000) + ")");
                tv_bindvcode_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_bindvcode_vcodeobtain.setText("重新获取");
                tv_bindvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), ColorIds.cl_47c88a));
                tv_bindvcode_vcodeobtain.setClickable(true);
                // Stores 0 as the remaining countdown time.
                LoginPrefs.setDownTime(0);
            }
        };
        mTimer.start();

    }


    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // onFinish is called by hand because cancel does not run it. This restores the label,
            // its colour and its clickability and stores 0 as the remaining time, both before a
            // restart and in onDestroy.
            mTimer.onFinish();
        }
    }

    @Override
    protected BindVcodePresenter createPresenter(View2 view2) {
        // The presenter is given this fragment as its BindVcodeView.
        return new BindVcodePresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // If the page becomes visible while the loading layout is still showing, it switches back
        // to the content view so the page is not left blocked.
        if (mLoading != null && mLoading.isLoading() && isVisibleToUser) {
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCodeByReceiver(SMSContent smsContent) {
        // Filling in the input fires the text listener, so a six-character code from an SMS
        // submits on its own. Empty codes are ignored.
        if (act_bindvcode_inputvcode != null && !TextUtils.isEmpty(smsContent.dynamicCode)) {
            act_bindvcode_inputvcode.setText(smsContent.dynamicCode);
        }
    }
}
