package com.evdanix.duiba.luntan.topicdetail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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

import java.util.Arrays;

import stubserver.ForumReadRoutes;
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
        Await.until(() -> activity.getMTopicDetailAllContent() != null);
        assertEquals("group 9 topic 44", activity.getMTopicDetailAllContent().getTitle());
        assertEquals(1002, activity.getTopicPublisherUserId());

        activity.findViewById(R.id.lt_activity_topic_detail_collect_layout).performClick();
        Await.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", ((TextView) activity.findViewById(R.id.lt_activity_topic_detail_collect_tv)).getText().toString());

        activity.findViewById(R.id.lt_activity_topic_detail_praise_layout).performClick();
        TextView praise = activity.findViewById(R.id.lt_activity_topic_detail_praise_tv);
        Await.until(() -> "1".equals(praise.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        // the page's tap on another user's reply offers reply, report and copy; report sends it
        TopicDetailJsInterface bridge = new TopicDetailJsInterface(activity, new com.a.a.a.a());
        bridge.detailClickComment("555", "1234", "0", "0", "user1234");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("回复", "举报", "复制"), Arrays.asList(shadowOf(sheet).getItems()));
        shadowOf(sheet).clickOnItem(1);
        Await.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ForumReadRoutes.COMPLAINTS.contains("77/1/555"));
    }
}
