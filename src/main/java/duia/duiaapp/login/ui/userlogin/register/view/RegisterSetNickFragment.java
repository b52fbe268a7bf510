/*
 * Collects the nickname as the last step of phone registration, then registers the user. Phone,
 * code and task come from the host activity's intent. Phone and code can also arrive later, like
 * the password, through EventBus events that overwrite the fields. Tapping finish hides the
 * keyboard, checks the network and the agreement checkbox, then asks the presenter to check the
 * nickname. sucessNick starts registration through the presenter. failNick shows suggested
 * nicknames. registerSuccess saves the user locally and then leaves the flow. getPW, getPhone,
 * getCode and getInputNick expose the collected values to the view contract.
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
import duia.duiaapp.login.ui.userlogin.register.event.NickEvent;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterSetNickPresenter;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//注册设置昵称界面
public class RegisterSetNickFragment extends MvpFragment<RegisterSetNickPresenter> implements RegisterContracts.NickRegisterView {
    //昵称输入框
    private ClearEditText act_registersetnick_inputnick;
    //注册按钮
    private TextView tv_registersetnick_finish;
    //昵称不符合要求的提示
    private TextView tv_login_repetition_hint1, tv_login_repetition_hint2, tv_login_repetition_hint3, tv_login_repetition_hint, tv_registervcode_title;
    //loading界面
    private LoginLoadingLayout mLoading;
    //同意相关协议
    private CheckBox cb_login_agreement;
    //密码
    private String mPassword;
    //手机号码
    private String mPhone;
    //验证码
    private String mCode;
    //验证码的目的
    private int mTask;


    @Override
    public int getCreateViewLayoutId() {
        return AppResources.LayoutRes2.fragment_login_registersetnick;
    }

    @Override
    public void initDataBeforeView() {
        // The extras are read only when both phone and code are present. Otherwise mTask keeps its
        // field default of 0, not -1, and phone and code stay null until events supply them.
        if (getActivity().getIntent().getStringExtra("phone") != null && getActivity().getIntent().getStringExtra("code") != null) {
            // Falls back to -1 when the intent carries no task extra.
            mTask = getActivity().getIntent().getIntExtra("task", -1);
            mPhone = getActivity().getIntent().getStringExtra("phone");
            mCode = getActivity().getIntent().getStringExtra("code");
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_registersetnick_finish = (TextView) FBIF(AppResources.IdRes.tv_registersetnick_finish);//注册按钮
        act_registersetnick_inputnick = (ClearEditText) FBIF(AppResources.IdRes.act_registersetnick_inputnick);//昵称输入框
        tv_login_repetition_hint1 = (TextView) FBIF(AppResources.IdRes.tv_login_repetition_hint1);//昵称提示1
        tv_login_repetition_hint2 = (TextView) FBIF(AppResources.IdRes.tv_login_repetition_hint2);//昵称提示2
        tv_login_repetition_hint3 = (TextView) FBIF(AppResources.IdRes.tv_login_repetition_hint3);//昵称提示3
        tv_login_repetition_hint = (TextView) FBIF(AppResources.IdRes.tv_login_repetition_hint);//昵称提示
        tv_registervcode_title = (TextView) FBIF(AppResources.IdRes.tv_registervcode_title);//标题
        // The checkbox is looked up in the activity's view hierarchy, not the fragment's root, so
        // it must live in the host layout; the cast result is null if it is absent there.
        cb_login_agreement = (CheckBox) getActivity().findViewById(AppResources.IdRes.cb_login_agreement);//同意相关协议

        mLoading = (LoginLoadingLayout) FBIF(AppResources.IdRes.fl_registersetnick_loading);//loading界面
    }


    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        //区分是注册还是绑定
        if (mTask != -1 && mTask == 11) {
            // Only task 11 swaps the title text; any other task value keeps the title from the
            // layout.
            tv_registervcode_title.setText(ApplicationHolder.getApplication().getString(AppResources.ResString.str_login_e_setnick));
        }
    }

    @Override
    public void initListener() {
        //确定注册
        BindingClickHelper2.bindClickSafe(tv_registersetnick_finish, this);
        //昵称提示1填充到用户输入框
        BindingClickHelper2.bindClickSafe(tv_login_repetition_hint1, this);
        //昵称提示2填充到用户输入框
        BindingClickHelper2.bindClickSafe(tv_login_repetition_hint2, this);
        //昵称提示3填充到用户输入框
        BindingClickHelper2.bindClickSafe(tv_login_repetition_hint3, this);
        //昵称输入框内容改变时，改变确定按钮状态
        BindingClickHelper2.bindTextChangesSafe(act_registersetnick_inputnick, new BaseCallbacks.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // One character is enough to enable the finish button; clearing the field back to
                // empty applies the disabled style again.
                if (s.length() > 0) {
                    ButtonStyler.applyEnabledStyle(tv_registersetnick_finish);
                    tv_registersetnick_finish.setClickable(true);
                } else {
                    ButtonStyler.applyDisabledStyle(tv_registersetnick_finish);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every enter call must be paired with onClickEventExit, which is why the early network
        // return below calls exit before returning.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == AppResources.IdRes.tv_registersetnick_finish) {//确认注册
            //隐藏软键盘
            CommonUtils2.hideKeyboard(getActivity());
            //判断网络
            if (!CommonUtils2.isNetworkAvailable()) {
                // Without a network the method stops here, before the loading view is shown.
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_login_nonetwork));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            //显示loading
            mLoading.showLoading();
            //判断是否同意相关协议
            if (cb_login_agreement.isChecked()) {
                //请求网络校验昵称
                getPresenter().checkNickInput();
            } else {
                //提示必须同意相关协议
                mLoading.showContent();
                // The loading view was shown just above, so it is hidden again before the toast;
                // otherwise the screen would stay stuck on loading.
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.ResString.str_login_e_useraffair));
            }
        } else if (i == AppResources.IdRes.tv_login_repetition_hint1) {//昵称提示1填充到用户输入框
            // Setting the text fires the text-change listener, so picking a suggestion also
            // enables the finish button.
            act_registersetnick_inputnick.setText(tv_login_repetition_hint1.getText().toString());

        } else if (i == AppResources.IdRes.tv_login_repetition_hint2) {//昵称提示2填充到用户输入框
            act_registersetnick_inputnick.setText(tv_login_repetition_hint2.getText().toString());

        } else if (i == AppResources.IdRes.tv_login_repetition_hint3) {//昵称提示3填充到用户输入框
            act_registersetnick_inputnick.setText(tv_login_repetition_hint3.getText().toString());

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //获取用户输入的昵称
    @Override
    public String getInputNick() {
        // Trims the ends and removes every remaining space, so " ab c " is sent as "abc".
        return act_registersetnick_inputnick.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void sucessNick(String nick) {
        // Reached after the nickname check passes; loading is shown again because registration is
        // a second request.
        mLoading.showLoading();
        getPresenter().registerUser();
    }

    /**
     * 校验昵称出现错误
     */
    @Override
    public void failNick(String result) {
        // The try keeps a failure in the loading view from stopping the suggestions below from
        // being shown.
        try {
            mLoading.showContent();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //去除首尾括号和空格
        result = new StringBuilder(result).substring(1, result.length() - 1).replace(" ", "");

        // A limit of 3 yields at most three parts, so "a,b,c,d" gives "a", "b", "c,d". With fewer
        // than three parts, get(1) or get(2) below throws.
        List<String> contents = Arrays.asList(result.split(",", 3));

        // Uses the raw field length, spaces included. Inputs under 7 characters show the three
        // suggestions; longer ones hide them.
        if (act_registersetnick_inputnick.getText().length() < 7) {
            tv_login_repetition_hint1.setVisibility(View.VISIBLE);
            tv_login_repetition_hint2.setVisibility(View.VISIBLE);
            tv_login_repetition_hint3.setVisibility(View.VISIBLE);

            tv_login_repetition_hint1.setText(contents.get(0));
            tv_login_repetition_hint2.setText(contents.get(1));
            tv_login_repetition_hint3.setText(contents.get(2));
        } else {
            tv_login_repetition_hint1.setVisibility(View.GONE);
            tv_login_repetition_hint2.setVisibility(View.GONE);
            tv_login_repetition_hint3.setVisibility(View.GONE);
        }
        // The general hint is shown whatever the length was.
        tv_login_repetition_hint.setVisibility(View.VISIBLE);
    }

    //注册成功
    @Override
    public void registerSuccess(UserInfoEntity entity) {
        try {
            mLoading.showContent();

            // Reports the registration event with a fixed label.
            UmengHelper.trackRegisterSuccess("手机号注册成功");

            // Only id, mobile, email, student name and username are passed; the remaining slots
            // are filled with empty strings.
            UserAnalytics.setUserInfo(entity.getId(), entity.getMobile(), entity.getEmail(), entity.getStudentName(), entity.username, "", "", "", "", "");


            // The user is stored before navigating, so the next screen or finishLogin can see the
            // logged-in user.
            LoginDataManager.insertUser(getActivity(), entity);
            // A config flag chooses between the register-end page and finishing the login flow
            // directly.
            if (LoginConfig.showRegisterEndPage) {
                startActivity(new Intent(getActivity(), RegisterEndActivity.class));
            } else {
                LoginManager.getInstance().finishLogin(getActivity());
            }
        } catch (Exception e) {
            // Any exception is only printed; the user then stays on this screen.
            e.printStackTrace();
        }

    }

    @Override
    public String getPW() {
        // Set only by a NickEvent; null until one arrives.
        return mPassword;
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
        // Guarded because this can be called before findView has assigned mLoading.
        if (null != mLoading) {
            mLoading.showContent();
        }
    }

    /**
     * 接收密码
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPassword(NickEvent mMessageEvent) {
        // Null or empty passwords are ignored, so a value received earlier is kept.
        if (mMessageEvent.password != null && !TextUtils.isEmpty(mMessageEvent.password)) {
            mPassword = mMessageEvent.password;
        }
    }

    /**
     * 接收手机号码
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(PhoneEvent mMessageEvent) {
        // A null or empty phone keeps the value taken from the intent or an earlier event.
        if (mMessageEvent.phone != null && !TextUtils.isEmpty(mMessageEvent.phone)) {
            mPhone = mMessageEvent.phone;
        }
    }

    /**
     * 接收验证码
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCode(RegisterCodeEvent mMessageEvent) {
        // A null or empty code keeps the earlier value.
        if (mMessageEvent.code != null && !TextUtils.isEmpty(mMessageEvent.code)) {
            mCode = mMessageEvent.code;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the fragment becomes visible again while still loading, the loading view is dropped
        // so the user can act.
        if (mLoading != null && mLoading.isLoading() && isVisibleToUser) {
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected RegisterSetNickPresenter createPresenter(View2 baseView) {
        // The presenter gets this fragment as its view, which is how it reaches the getters and
        // callbacks above.
        return new RegisterSetNickPresenter(this);
    }
}
