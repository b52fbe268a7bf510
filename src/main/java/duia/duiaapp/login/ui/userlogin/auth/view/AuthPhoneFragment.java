/*
 * Handles the first page of the binding flow: the user enters a nickname, prefilled from the
 * hosting intent's "third_nick_name" extra, and a phone number. Two text listeners keep a flag per
 * field and style the send button as enabled only when both hold. A tap asks NickPresenter to
 * check the nickname. The presenter then calls repeatNick to show suggestions, or succeedNick,
 * which checks the agreement box and either reuses a running countdown for the same phone or
 * requests a code. succeedSendCode starts a 60-second countdown, stores the phone and posts sticky
 * AuthParams, which the activity's jump2AuthCode uses to advance the pager. Step events from other
 * pages request a resend, type 1 or the voice type 2.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ButtonStyler;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.util.CountDownUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.auth.entity.AuthParams;
import duia.duiaapp.login.ui.userlogin.auth.presenter.NickPresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RegisterStepEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RetrieveStepEvent;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthPhoneFragment extends MvpFragment<NickPresenter> implements
        AuthContract.NickView {

    //发送验证码
    private TextView  tv_auth_vcodeobtain;
    //推荐昵称
    private TextView tv_auth_nick_name1,tv_auth_nick_name2,tv_auth_nick_name3;
    //提示语
    private TextView tv_auth_repeat_hind;
    //输入昵称
    private ClearEditText act_auth_nick;
    //输入手机
    private ClearEditText act_auth_inputphone;
    //第三方昵称
    private String mThirdNickName;
    //加载
    private LoginLoadingLayout mLoading;
    //昵称是否为空
    private boolean mNickNotNull = false;
    /**
     * Despite its name, this is true only while the phone field holds exactly 11 characters; the
     * digits themselves are not checked.
     */
    private boolean mPhoneNotNull;
    //复选框
    private CheckBox cb_login_agreement;

    @Override
    public int getCreateViewLayoutId() { return AppResources.LayoutRes2.fragment_login_authphone; }

    @Override
    public void initDataBeforeView() {
        mThirdNickName = getActivity().getIntent().getStringExtra("third_nick_name");

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_auth_vcodeobtain      = FBIF(AppResources.IdRes.tv_auth_vcodeobtain);
        act_auth_nick      = FBIF(AppResources.IdRes.act_auth_nick);
        act_auth_inputphone      = FBIF(AppResources.IdRes.act_auth_inputphone);
        tv_auth_repeat_hind      = FBIF(AppResources.IdRes.tv_auth_repeat_hind);
        tv_auth_nick_name1      = FBIF(AppResources.IdRes.tv_auth_nick_name1);
        tv_auth_nick_name2      = FBIF(AppResources.IdRes.tv_auth_nick_name2);
        tv_auth_nick_name3      = FBIF(AppResources.IdRes.tv_auth_nick_name3);
        // Looked up through getActivity(), so the checkbox lives in the hosting activity's layout,
        // not this fragment's; succeedNick reads it.
        cb_login_agreement      = getActivity().findViewById(AppResources.IdRes.cb_login_agreement);
        mLoading = FBIF(AppResources.IdRes.fl_auth_loading);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        act_auth_nick.setText(mThirdNickName);
    }

    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(tv_auth_vcodeobtain,this);
        BindingClickHelper2.bindClickSafe(tv_auth_nick_name1,this);
        BindingClickHelper2.bindClickSafe(tv_auth_nick_name2,this);
        BindingClickHelper2.bindClickSafe(tv_auth_nick_name3,this);
        // The button counts as enabled only when mNickNotNull and mPhoneNotNull are both true.
        // Example: with nick "ab" and 10 digits it stays disabled, and typing the 11th digit sets
        // mPhoneNotNull and calls setBtClick.
        BindingClickHelper2.bindTextChangesSafe(act_auth_nick, new BaseCallbacks.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                    if (s.length() > 0) {
                        mNickNotNull = true;
                        if (mPhoneNotNull) {
                            setBtClick();
                        } else {
                            ButtonStyler.applyDisabledStyle(tv_auth_vcodeobtain);
                        }
                    } else {
                        mNickNotNull = false;
                        ButtonStyler.applyDisabledStyle(tv_auth_vcodeobtain);
                    }
            }
        });
        BindingClickHelper2.bindTextChangesSafe(act_auth_inputphone, new BaseCallbacks.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (s.length() == 11) {
                    mPhoneNotNull = true;
                    if (mNickNotNull) {
                        setBtClick();
                    } else {
                        ButtonStyler.applyDisabledStyle(tv_auth_vcodeobtain);
                    }
                } else {
                    mPhoneNotNull = false;
                    ButtonStyler.applyDisabledStyle(tv_auth_vcodeobtain);
                }
            }
        });
    }

    /**
     * Called only when both fields pass, it makes the button clickable and applies the enabled
     * style.
     */
    public void setBtClick() {
        tv_auth_vcodeobtain.setClickable(true);
        ButtonStyler.applyEnabledStyle(tv_auth_vcodeobtain);
    }


    @Override
    protected NickPresenter createPresenter(View2 view) {
        // The presenter receives this fragment as its NickView and reports back through
        // repeatNick, succeedNick, succeedSendCode and onError.
        return new NickPresenter(this);
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        //发送验证码
        if (id == AppResources.IdRes.tv_auth_vcodeobtain){
            // The loading view stays up until a callback calls showContent: onError,
            // succeedSendCode, or succeedNick when the agreement box is unchecked.
            mLoading.showLoading();
            CommonUtils2.hideKeyboard(getActivity());
            getPresenter().submitNick();
            //建议昵称
        }else if (id == AppResources.IdRes.tv_auth_nick_name1){
            String text = tv_auth_nick_name1.getText().toString();
            // Setting the text fires the nickname listener, so the button state is re-evaluated
            // with the chosen suggestion.
            act_auth_nick.setText(text);
        }else if (id == AppResources.IdRes.tv_auth_nick_name2){
            String text2  = tv_auth_nick_name2.getText().toString();
            act_auth_nick.setText(text2);
        }else  if (id == AppResources.IdRes.tv_auth_nick_name3){
            String text3 = tv_auth_nick_name3.getText().toString();
            act_auth_nick.setText(text3);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public String getInputPhone() {
        return act_auth_inputphone.getText().toString().trim();
    }

    @Override
    public String getInputNick() {
        String s = act_auth_nick.getText().toString().trim();
        // Removes every space, not only the outer ones, so " a b " becomes "ab".
        return s.replaceAll(" ", "");
    }

    //失败
    @Override
    public void repeatNick(String s) {
        // Expects s to be a bracketed, comma-separated list. The first and last characters are
        // dropped, spaces removed, and the rest split into at most three parts: "[a, b, c]" gives
        // a, b, c. Fewer than three entries makes get(2) throw IndexOutOfBoundsException.
        StringBuilder nickNameBd= new StringBuilder(s);
        String nickStr = nickNameBd.substring(1, s.length() - 1).replace(" ", "");
        List<String> nickLists = Arrays.asList(nickStr.split(",", 3));

        // Suggestions appear only while the typed nickname is shorter than 7 characters; the
        // repeat hint below shows in both cases.
        if (act_auth_nick.getText().length() < 7){
            tv_auth_nick_name1.setText(nickLists.get(0));
            tv_auth_nick_name2.setText(nickLists.get(1));
            tv_auth_nick_name3.setText(nickLists.get(2));
            tv_auth_nick_name1.setVisibility(View.VISIBLE);
            tv_auth_nick_name2.setVisibility(View.VISIBLE);
            tv_auth_nick_name3.setVisibility(View.VISIBLE);
        }else {
            tv_auth_nick_name1.setVisibility(View.GONE);
            tv_auth_nick_name2.setVisibility(View.GONE);
            tv_auth_nick_name3.setVisibility(View.GONE);
        }
        tv_auth_repeat_hind.setVisibility(View.VISIBLE);
    }

    //成功
    @Override
    public void succeedNick() {
        if (cb_login_agreement.isChecked()){
            mLoading.showLoading();
            // Reuses a running countdown only when seconds remain, a phone is stored, and it
            // equals the input. Example: 45 seconds left for the same number gives
            // setDownTime(45), and AuthParams is posted without requesting a new code.
            if (CountDownUtils.getRemainingSeconds() > 0 && LoginPrefs.getLoginPhone() != null && !TextUtils.isEmpty(LoginPrefs.getLoginPhone()) && getInputPhone().equals(LoginPrefs.getLoginPhone())) {
                //同一手机号沿用剩余倒计时
                LoginPrefs.setDownTime(CountDownUtils.getRemainingSeconds());
                EventBusHelper.postSticky(new AuthParams(getInputNick(), getInputPhone(),0, 1));
            } else {
                getPresenter().sendVerifyCode(1);
            }
        }else {
            mLoading.showContent();
            // With the box unchecked, loading is hidden and the agreement prompt string is shown
            // as a centered toast.
            String e_useraffair = ApplicationHolder.getApplication().getString(AppResources.ResString.str_login_e_useraffair);
            ToastHelper2.showCenterToast(e_useraffair);
        }
    }

    //发送验证码成功
    @Override
    public void succeedSendCode(String nick, String phone, int code) {
        // A code of 1 or 2 picks the toast text; any other value shows no toast, but the
        // countdown, stored phone and page jump still happen.
        mLoading.showContent();
        if (code == 1){
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_sucessToObtainVCode));
        }else if (code == 2){
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_sucessVoiceCode));
        }
        CountDownUtils.start(60);
        // The stored phone and the running countdown are what succeedNick checks to skip a resend
        // for the same number.
        LoginPrefs.setLoginPhone(phone);
        LoginPrefs.setDownTime(60);
        EventBusHelper.postSticky(new AuthParams(nick, phone, 0, 1));
    }

    @Override
    public void onError() {
        mLoading.showContent();
    }

    /**
     * Only step 4 triggers a resend of type 1; other steps and null events are ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void againSendCode(RetrieveStepEvent jumpEvent) {
        if(jumpEvent != null){
         if(jumpEvent.step == 4){
             getPresenter().sendVerifyCode(1);
         }
        }
    }

    /**
     * Step 1 requests a type 2 (voice) code; unlike againSendCode, the event is not null-checked.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void authSendVoiceCode(RegisterStepEvent registerStepEvent){
        if(registerStepEvent.step == 1){
            getPresenter().sendVerifyCode(2);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page becomes visible while loading, the spinner is dismissed so it doesn't stay
        // up on return. mLoading is null until findView has run, hence the check.
        if (mLoading != null && mLoading.isLoading()) {
            if (isVisibleToUser) {
                mLoading.showContent();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

}
