/*
 * Follows a tap on a topic label of the forum home page through to the filtered result screen. The
 * home fragment for group 5 is hosted in a bare FragmentActivity. Once its label list holds four
 * labels, the adapter's click listener is called for position 1. The activity that starts is read
 * from the host's shadow and built. The result screen is then checked for its title and for its 12
 * topics of group 5, listed from topic 45 down to topic 1.
 */
package com.evdanix.duiba.luntan.topiclist.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.forumhome.view.ForumHomePageFragment;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.facebook.drawee.backends.pipeline.Fresco;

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
public class FiltrateSearchResultActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ApiEnvHelper.INSTANCE.setAPI_ENV("local");
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        HttpUrlUtils.Companion.setALREADY_GET_BANG_SERVER_URL(false);
        // Group 5 is the group whose topics the result list is expected to show; every title
        // checked below starts with group 5.
        SkuHelper.INSTANCE.setGROUP_ID(5);
        UserHelper.INSTANCE.setUSERID(0);
        JvmFresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tappingAHomeLabelListsThatLabelsTopics() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ForumHomePageFragment fragment = new ForumHomePageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView labels = fragment.getView().findViewById(R.id.sq_item_fragment_forum_main_page_label_list_rv);
        // The label list fills asynchronously, and position 1 exists only once its adapter holds
        // the four labels.
        Await.until(() -> labels.getAdapter() != null && labels.getAdapter().getItemCount() == 4);

        BaseQuickAdapter adapter = (BaseQuickAdapter) labels.getAdapter();
        // The listener is called directly with a null view, so no laid-out row is needed; position
        // 1 is the second label.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        // The label tap only starts an activity, so its intent is taken from the host's shadow and
        // used to build the result screen with the same extras.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);

        FiltrateSearchResultActivity result = Robolectric.buildActivity(FiltrateSearchResultActivity.class, intent).setup().get();
        assertEquals("真题讨论", ((TextView) result.findViewById(R.id.bang_tool_bar_title_tv)).getText().toString());
        ForumListRV list = result.findViewById(R.id.lt_activity_filtrate_search_topic_result_frv);
        // The wait is for exactly 12 rows, so a list that is still filling does not pass.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("group 5 topic 45", ((TopicGeneral) list.getTopicListAdapter().getData().get(0)).getTitle());
        // Index 0 is topic 45 and index 11 is topic 1, so the 12 rows run from the highest topic
        // number down.
        assertEquals("group 5 topic 1", ((TopicGeneral) list.getTopicListAdapter().getData().get(11)).getTitle());
    }
}
