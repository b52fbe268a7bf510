/*
 * Drives account cancellation. On creation, a new thread passes a LivenessLicenseManager and a
 * device id to a helper, and the cancel button asks DelUserPresenter which verification mode the
 * account needs. In mode 1, if face checks remain, the flow goes through a camera permission
 * request to LivenessActivity and, on success, to FaceCheckResultActivity with type -7. Any other
 * non-negative mode asks LogoutIdentityPresenter to send a verification code and then moves to
 * LogoutVerifyCodeActivity, whether sending succeeds or fails. The notice link opens a web page
 * whose address depends on the configured environment.
 */
package duia.duiaapp.login.ui.logout;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.base.basemvp.MvpActivity;
import duia.duiaapp.login.core.helper.AppConfig;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.view.FaceCountOverDialog;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.facecheck.FaceCheckResultActivity;
import duia.duiaapp.login.ui.logout.presenter.DelUserPresenter;
import duia.duiaapp.login.ui.logout.presenter.LogoutCallbacks;
import duia.duiaapp.login.ui.logout.presenter.LogoutIdentityPresenter;
import duia.duiaapp.login.ui.logout.view.LogoutContract;

@NBSInstrumented
public class LogoutActivity extends MvpActivity<LogoutIdentityPresenter> implements LogoutCallbacks.DelUserModeCallback, LogoutContract.LogoutView, LogoutContract.LogoutEmptyView, TraceFieldInterface {
    /**
     * Phone number from the "myphone" extra, null when the extra is absent; it is checked in
     * sendCode and forwarded to the next screens.
     */
    public String mPhone;
    /**
     * Request code for LivenessActivity; onActivityResult only reacts to this value.
     */
    public static final int LOGOUT_LIVENESS = 101;
    /**
     * Both fields start at -1 until delUserModeSuccess fills them from the server response.
     */
    int faceCheckNum = -1;
    int logoutMode = -1;
    /**
     * A separate presenter for the mode lookup; code sending goes through the MVP base presenter
     * instead.
     */
    DelUserPresenter logoutPresenter;
    TitleView logout_title;
    TextView act_logout;
    TextView logoutAccountNotice;
    /**
     * Read from the "userId" int extra and widened to long; -1 when the extra is missing.
     */
    long userId;
    /**
     * Remaining face checks, set when mode 1 proceeds and passed as "count" to the result screen.
     */
    private int count;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    public void initDataBeforeView() {
        logoutPresenter = new DelUserPresenter(this);
        Intent intent = getIntent();
        if (intent.getStringExtra("myphone") != null) {
            mPhone = intent.getStringExtra("myphone");
        }
        userId = intent.getIntExtra("userId", -1);
        // Started once per creation; the activity never waits for this thread.
        netWorkWarranty();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        logout_title = FBIA(R.id.logout_title);
        act_logout = FBIA(R.id.act_logout);
        logoutAccountNotice = FBIA(R.id.logoutAccountNotice);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        logout_title.setBgColor(R.color.cl_00000000).setMiddleTv("账号注销", R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleBackClickListener() {
            @Override
            public void onBackClick(View v) {
                LogoutActivity.this.finish();
            }
        });
    }


