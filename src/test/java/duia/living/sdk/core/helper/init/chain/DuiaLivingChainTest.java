package duia.living.sdk.core.helper.init.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evdanix.onlineconfig.b.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.core.helper.common.FileUtils;
import duia.living.sdk.core.helper.init.LivingCreater;
import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DuiaLivingChainTest {

    @Test
    public void sdkStartLoadsTheEmojiPackListAndTheChatBanWords() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LivingCreater.init(app, new LivingCreater.LivingBuilder().setApi_env("local").setAppType(7).build());

        a_2 cache = a_2.a(app, "LIVING_CACHE");
        File emojiJson = new File(ChatResourceManager.RESOURCE_FILE_PATH, "emoji.json");
        File giftJson = new File(ChatResourceManager.RESOURCE_FILE_PATH, "gift.json");
        Await.until(() -> cache.a("LIVING_SENSITIVE_CLASS") != null && cache.a("LIVING_SENSITIVE_OPEN") != null
                && giftJson.isFile());

        assertEquals("[广告, 加微信]", cache.a("LIVING_SENSITIVE_OPEN"));
        assertEquals("[代考]", cache.a("LIVING_SENSITIVE_CLASS"));
        assertTrue(FileUtils.readFile2String(emojiJson, null).contains("[微笑]"));
        assertTrue(FileUtils.readFile2String(giftJson, null).contains("【礼物_鲜花】"));
    }
}
