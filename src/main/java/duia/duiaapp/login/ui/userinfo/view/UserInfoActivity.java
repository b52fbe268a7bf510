/*
 * Shows the logged-in user's profile: avatar, user name and masked phone number. It also routes
 * taps to the nickname, password, school and logout screens, and lets the user replace the avatar.
 * Profile data is read from the UserInfoHelper singleton in initInfo. initInfo runs again on every
 * onResume, so changes made in child screens show when the user returns. A new avatar goes from
 * the action sheet through permission checks to PhotoSelectUtils, then to the presenter's
 * uploadAvatar, and ends in uploadHeadPicSuccess, which stores the URL and redraws. Lifecycle and
 * click hooks also report to the tracing agent.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import duia.duiaapp.login.AppResources;
import duia.duiaapp.login.core.base.basemvp.MvpActivity;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.config.LoginConfig;
import duia.duiaapp.login.core.helper.AppConfig;
import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ImageLoader;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.util.PhotoSelectUtils;
import duia.duiaapp.login.core.util.UrlUtils;
import duia.duiaapp.login.core.view.ActionSheetDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.logout.LogoutActivity;
import duia.duiaapp.login.ui.userinfo.presenter.AvatarPresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;

import java.io.File;
import java.lang.reflect.Method;

/*
    个人中心
 */
@NBSInstrumented
public class UserInfoActivity extends MvpActivity<AvatarPresenter> implements UserInfoContract.UploadHeadView, TraceFieldInterface {
    // 听云探针注入的追踪单元
    public NBSTraceUnit _nbs_trace;

    private TitleView userinfo_title;

    private SimpleDraweeView act_user_center_photo;

    private TextView act_user_center_username;

    private TextView user_info_username;

    private TextView user_info_view_username_nickname;

    private RelativeLayout user_infor_edit_user_name;

    private RelativeLayout act_user_info_password_edit;

    private RelativeLayout act_user_info_logout;

    private RelativeLayout act_user_school_edit;

    /**
     * Called through TraceFieldInterface to hand the activity its trace unit, which is kept in the
     * public field above.
     */
    @Override
    public void _nbs_setTrace(NBSTraceUnit nbsTraceUnit) {
        this._nbs_trace = nbsTraceUnit;
    }

    /**
     * The MvpActivity base uses this resource id as the screen's layout.
     */
    @Override
    public int getCreateViewLayoutId() {
        return AppResources.LayoutRes2.activity_user_info;
    }

    @Override
    public void initDataBeforeView() {

    }

