/*
 * Checks that checkHandupPermission calls ownAllPermission only once both RECORD_AUDIO and CAMERA
 * are granted. With the microphone alone the listener stays uncalled, and after the camera is
 * added a second check calls it exactly once. The counter records every call.
 */
package duia.living.sdk.core.helper.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LivingPermissionsHelperTest {

    @Test
    public void handsUpGoesOnAtOnceWhenMicAndCameraAreAllowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger granted = new AtomicInteger();
        LivingPermissionsHelper.LivingHandsUpPermission listener = new LivingPermissionsHelper.LivingHandsUpPermission() {
            @Override
            public void ownAllPermission() {
                granted.incrementAndGet();
            }
        };

        // Grants accumulate on the shadow activity, so the second check sees both permissions.
        shadowOf(activity).grantPermissions(Manifest.permission.RECORD_AUDIO);
        new LivingPermissionsHelper().checkHandupPermission(activity, listener);
        assertEquals(0, granted.get());

        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        new LivingPermissionsHelper().checkHandupPermission(activity, listener);
        assertEquals(1, granted.get());
    }
}
