/*
 * Checks the topic detail page and the actions its web content can start through
 * TopicDetailJsInterface. The first test loads topic 90044 as user 77, collects it, praises it and
 * reports another user's reply. The second signs in as the writer of help topic 90045, adds two
 * replies over HTTP and opens the page. It then accepts one reply, copies its own and deletes it.
 * Results are checked through toasts, view text, the clipboard and the records kept by
 * ForumReadRoutes and ForumWriteRoutes.
 */
package com.evdanix.duiba.luntan.topicdetail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.luntan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.ForumReadRoutes;
import stubserver.ForumWriteRoutes;
import stubserver.Await;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ApiEnvHelper.INSTANCE.setAPI_ENV("local");
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        HttpUrlUtils.Companion.setALREADY_GET_BANG_SERVER_URL(false);
        SkuHelper.INSTANCE.setGROUP_ID(9);
        UserHelper.INSTANCE.setUSERID(77);
    }

    @Test
    public void detailReadsTheTopicCollectsPraisesAndReportsAReply() throws Exception {
        String general = RuntimeEnvironment.getApplication().getString(R.string.lt_topic_type_general);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra(TopicDetailActivity.KEY_TOPIC_ID, 90044L)
                .putExtra(TopicDetailActivity.KEY_STRING_EXTRA, general);
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        // The page loads its content asynchronously, so the test waits for it before reading title
        // and publisher.
        Await.until(() -> activity.getMTopicDetailAllContent() != null);
        assertEquals("group 9 topic 44", activity.getMTopicDetailAllContent().getTitle());
        assertEquals(1002, activity.getTopicPublisherUserId());

        activity.findViewById(R.id.lt_activity_topic_detail_collect_layout).performClick();
        Await.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collect label is only read after the success toast, once the server has answered.
        assertEquals("已收藏", ((TextView) activity.findViewById(R.id.lt_activity_topic_detail_collect_tv)).getText().toString());

        activity.findViewById(R.id.lt_activity_topic_detail_praise_layout).performClick();
        TextView praise = activity.findViewById(R.id.lt_activity_topic_detail_praise_tv);
        // The praise count goes from 0 to 1 after a single click.
        Await.until(() -> "1".equals(praise.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        // the page's tap on another user's reply offers reply, report and copy; report sends it
        TopicDetailJsInterface bridge = new TopicDetailJsInterface(activity, new com.a.a.a.a());
        // The first argument is the reply id (555) and the second the reply's user (1234), the
        // same order the second test uses with real ids.
        bridge.detailClickComment("555", "1234", "0", "0", "user1234");
        // The action sheet is shown from the main looper, so idle() has to run before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        // Another user's reply on a general topic offers three items, with report at index 1.
        assertEquals(Arrays.asList("回复", "举报", "复制"), Arrays.asList(shadowOf(sheet).getItems()));
        shadowOf(sheet).clickOnItem(1);
        Await.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The complaint record holds the reporting user 77 and the reply id 555.
        assertTrue(ForumReadRoutes.COMPLAINTS.contains("77/1/555"));
    }

    /** another user's app replies to the topic; returns the reply's id */
    private static long reply(long uid, long tid, String content) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty(StubServer.SETTING) + "api/reply/publish").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(("uid=" + uid + "&tid=" + tid + "&ct=" + content).getBytes(StandardCharsets.UTF_8));
        // Reading the response makes the request actually go out before the reply list is read.
        post.getInputStream().close();
        List<Map<String, Object>> replies = ForumWriteRoutes.replies();
        return (Long) replies.get(replies.size() - 1).get("id");
    }

    @Test
    public void aHelpTopicsWriterAcceptsAnAnswerAndCopiesAndDeletesTheirOwnReply() throws Exception {
        // topic 90045 is a help topic of user 1003
        UserHelper.INSTANCE.setUSERID(1003);
        long answer = reply(77, 90045L, "answer");
        long own = reply(1003, 90045L, "thanks");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra(TopicDetailActivity.KEY_TOPIC_ID, 90045L)
                .putExtra(TopicDetailActivity.KEY_STRING_EXTRA, RuntimeEnvironment.getApplication().getString(R.string.lt_topic_type_qiu_zhu));
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        Await.until(() -> activity.getMTopicDetailAllContent() != null);

        // The writer tapping another user's reply on a help topic gets four items, with "accept"
        // at index 1.
        new TopicDetailJsInterface(activity, new com.a.a.a.a()).detailClickComment(String.valueOf(answer), "77", "0", "0", "user77");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("回复", "认可他的答案", "举报", "复制"), Arrays.asList(shadowOf(sheet).getItems()));
        shadowOf(sheet).clickOnItem(1);
        Await.until(() -> "认可成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the accepted reply's id on the topic.
        assertEquals(answer, ForumWriteRoutes.topic(90045L).get("acceptReplyId"));

        new TopicDetailJsInterface(activity, new com.a.a.a.a()).detailClickComment(String.valueOf(own), "1003", "0", "0", "user1003");
        shadowOf(Looper.getMainLooper()).idle();
        // For the writer's own reply, index 2 is delete and index 3 is copy.
        assertEquals("删除", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[2]);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        Await.until(() -> clipboard.getPrimaryClip() != null && "thanks".equals(clipboard.getPrimaryClip().getItemAt(0).getText().toString()));

        // The sheet is opened again because choosing copy closed the previous one.
        new TopicDetailJsInterface(activity, new com.a.a.a.a()).detailClickComment(String.valueOf(own), "1003", "0", "0", "user1003");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Await.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        for (Map<String, Object> left : ForumWriteRoutes.replies()) {
            assertTrue(!left.get("id").equals(own));
        }
        // 1 reply before, two added, one deleted
        assertEquals(2, ((Number) ForumWriteRoutes.topic(90045L).get("replyNum")).intValue());
    }
}
