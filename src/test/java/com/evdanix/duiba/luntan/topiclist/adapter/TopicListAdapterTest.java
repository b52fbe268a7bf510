/*
 * Drives the forum home page's topic list against the stub server in Robolectric and checks two
 * things its rows do: praising a topic and showing its pictures. setUp points the app at the local
 * environment and sets group 11 and user 77 on process-wide singletons, so each test starts from
 * the same global state. Each test then hosts a ForumHomePageFragment in a bare FragmentActivity,
 * waits for the first 20 rows, and works only on row 0.
 */
package com.evdanix.duiba.luntan.topiclist.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.forumhome.view.ForumHomePageFragment;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Await;
import stubserver.StubServer;
import testsupport.JvmFresco;

@RunWith(RobolectricTestRunner.class)
public class TopicListAdapterTest {

    @Before
    public void setUp() throws Exception {
        // The Kotlin object and companion setters below are process-wide, so every value the code
        // reads is set again before each test rather than left over from an earlier one.
        StubServer.start();
        ApiEnvHelper.INSTANCE.setAPI_ENV("local");
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        // Cleared each time so this flag does not carry over from a test that has already run in
        // the same process.
        HttpUrlUtils.Companion.setALREADY_GET_BANG_SERVER_URL(false);
        SkuHelper.INSTANCE.setGROUP_ID(11);
        UserHelper.INSTANCE.setUSERID(77);
        JvmFresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void praisingARowCountsOnceAndMarksItPraised() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ForumHomePageFragment fragment = new ForumHomePageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ForumListRV list = fragment.getForumListRV();
        // Rows are read only after the adapter holds its 20 topics and row 0 is laid out; before
        // that findViewHolderForAdapterPosition returns null.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        Await.until(() -> list.findViewHolderForAdapterPosition(0) != null);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The topic object is kept so the praise state can be read from the data, not only from
        // the row's views.
        TopicGeneral topic = (TopicGeneral) list.getTopicListAdapter().getData().get(0);
        row.findViewById(R.id.lt_item_topic_list_zan_layout).performClick();
        // The click's result arrives asynchronously, so the wait is on the model's flag rather
        // than an assertion right after performClick.
        Await.until(() -> topic.isAlreadyPraised());

        // One praise leaves the count at 1, and the row's number text shows the same value.
        assertEquals(1, topic.getUpNum());
        assertEquals("1", ((TextView) row.findViewById(R.id.lt_item_topic_list_zan_num_tv)).getText().toString());
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        // a second tap only says it was praised already
        Thread.sleep(1100);
        // This second tap comes just over a second after the first; idling the main looper then
        // runs whatever the click posted, so the toast can be read at once.
        row.findViewById(R.id.lt_item_topic_list_zan_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
        // The repeated praise does not add to the count, which stays at 1.
        assertEquals(1, topic.getUpNum());
    }

    @Test
    public void aRowWithPicturesShowsThemInItsGrid() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ForumHomePageFragment fragment = new ForumHomePageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ForumListRV list = fragment.getForumListRV();
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);

        ((TopicGeneral) list.getTopicListAdapter().getData().get(0)).setImgs(Arrays.asList("a.png", "b.png"));
        // Row 0's topic now has two image names, and notifying the change makes the adapter bind
        // that row again with them.
        list.getAdapter().notifyItemChanged(0);
        Await.until(() -> list.findViewHolderForAdapterPosition(0) != null);

        RecyclerView grid = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lt_item_topic_list_topic_imgs_rv);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Two image names give two cells in the row's picture grid.
        assertEquals(2, grid.getChildCount());
    }
}
