/*
 * Shows the account-and-password login screen inside its host LoginActivity and hands the login
 * itself to PwLoginPresenter, which reads the typed values through getInputAccount and getInputPw
 * and reports back through LoginSucce, singleSignOn or loginError. Two text watchers share the
 * acountNotNull and pwNotNull flags, so the login button is styled as enabled only when both
 * inputs pass their checks. A per-day failure count, kept in preferences under the server date,
 * decides whether a captcha must be passed before the presenter is called. The loading overlay is
 * shown before each login call and cleared again by the result callbacks.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.library.prefs.PreferenceUtils;
import com.evdanix.tool_core.helper.ServerTimeSync;
import com.evdanix.tool_core.util.DateUtils;
import com.evdanix.tracker.login.LoginTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ButtonStyler;
import duia.duiaapp.login.core.helper.CaptchaHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UmengHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager;
import duia.duiaapp.login.ui.userlogin.login.presenter2.PwLoginPresenter;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

/**
 * 账号密码登陆
 */

public class LoginPWFragment extends MvpFragment<PwLoginPresenter> implements LoginContract.AccountLoginView {

    private TextView tv_pwlogin_phoneregister;
    private TextView tv_pwlogin_forgetpw;
    private TextView tv_login_pwlogin_login;
    private AutoCompleteLoginView act_pwlogin_inputacount;
    private ClearEditText act_pwlogin_inputpw;
    private ImageView iv_login_toseepw;
    private RelativeLayout rl_pwlogin_other;
    /**
     * Set by the account watcher. It is true when the account text is 11 or more characters long,
     * or when its trimmed form is accepted by isEmail. The password watcher reads it.
     */
    private boolean acountNotNull;
    /**
     * Set by the password watcher when the password has at least 6 characters. The account watcher
     * reads it.
     */
    private boolean pwNotNull;
    private LoginLoadingLayout mFl_pw_loading;

    @Override
    public int getCreateViewLayoutId() {
        return AppResources.LayoutRes2.fragment_login_pwlogin;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_pwlogin_phoneregister = FBIF(AppResources.IdRes.tv_pwlogin_phoneregister);
        tv_pwlogin_forgetpw = FBIF(AppResources.IdRes.tv_pwlogin_forgetpw);
        tv_login_pwlogin_login = FBIF(AppResources.IdRes.tv_login_pwlogin_login);
        act_pwlogin_inputacount = FBIF(AppResources.IdRes.act_pwlogin_inputacount);
        act_pwlogin_inputpw = FBIF(AppResources.IdRes.act_pwlogin_inputpw);
        iv_login_toseepw = FBIF(AppResources.IdRes.iv_login_toseepw);
        rl_pwlogin_other = FBIF(AppResources.IdRes.rl_pwlogin_other);
        mFl_pw_loading = FBIF(AppResources.IdRes.fl_pw_loading);
    }

