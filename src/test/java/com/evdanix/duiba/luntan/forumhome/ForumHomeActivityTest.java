/*
 * Checks that ForumHomeActivity, started with two online-config switches on, builds four tabs and
 * that each of the three list fragments behind tabs 1 to 3 fills its topic list from the local
 * server. setUp resets the app's static helpers before each test. The test writes the switches
 * into SharedPreferences before it builds the activity, so they are in place when the activity is
 * created. Lists fill asynchronously, so the test waits on Await.until conditions before it
 * asserts anything.
 */
package com.evdanix.duiba.luntan.forumhome;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.forumhome.view.ForumDianTaiFragment;
import com.evdanix.duiba.luntan.forumhome.view.ForumHomePageFragment;
import com.evdanix.duiba.luntan.forumhome.view.ForumQiuZhuFragment;
import com.evdanix.duiba.luntan.forumhome.view.ForumShaiZhengFragment;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Await;
import stubserver.StubServer;
import testsupport.JvmFresco;

@RunWith(RobolectricTestRunner.class)
public class ForumHomeActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server starts before the helpers are configured, so the activity's requests in this
        // test have something to answer them.
        StubServer.start();
        ApiEnvHelper.INSTANCE.setAPI_ENV("local");
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        // The helpers are Kotlin singletons whose values outlive a single test, so each one is set
        // again here rather than relying on defaults.
        HttpUrlUtils.Companion.setALREADY_GET_BANG_SERVER_URL(false);
        // The group id feeds the topic requests; the counts asserted below (9, 10 and 9 rows) are
        // what the server returns for group 9.
        SkuHelper.INSTANCE.setGROUP_ID(9);
        UserHelper.INSTANCE.setUSERID(0);
        // as the app's start sets up image loading
        JvmFresco.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Treats a RecyclerView with no adapter yet as empty, so it can sit inside an Await.until
     * condition before the fragment has attached its adapter without throwing.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Writes into the preferences file OnlineConfigManager reads; commit() is synchronous, so the
     * value is stored before the caller goes on to build the activity.
     */
    private static void onlineConfig(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(OnlineConfigManager.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    @Test
    public void withHelpAndRadioSwitchedOnTheHomeHasFourTabsEachLoadingItsList() throws Exception {
        // Both switches are stored before buildActivity; the four-tab count and the label at index
        // 1 asserted below depend on both being on.
        onlineConfig("isHasQiuZhu", "true");
        onlineConfig("isHasDianTai", "true");
        ForumHomeActivity activity = Robolectric.buildActivity(ForumHomeActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.lt_activity_forum_home_tl);
        assertEquals(4, tabs.getTabCount());
        assertEquals("求助", tabs.getTabAt(1).getText().toString());

        List<Fragment> fragments = activity.getForumVPAdapter().getForumVPAdapterFragmentList();
        // The adapter's fragment list can still be filling after setup(), so the test waits for
        // all four entries before indexing into it.
        Await.until(() -> fragments.size() == 4);
        ForumListRV help = ((ForumQiuZhuFragment) fragments.get(1)).getForumListRV();
        // The radio list is looked up through the fragment's view by id, since the fragment is
        // only typed as Fragment here.
        ForumListRV radio = fragments.get(2).getView().findViewById(R.id.item_fragment_forum_dian_tai_list_rv);
        ForumListRV proof = ((ForumShaiZhengFragment) fragments.get(3)).getForumListRV();
        // Waits for all three lists at once, so the asserts that follow read settled counts and
        // not a list that is still loading.
        Await.until(() -> count(help) == 9 && count(radio) == 10 && count(proof) == 9);

        assertEquals(ForumHomePageFragment.class, fragments.get(0).getClass());
        assertEquals(ForumDianTaiFragment.class, fragments.get(2).getClass());
        assertEquals(9, count(help));
        assertEquals(TopicGeneral.Companion.getTOPIC_TYPE_QIU_ZHU(), ((TopicGeneral) help.getTopicListAdapter().getData().get(0)).getType());
        assertEquals(10, count(radio));
        assertEquals(1, ((TopicSpecial) radio.getTopicListAdapter().getData().get(0)).getType());
        assertEquals(9, count(proof));
        assertEquals(TopicGeneral.Companion.getTOPIC_TYPE_SHARE(), ((TopicGeneral) proof.getTopicListAdapter().getData().get(0)).getType());
        // the help tab shows its solved / unsolved filters once its list has topics
        RecyclerView helpLabels = fragments.get(1).getView().findViewById(R.id.item_fragment_forum_qiu_zhu_label_list_rv);
        // Two label rows are expected, one for each filter.
        assertEquals(2, count(helpLabels));
    }
}
