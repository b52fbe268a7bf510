/*
 * Checks that the share loader, given an activity and the place number 6, delivers a
 * ShareContentVo whose plain and weibo texts match what the stub server returns. The stub server
 * is started first. The result is caught in an AtomicReference, and the test thread waits on it
 * because the callback runs after the call returns.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garvador.app.Tiiku.Duia.KJZ.bean.ShareContentVo;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShareContentLoaderTest {
    /**
     * A plain activity subclass that the loader takes as its host. It adds nothing of its own.
     */
    public static class Screen extends RxFragmentActivity {
    }

    @Test
    public void theShareTextsOfTheAppAndPlaceAreLoaded() throws Exception {
        StubServer.start();
        Screen activity = Robolectric.buildActivity(Screen.class).setup().get();
        AtomicReference<ShareContentVo> loaded = new AtomicReference<>();

        new ShareContentLoader(activity).loadShareContent(activity, 6, loaded::set);
        Await.until(() -> loaded.get() != null);

        assertNotNull(loaded.get());
        assertEquals("app 3 share 6", loaded.get().getTxContent());
        assertEquals("weibo app 3 share 6", loaded.get().getWeiboContent());
    }
}
