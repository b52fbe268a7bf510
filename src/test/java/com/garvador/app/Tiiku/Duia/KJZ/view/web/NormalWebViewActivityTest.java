/*
 * Checks two behaviours of the plain web view screen. On a shareable page, the title-bar button is
 * expected to share the page with the text and image path from the stub server. The share is
 * caught through a ShareUtil callback that the test thread waits on. On a notice page, only the
 * back key closes the screen.
 */
package com.garvador.app.Tiiku.Duia.KJZ.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.evdanix.library.share.ShareUtil;
import com.garvador.app.Tiiku.Duia.KJZ.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import cn.sharesdk.framework.Platform;
import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NormalWebViewActivityTest {

    @Test
    public void theShareButtonSharesThePageWithTheServersShareTexts() throws Exception {
        StubServer.start();
        AtomicReference<HashMap<String, Object>> shared = new AtomicReference<>();
        // The callback stores the fields handed to onSuccess, so the test can read the text, page
        // URL and image path that were shared.
        ShareUtil.setCallback(new ShareUtil.ShareCallback() {
            @Override
            public void onSuccess(Platform platform, int i, HashMap<String, Object> fields) {
                shared.set(fields);
            }

            @Override
            public void onFailure() {
            }
        });
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NormalWebViewActivity.class)
                .putExtra("url", "http://page.example/spring").putExtra("title", "春季活动").putExtra("isShare", true);
        NormalWebViewActivity activity = Robolectric.buildActivity(NormalWebViewActivity.class, start).setup().get();

        activity.findViewById(R.id.tv_title_right).performClick();
        // The share finishes after the click returns, so the test waits until the callback has
        // filled the reference.
        Await.until(() -> shared.get() != null);

        assertNotNull(shared.get());
        assertEquals("app 3 share 6", shared.get().get("text"));
        // titleUrl is expected to be the page URL given in the start intent.
        assertEquals("http://page.example/spring", shared.get().get("titleUrl"));
        assertEquals("share/app3_6.png", shared.get().get("imageUrl"));
    }

    @Test
    public void onANoticePageOnlyTheBackKeyCloses() throws Exception {
        StubServer.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NormalWebViewActivity.class)
                .putExtra("url", "http://bbs.example/duiaBbs/g-p/noticInfo?id=1").putExtra("title", "通知");
        NormalWebViewActivity activity = Robolectric.buildActivity(NormalWebViewActivity.class, start).setup().get();

        // A key other than back leaves the screen open. Only back is expected to finish it.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
