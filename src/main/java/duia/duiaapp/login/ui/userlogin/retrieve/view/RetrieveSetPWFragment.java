/*
 * Last step of password recovery: the user types a new password and submits it through
 * NewPasswordPresenter. The phone number and the verification code are not typed here. They arrive
 * as EventBus events (PhoneInputEvent, and the CodeReceivedEvent posted by RetrieveVcodeFragment
 * after a successful check) and sit in fields that the presenter reads through getPhone and
 * getCode. A text listener enables submit at eight or more characters and disables it below that.
 * A loading overlay covers the screen while submitting and is cleared on error, on success (which
 * also closes the activity) or when page visibility changes.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.AppResources.ColorIds;
import duia.duiaapp.login.AppResources.DrawableIds;
import duia.duiaapp.login.AppResources.IdRes;
import duia.duiaapp.login.AppResources.LayoutRes2;
import duia.duiaapp.login.AppResources.ResString;
import duia.duiaapp.login.core.base.BaseCallbacks.TextChangeListener;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.retrieve.event.CodeReceivedEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.PhoneInputEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.d.NewPasswordPresenter;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RetrieveSetPWFragment extends MvpFragment<NewPasswordPresenter> implements RetrieveContract.SetPwView{

    private TextView tv_registersetpw_next;
    private TextView iv_bindphone_title;
    private LoginLoadingLayout mLoading;
    private ClearEditText act_registersetpw_inputpw;
    private TextView tv_registersetpw_filterhint;
    /**
     * Phone number from the latest non-empty PhoneInputEvent; it stays null until such an event
     * arrives.
     */
    private String mPhone;
    /**
     * Code from the latest non-empty CodeReceivedEvent, which RetrieveVcodeFragment.verifySucce
     * posts; null until then.
     */
    private String mCode;

    @Override
    public int getCreateViewLayoutId() {
        return LayoutRes2.fragment_login_registersetpw;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_registersetpw_next = (TextView) FBIF(IdRes.tv_registersetpw_next);
        iv_bindphone_title = (TextView) FBIF(IdRes.iv_bindphone_title);
        act_registersetpw_inputpw = (ClearEditText) FBIF(IdRes.act_registersetpw_inputpw);
        tv_registersetpw_filterhint = (TextView) FBIF(IdRes.tv_registersetpw_filterhint);
        mLoading = (LoginLoadingLayout) FBIF(IdRes.fl_registersetpw_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        iv_bindphone_title.setText(getString(ResString.str_login_e_findpw));
        // The title defaults to the find-password text. Only a "changePW" retrieveType extra on
        // the hosting activity's intent switches it to the change-password text; any other or
        // missing value keeps the default.
        if (getActivity().getIntent()!=null){
            String retrieveType = getActivity().getIntent().getStringExtra("retrieveType");
            if (!TextUtils.isEmpty(retrieveType)&&retrieveType.equals("changePW")){
                iv_bindphone_title.setText(getText(ResString.str_login_e_changepw));
            }
        }
        // The tv_registersetpw_showp view is hidden on this screen and is never filled in here.
        FBIF(IdRes.tv_registersetpw_showp).setVisibility(View.INVISIBLE);

    }


    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(tv_registersetpw_next,this);

        BindingClickHelper2.bindTextChangesSafe(act_registersetpw_inputpw, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Length counts raw input, spaces included: seven characters leave the button grey
                // and unclickable, while eight turn it white on the highlighted shape and
                // clickable. "abcd efg" enables it, yet getNewPW returns the seven characters
                // "abcdefg".
                if(s.length()>=8){
                    tv_registersetpw_next.setTextColor(ContextCompat.getColor(getContext(), ColorIds.cl_ffffff));
                    tv_registersetpw_next.setBackgroundResource(DrawableIds.shape_login_corner_point);
                    tv_registersetpw_next.setClickable(true);
                }else {
                    tv_registersetpw_next.setTextColor(ContextCompat.getColor(getContext(), ColorIds.cl_999999));
                    tv_registersetpw_next.setBackgroundResource(DrawableIds.shape_login_corner);
                    tv_registersetpw_next.setClickable(false);
                }
            }
        });
        //设置输入框输入事件
        CommonUtils2.applyInputFilter(act_registersetpw_inputpw, tv_registersetpw_filterhint);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if(id==IdRes.tv_registersetpw_next){
            // 隐藏输入法
            CommonUtils2.hideKeyboard(getActivity());
            // The overlay stays up until the presenter calls onError or NewPWsetSucce.
            mLoading.showLoading();
            getPresenter().setNewPassword();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    @Override
    public String getNewPW() {
        // Trims the text and removes every inner space, so " ab cd 1234 " is submitted as
        // "abcd1234".
        return act_registersetpw_inputpw.getText().toString().trim().replaceAll(" ", "");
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
    public void onError() {
        mLoading.showContent();
    }

    @Override
    public void NewPWsetSucce() {
        mLoading.showContent();
        // The toast uses the application context because the activity is already finishing at this
        // point.
        getActivity().finish();
        ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(ResString.toast_d_setnewpwsuccess));
    }

    @Override
    protected NewPasswordPresenter createPresenter(View2 view) {
        return new NewPasswordPresenter(this);
    }

    /**
     * Delivered on the main thread with priority 100. A null or empty phone is ignored, so any
     * earlier mPhone stays in place.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(PhoneInputEvent inputEvent){
        if (inputEvent.getPhone()==null||TextUtils.isEmpty(inputEvent.getPhone())){
            return;
        }
        mPhone = inputEvent.getPhone();
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCode(CodeReceivedEvent receivedEvent){
        if (receivedEvent.code==null||TextUtils.isEmpty(receivedEvent.code)){
            return;
        }
        mCode = receivedEvent.code;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // mLoading is null until findView has run, because this callback can arrive before the
        // view exists. Any visibility change clears a spinner left showing.
        if(mLoading!=null&&mLoading.isLoading()){
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
