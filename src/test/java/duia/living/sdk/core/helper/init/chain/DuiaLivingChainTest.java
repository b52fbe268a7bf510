/*
 * Starts the real application, SSXApplication through ProgramStart, and checks what the living
 * SDK's start-up work leaves behind. It waits until two sensitive-word entries sit in the store
 * opened as "LIVING_CACHE" and the gift JSON and pictures exist under ChatResourceManager's path.
 * Then it checks the word lists, the emoji and gift JSON contents, and that ChatResourceManager
 * maps the [微笑] emoji to a drawable with a bitmap.
 */
package duia.living.sdk.core.helper.init.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;

import com.evdanix.onlineconfig.b.a_2;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.core.helper.common.FileUtils;
import stubserver.Await;
import testsupport.ProgramStart;

@RunWith(RobolectricTestRunner.class)
@Config(application = SSXApplication.class)
public class DuiaLivingChainTest extends ProgramStart {

    @Test
    public void theStartLoadsTheEmojiPackWithItsPicturesAndTheChatBanWords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        a_2 cache = a_2.a(app, "LIVING_CACHE");
        File emojiJson = new File(ChatResourceManager.RESOURCE_FILE_PATH, "emoji.json");
        File giftJson = new File(ChatResourceManager.RESOURCE_FILE_PATH, "gift.json");
        File pictures = new File(ChatResourceManager.RESOURCE_FILE_PATH, ChatResourceManager.RESOURCE_FILE_NAME);
        // The loading runs in the background, so the test waits until both keys, gift.json and
        // flower.png exist before asserting.
        Await.until(() -> cache.a("LIVING_SENSITIVE_CLASS") != null && cache.a("LIVING_SENSITIVE_OPEN") != null
                && giftJson.isFile() && new File(pictures, "flower.png").isFile());

        // Each list is compared as its stored string form.
        assertEquals("[广告, 加微信]", cache.a("LIVING_SENSITIVE_OPEN"));
        assertEquals("[代考]", cache.a("LIVING_SENSITIVE_CLASS"));
        assertTrue(FileUtils.readFile2String(emojiJson, null).contains("[微笑]"));
        assertTrue(FileUtils.readFile2String(giftJson, null).contains("【礼物_鲜花】"));
        // the chat draws the server's emoji from the unpacked pictures
        assertNotNull(((BitmapDrawable) ChatResourceManager.get().getDuiaEMap().get("[微笑]")).getBitmap());
    }
}
