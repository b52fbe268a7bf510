/*
 * Lets the signed-in user change their nickname. The title bar's confirm text hides the keyboard
 * and asks NickPresenter to submit. Through the ChangeNickView contract, the activity exposes the
 * stored name and the cleaned edit-box text. When changeNickSuccess runs, it saves the new name to
 * UserInfoHelper, runs a task call found by reflection and closes the screen. The lifecycle
 * overrides report each event to the tracing agent before calling super.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Method;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.base.basemvp.MvpActivity;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userinfo.presenter.NickPresenter;

/**
 *   修改名称
 */
@NBSInstrumented
public class ChangeNickActivity extends MvpActivity<NickPresenter> implements UserInfoContract.ChangeNickView,
        TraceFieldInterface {

    private TitleView changenick_title;
    private EditText act_edit_user_username_et;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_change_nick;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {

        // initView dereferences changenick_title, so it must already be bound here or the title
        // setup throws a NullPointerException.
        changenick_title = FBIA(R.id.changenick_title);
        act_edit_user_username_et = FBIA(R.id.act_edit_user_username_et);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // The right-hand confirm text is the only submit trigger on this screen; the chained
        // setters each return the TitleView so the left back image can be configured in the same
        // statement.
        changenick_title.setBgColor(R.color.cl_ffffff).setMiddleTv("修改昵称", R.color.cl_333333).setRightTv("确定", R.color.cl_47c88a,
                14, 10, new TitleView.TitleBackClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils2.hideKeyboard(ChangeNickActivity.this);
                        // The keyboard is hidden before submitting, so the success or error toast
                        // is not covered by the soft keyboard.
                        getPresenter().submitNickName();
                    }
                }).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleBackClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils2.hideKeyboard(ChangeNickActivity.this);
                ChangeNickActivity.this.finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public String getOldUserName() {
        // Taken from the cached user info rather than the edit box, so it is the name from before
        // any change on this screen.
        return UserInfoHelper.getInstance().getUserInfo().getUsername();
    }

    @Override
    public String getNewUserName() {
        // Trims the ends and then strips every inner space, so "  Tom Lee " becomes "TomLee"; an
        // empty or all-space box yields "".
        return act_edit_user_username_et.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void changeNickSuccess(String newName) {

        CommonUtils2.hideKeyboard(this);
        ToastHelper2.showCenterToast( "昵称修改成功");

        //保存修改昵称后的 昵称
        UserInfoHelper.getInstance().setUsername2(newName);
        UserInfoHelper.getInstance().commitChanges();

        //修改昵称任务
        try {
            // The class and method are looked up by name at runtime; any failure, such as a
            // missing class or method or an exception from the call, is caught and printed, so the
            // saved rename stands and finish still runs.
            Class<?> clazz = Class.forName("com.evdanix.tool_core.a.b");
            Method method = clazz.getDeclaredMethod("completeTasks", long.class, int.class, int.class);
            method.invoke(clazz, UserInfoHelper.getInstance().getUserId(), 6, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closes the screen only on success; on failure the user stays here with their typed text.
        finish();
    }

    @Override
    protected NickPresenter createPresenter(View2 view) {
        return new NickPresenter(this);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing event is recorded before super so it comes first in each lifecycle callback;
        // the same order holds in the overrides below.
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
