/*
 * Shows the outcome of a liveness face scan and decides what follows. It reads the scan result and
 * mode from the launching extras and saves the captured images to files. Depending on the mode, it
 * sends them to a login face check, a cancellation face check or a face upload. Server callbacks
 * pick a result layout through initResultView, which sets the button labels that onClick later
 * matches on. A retry asks for the camera permission, opens the liveness screen and relaunches
 * this page with the new result.
 */
package duia.duiaapp.login.ui.facecheck;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.megvii.livenesslib.LivenessActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.mars.xlog.Log;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.api.FaceApi;
import duia.duiaapp.login.core.base.DActivity;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginNavigator;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.helper.UserSyncHelper;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.util.ImageUtils;
import duia.duiaapp.login.core.view.LogoutTwiceDialog;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import duia.duiaapp.login.core.view.ProgressFrameLayout;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.logout.LogoutActivity;
import duia.duiaapp.login.ui.logout.presenter.DelUserPresenter;
import duia.duiaapp.login.ui.logout.presenter.LogoutCallbacks;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDataManager;
import duia.duiaapp.login.ui.userlogin.login.flags.EmptyLoginHolder;
import duia.duiaapp.login.ui.userlogin.login.flags.EmptyLoginMarker;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: FaceCheckResultActivity
 * @Description: 人脸检测结果页
 */
@NBSInstrumented
public class FaceCheckResultActivity extends DActivity implements LogoutCallbacks.DeleteUserCallback, TraceFieldInterface {

    /**
     * Presenter that sends the account deletion request; it reports back through deleteUserSuccess
     * and deleteUserError because this activity is passed to it as the callback.
     */
    DelUserPresenter logoutPresenter;//注销逻辑
    /**
     * Together with the phone and code below, read from the extras and passed to submitDeleteUser;
     * vcode is replaced by the code returned when a cancellation face check passes.
     */
    long userId;
    String inputPhone;
    String vcode;

    //暂存文件
    private File mBestFile;
    /**
     * Like mBestFile, each file stays null unless the matching image in the extras has at least
     * one byte, and a null file is handed to the API unchanged.
     */
    private File mEnvFile;
    private File mActionFile;

    /**
     * Remaining-attempt count shown in the retry text; it starts from the count extra and is
     * overwritten whenever the server returns a positive checkNum, so error paths without a server
     * count reuse the last known value.
     */
    private int mCount;
    /**
     * Mode from the type extra: -8 shows the cancellation confirmation directly, -7 runs the
     * cancellation check, -6 uploads the face and -5 runs the login check.
     */
    private int mFaceType;
    /**
     * JSON text from the liveness screen; its result field is compared with the verify_success
     * string to choose between the success and failure paths.
     */
    private String mResultOBJ;
    View title_line;
    /**
     * Launching extras are kept so initResult can still read delta and images after the views
     * exist.
     */
    private Bundle bundle;

    /**
     * A single player is reused for every prompt sound; it is created on first use and released in
     * onDestroy.
     */
    private MediaPlayer mMediaPlayer = null;
    private ImageView mIv_face_result_icon;
    private TextView mTv_face_check_title;
    private TextView mTv_face_content;
    private TextView mTv_confirm_login;
    private TextView mTv_over_login;
    TitleView logout_result_title;

    private ProgressFrameLayout mState_layout;

    @Override
    public int getCreateViewLayoutId() {
        return AppResources.LayoutRes2.activity_certification_result;
    }

