/*
 * Asks the signed-in user to approve an authorization request, showing a masked username and an
 * avatar with approve and cancel buttons. Approving broadcasts an action whose prefix comes from
 * TongjiHelper's bundle, posts an EmptyLoginMarker with postSticky, moves the task to the back and
 * finishes. Cancelling, from the button or the back key, shows a toast, moves the task to the back
 * and finishes. The lifecycle overrides report each event to the tracing agent before calling
 * super.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.ImageLoader;
import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.util.UrlUtils;
import duia.duiaapp.login.ui.userlogin.login.flags.EmptyLoginMarker;

@NBSInstrumented
public class DuiaAuthLoginActivity extends DActivity implements TraceFieldInterface {


    /**
     * instances：获取顶部用户头像
     */
    private SimpleDraweeView mSdv_pic;

    /**
     * 用户名（长于两个字符时中间以***遮挡）
     */
    private TextView mTv_name;

    /**
     * 获取权限按钮
     */
    private TextView mTv_auth_login;
    /**
     * 取消授权按钮
     */
    private TextView mTv_auth_login_cancel;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_duia_auth_login;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {

        // initView and initListener both use these views, so they must be bound here first.
        mSdv_pic = FBIA(R.id.sdv_pic);
        mTv_name = FBIA(R.id.tv_name);
        mTv_auth_login = FBIA(R.id.tv_auth_login);
        mTv_auth_login_cancel = FBIA(R.id.tv_auth_login_cancel);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // Names longer than two characters keep only their first and last character, so "abcdef"
        // shows "a***f" and "abc" shows "a***c", while "ab" is shown unchanged.
        if (UserInfoHelper.getInstance().getUserInfo().getUsername().length() > 2) {
            mTv_name.setText(UserInfoHelper.getInstance().getUserInfo().getUsername().charAt(0) + "***" + UserInfoHelper.getInstance().getUserInfo().getUsername().charAt(UserInfoHelper.getInstance().getUserInfo().getUsername().length() - 1));
        } else {
            mTv_name.setText(UserInfoHelper.getInstance().getUserInfo().getUsername());
        }
        //展示头像
        ImageLoader.load(mSdv_pic, UrlUtils.encodeUrl(UserInfoHelper.getInstance().getUserInfo().getPicUrl()), R.drawable.duiaapp_wode_empty_user_pic);
    }

    @Override
    public void initListener() {

        // Both buttons route to this activity's onClick, which tells them apart by comparing view
        // identity.
        BindingClickHelper2.bindClickSafe(mTv_auth_login, this);
        BindingClickHelper2.bindClickSafe(mTv_auth_login_cancel, this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v == mTv_auth_login) {
            //获取授权
            Intent intent2 = new Intent();
            // The action prefix comes from the "DUIA_AUTH_BROADCAST" bundle value, so "abc" gives
            // "abc.duiaAuthLogin". If the bundle is null or the value is empty,
            // "com.evdanix.duiaAuthLogin" is used. A receiver must register this exact string.
            if (TongjiHelper.getInstance().getBundle() != null && !TextUtils.isEmpty(TongjiHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST"))) {
                intent2.setAction(TongjiHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST") + ".duiaAuthLogin");
            } else {
                intent2.setAction("com.evdanix.duiaAuthLogin");
            }
            // The broadcast carries only the action string, with no extras.
            sendBroadcast(intent2);
            EventBusHelper.postSticky(new EmptyLoginMarker());
            // moveTaskToBack(true) sends the whole task behind other apps, and finish then removes
            // this screen from it.
            moveTaskToBack(true);
            finish();
        } else if (v == mTv_auth_login_cancel) {
            //取消授权
            cancelAuth();
        }
        // The exit event is recorded after either branch runs, and also when the click came from
        // neither button.
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Shared by the cancel button and the back key, so both end the flow the same way.
     */
    private void cancelAuth() {
        ToastHelper2.showCenterToast("取消授权");
        moveTaskToBack(true);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel toast and the move to the back still run after the default back handling.
        cancelAuth();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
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
        // Start and stop are reported to the state monitor before super, matching the other
        // overrides.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }
}
