/*
 * Robolectric tests of three helpers. BindingClickHelper2 drops a click that follows another too
 * closely. EventBusHelper tolerates a duplicate register and stops delivery after unregister.
 * HttpCacheHelper2 builds a sorted, normalised cache key and writes the cached body to a file
 * named after that key.
 */
package com.evdanix.tool_core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evdanix.tool_core.util.StorageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ClickEventCacheHelpersTest {

    @Test
    public void quickSecondClickIsDroppedAndALaterOneDelivered() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        final int[] clicks = {0};
        // Two back-to-back clicks deliver one call. After sleeping 400 ms a third click is
        // delivered, so the drop window is shorter than that.
        BindingClickHelper2.bindClick(view, v -> clicks[0]++);
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
        Thread.sleep(400);
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    public static class Receiver {
        int received;

        @Subscribe
        public void onEvent(String event) {
            received++;
        }
    }

    @Test
    public void eventBusHelperRegistersOnceAndStopsAfterUnregister() {
        Receiver receiver = new Receiver();
        EventBusHelper.register(receiver);
        // The second register must neither fail nor add a second delivery, so one post gives
        // exactly 1.
        EventBusHelper.register(receiver);
        EventBusHelper.post("refresh");
        assertEquals(1, receiver.received);
        EventBusHelper.unregister(receiver);
        EventBusHelper.post("refresh");
        assertEquals(1, receiver.received);
        assertTrue(!EventBus.getDefault().isRegistered(receiver));
    }

    @Test
    public void cacheKeyIsSortedAndNormalisedAndPutWritesTheContent() throws Exception {
        // Example: the doubled slash in "//course" becomes one, the parameters are sorted into a,
        // b, c, and "c=" has no value so it is dropped, giving "?a=1&b=2".
        String key = HttpCacheHelper2.buildCacheKeyFromQuery("https://api.example//course/list", "b=2&a=1&c=");
        assertEquals("https://api.example/course/list?a=1&b=2", key);

        HttpCacheHelper2.putCache(key, "{\"list\":[1,2]}");
        File dir = StorageUtils.getDiskCacheDir(ApplicationHolder.getApplication().getApplicationContext(), "HttpCache");
        // The file sits in the "HttpCache" disk cache dir and its name is
        // String.valueOf(key.hashCode()).
        String stored = new String(Files.readAllBytes(new File(dir, String.valueOf(key.hashCode())).toPath()), StandardCharsets.UTF_8);
        // The first line holds the expiry time and the rest is the body; the limit of 2 keeps any
        // newlines inside the body.
        String[] lines = stored.split("\n", 2);
        assertEquals("{\"list\":[1,2]}", lines[1]);
        // 7 × 24 × 3600 × 1000 = 604,800,000 ms. The expiry must be that far past now, within one
        // minute.
        long week = 7 * 24 * 3600 * 1000L;
        assertTrue(Math.abs(Long.parseLong(lines[0]) - System.currentTimeMillis() - week) < 60_000);
    }
}