    private void netWorkWarranty() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Unlike the face-check entry screen, the device id is computed inside the thread
                // rather than read on the main thread first.
                com.megvii.a.b_2 manager = new com.megvii.a.b_2(LogoutActivity.this);
                manager.a(new LivenessLicenseManager(LogoutActivity.this));
                manager.c(com.megvii.livenesslib.a.a_2.b(LogoutActivity.this));
            }
        });
        thread.start();
    }


    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(act_logout, this);
        BindingClickHelper2.bindClickSafe(logoutAccountNotice, this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // Connectivity is checked before either button is handled, so offline taps on the notice
        // link are also refused with a toast.
        if (!CommonUtils2.isNetworkAvailable()) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(R.string.str_duia_d_net_error_tip));
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (id == R.id.act_logout) {

            // The answer arrives later in delUserModeSuccess or delUserModeError.
            logoutPresenter.submitDelUserMode(userId);

        } else if (id == R.id.logoutAccountNotice) {
            String url = "";

            // Each known environment name selects its own cancellation-notice host; names are
            // compared ignoring case.
            if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.eduapp.example/cancellation";
            } else if (AppConfig.sEnvironment.equalsIgnoreCase("test")) {
                url = "https://list.test.eduapp.example/cancellation";
            } else if (AppConfig.sEnvironment.equalsIgnoreCase("release")) {
                url = "https://list.eduapp.example/cancellation";
            }
            Intent intent = new Intent(LogoutActivity.this, NormalWebViewActivity.class);
            intent.putExtra("title", "《账号注销须知》");
            intent.putExtra("url", url);
            startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Validates mPhone before asking the presenter to send a code; an invalid number only shows a
     * toast, and the screen stays where it is.
     */
    public void sendCode(int type) {
        if (!CommonUtils2.isPhoneNumber(mPhone)) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getResources()
                    .getString(R.string.str_duia_d_errophone));
            return;
        }
        getPresenter().sendCode(1);
    }


    /**
     * 请求权限
     */
    private void requestPermission() {
        // Exact match on brand and model; only that device skips the runtime request.
        if (Build.BRAND.equals("Meizu") && Build.MODEL.equals("MX5")) {
            //魅族MX5直接进入，不做权限判断
            enterNextPage();
        } else {
            // Only the camera permission is requested here; if it is denied, the permission dialog
            // is shown and the liveness screen is not opened.
            AndPermission.with(this)
                    .runtime()
                    .permission(
                            Manifest.permission.CAMERA


                    ).onGranted(new Action() {
                @Override
                public void onAction(Object permissions) {

                    enterNextPage();
                }
            }).onDenied(new Action() {
                @Override
                public void onAction(Object permissions) {
                    OutOfPermissionDialog dialog = OutOfPermissionDialog.getInstance();
                    dialog.setContext(LogoutActivity.this);
                    dialog.show(getSupportFragmentManager(), null);
                }
            }).start();
        }
    }

    /**
     * 进入人脸识别页面
     */
    private void enterNextPage() {
        Intent intent = new Intent(LogoutActivity.this, LivenessActivity.class);
        startActivityForResult(intent, LOGOUT_LIVENESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGOUT_LIVENESS) {
            // Only a RESULT_OK liveness result continues; any other result keeps this screen open
            // for another attempt.
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                // Type -7 marks the cancellation flow for the result screen, which also receives
                // the count, user id and phone it needs to continue.
                bundle.putInt("type", -7);
                bundle.putInt("count", count);
                bundle.putLong("userId", userId);
                bundle.putString("myphone", mPhone);

                Intent faceIntent = new Intent(LogoutActivity.this, FaceCheckResultActivity.class);
                faceIntent.putExtras(bundle);
                startActivity(faceIntent);
                // finish removes this screen from the back stack once the result screen has
                // started.
                finish();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.c(true).a(R.color.white).a(com.gyf.barlibrary.b_2.FLAG_SHOW_BAR).c();
    }

    @Override
    protected LogoutIdentityPresenter createPresenter(View2 view2) {
        // Builds the identity presenter for the MVP base, bound to this activity.
        return new LogoutIdentityPresenter(LogoutActivity.this);
    }

    @Override
    public String getInputPhone() {
        // Returns the phone received by intent, because this screen has no phone input.
        return mPhone;
    }

    @Override
    public String getInputCode() {
        return null;
    }

    /**
     * The login-check callbacks of the contract need no action on this screen.
     */
    @Override
    public void checkLoginErroForLogout() {
    }

    @Override
    public void checkLoginSucessForLogout(String yxUid, String yxToken, String authCode) {
    }

    @Override
    public void sendCodeError() {
        // Even when sending fails, the user moves on to the verification screen, and
        // "sendCodeError" records which case happened.
        Intent VerificationIntent = new Intent(LogoutActivity.this, LogoutVerifyCodeActivity.class);
        VerificationIntent.putExtra("myphone", mPhone);
        VerificationIntent.putExtra("userId", userId);
        VerificationIntent.putExtra("sendCodeType", "sendCodeError");
        startActivity(VerificationIntent);
        finish();
    }

    @Override
    public void sendCodeSucess(int id) {
        // The same hand-off as sendCodeError but marked "sendCodeSuccess"; both paths close this
        // screen.
        Intent VerificationIntent = new Intent(LogoutActivity.this, LogoutVerifyCodeActivity.class);
        VerificationIntent.putExtra("myphone", mPhone);
        VerificationIntent.putExtra("userId", userId);
        VerificationIntent.putExtra("sendCodeType", "sendCodeSuccess");
        startActivity(VerificationIntent);
        finish();

    }

    @Override
    public void delUserModeSuccess(DelUserModeEntity delUserModeEntity) {
        faceCheckNum = delUserModeEntity.getCheckNum();
        logoutMode = delUserModeEntity.getLogoutMode();

        // Example: logoutMode -1 shows a failure toast; mode 1 with checkNum 2 starts face
        // verification and stores 2; mode 1 with checkNum 0 shows the limit dialog; modes 0 or 2
        // take the code route.
        if (logoutMode < 0) {
            ToastHelper2.showCenterToast("请求失败");

        } else if (logoutMode == 1) {
            if (faceCheckNum > 0) {
                requestPermission();
                // count is read only in onActivityResult, so setting it after requestPermission
                // still comes before any liveness result.
                count = faceCheckNum;
            } else {
                FaceCountOverDialog.getInstance().show(getSupportFragmentManager(), null);
            }
        } else {
            // Any non-negative mode other than 1 takes the code route, which first validates
            // mPhone.
            sendCode(8);
        }
    }


    @Override
    public void delUserModeError(String msg) {
        // The presenter's message is only logged; the user sees a generic failure toast.
        Log.e("LogoutActivity", "(delUserModeError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->" + msg);
        ToastHelper2.showCenterToast("请求失败");

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Tracing hooks report each lifecycle step by simple class name before the base call.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(bundle);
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