    @Override
    public void initDataAfterView() {
        // Hides the block of other login options when this login was requested by another app (a
        // non-empty third-party action from the host) or when the tracking helper's bundle carries
        // a non-empty DUIA_AUTH_LOGIN value.
        if ((!TextUtils.isEmpty(getThirdAuthorAction())) || (!TextUtils.isEmpty(TongjiHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN")))) {
            rl_pwlogin_other.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Prefills the last saved account and puts the cursor after it. The code-login success
        // path stores this account. The inner null check covers the case where findView found no
        // account field.
        if (LoginPrefs.getPwAccount() != null && !TextUtils.isEmpty(LoginPrefs.getPwAccount())) {
            if (act_pwlogin_inputacount != null) {
                act_pwlogin_inputacount.setText(LoginPrefs.getPwAccount());
                act_pwlogin_inputacount.setSelection(LoginPrefs.getPwAccount().length());
            }
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(iv_login_toseepw, this);
        BindingClickHelper2.bindClickSafe(tv_pwlogin_phoneregister, this);
        BindingClickHelper2.bindClickSafe(tv_login_pwlogin_login, this);
        BindingClickHelper2.bindClickSafe(tv_pwlogin_forgetpw, this);

        // A text shorter than 11 characters passes only if its trimmed form is an email, while an
        // 11-digit phone passes on length alone. Even with a valid account, the button is enabled
        // only if pwNotNull is already true, so the order in which the fields are filled does not
        // matter.
        BindingClickHelper2.bindTextChangesSafe(act_pwlogin_inputacount, new BaseCallbacks.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (s.length() < 11 && !CommonUtils2.isEmail(s.toString().trim())) {
                    acountNotNull = false;
                    ButtonStyler.applyDisabledStyle(tv_login_pwlogin_login);
                } else {
                    acountNotNull = true;
                    if (pwNotNull) {
                        setLoginClick();
                    } else {
                        ButtonStyler.applyDisabledStyle(tv_login_pwlogin_login);
                    }
                }
            }
        });

        // Counts the password length before trimming. For example, 5 characters keep the button
        // disabled even with a valid account, and 6 enable it if acountNotNull is true.
        BindingClickHelper2.bindTextChangesSafe(act_pwlogin_inputpw, new BaseCallbacks.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (s.length() >= 6) {
                    pwNotNull = true;
                    if (acountNotNull) {
                        setLoginClick();
                    } else {
                        ButtonStyler.applyDisabledStyle(tv_login_pwlogin_login);
                    }
                } else {
                    pwNotNull = false;
                    ButtonStyler.applyDisabledStyle(tv_login_pwlogin_login);
                }
            }
        });
    }

