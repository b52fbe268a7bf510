/*
 * Checks that LivingShareContentUtils.onLivingShare builds a WeChat share of a class live lesson
 * from wording the stub server supplies. The SDK is first initialised for the local environment
 * with app type 7. A ShareUtil callback captures the map passed on success, and tearDown removes
 * that callback. The title and text must carry the className extra rather than the skuName or
 * share title, and the url must be "share/7/13", combining app type 7 with share type 13.
 */
package duia.living.sdk.core.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.evdanix.library.share.ShareUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LivingShareContentUtilsTest {

    @After
    public void tearDown() {
        // The callback is static, so it is cleared to keep later shares from reaching this test's
        // reference.
        ShareUtil.setCallback(null);
    }

    @Test
    public void sharingALiveClassUsesTheServersWordingWithTheClassName() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LivingCreater.init(app, new LivingCreater.LivingBuilder().setApi_env("local").setAppType(7).build());
        final AtomicReference<HashMap<String, Object>> shared = new AtomicReference<>();
        ShareUtil.setCallback(new ShareUtil.ShareCallback() {
            @Override
            public void onSuccess(Platform platform, int i, HashMap<String, Object> result) {
                shared.set(result);
            }

            @Override
            public void onFailure() {
            }
        });
        // what the room's share panel sends for a class (source 1) live lesson
        Intent intent = new Intent("duia.living.outside.SHARE_WECHAT")
                .putExtra("share_Type", "live_broadcast").putExtra("share_Title", "第1讲")
                .putExtra("skuName", "初级会计").putExtra("shareUrl", "https://m/sku/1")
                .putExtra("source", LivingBroadcastElement.ZK).putExtra("className", "会计基础");

        LivingShareContentUtils.onLivingShare(app, intent, Wechat.NAME);
        // The wording comes from the server asynchronously, so the test waits for the callback to
        // fire.
        Await.until(() -> shared.get() != null);

        assertNotNull(shared.get());
        // The title is 一起来学 followed by the class name 会计基础, and the text wraps the same name in
        // 我在学习…，推荐给你.
        assertEquals("一起来学会计基础", shared.get().get("title"));
        assertEquals("我在学习会计基础，推荐给你", shared.get().get("text"));
        // class live share type 13, the type's own link
        assertEquals("share/7/13", shared.get().get("url"));
    }
}
