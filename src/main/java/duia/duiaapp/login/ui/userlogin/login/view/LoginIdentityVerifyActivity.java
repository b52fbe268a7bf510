/*
 * Confirms a user's identity by getting an SMS code sent to the phone from the launching intent,
 * then hands off to LoginVerifyCodeActivity. A tap on the verify text shows loading. If a
 * countdown for the same phone is still running, it reuses that countdown; otherwise it asks the
 * presenter to send a code. The presenter answers through sendCodeSucess or sendCodeError. When
 * the intent carries thirdAuthorAction and thirdOtherPackage, the calling app gets a broadcast
 * with stateType 400 on cancel or 200 on an EventBus login-success event, and is then relaunched.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CountDownUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.login.flags.EmptyLoginMarker;
import duia.duiaapp.login.ui.userlogin.login.presenter2.IdentityVerifyPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述: 登录身份验证
 *
 */
@NBSInstrumented
public class LoginIdentityVerifyActivity extends MvpActivity<IdentityVerifyPresenter> implements LoginContract.ChangeLoginView, TraceFieldInterface {
    /**
     * Filled from the "phone" extra. It is returned by getInputPhone for the presenter and
     * forwarded to the code screen. It may be null if the extra is absent.
     */
    private String phone;
    /**
     * Action for the status broadcast, and action of the intent that relaunches the calling app.
     * An empty thirdAuthorAction means no caller is involved.
     */
    private String thirdAuthorAction, thirdOtherPackage;
    private boolean mSingleKeep;
    private LoginLoadingLayout mFl_status_verify;
    private TitleView titleview;
    private TextView tv_login_status_verify;

    @Override
    public int getCreateViewLayoutId() {
        return AppResources.LayoutRes2.activity_login_identityverify;
    }

    @Override
    public void initDataBeforeView() {
        // Read before the views exist, so getInputPhone already has a value when the presenter is
        // created.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void findView(View parent, Bundle savedInstanceState) {
        titleview =  FBIA(AppResources.IdRes.titleview);
        tv_login_status_verify = FBIA(AppResources.IdRes.tv_login_status_verify);
        mFl_status_verify = FBIA(AppResources.IdRes.fl_status_verify);
    }

    @Override
    public void initDataAfterView() {
        // These extras are only needed on back, success and hand-off, so reading them after the
        // views are set up is enough.
        thirdAuthorAction = getIntent().getStringExtra("thirdAuthorAction");
        thirdOtherPackage = getIntent().getStringExtra("thirdOtherPackage");
    }

    @Override
    public void initView(View parent, Bundle savedInstanceState) {
        titleview.setBgColor( AppResources.ColorIds.white)
                .setTitle("", AppResources.ColorIds.cl_333333)
                .setLeftBack(AppResources.DrawableIds.v3_0_title_back_img_black, new TitleView.TitleBackClickListener() {
                   @Override
                    public void onClick(View view) {
                       // The title back arrow behaves like the system back key: it notifies the
                       // caller of the cancel, then closes.
                       cancelHandOtherLogin();
                       finish();
                   }
               });
    }

    @Override
    public void initListener() {
        // Taps on the verify text arrive in onClick.
        BindingClickHelper2.bindClickSafe(tv_login_status_verify,this);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == AppResources.IdRes.tv_login_status_verify) {
            mFl_status_verify.showLoading();
            // The reuse rule needs time left on the shared counter and a stored last phone equal
            // to this phone. For example, a 60 s countdown started 20 s ago stores 40 and opens
            // the code screen with no new SMS. Any other case requests a fresh code.
            if (CountDownUtils.getRemainingSeconds() > 0 &&
                    (LoginPrefs.getLoginPhone() != null && !TextUtils.isEmpty(LoginPrefs.getLoginPhone()) && LoginPrefs.getLoginPhone().equals(getInputPhone()))) {
                LoginPrefs.setDownTime(CountDownUtils.getRemainingSeconds());
                startIntent();
            }
            else {
                // Type 1 asks for a text-message code. The presenter replies with sendCodeSucess
                // or sendCodeError.
                getPresenter().sendCode(1);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public String getInputPhone() {
        return phone;
    }

    @Override
    public void sendCodeError() {
        // Only the loading overlay is removed, so the user stays here and can tap again.
        mFl_status_verify.showContent();
    }


    @Override
    public void sendCodeSucess(int type) {
        mFl_status_verify.showContent();
        // Type 1 shows the text-code toast and type 2 the voice-code toast. Any other type shows
        // no toast but still continues.
        if(type == 1){
            ToastHelper2.showCenterToast( ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_sucessToObtainVCode));
        }
        else if(type == 2){
            ToastHelper2.showCenterToast( ApplicationHolder.getApplication().getString(AppResources.ResString.toast_d_sucessVoiceCode));
        }
        // Starting the 60 s counter and storing the phone together is what lets a repeat visit
        // within 60 s for this phone take the reuse branch in onClick.
        CountDownUtils.start(60);
        LoginPrefs.setLoginPhone(getInputPhone());
        LoginPrefs.setDownTime(60);
        startIntent();
    }

    @Override
    public String getInputCode() {
        // This screen has no code field, so it reports an empty code.
        return "";
    }

    @Override
    public void changeLoginError() {

    }

    @Override
    public void changeLoginSucess(UserInfoEntity userInfoEntity) {

    }

    /**
     * Forwards the caller extras, and adds the phone under "identityverifyphone" only when it is
     * non-empty. Both branches finish this screen, so back from the code screen does not return
     * here.
     */
    public void startIntent() {
        Intent intent = new Intent(LoginIdentityVerifyActivity.this, LoginVerifyCodeActivity.class);
        intent.putExtra("thirdAuthorAction",thirdAuthorAction);
        intent.putExtra("thirdOtherPackage",thirdOtherPackage);

        if (phone != null && !TextUtils.isEmpty(phone)) {
            intent.putExtra("identityverifyphone", phone);
            startActivity(intent);
            finish();
        }
        else {
            startActivity(intent);
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        cancelHandOtherLogin();
        finish();
    }

    /**
     * Runs only when thirdAuthorAction is non-empty. It broadcasts stateType 400, then starts the
     * caller's action in a new task.
     */
    private void cancelHandOtherLogin(){
        if (!TextUtils.isEmpty(thirdAuthorAction)){//取消第三方的调用
            Intent intent=new Intent(thirdAuthorAction);
            intent.putExtra("stateType", 400);
            sendBroadcast(intent);

            Intent intentOther = new Intent(thirdOtherPackage);
            intentOther.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intentOther);
        }
    }

    /***
     *登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void LoginInSuccess(EmptyLoginMarker msg){
        // Runs on the main thread for the login-success marker. With a caller, it broadcasts
        // stateType 200, relaunches the caller and ends the whole process through System.exit(0),
        // so the finish below is reached only without a caller. Exceptions are printed and
        // swallowed.
        try{
            if (!TextUtils.isEmpty(thirdAuthorAction)){//拉起第三方应用
                Intent intent=new  Intent(thirdAuthorAction);
                intent.putExtra("stateType", 200);
                sendBroadcast(intent);

                Intent intentOther = new Intent(thirdOtherPackage);
                intentOther.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intentOther);
                System.exit(0);
            }
            if (!isFinishing()){
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected IdentityVerifyPresenter createPresenter(View2 view2) {
        // The presenter gets this activity as its view; the View2 argument is not used.
        IdentityVerifyPresenter mIdentityVerifyPresenter = new IdentityVerifyPresenter(this);
        return mIdentityVerifyPresenter;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the class's simple name to the tracing hooks before
        // delegating to super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }
}
