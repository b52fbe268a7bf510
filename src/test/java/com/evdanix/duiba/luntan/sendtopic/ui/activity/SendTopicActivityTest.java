/*
 * Checks the topic editor in three cases. A new post travels from the forum home through the intro
 * screen and the category chooser to the server. A reply to a comment sends the topic, user and
 * comment ids. Face codes in text are turned into tags. The helper next() follows each screen
 * change by taking the intent Robolectric recorded and building the target activity from it.
 * Server writes are read back from ForumWriteRoutes.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.duiabang_core.utils.StorageUtils;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.forumhome.ForumHomeActivity;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import stubserver.ForumWriteRoutes;
import stubserver.Await;
import stubserver.StubServer;
import testsupport.JvmFresco;

@RunWith(RobolectricTestRunner.class)
public class SendTopicActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ApiEnvHelper.INSTANCE.setAPI_ENV("local");
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        HttpUrlUtils.Companion.setALREADY_GET_BANG_SERVER_URL(false);
        SkuHelper.INSTANCE.setGROUP_ID(9);
        // User 321 is the author; its id comes back as uid in the reply test.
        UserHelper.INSTANCE.setUSERID(321);
        JvmFresco.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Fails through assertEquals if a different activity was started, and throws if none was,
     * because the intent would be null.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aPostWrittenFromTheForumHomeIsPublishedInTheChosenCategoryAndTheCachesAreCleared() throws Exception {
        ForumHomeActivity home = Robolectric.buildActivity(ForumHomeActivity.class).setup().get();
        home.findViewById(R.id.lt_activity_forum_home_send_topic_tv).performClick();
        SendTopicIntroActivity intro = next(home, SendTopicIntroActivity.class);
        intro.findViewById(R.id.lt_intro_topic).performClick();
        SendTopicActivity editor = next(intro, SendTopicActivity.class);
        File audioCache = new File(StorageUtils.getCachePath(editor, "sendicAudio"));
        new File(audioCache, "old.aac").createNewFile();

        ((EditText) editor.findViewById(R.id.lt_sendtioic_title)).setText("How I passed the exam in one go");
        ((EditText) editor.findViewById(R.id.lt_sendtioic_content)).setText("Read the book twice and did every past paper.");
        // For a new post this button opens the category chooser instead of publishing at once.
        editor.findViewById(R.id.lt_sendtopic_push_view).performClick();
        TopicTypeChooseActivity choose = next(editor, TopicTypeChooseActivity.class);
        RecyclerView cates = choose.findViewById(R.id.lt_RecyclerView_choosetype);
        // The category list loads from the server, and its second row must be bound before it can
        // be clicked.
        Await.until(() -> cates.getAdapter() != null && cates.findViewHolderForAdapterPosition(1) != null);
        // three categories are offered, the staff one is not
        assertEquals(3, cates.getAdapter().getItemCount());
        cates.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The chooser has a view with the same id, and clicking it publishes; afterwards both the
        // chooser and the editor finish.
        choose.findViewById(R.id.lt_sendtopic_push_view).performClick();
        Await.until(editor::isFinishing);

        assertTrue(choose.isFinishing());
        assertTrue(editor.isFinishing());
        assertEquals(1, ForumWriteRoutes.published().size());
        Map<String, Object> topic = ForumWriteRoutes.published().get(0);
        assertEquals("How I passed the exam in one go", topic.get("title"));
        assertEquals(92L, ((Number) topic.get("cateId")).longValue());
        assertEquals(0, ((Number) topic.get("type")).intValue());
        assertFalse(new File(audioCache, "old.aac").exists());
    }

    @Test
    public void aReplyToACommentSendsTheTopicTheUserAndTheCommentEachInItsPlace() throws Exception {
        // 9 × 10000 + 3 = 90003, topic 3 of group 9, in the same numbering as 90044 for "group 9
        // topic 44" elsewhere.
        long topicId = 9 * 10000 + 3;
        ForumWriteRoutes.topic(topicId);
        // Of these arguments, topicId comes back as tid and 77 as frid in the published reply.
        SendTopicActivity.Companion.launch(RuntimeEnvironment.getApplication(), SendTopicActivity.SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_REPLAY,
                false, 0, topicId, 77L, 0, -1L);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SendTopicActivity editor = Robolectric.buildActivity(SendTopicActivity.class, intent).setup().get();

        ((EditText) editor.findViewById(R.id.lt_sendtioic_content)).setText("Same here, thanks");
        // In reply mode the same button publishes directly, with no chooser.
        editor.findViewById(R.id.lt_sendtopic_push_view).performClick();
        Await.until(editor::isFinishing);

        assertEquals(1, ForumWriteRoutes.replies().size());
        Map<String, Object> reply = ForumWriteRoutes.replies().get(0);
        // Replies are recorded along with the path they were posted to, so this shows which
        // endpoint the editor used.
        assertEquals("api/reply/publish", reply.get("path"));
        assertEquals(topicId, reply.get("tid"));
        assertEquals(321L, reply.get("uid"));
        assertEquals(77L, reply.get("frid"));
        assertEquals("Same here, thanks", reply.get("ct"));
        // The editor hands the detail page its reply result code, which lets the caller tell a
        // sent reply apart.
        assertEquals(TopicDetailActivity.Companion.replyResultCode(), shadowOf(editor).getResultCode());
    }

    @Test
    public void everyFaceInTheTextBecomesItsTagAndStrayPrefixesAreDropped() {
        SendTopicActivity editor = Robolectric.buildActivity(SendTopicActivity.class).setup().get();
        // Each "lt_emoji_NNN" becomes "[#emoji_NNN#]", even when two codes touch as in
        // "lt_emoji_102lt_emoji_007"; "lt_x" has no emoji code after the prefix, so only "x" is
        // left.
        assertEquals("a [#emoji_001#] b [#emoji_102#][#emoji_007#] x",
                editor.addFaceTagToStr("a lt_emoji_001 b lt_emoji_102lt_emoji_007 lt_x"));
    }
}
