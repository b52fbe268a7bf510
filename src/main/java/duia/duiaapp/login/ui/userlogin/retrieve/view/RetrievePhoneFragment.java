/*
 * First page of the retrieval flow: the user enters a phone number and asks for a verification
 * code through PhoneCodePresenter. The request button is enabled only while the field holds 11
 * characters. A tap either reuses a code still within its countdown for the same number, jumping
 * straight to the next page, or asks the presenter to send one. On success, sendSucce starts a
 * 60-second CountDownUtils countdown, stores the phone and time in LoginPrefs, and posts
 * PhoneInputEvent to advance the pager. EventBus events can also trigger a text resend
 * (RetrieveStepEvent step 1) or a voice code (RegisterStepEvent step 4).
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.util.CountDownUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.retrieve.event.PhoneInputEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RegisterStepEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RetrieveStepEvent;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RetrievePhoneFragment extends MvpFragment<duia.duiaapp.login.ui.userlogin.retrieve.d.PhoneCodePresenter> implements RetrieveContract.SendCodeView {

    private TextView tv_bindphone_vcodeobtain;
    private TextView tv_registersetpw_showp;
    private ClearEditText act_bindphone_inputphone;
    private LoginLoadingLayout mLoading;

    @Override
    public int getCreateViewLayoutId() {
        return AppResources.LayoutRes2.fragment_login_bindphone;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_bindphone_vcodeobtain = FBIF(AppResources.IdRes.tv_bindphone_vcodeobtain);
        tv_registersetpw_showp = FBIF(AppResources.IdRes.iv_bindphone_title);
        act_bindphone_inputphone = FBIF(AppResources.IdRes.act_bindphone_inputphone);
        mLoading = FBIF(AppResources.IdRes.fl_bindphone_loading);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The title starts as str_login_e_findpw and switches to str_login_e_changepw only when
        // the activity's intent has the extra retrieveType equal to "changePW"; a missing or
        // different value keeps the default.
        tv_registersetpw_showp.setText(getText(AppResources.ResString.str_login_e_findpw));
        if (getActivity().getIntent() != null) {
            String retrieveType = getActivity().getIntent().getStringExtra("retrieveType");
            if (!TextUtils.isEmpty(retrieveType) && retrieveType.equals("changePW")) {
                tv_registersetpw_showp.setText(getText(AppResources.ResString.str_login_e_changepw));
            }
        }
        FBIF(AppResources.IdRes.iv_bindphone_w).setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(tv_bindphone_vcodeobtain, this);
        BindingClickHelper2.bindClickSafe(tv_registersetpw_showp, this);
        BindingClickHelper2.bindClickSafe(act_bindphone_inputphone, this);
        // Length is measured on the raw text, spaces included. At exactly 11 characters the button
        // becomes clickable with white text and the highlighted background; any other length greys
        // it out and disables it.
        BindingClickHelper2.bindTextChangesSafe(act_bindphone_inputphone, new BaseCallbacks.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (s.length() == 11) {
                    tv_bindphone_vcodeobtain.setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorIds.cl_ffffff));
                    tv_bindphone_vcodeobtain.setClickable(true);
                    tv_bindphone_vcodeobtain.setBackgroundResource(AppResources.DrawableIds.shape_login_corner_point);
                } else {
                    tv_bindphone_vcodeobtain.setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorIds.cl_999999));
                    tv_bindphone_vcodeobtain.setClickable(false);
                    tv_bindphone_vcodeobtain.setBackgroundResource(AppResources.DrawableIds.shape_login_corner);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // Only the code button is handled here; the other bound views just pass through the trace
        // hooks.
        if (id == AppResources.IdRes.tv_bindphone_vcodeobtain) {
            CommonUtils2.hideKeyboard(getActivity());
            // Without a network the toast is shown and the method exits early, so it closes the
            // trace itself before returning.
            if (!CommonUtils2.isNetworkAvailable()) {
                ToastHelper2.showToast(ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_login_nonetwork));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // The loading view stays up until onError or sendSucce calls showContent, or until
            // setUserVisibleHint clears it.
            mLoading.showLoading();
            // Shortcut: if the countdown still has seconds left and the saved login phone equals
            // the entered one, no new code is requested. The remaining seconds are stored and the
            // pager moves on as if sending had succeeded. For example, with 42 seconds left and
            // the same number, setDownTime(42) is called and PhoneInputEvent(phone, 0, 1) is
            // posted.
            if (CountDownUtils.getRemainingSeconds() > 0 && LoginPrefs.getLoginPhone() != null
                    && !TextUtils.isEmpty(LoginPrefs.getLoginPhone()) && getInputPhone().equals(LoginPrefs.getLoginPhone())) {
                LoginPrefs.setDownTime(CountDownUtils.getRemainingSeconds());
                EventBusHelper.post(new PhoneInputEvent(getInputPhone(), 0, 1));
            } else {
                // Type 1 is the text-code request, and sendSucce shows toast_d_sucessToObtainVCode
                // for it.
                getPresenter().requestVCode(1);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public String getInputPhone() {
        // Trims the text and strips every space, so "123 4567 8901" becomes "12345678901". This is
        // the value that gets validated, sent and compared with the saved phone.
        return act_bindphone_inputphone.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void onError() {
        mLoading.showContent();
    }

    @Override
    public void sendSucce(String phone, int type) {
        mLoading.showContent();
        if (type == 1) {
            ToastHelper2.showToast(ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_sucessToObtainVCode));
        } else if (type == 2) {
            ToastHelper2.showToast(ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_sucessVoiceCode));
        }
        // Starting the countdown and saving the phone with 60 seconds is what lets a later tap
        // with the same number take the shortcut in onClick.
        CountDownUtils.start(60);
        LoginPrefs.setLoginPhone(phone);
        LoginPrefs.setDownTime(60);
        EventBusHelper.post(new PhoneInputEvent(phone, 0, 1));
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void retrieveAgainSend(RetrieveStepEvent event) {
        // Resends a text code only for step 1; other steps are ignored.
        if (event.step == 1) {
            getPresenter().requestVCode(1);
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void retrieveSendVoiceCode(RegisterStepEvent event) {
        // Step 4 requests a voice code (type 2), and its success shows toast_d_sucessVoiceCode.
        if (event.step == 4) {
            getPresenter().requestVCode(2);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Clears a spinner left over from a request whenever the page's visibility hint changes,
        // for example after the shortcut branch moved the pager without any reply calling
        // showContent. mLoading is null-checked because the framework may call this before
        // findView has run.
        if (mLoading != null && mLoading.isLoading()) {
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected duia.duiaapp.login.ui.userlogin.retrieve.d.PhoneCodePresenter createPresenter(View2 view) {
        return new duia.duiaapp.login.ui.userlogin.retrieve.d.PhoneCodePresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
