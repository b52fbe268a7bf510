/*
 * Verification-code step of password recovery: it shows a masked phone number, counts down before
 * a new code may be requested, and checks the typed code through VerifyCodePresenter. The phone
 * arrives by PhoneInputEvent, which also starts the countdown from the time stored in LoginPrefs.
 * An SMSContent event fills the input automatically. Six typed or filled characters run verify at
 * once, and Next is re-enabled by verifyError, verifySucce or a missing network. On success the
 * code is posted as a sticky CodeReceivedEvent, which RetrieveSetPWFragment stores for the
 * new-password step.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.retrieve.event.CodeReceivedEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.PhoneInputEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RegisterStepEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RetrieveStepEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.d.VerifyCodePresenter;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RetrieveVcodeFragment extends MvpFragment<VerifyCodePresenter> implements RetrieveContract.VcodeView {

    //重新发送
    private TextView tv_bindvcode_vcodeobtain;
    // 下一步
    private TextView tv_bindvcode_next;
    //显示手机号
    private TextView tv_bindvcode_showp;
    //提示
    private  TextView iv_bindvcode_title;
    //验证码输入框
    private AutoCompleteLoginView act_bindvcode_inputvcode;

    /**
     * At most one timer runs: countDownStart stops the previous one before creating the next, and
     * onDestroy stops the last one.
     */
    private CountDownTimer mTimer;
    // 手机号
    private String mPhone;
    private LoginLoadingLayout mLoading;

    @Override
    protected VerifyCodePresenter createPresenter(View2 view) {
        return new VerifyCodePresenter(this);
    }

    @Override
    public int getCreateViewLayoutId() {

        return LayoutRes2.fragment_login_bindvcode;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {

        tv_bindvcode_next = (TextView) FBIF(IdRes.tv_bindvcode_next);
        iv_bindvcode_title = (TextView) FBIF(IdRes.iv_bindvcode_title);
        tv_bindvcode_showp = (TextView) FBIF(IdRes.tv_bindvcode_showp);
        tv_bindvcode_vcodeobtain = (TextView) FBIF(IdRes.tv_bindvcode_vcodeobtain);
        act_bindvcode_inputvcode = (AutoCompleteLoginView) FBIF(IdRes.act_bindvcode_inputvcode);
        mLoading= (LoginLoadingLayout) FBIF(IdRes.fl_bindvcode_loading);
    }

    @Override
    public void initDataAfterView() {
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Same title switch as the new-password step: only a "changePW" retrieveType extra selects
        // the change-password text.
        iv_bindvcode_title.setText(getText(ResString.str_login_e_findpw));
        if (getActivity().getIntent()!=null){
            String retrieveType = getActivity().getIntent().getStringExtra("retrieveType");
            if (!TextUtils.isEmpty(retrieveType)&&retrieveType.equals("changePW")){
                iv_bindvcode_title.setText(getText(ResString.str_login_e_changepw));
            }
        }
    }

    @Override
    public void initListener() {

        // Resend and Next both route to this fragment's onClick.
        BindingClickHelper2.bindClickSafe(tv_bindvcode_vcodeobtain,this);
        BindingClickHelper2.bindClickSafe(tv_bindvcode_next,this);

        BindingClickHelper2.bindTextChangesSafe(act_bindvcode_inputvcode, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Exactly six characters submits automatically. Next stays unclickable in both
                // branches; verifyError, verifySucce or a missing network re-enables it.
                if(s.length()==6){
                    tv_bindvcode_next.setTextColor(ContextCompat.getColor(getContext(), ColorIds.cl_ffffff));
                    tv_bindvcode_next.setBackgroundResource(DrawableIds.shape_login_corner_point);
                    tv_bindvcode_next.setClickable(false);
                    verify();
                }else {
                    tv_bindvcode_next.setTextColor(ContextCompat.getColor(getContext(), ColorIds.cl_999999));
                    tv_bindvcode_next.setBackgroundResource(DrawableIds.shape_login_corner);
                    tv_bindvcode_next.setClickable(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if(id==IdRes.tv_bindvcode_next){
            verify();
        }else if(id==IdRes.tv_bindvcode_vcodeobtain){
            // Resend checks the network first; without a network only a toast appears and no
            // dialog opens.
            if(!CommonUtils2.isNetworkAvailable()){
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(ResString.toast_d_login_nonetwork));
            }else{
                showDialog();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void verify(){
        // The text listener leaves Next unclickable, so this branch re-enables it and the user can
        // retry by tapping.
        if(!CommonUtils2.isNetworkAvailable()){
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(ResString.toast_d_login_nonetwork));
            tv_bindvcode_next.setClickable(true);
        }else{
            // The overlay is cleared by verifyError or by a visibility change; verifySucce itself
            // does not clear it.
            mLoading.showLoading();
            getPresenter().verifyCode();
        }
    }

    /**
     * 提示用户发送短信或语音验证码
     */
    private void showDialog() {
        // Both choices only post sticky events; whatever handles RegisterStepEvent or
        // RetrieveStepEvent performs the actual send.
        final LoginSendCodeDialog loginSendCodeDialog = LoginSendCodeDialog.getInstance();
        loginSendCodeDialog.loginDialogOnClick(new LoginSendCodeDialog.SendCodeListener() {
            @Override
            public void onVoiceSendClick() {
                //发送语音验证码
                EventBusHelper.postSticky(new RegisterStepEvent(4));
            }

            @Override
            public void onMessageSendClick() {
                //发送短信验证码
                EventBusHelper.postSticky(new RetrieveStepEvent(1));
            }
        });
        loginSendCodeDialog.show(getFragmentManager(), null);
    }


    @Subscribe(priority=100 ,threadMode = ThreadMode.MAIN)
    public void getInputPhone(PhoneInputEvent inputEvent){

        // isValidText rejects the event before any masking. The substrings below also need at
        // least 11 characters, or substring throws.
        if (inputEvent==null||!CommonUtils2.isValidText(inputEvent.getPhone())){
            return;
        }
        mPhone = inputEvent.getPhone();

        // Passes the first three and the last three characters to the format string; for example,
        // 13812345678 gives 138 and 678.
        String showPhone = String.format(getString(ResString.str_login_e_showphone), inputEvent.getPhone().substring(0, 3), inputEvent.getPhone().substring(8, 11));
        tv_bindvcode_showp.setText(showPhone);
        // Each new phone event restarts the countdown from the stored remaining seconds.
        countDownStart(LoginPrefs.getDownTime());
    }



    private void countDownStart(int count) {
        // stopTimer runs the old timer's onFinish, which stores 0 in LoginPrefs. The caller has
        // already read count, so the new countdown still uses the earlier value.
        stopTimer();

        // Converts seconds to milliseconds with one-second ticks. A count of 60 gives a 60000 ms
        // timer whose label counts down from about 60 while resend stays unclickable. A count of
        // zero or less finishes at once.
        mTimer = new CountDownTimer(count * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                tv_bindvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), ColorIds.cl_999999));
                String disabledStr = "重新获取" + " (" + (millisUntilFinished / 1000) + ")";
                tv_bindvcode_vcodeobtain.setText(disabledStr);
                tv_bindvcode_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_bindvcode_vcodeobtain.setText("重新获取");
                tv_bindvcode_vcodeobtain.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), ColorIds.cl_47c88a));
                tv_bindvcode_vcodeobtain.setClickable(true);
                // Clearing the stored time means a later countDownStart(LoginPrefs.getDownTime())
                // finishes at once unless a new value has been stored.
                LoginPrefs.setDownTime(0);
            }
        };
        mTimer.start();
    }


    @Override
    public String getInputCode() {
        // Only trimmed: inner spaces are kept, unlike the new-password input.
        return act_bindvcode_inputvcode.getText().toString().trim();
    }


    @Override
    public void verifyError(){
        mLoading.showContent();
        if(tv_bindvcode_next!=null) {
            // Clears the overlay and re-enables Next so the user can edit the code and tap to
            // retry.
            tv_bindvcode_next.setClickable(true);
        }
    }

    @Override
    public void verifySucce(String code){
        // RetrieveSetPWFragment.getCode(CodeReceivedEvent) stores a non-empty code from this event
        // for the password step; the 1 and 2 are passed as they stand.
        EventBusHelper.postSticky(new CodeReceivedEvent(code, 1, 2));
        tv_bindvcode_next.setClickable(true);
    }

    private void stopTimer(){
        if(mTimer!=null){
            mTimer.cancel();
            // cancel alone would leave the resend label greyed. onFinish also restores the label,
            // makes resend clickable and stores 0 as the remaining time.
            mTimer.onFinish();
        }
    }

    @Override
    public String getInputPhone() {
        return mPhone;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping here runs onFinish, so leaving the screen also clears the stored countdown.
        stopTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // mLoading is null before findView; any visibility change clears a spinner left showing.
        if(mLoading!=null&&mLoading.isLoading()){
            mLoading.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCodeByReceiver(SMSContent smsContent) {

        // An empty dynamicCode is ignored, but smsContent itself is not null-checked. Setting the
        // text fires the text listener, so a six-character code is verified without a tap.
        if (act_bindvcode_inputvcode==null||TextUtils.isEmpty(smsContent.dynamicCode)){
            return;
        }
        act_bindvcode_inputvcode.setText(smsContent.dynamicCode);
    }
}
