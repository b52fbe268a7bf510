/*
 * Collects the phone number and asks BindPhonePresenter to send a verification code of type 5. The
 * presenter reads the number back through getInputphone and answers with sendSucess or onError,
 * and both take the loading overlay down again. On success, the phone and a 60-second resend
 * countdown are stored. A PhoneBoundEvent then tells the host activity to move to the code page.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.helper.ApplicationHolder;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.util.CountDownUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.bind.event.PhoneBoundEvent;
import duia.duiaapp.login.ui.userlogin.bind.presenter.BindPhonePresenter;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

/** First bind page: the phone to bind; sends it a code (type 5) and moves to the code page. */
public class BindPhoneFragment extends MvpFragment<BindPhonePresenter> implements BindContract.BindSendCodeView {
    private TextView tv_bindphone_vcodeobtain;
    private ClearEditText act_bindphone_inputphone;
    private LoginLoadingLayout mLoading;

    @Override
    protected BindPhonePresenter createPresenter(View2 view) {
        // Passes this fragment as the view the presenter reports to; the view argument is not
        // used.
        return new BindPhonePresenter(this);
    }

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
        act_bindphone_inputphone = FBIF(AppResources.IdRes.act_bindphone_inputphone);
        mLoading = FBIF(AppResources.IdRes.fl_bindphone_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(tv_bindphone_vcodeobtain, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.tv_bindphone_vcodeobtain) {
            // The overlay stays up until sendSucess or onError calls showContent.
            mLoading.showLoading();
            getPresenter().sendVcode(5);
        }
    }

    @Override
    public String getInputphone() {
        // Trimmed, so spaces around the number do not reach the presenter. An empty field gives an
        // empty string.
        return act_bindphone_inputphone.getText().toString().trim();
    }

    @Override
    public void sendSucess(String phone, int userId) {
        mLoading.showContent();
        ToastHelper2.showToast(ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_sucessToObtainVCode));
        LoginPrefs.setLoginPhone(phone);
        // Saves 60 as the remaining time and starts a countdown from the same 60, so the stored
        // value and the running timer agree.
        LoginPrefs.setDownTime(60);
        CountDownUtils.start(60);
        // Posted last, after the phone and timer are stored, so anything reacting to the event
        // finds them already set.
        EventBusHelper.post(new PhoneBoundEvent(phone));
    }

    @Override
    public void onError() {
        mLoading.showContent();
    }
}
