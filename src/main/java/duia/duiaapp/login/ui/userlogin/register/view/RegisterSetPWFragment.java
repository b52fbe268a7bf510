/*
 * Password step of phone registration that registers the user at once, using a nickname built from
 * the phone number. It reuses the nickname presenter and its contract. Phone, code and task come
 * from the intent, and later phone or code events overwrite them. The nickname is recomputed
 * whenever an 11-character phone arrives. Tapping next requires the agreement checkbox and a
 * password of 8 to 20 characters that passes CommonUtils2.isValidPassword, then shows loading and
 * asks the presenter to register. registerSuccess stores the user and either opens the end page or
 * finishes login.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdanix.analytics.user.UserAnalytics;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import duia.duiaapp.login.core.base.contract.View2;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ButtonStyler;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UmengHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.config.LoginConfig;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDataManager;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager;
import duia.duiaapp.login.ui.userlogin.register.event.RegisterCodeEvent;
import duia.duiaapp.login.ui.userlogin.register.event.PhoneEvent;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterSetNickPresenter;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterSetPWFragment extends MvpFragment<RegisterSetNickPresenter> implements RegisterContracts.NickRegisterView, RegisterContracts.RegisterBaseView {
    //下一步按钮
    private TextView tv_registersetpw_next;
    //密码输入框
    private ClearEditText act_registersetpw_inputpw;
    //不符合要求的提示、标题
    private TextView tv_registersetpw_filterhint, iv_bindphone_title;
    //loading界面
    private LoginLoadingLayout mLoading;
    //同意相关协议
    private CheckBox cb_login_agreement;
    //手机号码
    private String mPhone;
    //验证码
    private String mCode;
    //验证码的目的
    private int mTask;
    //昵称
    String nickName = "";

    @Override
    public int getCreateViewLayoutId() {
        return AppResources.LayoutRes2.fragment_login_registersetpw;
    }

    @Override
    public void initDataBeforeView() {
        if (getActivity().getIntent().getStringExtra("phone") != null && getActivity().getIntent().getStringExtra("code") != null) {
            mTask = getActivity().getIntent().getIntExtra("task", -1);//注册还是绑定
            mPhone = getActivity().getIntent().getStringExtra("phone");//手机
            mCode = getActivity().getIntent().getStringExtra("code");//验证码
            if (!TextUtils.isEmpty(mPhone) && mPhone.length() == 11) {
                // Masks the middle four characters, so "13812345678" becomes "138****5678". Phones
                // of any other length leave nickName as "".
                nickName = mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11);//设置昵称
            }
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_registersetpw_next = (TextView) FBIF(AppResources.IdRes.tv_registersetpw_next);//下一步按钮
        act_registersetpw_inputpw = (ClearEditText) FBIF(AppResources.IdRes.act_registersetpw_inputpw);//密码输入框
        tv_registersetpw_filterhint = (TextView) FBIF(AppResources.IdRes.tv_registersetpw_filterhint);//不符合要求的提示
        iv_bindphone_title = (TextView) FBIF(AppResources.IdRes.iv_bindphone_title);//标题
        mLoading = (LoginLoadingLayout) FBIF(AppResources.IdRes.fl_registersetpw_loading);//loading界面
        cb_login_agreement = (CheckBox) getActivity().findViewById(AppResources.IdRes.cb_login_agreement);//同意相关协议
    }


    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // The show-password control from the layout is hidden on this screen.
        FBIF(AppResources.IdRes.tv_registersetpw_showp).setVisibility(View.INVISIBLE);//隐藏密码显示按钮
        //区分是注册还是绑定
        if (mTask != -1 && mTask == 11) {
            iv_bindphone_title.setText(ApplicationHolder.getApplication().getString(AppResources.ResString.str_login_e_setpw));
        }
    }

    @Override
    public void initListener() {
        //下一步
        BindingClickHelper2.bindClickSafe(tv_registersetpw_next, this);
        //设置密码输入框输入监听
        BindingClickHelper2.bindTextChangesSafe(act_registersetpw_inputpw, new BaseCallbacks.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Eight characters enable the button, matching the minimum length checked again on
                // click.
                if (s.length() >= 8) {
                    ButtonStyler.applyEnabledStyle(tv_registersetpw_next);
                    tv_registersetpw_next.setClickable(true);
                } else {
                    ButtonStyler.applyDisabledStyle(tv_registersetpw_next);
                }
            }
        });
        //设置不符合要求的提示框
        CommonUtils2.applyInputFilter(act_registersetpw_inputpw, tv_registersetpw_filterhint);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == AppResources.IdRes.tv_registersetpw_next) {//下一步
            if (i == AppResources.IdRes.tv_registersetpw_next) {
                //判断是否同意相关协议
                if (cb_login_agreement.isChecked()) {
                    //隐藏软键盘
                    CommonUtils2.hideKeyboard(getActivity());
                    // Rejects empty input, fewer than 8 or more than 20 characters, or a failed
                    // isValidPassword check. The length is taken after spaces are stripped, so
                    // "abc 12345" counts as 8.
                    if (TextUtils.isEmpty(getInputPW()) || getInputPW().length() < 8 || getInputPW().length() > 20 || !CommonUtils2.isValidPassword(getInputPW())) {
                        //提示toast
                        ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources().getString(AppResources.ResString.str_duia_d_erronlength));
                    } else {
                        //显示加载动画
                        mLoading.showLoading();
                        //直接注册
                        getPresenter().registerUser();
                    }
                } else {
                    //提示必须同意相关协议
                    ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.ResString.str_login_e_useraffair));
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //获取用户输入的密码
    public String getInputPW() {
        // Trims the ends and removes every space, so the length checks and registration see the
        // same stripped value.
        return act_registersetpw_inputpw.getText().toString().trim().replaceAll(" ", "");
    }

    public void sucessVerifyPW(String result) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Drops a leftover loading state when the fragment becomes visible again.
        if (mLoading != null && mLoading.isLoading() && isVisibleToUser) {
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected RegisterSetNickPresenter createPresenter(View2 baseView) {
        // The presenter receives this fragment as its view and reads the password, phone, code and
        // nickname through the getters above.
        return new RegisterSetNickPresenter(this);
    }

    @Override
    public String getInputNick() {
        // Returns the masked phone nickname, or "" when no 11-character phone has been received.
        return nickName;
    }

    @Override
    public void sucessNick(String nick) {
    }

    /**
     * 校验昵称出现错误
     */
    @Override
    public void failNick(String result) {

    }

    //注册成功
    @Override
    public void registerSuccess(UserInfoEntity user) {
        // Same success path as the nickname screen: hide loading, report the event, record the
        // user info, store the user, then navigate.
        try {
            mLoading.showContent();

            UmengHelper.trackRegisterSuccess("手机号注册成功");

            // Only id, mobile, email, student name and username are passed; the other slots get
            // empty strings.
            UserAnalytics.setUserInfo(user.getId(), user.getMobile(), user.getEmail(), user.getStudentName(), user.username, "", "", "", "", "");

            //更新本地数据库
            LoginDataManager.insertUser(getActivity(), user);

            // The config flag decides between the register-end page and finishing login directly.
            if (LoginConfig.showRegisterEndPage) {
                startActivity(new Intent(getActivity(), RegisterEndActivity.class));
            } else {
                LoginManager.getInstance().finishLogin(getActivity());
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a failure leaves the user on this screen.
            e.printStackTrace();
        }

    }

    @Override
    public String getPW() {
        // Reads the field live at call time rather than a stored copy, so edits made after
        // validation would be sent.
        return getInputPW();
    }

    @Override
    public String getPhone() {
        return mPhone;
    }

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public void registerError() {
        // Guarded in case this runs before findView has set mLoading.
        if (null != mLoading) {
            mLoading.showContent();
        }
    }

    /**
     * 接收手机号
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(PhoneEvent mLoginEvent) {
        // Null or empty phones are ignored; a non-empty phone also refreshes the nickname.
        if (mLoginEvent.phone != null && !TextUtils.isEmpty(mLoginEvent.phone)) {
            mPhone = mLoginEvent.phone;
            // A phone that is not 11 characters keeps the previous nickname.
            if (!TextUtils.isEmpty(mPhone) && mPhone.length() == 11) {
                nickName = mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11);//设置昵称
            }
        }
    }

    /**
     * 接收验证码
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCode(RegisterCodeEvent mLoginCodeEvent) {
        // Null or empty codes keep the earlier value.
        if (mLoginCodeEvent.code != null && !TextUtils.isEmpty(mLoginCodeEvent.code)) {
            mCode = mLoginCodeEvent.code;
        }
    }
}
