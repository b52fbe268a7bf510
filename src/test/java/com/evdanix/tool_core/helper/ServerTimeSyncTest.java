package com.evdanix.tool_core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServerTimeSyncTest {

    @Test
    public void clockFollowsServerTimeOnElapsedRealtimeAfterFetch() throws Exception {
        StubServer.start();
        long before = System.currentTimeMillis();
        // The first call fetches the server's time; an earlier test in this sandbox may have made
        // it already, against a clock that Robolectric has reset since, so fetch again.
        ServerTimeSync.syncServerTime();
        // Until the answer arrives the wall clock is used and moves; afterwards the time moves
        // only with elapsedRealtime, which stands still here until the test advances it.
        long synced = 0;
        for (int i = 0; i < 250 && synced == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            long a = ServerTimeSync.currentTimeMillis();
            Thread.sleep(20);
            if (a == ServerTimeSync.currentTimeMillis() && a >= before) synced = a;
        }
        assertTrue("server time in range", synced >= before && synced <= System.currentTimeMillis());

        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        assertEquals(synced + 3_600_000L, ServerTimeSync.currentTimeMillis());
    }
}