    /**
     * Makes the button clickable and styles it as enabled. The disabled branches in the watchers
     * only change its style.
     */
    public void setLoginClick() {
        tv_login_pwlogin_login.setClickable(true);
        ButtonStyler.applyEnabledStyle(tv_login_pwlogin_login);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == AppResources.IdRes.tv_pwlogin_phoneregister) {
            Intent intent = new Intent(new Intent(getActivity(), RegisterActivity.class));
            intent.putExtra("registerType", "commonRegister");
            startActivity(intent);
        } else if (id == AppResources.IdRes.tv_login_pwlogin_login) {
            // An offline click stops here with a toast. The trace exit runs before the early
            // return so that every enter call is paired with an exit call.
            if (!CommonUtils2.isNetworkAvailable()) {
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_login_nonetwork));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            //按天计数
            String key = DateUtils.formatMillis(ServerTimeSync.currentTimeMillis(), "yyyy.MM.dd");
            // Failures are counted per server-time day. The key is the date as yyyy.MM.dd inside
            // the "duia_login" preferences, so on a new day the read falls back to the default 0
            // and the captcha requirement lapses.
            int times = PreferenceUtils.getInt(getContext(), "duia_login", key, 0);
            // Example: after five loginError calls under the same date key, times is 5 and this
            // click goes through the captcha first. After four calls, the login starts straight
            // away.
            if (times >= 5) {
                //需要验证码
                CaptchaHelper.getInstance().init(
                        getActivity(),
                        new CaptchaHelper.CaptchaCallback() {
                            @Override
                            public void onCaptchaPassed() {
                                // Runs the follow-up through runOnMainThread, so the overlay and
                                // the keyboard are handled from the main thread. The int handed to
                                // onValue is not read.
                                BindingClickHelper2.runOnMainThread(
                                        0,
                                        new BindingClickHelper2.IntCallback() {
                                            @Override
                                            public void onValue(int code) {
                                                //显示loading 并登陆
                                                mFl_pw_loading.showLoading();
                                                CommonUtils2.hideKeyboard(getActivity());
                                                getPresenter().passWordLogin();
                                            }
                                        });
                            }
                        }
                );
            } else {
                //显示loading 并登陆
                mFl_pw_loading.showLoading();
                CommonUtils2.hideKeyboard(getActivity());
                getPresenter().passWordLogin();
            }
        } else if (id == AppResources.IdRes.tv_pwlogin_forgetpw) {
            startActivity(new Intent(getActivity(), RetrievePhoneActivity.class));
        } else if (id == AppResources.IdRes.iv_login_toseepw) {
            passwordVisible();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //密码是否可见
    private void passwordVisible() {
        // Matches only the exact visible-password value. Any other input type, including the
        // masked class-text-plus-password value, switches the field to visible, and the eye icon
        // changes to match.
        if (act_pwlogin_inputpw.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            iv_login_toseepw.setImageResource(AppResources.DrawableIds.v3_0_login_icon_eye_normal);
            act_pwlogin_inputpw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            iv_login_toseepw.setImageResource(AppResources.DrawableIds.v3_0_login_icon_eye_pressed);
            act_pwlogin_inputpw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // Places the cursor at the length of the trimmed text after the input type changes.
        act_pwlogin_inputpw.setSelection(act_pwlogin_inputpw.getText().toString().trim().length());
    }

    /**
     * 返回用户输入的账号
     */
    @Override
    public String getInputAccount() {
        // Both getters trim their text, so leading and trailing spaces never reach the presenter.
        return act_pwlogin_inputacount.getText().toString().trim();
    }

    /**
     * 返回用户输入的密码
     */
    @Override
    public String getInputPw() {
        return act_pwlogin_inputpw.getText().toString().trim();
    }

    /**
     * 登陆成功的操作
     */
    @Override
    public void LoginSucce(UserInfoEntity entity) {
        try {
            // Runs routing, overlay reset and the analytics calls in that order. An exception in
            // any step, such as a null entity, is printed and skips the steps after it.
            tv_login_pwlogin_login.setClickable(true);
            LoginManager.getInstance().routeAfterLogin(getActivity(), entity);
            mFl_pw_loading.showContent();
            UmengHelper.trackLoginSuccess("密码登录成功");
            LoginTracker.onLogin(entity.getId(), "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void singleSignOn(int type, UserInfoEntity entity, String thirdAuthorAction, String thirdOtherPackage) {
        // Handles only type -4. It opens LoginIdentityVerifyActivity with the mobile number
        // stripped of all spaces and passes on the third-party action and package. For any other
        // type, the overlay and the button are left as they are.
        if (type == -4) {
            Intent intent = new Intent(getActivity(), LoginIdentityVerifyActivity.class);
            intent.putExtra("phone", entity.getMobile().trim().replaceAll(" ", ""));
            intent.putExtra("thirdAuthorAction", thirdAuthorAction);
            intent.putExtra("thirdOtherPackage", thirdOtherPackage);
            startActivity(intent);
            mFl_pw_loading.showContent();
            tv_login_pwlogin_login.setClickable(true);
        }
    }

    /**
     * 按天计数 统计登录失败次数
     */
    @Override
    public void loginError() {
        try {
            mFl_pw_loading.showContent();
            // Adds one to the same daily count that onClick reads. The overlay is cleared first,
            // so a failure while reading or writing the preferences still returns the screen to
            // its content.
            String key = DateUtils.formatMillis(ServerTimeSync.currentTimeMillis(), "yyyy.MM.dd");
            int times = PreferenceUtils.getInt(getContext(), "duia_login", key, 0) + 1;
            PreferenceUtils.putInt(getContext(), "duia_login", key, times);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getThirdAuthorAction() {
        // Assumes the host activity is LoginActivity. Any other host throws ClassCastException
        // here and in getThirdOtherPackage.
        return ((LoginActivity) getActivity()).thirdAuthorAction;
    }

    @Override
    public String getThirdOtherPackage() {
        return ((LoginActivity) getActivity()).thirdOtherPackage;
    }

    @Override
    protected PwLoginPresenter createPresenter(View2 view) {
        return new PwLoginPresenter(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Clears a loading overlay that is still showing whenever the visibility hint changes. The
        // null check covers calls that arrive before findView.
        if (mFl_pw_loading != null)
            if (mFl_pw_loading.isLoading())
                mFl_pw_loading.showContent();
        super.setUserVisibleHint(isVisibleToUser);
    }
}
