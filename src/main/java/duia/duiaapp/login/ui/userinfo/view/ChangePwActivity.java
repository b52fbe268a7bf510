/*
 * Lets the user change their password using three fields: the old password, the new password and a
 * repeat of it. Text listeners on the new and repeat fields keep two flags that record whether
 * each is long enough. The confirm button runs changePw, which checks in order for empty fields,
 * length and a match, and calls PasswordPresenter only when all three pass. The getters supply the
 * old and new values under the ChangePwView contract, and changePwSuccess closes the screen. Both
 * flags start false, so a length check fails until each field has received text.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.contract.View2;
import duia.duiaapp.login.core.base.basemvp.MvpActivity;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.util.CommonUtils2;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userinfo.presenter.PasswordPresenter;

/**
 * 类描述:更换密码页面
 */
@NBSInstrumented
public class ChangePwActivity extends MvpActivity<PasswordPresenter> implements UserInfoContract.ChangePwView, TraceFieldInterface {

    /**
     * 页面标题栏
     */
    private TitleView changepw_title;
    /**
     * 旧密码输入框
     */
    private EditText act_edit_user_password_old;
    /**
     * 新密码输入框
     */
    private EditText act_edit_user_password_new;
    /**
     * 重复密码输入框
     */
    private EditText act_edit_user_password_reword;

    /**
     * 新密码是否有效
     */
    private boolean mNewpw;
    /**
     * 重复密码是否有效
     */
    private boolean mReword;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_change_pw;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {

        changepw_title = FBIA(R.id.changepw_title);
        act_edit_user_password_old = FBIA(R.id.act_edit_user_password_old);
        act_edit_user_password_new = FBIA(R.id.act_edit_user_password_new);
        act_edit_user_password_reword = FBIA(R.id.act_edit_user_password_reword);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // Unlike the back button, confirm does not hide the keyboard here; it is hidden only in
        // changePwSuccess.
        changepw_title.setBgColor(R.color.cl_ffffff).setMiddleTv("修改密码", R.color.cl_333333).setRightTv("确定", R.color.cl_47c88a, 14, 10, new TitleView.TitleBackClickListener() {
            @Override
            public void onClick(View v) {
                changePw();
            }
        }).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleBackClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils2.hideKeyboard(ChangePwActivity.this);
                ChangePwActivity.this.finish();
            }
        });
    }

    @Override
    public void initListener() {

        // The flag is recomputed on every edit, so it always reflects the repeat field's latest
        // text.
        BindingClickHelper2.bindTextChangesSafe(act_edit_user_password_reword, new BaseCallbacks.TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s) {
                // The length is counted after trimming and space removal, on the same text that
                // getNewPassWord() returns.
                if (s.toString().trim().replaceAll(" ", "").length() < 6) {
                    // Example: "ab cd e" becomes "abcde", whose length of 5 is under 6, so the
                    // flag is false.
                    mReword = false;
                } else {
                    mReword = true;
                }
            }
        });

        BindingClickHelper2.bindTextChangesSafe(act_edit_user_password_new, new BaseCallbacks.TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s) {
                // The raw length is used here, spaces included, so "   abc" has length 6 and sets
                // the flag true.
                if (s.length() < 6) {
                    mNewpw = false;
                } else {
                    mNewpw = true;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        view.getId();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 修改密码
     */
    public void changePw() {
        // A field holding only whitespace trims to empty and counts as unfilled, so it shows the
        // fill-in toast before any length check.
        if (TextUtils.isEmpty(act_edit_user_password_reword.getText().toString().trim())
                || TextUtils.isEmpty(act_edit_user_password_new.getText().toString().trim())
                || TextUtils.isEmpty(act_edit_user_password_old.getText().toString().trim())
                || !(act_edit_user_password_old.getText().length() > 0)) {
            ToastHelper2.showCenterToast( "请填写您的密码");
        } else if (!mReword || !mNewpw) {
            ToastHelper2.showCenterToast( "请输入至少6位的密码");
        } else if (!act_edit_user_password_reword.getText().toString().trim().equals(act_edit_user_password_new.getText().toString().trim())) {
            ToastHelper2.showCenterToast( "两次输入密码不一致");
        } else {
            // Reached only when all three checks pass; each earlier branch shows a single toast
            // and stops.
            getPresenter().submitPassword();
        }
    }

    @Override
    public String getOldPassWord() {
        // Leading, trailing and inner spaces are all removed, so " 12 34 " becomes "1234".
        return act_edit_user_password_old.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public String getNewPassWord() {
        // Reads the repeat field; changePw has already required it to equal the new field after
        // trimming, so either field holds the same password.
        return act_edit_user_password_reword.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void changePwSuccess() {
        // Hides the keyboard, confirms by toast and closes, with no further state kept on this
        // screen.
        CommonUtils2.hideKeyboard(this);
        ToastHelper2.showCenterToast( "新密码修改成功");
        finish();
    }

    @Override
    protected PasswordPresenter createPresenter(View2 view) {
        // The activity passes itself to the presenter, which reaches the getters and
        // changePwSuccess through it.
        return new PasswordPresenter(this);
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }
}
