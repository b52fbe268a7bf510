package duia.duiaapp.login.ui.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.facecheck.FaceCheckResultActivity;
import stubserver.LoginRoutes;
import stubserver.Await;

@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    @Test
    public void withoutAFaceAnSmsCodeAndTwoConfirmationsDeleteTheAccount() throws Exception {
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000095", "pw123456", "小冯");
        AtomicInteger deleted = new AtomicInteger();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                deleted.incrementAndGet();
            }
        }, new IntentFilter("duia.login.outside.logout.success"));
        // as the profile opens it
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LogoutActivity.class)
                .putExtra("userId", account.id).putExtra("myphone", "13800000095");
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, start).setup().get();

        LoginTestSupport.click(logout.findViewById(R.id.act_logout));
        Intent codeScreen = next(logout);
        assertEquals(LogoutVerifyCodeActivity.class.getName(), codeScreen.getComponent().getClassName());
        LogoutVerifyCodeActivity verify = Robolectric.buildActivity(LogoutVerifyCodeActivity.class, codeScreen).setup().get();
        ((TextView) verify.findViewById(R.id.act_verifyvcode_inputvcode)).setText(LoginRoutes.codeSent("13800000095", 8));
        LoginTestSupport.click(verify.findViewById(R.id.tv_verifyvcode_next));

        FaceCheckResultActivity confirm = Robolectric.buildActivity(FaceCheckResultActivity.class, next(verify)).setup().get();
        LoginTestSupport.click(confirm.findViewById(R.id.tv_confirm_login));
        Await.until(() -> dialog(confirm) != null);
        LoginTestSupport.click(dialog(confirm).getView().findViewById(R.id.tv_confirm_logout));
        Await.until(confirm::isFinishing);

        assertNull(LoginRoutes.account(account.id));
        assertEquals(1, deleted.get());
    }

    @Test
    public void anEnrolledFaceThatPassesDeletesTheAccount() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // what the device and the application's start provide: the app's external folder, the
        // request signature
        new java.io.File(duia.duiaapp.login.core.util.ImageUtils.getExternalAppDirPath()).mkdirs();
        com.evdanix.signature.SignatureUtils.init(RuntimeEnvironment.getApplication(), com.evdanix.config.AppConfig.APP_TYPE);
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000099", "pw123456", "小蒋");
        account.faceEnrolled = true;
        duia.duiaapp.login.core.model.UserInfoEntity user = new duia.duiaapp.login.core.model.UserInfoEntity();
        user.setId(account.id);
        duia.duiaapp.login.core.helper.UserInfoHelper.getInstance().setUserInfo(user);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LogoutActivity.class)
                .putExtra("userId", account.id).putExtra("myphone", "13800000099");
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, start).setup().get();

        LoginTestSupport.click(logout.findViewById(R.id.act_logout));
        org.robolectric.shadows.ShadowActivity.IntentForResult[] camera = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        Await.until(() -> (camera[0] = shadowOf(logout).getNextStartedActivityForResult()) != null);
        Activity liveness = Robolectric.buildActivity(com.megvii.livenesslib.LivenessActivity.class, camera[0].intent).setup().get();
        shadowOf(logout).receiveResult(camera[0].intent, Activity.RESULT_OK, shadowOf(liveness).getResultIntent());

        FaceCheckResultActivity confirm = Robolectric.buildActivity(FaceCheckResultActivity.class, next(logout)).setup().get();
        Await.until(() -> ((TextView) confirm.findViewById(R.id.tv_confirm_login)).getText().toString().equals("确认注销"));
        LoginTestSupport.click(confirm.findViewById(R.id.tv_confirm_login));
        Await.until(() -> dialog(confirm) != null);
        LoginTestSupport.click(dialog(confirm).getView().findViewById(R.id.tv_confirm_logout));
        Await.until(confirm::isFinishing);
        assertNull(LoginRoutes.account(account.id));
    }

    private static DialogFragment dialog(FaceCheckResultActivity activity) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) return (DialogFragment) f;
        }
        return null;
    }

    private static Intent next(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        Await.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
