/*
 * Runs the entry screen of a face liveness check for the current user. After the views are ready,
 * a new thread hands a LivenessLicenseManager and a device id to a helper, while the start button
 * waits for a tap. A tap checks connectivity and asks the server how many checks remain. Only if
 * some remain does it request camera and storage permissions and open LivenessActivity. A
 * successful liveness result goes to FaceCheckResultActivity with the launch type and remaining
 * count, and this screen closes; leaving by either back path clears the cached user info.
 */
package duia.duiaapp.login.ui.facecheck;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.megvii.a.b_2;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.a.h;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.FaceApi;
import duia.duiaapp.login.core.base.DActivity;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.view.FaceCountOverDialog;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.login.flags.EmptyLoginHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class StartFaceCheckActivity extends DActivity implements TraceFieldInterface {
    /**
     * Request code used when launching LivenessActivity; onActivityResult only acts on results
     * that carry this value.
     */
    public static final int PAGE_INTO_LIVENESS = 100;
    private h mSharedUtil;
    /**
     * Set in init on the main thread and read by the background thread started in netWorkWarranty.
     */
    private String uuid;
    /**
     * Launch type from the "type" extra, 0 when absent; -5 and -6 choose the hint text, and the
     * value is passed on unchanged to the result screen.
     */
    private int mType;
    private TextView mTv_face_hint;
    private TitleView mStart_face_title;
    private TextView mTv_start_face;
    /**
     * Remaining check count from the server, stored only when positive and later put in the result
     * bundle as "count".
     */
    private int count;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_start_face_check;
    }

    @Override
    public void initDataBeforeView() {
        // Read before the views exist, so initView can already choose the hint.
        mType = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        mTv_start_face = FBIA(R.id.tv_start_face);
        mStart_face_title = FBIA(R.id.start_face_title);
        mTv_face_hint = FBIA(R.id.tv_face_hint);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Transparent title with a back arrow; tapping it clears the cached user info and closes
        // the screen, matching onBackPressed.
        mStart_face_title.setBgColor(R.color.cl_00000000).setLeftImageView(R.drawable.v3_0_title_back_img_black,new TitleView.TitleBackClickListener() {
            @Override
            public void onBackClick(View v) {
                UserInfoHelper.getInstance().clearInstance();
                StartFaceCheckActivity.this.finish();
            }
        });
        // init must come before netWorkWarranty because the thread reads uuid, which init sets.
        init();
        // Example: type -5 shows the new-phone hint and -6 the first-check hint; any other type,
        // such as 0, keeps the layout's default text.
        if (mType == -5) {
            mTv_face_hint.setText(getResources().getString(R.string.str_face_newphone));
        }else if (mType == -6) {
            mTv_face_hint.setText(getResources().getString(R.string.str_first_face));
        }
        netWorkWarranty();
    }

    private void init() {
        mSharedUtil = new h(this);
        uuid = com.megvii.livenesslib.a.a_2.b(this);
    }

    /**
     * 网络授权
     */
    private void netWorkWarranty() {
        // The helper work runs on its own thread so initView returns without waiting; nothing
        // joins this thread, and the start button does not wait for it.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                b_2 manager = new b_2(StartFaceCheckActivity.this);
                manager.a(new LivenessLicenseManager(StartFaceCheckActivity.this));
                manager.c(uuid);
            }
        });
        thread.start();
    }

    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(mTv_start_face,this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (R.id.tv_start_face == id) {
            // When offline, no request is sent and only a toast is shown; the exit hook still runs
            // before the early return so the enter and exit calls stay paired.
            if (!CommonUtils2.isNetworkAvailable()) {
                ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(R.string.str_duia_d_net_error_tip));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            getCheckCount();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 获取验证次数
     */
    private void getCheckCount() {
        // The id from the cached user info is converted to Long for the request; the callback
        // decides whether the liveness flow may start.
        FaceApi.getFaceAuthNumber(Long.valueOf(UserInfoHelper.getInstance().getUserInfo().getId()), new HttpCallback<FaceEntity.checkNumEntity>() {
            @Override
            public void onSuccess(FaceEntity.checkNumEntity entity) {
                // Example: checkNum 3 starts the permission request and stores 3; checkNum 0 or
                // below shows the limit dialog, and LivenessActivity is never opened.
                if (entity.checkNum > 0) {
                    requestPermission();
                    // Assigned after requestPermission returns, yet still before any liveness
                    // result can arrive, because count is read only in onActivityResult.
                    count = entity.checkNum;
                } else {
                    FaceCountOverDialog.getInstance().show(getSupportFragmentManager(),null);
                }
            }

            @Override
            public void onFailed(BaseModel baseModel) {
                // Server-side failure: the state text from the response is shown as it is.
                ToastHelper2.showCenterToast(baseModel.getStateInfo());
                Log.e("login模块", "登录-->人脸识别获取验证次数-->StartFaceCheckActivity-->getCheckCount-->onException-->:" + baseModel.toString());

            }

            @Override
            public void onError(Throwable e) {
                ToastHelper2.showCenterToast(getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->人脸识别获取验证次数-->StartFaceCheckActivity-->getCheckCount-->onError-->:" + e.toString());
            }
        });
    }

    /**
     * 进入人脸识别页面
     */
    private void enterNextPage() {
        Intent intent = new Intent(StartFaceCheckActivity.this, LivenessActivity.class);
        startActivityForResult(intent, PAGE_INTO_LIVENESS);
    }

    /**
     * 请求权限
     */
    private void requestPermission(){
        // Exact, case-sensitive match on brand and model; only that device skips the runtime
        // request and goes straight to the liveness screen.
        if(Build.BRAND.equals("Meizu") && Build.MODEL.equals("MX5")){
            //魅族MX5直接进入，不做权限判断
            enterNextPage();
        }else{
            // Camera and external storage read and write are requested together; if granted, the
            // liveness screen opens, and if denied, the permission dialog is shown and the flow
            // stops.
            AndPermission.with(this)
                    .runtime()
                    .permission(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).onGranted(new Action() {
                @Override
                public void onAction(Object permissions) {
                    enterNextPage();
                }
            }).onDenied(new Action() {
                @Override
                public void onAction(Object permissions) {
                    OutOfPermissionDialog dialog = OutOfPermissionDialog.getInstance();
                    dialog.setContext(StartFaceCheckActivity.this);
                    dialog.show(getSupportFragmentManager(),null);
                }
            }).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed liveness results (any code other than RESULT_OK) leave this screen
        // open so the user can try again.
        if (requestCode == PAGE_INTO_LIVENESS) {
            if (resultCode == Activity.RESULT_OK) {
                // The liveness screen's extras are reused as the payload, with "type" and "count"
                // added before they are passed on.
                Bundle bundle = data.getExtras();
                bundle.putInt("type",mType);
                bundle.putInt("count",count);
                FaceCheckResultActivity.startActivity(StartFaceCheckActivity.this, bundle);
                // Closing here means back from the result screen does not return to this screen.
                finish();
            }
        }
    }

    /**
     * Any EmptyLoginHolder event posted on the bus closes this screen on the main thread; the
     * isFinishing check skips a second finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaceZixun(EmptyLoginHolder message){
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The same cleanup as the title back arrow, so both ways out drop the cached user info.
        UserInfoHelper.getInstance().clearInstance();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Tracing hooks report each lifecycle step by simple class name before delegating to the
        // base class.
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
