/*
 * Closing screen of registration. It shows a random registration number and a start-study button,
 * and both that button and the back key call LoginManager.finishLogin and then close the screen.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager;

@NBSInstrumented
public class RegisterEndActivity extends DActivity implements TraceFieldInterface {

    /**
     * 注册序号
     */
    private TextView tv_register_count;
    /**
     * 立即学习按钮
     */
    private TextView mTv_start_study;



    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_register_end;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_register_count = (TextView) FBIA(R.id.tv_register_count);
        mTv_start_study = (TextView) FBIA(R.id.tv_start_study);
        // Math.random() gives a value in [0,1). Multiplied by 801 and truncated, that is 0 to 800,
        // so the shown number is 200 to 1000; for example, 0.5 gives 400, which becomes 600.
        int i = 200 + (int) (Math.random() * 801);
        tv_register_count.setText(i + "");
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        BindingClickHelper2.bindClickSafe(mTv_start_study, this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Compares the tapped view by identity with the start button; any other view does nothing.
        if (v == mTv_start_study) {
            LoginManager.getInstance().finishLogin(this);
            finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.c(false).a().c();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, even when held, and ends the login flow the same way as the
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginManager.getInstance().finishLogin(this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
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