    /**
     * The looked-up views are cast to their concrete widget types; the casts must match the
     * widgets declared in the layout.
     */
    @Override
    public void findView(View view, Bundle savedInstanceState) {
        userinfo_title = (TitleView) FBIA(AppResources.IdRes.userinfo_title);
        act_user_center_photo = (SimpleDraweeView) FBIA(AppResources.IdRes.act_user_center_photo);
        act_user_center_username = (TextView) FBIA(AppResources.IdRes.act_user_center_username);
        user_info_username = (TextView) FBIA(AppResources.IdRes.user_info_username);
        user_info_view_username_nickname = (TextView) FBIA(AppResources.IdRes.user_info_view_username_nickname);
        user_infor_edit_user_name = (RelativeLayout) FBIA(AppResources.IdRes.user_infor_edit_user_name);
        act_user_info_password_edit = (RelativeLayout) FBIA(AppResources.IdRes.act_user_info_password_edit);
        act_user_info_logout = (RelativeLayout) FBIA(AppResources.IdRes.act_user_info_logout);
        act_user_school_edit = (RelativeLayout) FBIA(AppResources.IdRes.act_user_school_edit);
        // The logout row is shown only when the global AppConfig.sEnabled flag is on.
        if (AppConfig.sEnabled) {
            act_user_info_logout.setVisibility(View.VISIBLE);
        } else {
            act_user_info_logout.setVisibility(View.GONE);
        }
        // The school row is shown only when the app type equals 1; any other type hides it.
        if (LoginConfig.getAppType() == 1) {
            act_user_school_edit.setVisibility(View.VISIBLE);
        } else {
            act_user_school_edit.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Builds a transparent title bar with a white middle label and a white back arrow; the
        // arrow just closes this screen.
        userinfo_title
                .setBgColor(AppResources.ColorIds.cl_00000000)
                .setMiddleTv("个人信息", AppResources.ColorIds.cl_ffffff)
                .setLeftImageView(AppResources.DrawableIds.v3_0_title_back_img_white, new TitleView.TitleBackClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // initLQRPhoto must run here, before any tap can reach the photo helpers, because
        // onActivityResult and the 10001 permission branch use mLqrPhotoSelectUtils without a null
        // check.
        initInfo();
        initLQRPhoto();
    }

    /**
     * When the user is not logged in, or no user info is stored, nothing is written, so the views
     * keep whatever they showed before.
     */
    private void initInfo() {
        if (UserInfoHelper.getInstance().isLogin() && UserInfoHelper.getInstance().getUserInfo() != null) {
            UserInfoEntity userInfo = UserInfoHelper.getInstance().getUserInfo();
            if (!TextUtils.isEmpty(userInfo.getPicUrl())) {
                String mPicUrl = userInfo.getPicUrl().replaceAll("(?<!:)//r", "/r");
                ImageLoader.load(act_user_center_photo, UrlUtils.encodeUrl(mPicUrl), AppResources.DrawableIds.duiaapp_wode_empty_user_pic);
            } else {
                // With no avatar URL, the placeholder drawable is set as a background stretched to
                // fill the view instead of being loaded.
                act_user_center_photo.setScaleType(ImageView.ScaleType.FIT_XY);
                act_user_center_photo.setBackgroundResource(AppResources.DrawableIds.duiaapp_wode_empty_user_pic);
            }
            act_user_center_username.setText(userInfo.getUsername());
            // The account row shows the phone number through maskPhoneNumber, while the nickname
            // row repeats the user name.
            user_info_username.setText(CommonUtils2.maskPhoneNumber(userInfo.getMobile()));
            user_info_view_username_nickname.setText(userInfo.getUsername());
        }
    }


    @Override
    public void initListener() {
        // Every bound row and the avatar send taps to this activity's onClick, which tells them
        // apart by view id.
        BindingClickHelper2.bindClickSafe(user_infor_edit_user_name, this);
        BindingClickHelper2.bindClickSafe(act_user_info_password_edit, this);
        BindingClickHelper2.bindClickSafe(act_user_center_photo, this);
        BindingClickHelper2.bindClickSafe(act_user_school_edit, this);
        BindingClickHelper2.bindClickSafe(act_user_info_logout, this);
    }

    @Override
    public void onClick(View v) {
        // Each return path must call onClickEventExit to close the trace that this call opens.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // While offline, every action is blocked; only a network error toast is shown.
        if (!CommonUtils2.isNetworkAvailable()) {
            ToastHelper2.showCenterToast(ApplicationHolder.getApplication().getString(AppResources.ResString.str_duia_d_net_error_tip));
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (id == AppResources.IdRes.user_infor_edit_user_name) {
            //修改昵称
            startActivity(new Intent(this, ChangeNickActivity.class));
        } else if (id == AppResources.IdRes.act_user_info_password_edit) {
            //修改密码
            Intent intent = new Intent(UserInfoActivity.this,RetrievePhoneActivity.class);
            // Reuses RetrievePhoneActivity for changing the password, marked with a retrieveType
            // extra of "changePW".
            intent.putExtra("retrieveType","changePW");
            startActivity(intent);
        } else if (id == AppResources.IdRes.act_user_center_photo) {
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, AppResources.ResStyle.UIKit_Dialog_Fixed);
            actionSheetDialog.setOnItemClickListener(new ActionSheetDialog.ActionSheetItemListener() {
                @Override
                public void onItemClick(int position) {
                    // The position is compared with the CAMERO and PHOTO constants, so 0 starts
                    // the camera path and 1 the album path.
                    if (position == CAMERO) {
                        if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Asks for all three permissions under request code 10001 if any is
                            // missing; onRequestPermissionsResult then resumes the camera path.
                            ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10001);
                        } else {
                            clickCameraBt();
                        }
                    } else if (position == PHOTO) {
                        // The album path needs only the two storage permissions and uses request
                        // code 10002.
                        if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10002);
                        } else {
                            clickPicsBt();
                        }
                    }
                }
            });
            actionSheetDialog.show();
        } else if (id == AppResources.IdRes.act_user_school_edit) {
            //反射跳转班级模块的学校信息页面
            try {
                // Loads the school screen by class name, so this module needs no compile-time link
                // to it; if the class is absent the exception is printed and nothing opens.
                Class clzz= Class.forName("com.evdanix.banji.ui.school.view.SchoolInfoActivity");
                Intent intent=new Intent(this,clzz);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (id == AppResources.IdRes.act_user_info_logout) {
            // Passes the user id and phone number to LogoutActivity, then closes this screen.
            startActivity(new Intent(this, LogoutActivity.class).putExtra("userId",UserInfoHelper.getInstance().getUserId()).putExtra("myphone",UserInfoHelper.getInstance().getUserInfo().mobile));
            finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * These are action sheet positions, not request codes; they are public, static and not final.
     */
    public static int CAMERO = 0;
    public static int PHOTO = 1;

    /**
     * 拍照获取图片
     */
    public void clickCameraBt() {
        // Does nothing if the photo helper has not been created yet.
        if (mLqrPhotoSelectUtils != null) {
            mLqrPhotoSelectUtils.takePhoto();
        }
    }

    /**
     * 从相册选择图片
     */
    public void clickPicsBt() {
        if (mLqrPhotoSelectUtils != null) {
            mLqrPhotoSelectUtils.selectPhoto();
        }
    }

    private PhotoSelectUtils mLqrPhotoSelectUtils;

    private void initLQRPhoto() {
        // The listener receives the chosen or captured image and hands the file to the presenter
        // for upload.
        mLqrPhotoSelectUtils = new PhotoSelectUtils(this, new PhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File file, Uri uri) {
                getPresenter().uploadAvatar(file);
            }
        }, true);
    }

    @Override
    public void uploadHeadPicSuccess(String picUrl) {
        // The URL is encoded before being stored, so initInfo below reads the encoded form from
        // UserInfoHelper.
        String mPicUrl = UrlUtils.encodeUrl(picUrl);
        ToastHelper2.showToast("修改成功");
        UserInfoHelper.getInstance().setPicUrl2(mPicUrl);
        // commitChanges follows setPicUrl2 so the new URL is saved before initInfo reads it back.
        UserInfoHelper.getInstance().commitChanges();
        initInfo();
        // The reflective call is wrapped so that any failure, such as a missing class or method,
        // is printed and does not undo the successful avatar update.
        try {
            Class<?> clz = Class.forName("com.evdanix.tool_core.a.b");
            Method method = clz.getDeclaredMethod("completeTasks", long.class, int.class, int.class);
            method.invoke(clz, UserInfoHelper.getInstance().getUserId(), 7, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading profile data here shows nickname or avatar changes made while this screen was
        // in the background.
        initInfo();
    }

    @Override
    protected AvatarPresenter createPresenter(View2 view2) {
        return new AvatarPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the photo helper, which finishes camera or album
        // selection and then calls onFinish.
        mLqrPhotoSelectUtils.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10001) {
            // For code 10001, grantResults[0] is the camera result, because CAMERA is first in the
            // requested array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLqrPhotoSelectUtils.takePhoto();
            }
        } else if (requestCode == 10002) {
            // For code 10002, the first result is for READ_EXTERNAL_STORAGE; on grant, the album
            // flow resumes through clickPicsBt.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                clickPicsBt();
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.b().c(false).a(false).c();
    }

    @Override
    public void onPostCreate(Bundle p0){
        // The tracing events are reported before the call to super in each of these lifecycle
        // hooks, keyed by the activity's simple class name.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(p0);
    }

    @Override
    public void onPostResume(){
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }
}