    @Override
    public void initDataBeforeView() {
        // The presenter takes this activity as its callback, so it must exist before any delete
        // can be submitted.
        logoutPresenter=new DelUserPresenter(this);
        bundle = getIntent().getExtras();
        mResultOBJ = bundle.getString("result");
        // getInt returns 0 when the key is absent, so a missing type matches none of the modes.
        mFaceType = bundle.getInt("type");
        mCount = bundle.getInt("count");
        userId = bundle.getLong("userId");
        inputPhone = bundle.getString("myphone");
        vcode= bundle.getString("vcode");
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        mIv_face_result_icon = (ImageView) FBIA(AppResources.IdRes.iv_face_result_icon);
        mTv_face_check_title = (TextView) FBIA(AppResources.IdRes.tv_face_check_title);
        mTv_face_content = (TextView) FBIA(AppResources.IdRes.tv_face_content);
        mTv_confirm_login = (TextView) FBIA(AppResources.IdRes.tv_confirm_login);
        mTv_over_login = (TextView) FBIA(AppResources.IdRes.tv_over_login);
        mState_layout = (ProgressFrameLayout) FBIA(AppResources.IdRes.state_layout);
        title_line= FBIA(AppResources.IdRes.title_line);
        logout_result_title= (TitleView) FBIA(AppResources.IdRes.logout_result_title);
        // initResultView hides this title bar first and shows it again only in the cancellation
        // views, where its back icon returns to LogoutActivity.
        logout_result_title.setBgColor(AppResources.ColorIds.white).setTitle("账号注销",AppResources.ColorIds.cl_333333)
                .setBackIcon(AppResources.DrawableIds.v3_0_title_back_img_black,new TitleView.TitleBackClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        // The extra is put as an int, so userId is narrowed with a cast; the phone
                        // is sent along with it.
                        startActivity(new Intent(FaceCheckResultActivity.this,LogoutActivity.class).putExtra("userId",(int) userId)
                        .putExtra("myphone",inputPhone));
                        finish();
                    }
                });

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Mode -8 skips parsing and network work and shows the cancellation confirmation at once;
        // every other mode goes through initResult.
        if (mFaceType==-8) {
            initResultView(-8, 0);
        } else {
            initResult();
        }

    }

    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(mTv_confirm_login, this);
        BindingClickHelper2.bindClickSafe(mTv_over_login, this);
    }

    @Override
    public void onClick(View view) {
         // Tracing enter and exit calls must pair up, so the early return below calls exit before
         // leaving.
         NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        if (AppResources.IdRes.tv_confirm_login == id) {
            // Branches key on the button's current label by substring; 确认注销 must be tested before
            // 确认 because it contains 确认 and would otherwise take the login-confirm path.
            if (mTv_confirm_login.getText().toString().contains("确认注销")) {
                // The cancellation dialog is offered only when the network is up; otherwise a
                // toast is shown and nothing else happens.
                if (!CommonUtils2.isNetworkAvailable()) {
                    ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.ResString.str_duia_d_net_error_tip));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                LogoutTwiceDialog logoutTwiceDialog= LogoutTwiceDialog.getInstance();
                logoutTwiceDialog.logoutDialogOnClick(new LogoutTwiceDialog.LogoutListener() {
                    @Override
                    public void onConfirmLogoutClick() {
                        // Only modes -8 and -7 submit. The last argument is 0 for -8 and 1 for -7,
                        // and vcode is either the value from the extras or the one set by a passed
                        // cancellation check.
                        if (mFaceType == -8){
                            logoutPresenter.submitDeleteUser(userId,inputPhone,vcode,0);
                        }else if (mFaceType == -7){
                            logoutPresenter.submitDeleteUser(userId,inputPhone,vcode,1);
                        }
                    }

                    @Override
                    public void onCancelLogoutClick() {
                        // Cancelling in the dialog closes this whole page, not just the dialog.
                        finish();
                    }
                });
                logoutTwiceDialog.show(getSupportFragmentManager(), null);
            } else if (mTv_confirm_login.getText().toString().contains("确认")) {
                // Plain 确认 is the label of success view 12; the login broadcast is sent before the
                // page closes.
                LoginManager.sendLoginBroadcast();
                finish();
            } else if (mTv_confirm_login.getText().toString().contains(getResources().getString(AppResources.ResString.str_face_again_check))) {
                // The retry label re-runs the liveness scan, which needs the camera permission
                // first.
                requestCameraPerm();
            } else if (mTv_confirm_login.getText().toString().contains(getResources().getString(AppResources.ResString.str_face_end_check))) {
                finish();
            }
        } else if (AppResources.IdRes.tv_over_login == id) {
            // On the secondary button, the end-check label closes the page and the contact label
            // calls the navigator; any other label does nothing.
            if (mTv_over_login.getText().toString().contains(getResources().getString(AppResources.ResString.str_face_end_check))) {
                finish();
            } else if (mTv_over_login.getText().toString().contains(getResources().getString(AppResources.ResString.str_face_contact))) {
                // This branch hands off to the navigator's success handler without closing this
                // page.
                LoginNavigator.getInstance().onLoginSuccess();

            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The bundle must carry the keys read in initDataBeforeView; for modes other than -8 it must
     * also carry delta and images for initResult.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FaceCheckResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initResult() {
        // The loading state stays until a callback calls showContent; success paths that finish
        // the page never switch it back.
        mState_layout.showLoading();
    try {
            JSONObject jsonObject2= NBSJSONObjectInstrumentation.init(mResultOBJ);
            if (jsonObject2.getString("result").equals(getResources().getString(AppResources.ResString.verify_success))) {
                String delta = bundle.getString("delta");
                // images maps names to byte arrays; each of the three keys below is optional, and
                // an absent or empty entry leaves its file null.
                Map<String, Object> images = (Map<String, Object>) bundle.getSerializable("images");
                if (images.containsKey("image_best")) {
                    byte[] imgdata = (byte[]) images.get("image_best");
                    if (imgdata != null && imgdata.length > 0) {
                        // The path comes from ImageUtils, and the File object is kept so the
                        // request below can send it.
                        String mBestPath = ImageUtils.getFaceBestPath();
                        mBestFile =  new File(mBestPath);
                        CommonUtils2.writeBytesToFile(imgdata, mBestFile);
                    }
                }
                if (images.containsKey("image_env")) {
                    byte[] imgEnv = (byte[]) images.get("image_env");
                    if (imgEnv != null && imgEnv.length > 0) {
                        String mEnvPath = ImageUtils.getFaceEvnPath();
                        mEnvFile =  new File(mEnvPath);
                        CommonUtils2.writeBytesToFile(imgEnv, mEnvFile);
                    }
                }
                if (images.containsKey("image_action1")) {
                    byte[] imgAction1 = (byte[]) images.get("image_action1");
                    if (imgAction1 != null && imgAction1.length > 0) {
                        String mActionPath = ImageUtils.getFaceActionPath();
                        mActionFile = new File(mActionPath);
                        CommonUtils2.writeBytesToFile(imgAction1, mActionFile);
                    }
                }

                // Mode -7 runs the cancellation check with status 1, -6 uploads only the best
                // image and -5 runs the login check; any other mode sends nothing and stays on the
                // loading state.
                if (mFaceType==-7) {
                    checkFaceForLogout(1, delta, mBestFile, mEnvFile, mActionFile);
                }
                else if (mFaceType==-6) {
                    registerFace(mBestFile);
                    Log.e("login模块","登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测成功-->录入");
                }
                else if (mFaceType==-5){
                    checkFace(1, delta, mBestFile, mEnvFile, mActionFile);
                    Log.e("login模块","登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测成功-->检验");
                }
            } else {
                // 活体检测失败：播放提示音并以失败状态上报
                doPlay(AppResources.RawRes.meglive_failed);
                // A failed scan is still sent, with status 0, a fixed delta string and no images.
                // The failure therefore reaches the same callbacks and result views as a server
                // rejection.
                if (mFaceType==-7) {
                    checkFaceForLogout(0, "huotijianceshibai", null, null, null);
                } else {
                    checkFace(0, "huotijianceshibai", null, null, null);
                }
                Log.e("login模块","登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测失败");
            }
        } catch (JSONException e) {
            // Bad JSON or a missing result field is only printed, which leaves the loading state
            // on screen.
            e.printStackTrace();
        }

    }

    /**
     * 人脸验证
     * @param faceType   活体结果
     * @param delta  活体检测验证码
     * @param bestFile  图片
     * @param envFile   图片
     * @param actionFile  图片
     */
    private void checkFaceForLogout(int faceType, String delta, File bestFile, File envFile, File actionFile) {
        // The user id comes from the logged-in user info, not the userId extra; any exception
        // thrown while starting the request is only printed.
        try {
            long userId = UserInfoHelper.getInstance().getUserInfo().getId();
            FaceApi.checkFaceLogout(userId, faceType, delta, bestFile, envFile, actionFile, new HttpCallback<FaceEntity.checkFaceLogoutEntity>() {

                @Override
                public void onSuccess(FaceEntity.checkFaceLogoutEntity data) {
                    mState_layout.showContent();
                    // A passed check shows view 15 and keeps the returned code as vcode for the
                    // delete request. A failure with attempts left shows retry view 16, and zero
                    // attempts shows view 14, which also logs the user out.
                    if (data.checkStatus) {
                        initResultView(15, data.checkNum);
                        vcode=data.getCode();
                    } else if (data.checkNum > 0) {
                        mCount = data.checkNum;
                        initResultView(16, data.checkNum);
                        Log.e("login模块","登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证失败----》剩余次数:"+data.checkNum);
                    } else {
                        initResultView(14, 0);
                        Log.e("login模块","登录-->人脸检验-->FaceCheckResultActivity-->checkFace--次数用完");
                    }
                }

                @Override
                public void onFailed(BaseModel model) {
                    mState_layout.showContent();
                    // States -1, -2 and -3 are handled like a network error, with the retry view
                    // and the last known count. Otherwise the response body is read as the same
                    // entity: checkNum 2 gives view 16 with count 2, and checkNum 0 gives view 14.
                    if (model.getState() == -1 || model.getState() == -2 || model.getState() == -3) {
                        initResultView(16, mCount);
                    } else {
                        FaceEntity.checkFaceLogoutEntity data = (FaceEntity.checkFaceLogoutEntity) model.getResInfo();
                        if (data != null) {
                            if (data.checkNum > 0) {
                                mCount = data.checkNum;
                                initResultView(16, data.checkNum);
                            } else {
                                initResultView(14, 0);
                            }
                        } else {
                            initResultView(16, mCount);
                        }
                    }
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onException--> status 0、失败，1、成功-->" + faceType+model.toString());
                }

                @Override
                public void onError(Throwable throwable) {
                    mState_layout.showContent();
                    initResultView(16, mCount);
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onError-->: status 0、失败，1、成功-->当前" + faceType+"-->"+throwable.toString());
                    ToastHelper2.showCenterToast(getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 人脸验证
     * @param faceType   活体结果
     * @param delta  活体检测验证码
     * @param bestFile  图片
     * @param envFile   图片
     * @param actionFile  图片
     */
    private void checkFace(int faceType, String delta, File bestFile, File envFile, File actionFile) {
        try {
            long userId = UserInfoHelper.getInstance().getUserInfo().getId();
            FaceApi.checkFace(userId, faceType, delta, bestFile, envFile, actionFile, new HttpCallback<FaceEntity.checkFaceEntity>() {

                @Override
                public void onSuccess(FaceEntity.checkFaceEntity data) {
                    // In mode -7 a passed check shows cancellation view 15. In other modes it
                    // stores and syncs the user and finishes, without hiding the loading state.
                    if (data.checkStatus) {
                        if (mFaceType==-7) {
                            initResultView(15, data.checkNum);
                        } else {
                            LoginSuccessbindTag();
                            Log.e("login模块","登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证通过");
                        }
                    } else {
                        mState_layout.showContent();
                        // Failure views here are 13 and 17. View 13 logs the user out and offers a
                        // retry; view 17 offers end or contact without logging out. For example,
                        // checkNum 3 stores 3 in mCount and shows view 13 with 3 in its text.
                        if (data.checkNum > 0) {
                            mCount = data.checkNum;
                            initResultView(13, data.checkNum);
                            Log.e("login模块","登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证失败----》剩余次数:"+data.checkNum);
                        } else {
                            initResultView(17, 0);
                            Log.e("login模块","登录-->人脸检验-->FaceCheckResultActivity-->checkFace--次数用完");
                        }
                    }
                }

                @Override
                public void onFailed(BaseModel model) {
                    mState_layout.showContent();
                    // Same state handling as the cancellation check, but mapped to views 13 and 17
                    // instead of 16 and 14.
                    if (model.getState() == -1 || model.getState() == -2 || model.getState() == -3) {
                        initResultView(13, mCount);
                    } else {
                        FaceEntity.checkFaceEntity data = (FaceEntity.checkFaceEntity) model.getResInfo();
                        if (data != null) {
                            if (data.checkNum > 0) {
                                mCount = data.checkNum;
                                initResultView(13, data.checkNum);
                            } else {
                                initResultView(17, 0);
                            }
                        } else {
                            initResultView(13, mCount);
                        }
                    }
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onException--> status 0、失败，1、成功-->" + faceType+model.toString());
                }

                @Override
                public void onError(Throwable throwable) {
                    mState_layout.showContent();
                    initResultView(13, mCount);
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onError-->: status 0、失败，1、成功-->当前" + faceType+"-->"+throwable.toString());
                    ToastHelper2.showCenterToast(getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void registerFace(File file) {
        try {
            // Only the best image is uploaded; when no best image arrived, the null file is passed
            // unchanged.
            long userId = UserInfoHelper.getInstance().getUserInfo().getId();
            FaceApi.uploadFaceImage(userId, file, new HttpCallback<String>() {
                @Override
                public void onSuccess(String data) {

                    // A successful upload is treated the same as a passed login check.
                    LoginSuccessbindTag();


                }

                @Override
                public void onFailed(BaseModel model) {
                    mState_layout.showContent();
                    /**
                     * 录入人脸异常时返回的是-7
                     */
                    if (model.getState() == -7) {
                        initResultView(14, 0);//次数用尽
                    } else {
                        initResultView(13, mCount);
                    }
                    Log.e("login模块","登录-->人脸录入-->FaceCheckResultActivity-->registerFace-->onException-->:"+model.toString());
                    // The toast shows the server's own state message for every failure state.
                    ToastHelper2.showCenterToast(model.getStateInfo());
                }

                @Override
                public void onError(Throwable throwable) {
                    mState_layout.showContent();
                    // Network errors keep the last count and show a generic error toast.
                    initResultView(13, mCount);
                    Log.e("login模块","登录-->人脸录入-->FaceCheckResultActivity-->registerFace-->onError-->:"+throwable.toString());
                    ToastHelper2.showCenterToast(getResources().getString(AppResources.ResString.str_duia_d_erroinfo));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void LoginSuccessbindTag() {
        // The user is stored locally before syncing, and all follow-up steps run only after the
        // sync reports finished.
        LoginDataManager.insertUser(FaceCheckResultActivity.this, UserInfoHelper.getInstance().getUserInfo());
        UserSyncHelper.syncUserData(new UserSyncHelper.SyncCallback() {
            @Override
            public void onFinished() {
                LoginPrefs.setPwAccount(UserInfoHelper.getInstance().getUserInfo().getMobile());
                duiaAuthlogin(FaceCheckResultActivity.this);
                LoginManager.sendLoginBroadcast();
                EventBusHelper.postSticky(new EmptyLoginMarker());
                // finish comes last, so both broadcasts and the sticky marker are sent while the
                // page still exists.
                finish();
            }
        });
    }

    @SuppressLint("StringFormatMatches")
    private void initResultView(int faceType, int count) {
        // Each call first hides the title bar and its line, and only views 15 and -8 show them
        // again. Views 13 and 16 differ only in that 13 logs the user out, and the same holds for
        // 14 and 17; 15 and -8 build the same view.
        logout_result_title.setVisibility(View.GONE);
        title_line.setVisibility(View.GONE);
        if (faceType == 12) {
            mIv_face_result_icon.setImageResource(AppResources.DrawableIds.v4_2_face_check_ok);
            mTv_face_check_title.setText(getResources().getString(AppResources.ResString.str_face_success_title));
            mTv_face_content.setText(getResources().getString(AppResources.ResString.str_face_success_content));
            mTv_confirm_login.setText("确认");
            mTv_over_login.setVisibility(View.GONE);
        } else if (faceType == 13) {
            mIv_face_result_icon.setImageResource(AppResources.DrawableIds.v4_2_face_check_error);
            mTv_face_check_title.setText(getResources().getString(AppResources.ResString.str_face_error_title));
            // getString with the count fills it into the format text, so a count of 2 puts 2 into
            // str_face_error_count.
            mTv_face_content.setText(String.format(getResources().getString(AppResources.ResString.str_face_error_count, count)));
            mTv_confirm_login.setText(getResources().getString(AppResources.ResString.str_face_again_check));
            mTv_over_login.setVisibility(View.VISIBLE);
            mTv_over_login.setText(getResources().getString(AppResources.ResString.str_face_end_check));
            UserInfoHelper.getInstance().logout();
        } else if (faceType == 14) {
            mIv_face_result_icon.setImageResource(AppResources.DrawableIds.v4_2_face_check_error);
            mTv_face_check_title.setText(getResources().getString(AppResources.ResString.str_face_error_title));
            mTv_face_content.setText(getResources().getString(AppResources.ResString.str_face_count_over));
            mTv_confirm_login.setText(getResources().getString(AppResources.ResString.str_face_end_check));
            mTv_over_login.setVisibility(View.VISIBLE);
            mTv_over_login.setText(getResources().getString(AppResources.ResString.str_face_contact));
            UserInfoHelper.getInstance().logout();
        } else if (faceType == 15) {
            mIv_face_result_icon.setImageResource(AppResources.DrawableIds.v4_2_face_check_ok);
            mIv_face_result_icon.setVisibility(View.GONE);
            mTv_face_check_title.setText(getResources().getString(AppResources.ResString.str_face_successLogout_title));
            mTv_face_content.setText(getResources().getString(AppResources.ResString.str_face_successLogout_content));
            // This label sends the next confirm click into the cancellation dialog branch of
            // onClick.
            mTv_confirm_login.setText("确认注销");
            title_line.setVisibility(View.VISIBLE);
            logout_result_title.setVisibility(View.VISIBLE);
            mTv_over_login.setVisibility(View.GONE);
        }else if (faceType == -8) {
            mIv_face_result_icon.setImageResource(AppResources.DrawableIds.v4_2_face_check_ok);
            mIv_face_result_icon.setVisibility(View.GONE);
            mTv_face_check_title.setText(getResources().getString(AppResources.ResString.str_face_successLogout_title));
            mTv_face_content.setText(getResources().getString(AppResources.ResString.str_face_successLogout_content));
            mTv_confirm_login.setText("确认注销");
            title_line.setVisibility(View.VISIBLE);
            logout_result_title.setVisibility(View.VISIBLE);
            mTv_over_login.setVisibility(View.GONE);
        }
        else if (faceType == 17) {
            mIv_face_result_icon.setImageResource(AppResources.DrawableIds.v4_2_face_check_error);
            mTv_face_check_title.setText(getResources().getString(AppResources.ResString.str_face_error_title));
            mTv_face_content.setText(getResources().getString(AppResources.ResString.str_face_count_over));
            mTv_confirm_login.setText(getResources().getString(AppResources.ResString.str_face_end_check));
            mTv_over_login.setVisibility(View.VISIBLE);
            mTv_over_login.setText(getResources().getString(AppResources.ResString.str_face_contact));
        } else if (faceType == 16) {
            mIv_face_result_icon.setImageResource(AppResources.DrawableIds.v4_2_face_check_error);
            mTv_face_check_title.setText(getResources().getString(AppResources.ResString.str_face_error_title));
            mTv_face_content.setText(String.format(getResources().getString(AppResources.ResString.str_face_error_count, count)));
            mTv_confirm_login.setText(getResources().getString(AppResources.ResString.str_face_again_check));
            mTv_over_login.setVisibility(View.VISIBLE);
            mTv_over_login.setText(getResources().getString(AppResources.ResString.str_face_end_check));
        }
    }

    private void doPlay(int rawId) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        // reset returns a reused player to the idle state, where a new data source may be set.
        mMediaPlayer.reset();
        try {
            AssetFileDescriptor localAssetFileDescriptor = getResources().openRawResourceFd(rawId);
            mMediaPlayer.setDataSource(localAssetFileDescriptor.getFileDescriptor(), localAssetFileDescriptor.getStartOffset(), localAssetFileDescriptor.getLength());
            // The descriptor can be closed once setDataSource has taken it. prepare then loads
            // synchronously before start, and any failure only skips the sound.
            localAssetFileDescriptor.close();
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestCameraPerm() {
        // If the permission is granted, the liveness screen opens; if it is denied, a dialog with
        // permission guidance is shown instead.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object o) {
                        enterNextPage();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(Object o) {
                        // 显示权限设置指导对话框
                        OutOfPermissionDialog outOfPermissionDialog = OutOfPermissionDialog.getInstance();
                        outOfPermissionDialog.setContext(FaceCheckResultActivity.this);
                        outOfPermissionDialog.show(getSupportFragmentManager(), null);
                    }
                })
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers pages where no sound was ever played.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
        }
    }

    private void enterNextPage() {
        Intent intent = new Intent(this, LivenessActivity.class);
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed scan relaunches; a cancelled scan leaves this page as it was.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The liveness screen's extras become the new page's input, with the current mode,
            // count, user id and phone added so it continues the same flow. This page then closes,
            // leaving one result page.
            bundle.putInt("type", mFaceType);
            bundle.putInt("count", mCount);
            bundle.putLong("userId", userId);
            bundle.putString("myphone", inputPhone);
            startActivity(this, bundle);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The null check covers a back press before the views are bound. The label test is by
        // substring, so the 确认注销 label also matches.
        if (mTv_confirm_login != null) {
            if (mTv_confirm_login.getText().toString().contains("确认")) {
                LoginManager.sendLoginBroadcast();
                finish();
            }
        }

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaceZixun(EmptyLoginHolder event) {
        // Runs on the main thread on an EmptyLoginHolder event and skips a page that is already
        // closing.
        if (!isFinishing()) {
            finish();
        }
    }

    private void duiaAuthlogin(Activity context) {
        // Acts only when TongjiHelper's bundle has a non-empty DUIA_AUTH_LOGIN. The action is
        // DUIA_AUTH_BROADCAST plus .duiaAuthLogin when that key is set, so x.y becomes
        // x.y.duiaAuthLogin; otherwise it is a fixed default action.
        if (TongjiHelper.getInstance().getBundle() != null && !TextUtils.isEmpty(TongjiHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN"))) {
            Intent intent = new Intent();
            if (TongjiHelper.getInstance().getBundle() != null && !TextUtils.isEmpty(TongjiHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST"))) {
                intent.setAction(TongjiHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST") + ".duiaAuthLogin");
            } else {
                intent.setAction("com.evdanix.duiaAuthLogin");
            }
            context.sendBroadcast(intent);
            // This broadcast is global, unlike the local one used after cancellation, and the
            // whole task is moved to the background afterwards.
            context.moveTaskToBack(true);
        }
    }

    @Override
    public void deleteUserSuccess(DelUserModeEntity data) {
       // Only a true delete status notifies others, through a local broadcast and a sticky
       // LogoutSuccessEvent, and then closes the page; false keeps the page open with a toast.
       if (data.getDeleteStatus()){
           ToastHelper2.showCenterToast("注销成功");
           Intent intent = new Intent();
           intent.setAction("duia.login.outside.logout.success");
           LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).sendBroadcast(intent);
           EventBusHelper.postSticky(new duia.duiaapp.login.ui.logout.LogoutSuccessEvent());
           finish();
       }else {
           ToastHelper2.showCenterToast("注销失败");
       }
    }

    @Override
    public void deleteUserError(String msg) {
    // Errors are only logged, with a line number taken from the current stack; no toast is shown
    // and the page stays open.
    Log.e("FaceCheckResultActivity", "(deleteUserError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->" + msg);
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook below reports the class's simple name to the tracing agent before
        // calling through to super.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }




    @Override
     public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }
}
