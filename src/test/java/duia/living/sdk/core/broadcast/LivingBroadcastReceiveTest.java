/*
 * Checks that LivingBroadcastReceive maps the room's outgoing actions onto the host's local
 * broadcasts. duia.jump.LOGIN becomes duia.living.outside.JUMP_LOGIN with its extras kept,
 * duia.share.WECHAT becomes duia.living.outside.SHARE_WECHAT, and an unknown action produces
 * nothing.
 */
package duia.living.sdk.core.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LivingBroadcastReceiveTest {

    @Test
    public void roomActionsAreRelayedToTheHostsLocalActions() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter("duia.living.outside.JUMP_LOGIN");
        filter.addAction("duia.living.outside.SHARE_WECHAT");
        // The receiver listens only through LocalBroadcastManager for the two outside actions,
        // collecting each intent in arrival order.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, filter);

        LivingBroadcastReceive relay = new LivingBroadcastReceive();
        relay.onReceive(app, new Intent("duia.jump.LOGIN").putExtra("location", "直播底部"));
        relay.onReceive(app, new Intent("duia.share.WECHAT"));
        relay.onReceive(app, new Intent("duia.unknown"));
        // LocalBroadcastManager delivers through the main looper, so idling it runs the queued
        // deliveries before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // Two intents from three calls shows that duia.unknown was dropped.
        assertEquals(2, got.size());
        assertEquals("duia.living.outside.JUMP_LOGIN", got.get(0).getAction());
        assertEquals("直播底部", got.get(0).getStringExtra("location"));
        assertEquals("duia.living.outside.SHARE_WECHAT", got.get(1).getAction());
    }
}
