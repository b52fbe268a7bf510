/*
 * Runs the share helpers under Robolectric and judges each outcome by the latest toast. A share
 * with an image given by URL, by resource or through a builder ends in the success toast. An empty
 * image shows no toast at all. An unknown platform name gives the failure toast and calls the
 * caller's onFailure.
 */
package com.evdanix.library.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void imageUrlShareShowsCompletedToast() {
        ShareUtil.showShareWithImageUrl(app, "t", "x", "http://share.test/a", "http://share.test/a.png", null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageResIsWrittenToTheShareIconFile() {
        ShareUtil.showShareWithImageRes(app, "t", "x", "http://share.test/a", android.R.drawable.ic_menu_share, null);
        // The drawable is saved as a PNG under the files directory before sharing; a non-empty
        // file shows that the write happened.
        assertTrue(new File(app.getFilesDir(), "duia_util_share_icon.png").length() > 0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noImageAtAllOpensNothing() {
        ShareUtil.showShareWithImageUrl(app, "t", "x", "http://share.test/a", "", null);
        // With an empty image URL no share starts, so no toast of any kind appears.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedShareShowsFailedToastAndTellsTheCaller() {
        final boolean[] failed = {false};
        ShareUtil.showShareWithCallback(app, "t", "x", "http://share.test/a.png", "http://share.test/a", -1,
                "NoSuchPlatform", new ShareUtil.ShareCallback() {
                    @Override public void onSuccess(Platform p, int i, HashMap<String, Object> map) { }
                    @Override public void onFailure() { failed[0] = true; }
                }, null);
        // The failure is delivered through the main looper, so the flag is still false until the
        // looper is idled.
        assertFalse(failed[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed[0]);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void builderContentReachesTheShare() {
        final String[] seen = new String[1];
        ShareUtil.showShareBuilder(app, new ShareBuilder().setTitle("t").setText("x")
                .setImageUrl("http://share.test/a.png").setTitleUrl("http://share.test/a")
                .setCustomizeCallback((platform, params) -> seen[0] = params.getTitleUrl()));
        assertEquals("http://share.test/a", seen[0]);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
