/*
 * Exercises the collections screen opened for uid 402 against the stub server. setUp has user 502
 * write four posts, three of which user 402 collects, and the test also collects four special
 * topics. It checks the four tabs, that the posts tab lists the three collected posts, and that
 * cancelling a collect removes the row at once and the server's record soon after. It also checks
 * that the radio tab lists only the radio topics, the later collected first.
 */
package com.evdanix.duiba.luntan.topiclist.ui.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ForumReadRoutes;
import stubserver.MeRoutes;
import stubserver.Await;
import stubserver.StubServer;
import testsupport.JvmFresco;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ApiEnvHelper.INSTANCE.setAPI_ENV("local");
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        HttpUrlUtils.Companion.setALREADY_GET_BANG_SERVER_URL(false);
        UserHelper.INSTANCE.setUSERID(402);
        JvmFresco.initialize(RuntimeEnvironment.getApplication());
        // The value addPost returns is passed to collect, so each of these three posts is both
        // created and collected; the post added after the loop is only created and must not show
        // up.
        for (int n = 1; n <= 3; n++) {
            MeRoutes.collect(402, 502, MeRoutes.addPost(502, "user502", "collected post " + n));
        }
        MeRoutes.addPost(502, "user502", "not collected");
    }

    /**
     * An adapter not yet set counts as zero rows, so the waits below can poll before the list is
     * ready.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void fourTabsListTheCollectedPostsAndRadioTopicsOfTheUid() throws Exception {
        // group 9's special topics 95000 + n: radio when n % 3 == 0, else an activity or news
        for (long special : new long[]{95024, 95028, 95029, 95027}) {
            // By the rule above, 95024 and 95027 are radio (24 and 27 divide by 3) and 95028 and
            // 95029 are not, so the radio tab should end up with two rows.
            ForumReadRoutes.collectSpecial(402, special);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class)
                .putExtra(MyCollectActivity.getUidKey(), 402L);
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
        // Idling the main looper runs the work posted during setup, so the tab strip and pager are
        // filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup tabs = activity.findViewById(R.id.fragent_mine_collect_navigationtabstrip);
        assertEquals(4, tabs.getChildCount());
        assertEquals("帖子", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("电台", ((TextView) tabs.getChildAt(3)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.fragent_mine_collect_vp);
        assertEquals(4, pager.getAdapter().getCount());

        RecyclerView posts = activity.findViewById(R.id.fragment_collect_other_rv);
        Await.until(() -> count(posts) == 3);
        assertEquals(3, count(posts));

        // cancel the collect of the first row: the row goes, and so does the server's record
        Await.until(() -> posts.findViewHolderForAdapterPosition(0) != null);
        // The right-hand text of a row opens a list dialog, and its first item cancels the
        // collect.
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lt_item_topic_list_user_right_tv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The row leaves the adapter synchronously, while the server's record goes by a request
        // that the next wait covers.
        assertEquals(2, count(posts));
        Await.until(() -> MeRoutes.collectedOf(402).size() == 2);
        assertEquals(2, MeRoutes.collectedOf(402).size());

        // Tapping the fourth tab moves the pager to index 3.
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        ForumListRV radio = activity.findViewById(R.id.fragment_collect_radio_rv);
        Await.until(() -> count(radio) > 0);
        assertEquals(2, count(radio));
        // Of the two radio topics, 95027 was collected after 95024 and is listed first.
        assertEquals(95027L, ((TopicSpecial) radio.getTopicListAdapter().getData().get(0)).getId());
    }
}
