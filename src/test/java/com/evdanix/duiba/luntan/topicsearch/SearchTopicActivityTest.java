/*
 * Checks the topic search screen's keyword history and what it hands to the result screen. Six
 * searches, "topic 1" to "topic 6", each run in a fresh SearchTopicActivity that is destroyed
 * afterwards, so the history has to outlive each instance. A seventh instance then shows only the
 * last five words, newest first. The intent started by the last search is built into a
 * FiltrateSearchResultActivity, which lists the single group 5 topic matching "topic 6".
 */
package com.evdanix.duiba.luntan.topicsearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Await;
import stubserver.StubServer;
import testsupport.JvmFresco;

@RunWith(RobolectricTestRunner.class)
public class SearchTopicActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ApiEnvHelper.INSTANCE.setAPI_ENV("local");
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        HttpUrlUtils.Companion.setALREADY_GET_BANG_SERVER_URL(false);
        SkuHelper.INSTANCE.setGROUP_ID(5);
        UserHelper.INSTANCE.setUSERID(0);
        JvmFresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keywordSearchListsMatchingTopicsAndKeepsTheLastFiveWords() throws Exception {
        // Holds the intent started by the latest search; after the loop it is the one for "topic
        // 6".
        Intent results = null;
        for (int i = 1; i <= 6; i++) {
            // as the home tab's search bar opens it
            Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchTopicActivity.class)
                    .putExtra(SearchTopicActivity.Companion.getINTENT_USE_WHERE(), com.evdanix.duiba.luntan.topiclist.view.ForumListRVView.forumHomeType());
            ActivityController<SearchTopicActivity> search = Robolectric.buildActivity(SearchTopicActivity.class, open).setup();
            ((EditText) search.get().findViewById(R.id.lt_sq_fragment_forum_search_view_et)).setText("topic " + i);
            // Tapping the search button with text in the field starts the result activity, whose
            // intent is read on the next line.
            search.get().findViewById(R.id.lt_sq_fragment_forum_search_view_sbt_itv).performClick();
            results = shadowOf(search.get()).getNextStartedActivity();
            // Each instance is destroyed before the next is built, so the words must be kept
            // somewhere outside the activity.
            search.destroy();
        }

        // Built without extras, since only the stored history is checked here.
        SearchTopicActivity again = Robolectric.buildActivity(SearchTopicActivity.class).setup().get();
        RecyclerView records = again.findViewById(R.id.lt_activity_search_topic_record_rv);
        // Six words were searched but five are kept; "topic 1", the oldest, is dropped.
        assertEquals(5, records.getAdapter().getItemCount());
        assertEquals("topic 6", ((BaseQuickAdapter) records.getAdapter()).getData().get(0));
        // Index 0 holds the newest word and index 4 the oldest one kept.
        assertEquals("topic 2", ((BaseQuickAdapter) records.getAdapter()).getData().get(4));

        FiltrateSearchResultActivity result = Robolectric.buildActivity(FiltrateSearchResultActivity.class, results).setup().get();
        ForumListRV list = result.findViewById(R.id.lt_activity_filtrate_search_topic_result_frv);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The search for "topic 6" matches exactly one topic of group 5.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("group 5 topic 6", ((TopicGeneral) list.getTopicListAdapter().getData().get(0)).getTitle());
    }
}
