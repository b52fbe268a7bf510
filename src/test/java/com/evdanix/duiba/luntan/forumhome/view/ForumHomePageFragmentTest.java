/*
 * Checks ForumHomePageFragment on its own: its first load fills a label list, a three-row pinned
 * list and a 20-row topic list. Load more then appends a second page, and a later pull refresh
 * goes back to one page. The fragment is hosted in a bare FragmentActivity, so no tabs or pager
 * are involved. Each step starts a load through the SmartRefreshLayout and then waits both for the
 * expected count and for the layout to stop refreshing or loading.
 */
package com.evdanix.duiba.luntan.forumhome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Await;
import stubserver.StubServer;
import testsupport.JvmFresco;

@RunWith(RobolectricTestRunner.class)
public class ForumHomePageFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ApiEnvHelper.INSTANCE.setAPI_ENV("local");
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        HttpUrlUtils.Companion.setALREADY_GET_BANG_SERVER_URL(false);
        // SKU and group are both 7; the topic titles asserted below ("group 7 topic ...") carry
        // this group id.
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(7);
        SkuHelper.INSTANCE.setGROUP_ID(7);
        UserHelper.INSTANCE.setUSERID(0);
        // as the app's start sets up image loading
        JvmFresco.initialize(RuntimeEnvironment.getApplication());
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void homeTabShowsLabelsPinnedTopicsAndPagesTheList() throws Exception {
        // A plain FragmentActivity is enough as host, since the fragment is added straight into
        // the content view.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ForumHomePageFragment fragment = new ForumHomePageFragment();
        // commitNow attaches the fragment synchronously, so getView() on the next line is not
        // null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView labels = fragment.getView().findViewById(R.id.sq_item_fragment_forum_main_page_label_list_rv);
        RecyclerView top3 = fragment.getForumListTop3RV();
        RecyclerView list = fragment.getForumListRV();
        SmartRefreshLayout refresh = fragment.getSmartRefreshLayout();

        // Waiting also for the refresh to end makes sure the first load has finished, and not only
        // that some rows have arrived.
        Await.until(() -> count(list) == 20 && count(labels) == 4 && count(top3) == 3 && !refresh.isRefreshing());
        assertEquals(4, count(labels));
        assertEquals(3, count(top3));
        assertTrue(fragment.getForumListTop3RV().getTopicListAdapter().getData().get(0) instanceof TopicGeneralTop3);
        assertEquals(20, count(list));
        TopicGeneral first = (TopicGeneral) fragment.getForumListRV().getTopicListAdapter().getData().get(0);
        // The first page starts at topic 45, so rows run from the highest topic number down.
        assertEquals("group 7 topic 45", first.getTitle());

        // load more appends the next page, older than the last row
        refresh.autoLoadmore(0);
        Await.until(() -> count(list) == 40 && !refresh.isLoading());
        assertEquals(40, count(list));
        TopicGeneral last = (TopicGeneral) fragment.getForumListRV().getTopicListAdapter().getData().get(39);
        // 40 rows counting down by one from 45 end at 45 − 39 = 6, so the second page carries on
        // right after the first page's last row.
        assertEquals("group 7 topic 6", last.getTitle());

        // a later pull starts again from the first page
        refresh.autoRefresh(0);
        Await.until(() -> count(list) == 20 && !refresh.isRefreshing());
        assertEquals(20, count(list));
        assertEquals(3, count(top3));
    }
}
