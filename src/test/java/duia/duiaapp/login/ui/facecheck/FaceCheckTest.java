/*
 * Drives the face-check screens under Robolectric against accounts held by LoginRoutes, with a
 * signed-in user put into UserInfoHelper first. The first test goes from StartFaceCheckActivity to
 * the LivenessActivity camera screen, passes the liveness result back, and follows it into
 * FaceCheckResultActivity on the failure path. The second test opens FaceCheckResultActivity
 * directly with a failed result for a deletion check, then starts a new liveness run from it. Both
 * tests poll the account's faceChecksLeft counter and the confirm button's text together, since
 * the server side and the screen update separately.
 */
package duia.duiaapp.login.ui.facecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.megvii.livenesslib.LivenessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicInteger;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import stubserver.LoginRoutes;
import stubserver.Await;

/** The face check a login in face mode is handed to (-5: check the enrolled face). */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {
    /**
     * Account created in setUp; the tests read its faceChecksLeft field to see what the checks did
     * on the LoginRoutes side.
     */
    private LoginRoutes.Account account;

    @Before
    public void setUp() throws Exception {
        // Runs ahead of the permissions, files, account and user set below, so that none of them
        // is made before the shared state is reset.
        LoginTestSupport.reset();
        // Grants camera and storage permissions on the shadow application so the face screens'
        // permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // what the device and the application's start provide: the app's external folder, the
        // request signature
        new java.io.File(duia.duiaapp.login.core.util.ImageUtils.getExternalAppDirPath()).mkdirs();
        com.evdanix.signature.SignatureUtils.init(RuntimeEnvironment.getApplication(),
                com.evdanix.config.AppConfig.APP_TYPE);
        // faceEnrolled is set to true so that the account has an enrolled face, which the -5 check
        // compares against; after one failed check the tests expect faceChecksLeft to be 2.
        account = LoginRoutes.addAccount("13800000096", "pw123456", "小陈");
        account.faceEnrolled = true;
        // the user the password login handed over
        UserInfoEntity user = new UserInfoEntity();
        // The id must equal account.id, or the face checks would be counted against another
        // account.
        user.setId(account.id);
        user.setMobile("13800000096");
        UserInfoHelper.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    /** The liveness licence server refuses every device: the check runs to its failure path. */
    @Test
    public void withoutALivenessLicenceTheCheckFailsUsesACheckAndOffersAnother() throws Exception {
        // Counts loginSuccess broadcasts; on the failure path it must stay at 0.
        AtomicInteger loggedIn = new AtomicInteger();
        // Listens on the local broadcast manager for the package name followed by ".loginSuccess".
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loggedIn.incrementAndGet();
            }
        }, new IntentFilter(RuntimeEnvironment.getApplication().getPackageName() + ".loginSuccess"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StartFaceCheckActivity.class).putExtra("type", -5);
        StartFaceCheckActivity startFace = Robolectric.buildActivity(StartFaceCheckActivity.class, start).setup().get();

        LoginTestSupport.click(startFace.findViewById(R.id.tv_start_face));
        // The camera intent is polled for, because it is not in place as soon as click returns.
        ShadowActivity.IntentForResult camera = awaitForResult(startFace);
        assertEquals(LivenessActivity.class.getName(), camera.intent.getComponent().getClassName());
        LivenessActivity liveness = Robolectric.buildActivity(LivenessActivity.class, camera.intent).setup().get();
        // Passes LivenessActivity's result intent back to startFace as a RESULT_OK return from the
        // camera screen.
        shadowOf(startFace).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(liveness).getResultIntent());

        // StartFaceCheckActivity hands on to FaceCheckResultActivity, built here from the intent
        // it started.
        FaceCheckResultActivity result = Robolectric.buildActivity(FaceCheckResultActivity.class,
                shadowOf(startFace).getNextStartedActivity()).setup().get();
        // Waits for both outcomes: the server's counter drops to 2, and the confirm button shows
        // the "check again" string.
        Await.until(() -> account.faceChecksLeft == 2
                && result.getString(R.string.str_face_again_check).contentEquals(((TextView) result.findViewById(R.id.tv_confirm_login)).getText()));
        // The result screen stays open to offer another check, and no login broadcast went out.
        assertFalse(result.isFinishing());
        assertEquals(0, loggedIn.get());
    }

    /** Account deletion by face (-7): a failed liveness uses a deletion check and offers another. */
    @Test
    public void aFailedLivenessBeforeDeletingKeepsTheUserForAnotherCheck() throws Exception {
        // The intent carries a JSON result of "failed", type -7, the user id as a long (read back
        // with getLongExtra below) and the phone.
        Intent failed = new Intent(RuntimeEnvironment.getApplication(), FaceCheckResultActivity.class)
                .putExtra("result", "{\"result\":\"failed\"}").putExtra("type", -7)
                .putExtra("userId", (long) account.id).putExtra("myphone", "13800000096");
        FaceCheckResultActivity result = Robolectric.buildActivity(FaceCheckResultActivity.class, failed).setup().get();
        Await.until(() -> account.faceChecksLeft == 2
                && result.getString(R.string.str_face_again_check).contentEquals(((TextView) result.findViewById(R.id.tv_confirm_login)).getText()));
        // A failed deletion check leaves the user signed in.
        assertTrue(UserInfoHelper.getInstance().isLogin());

        // The confirm button, now labelled for another check, starts a new liveness run.
        LoginTestSupport.click(result.findViewById(R.id.tv_confirm_login));
        ShadowActivity.IntentForResult camera = awaitForResult(result);
        LivenessActivity liveness = Robolectric.buildActivity(LivenessActivity.class, camera.intent).setup().get();
        shadowOf(result).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(liveness).getResultIntent());
        // After the second liveness result, the next screen receives the same userId and phone
        // that this screen was given.
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(account.id, again.getLongExtra("userId", 0));
        assertEquals("13800000096", again.getStringExtra("myphone"));
    }

    /**
     * getNextStartedActivityForResult removes the intent it returns, so the first non-null one is
     * kept in a one-element array; the lambda cannot assign a local variable directly.
     */
    private static ShadowActivity.IntentForResult awaitForResult(Activity activity) throws InterruptedException {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Await.until(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0];
    }
}
