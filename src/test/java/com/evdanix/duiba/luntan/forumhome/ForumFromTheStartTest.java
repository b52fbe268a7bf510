/*
 * Reaches the forum through the real app start, with the stub server as back end. openForum waits
 * until the radio setting has been read, saves a chosen course line, builds the home screen, taps
 * Me and then the forum entry, and builds the forum from the intent the home started. tab and row
 * wait until a tab fragment or a list row exists before returning it. Each test builds the next
 * activity from the last started intent. Several tests check that counts changed in a detail page
 * show up on the forum list row.
 */
package com.evdanix.duiba.luntan.forumhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.forumhome.view.ForumDianTaiFragment;
import com.evdanix.duiba.luntan.forumhome.view.ForumHomePageFragment;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity;
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer;
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayActivity;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.image.SkuInfoHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.Await;
import stubserver.ShellRoutes;
import testsupport.ProgramStart;

/** The forum as its users reach it: the app's start, 我的, then 论坛. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSXApplication.class)
public class ForumFromTheStartTest extends ProgramStart {

    /** The online setting that shows the radio tab (the base's back end is up first). */
    @BeforeClass
    public static void radioTabOn() {
        // Stored as the string "true", which openForum waits to read back.
        ShellRoutes.setConfig("isHasDianTai", "true");
    }

    private static ForumHomeActivity openForum() throws Exception {
        // Online config arrives asynchronously; the tests that look for the radio tab count on the
        // setting being read before the forum is built.
        Await.until(() -> "true".equals(OnlineConfigManager.getInstance().getValue(RuntimeEnvironment.getApplication(), "isHasDianTai")));
        // a user who has chosen a course line (the Me tab reads it without a check)
        SkuInfoHelper.saveSkuInfo(new BigMainBean(1), RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs pending main-thread work so the home screen's views are ready before the clicks.
        shadowOf(Looper.getMainLooper()).idle();
        // rl_me opens the Me tab, and ll_luntan_all there starts the forum; the intent is taken
        // from the home activity's shadow.
        home.findViewById(com.garvador.app.Tiiku.Duia.KJZ.R.id.rl_me).performClick();
        home.findViewById(com.garvador.app.Tiiku.Duia.KJZ.R.id.ll_luntan_all).performClick();
        return Robolectric.buildActivity(ForumHomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static <T extends Fragment> T tab(ForumHomeActivity forum, Class<T> type) throws Exception {
        // Waits for three fragments, then returns the first one of the requested type; if none
        // matches, an AssertionError is thrown.
        Await.until(() -> forum.getForumVPAdapter().getForumVPAdapterFragmentList().size() == 3);
        for (Fragment fragment : forum.getForumVPAdapter().getForumVPAdapterFragmentList()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static View row(ForumListRV list, int position) throws Exception {
        // A row's view holder exists only once the list has loaded and laid out that position.
        Await.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent nextStarted() {
        // Robolectric removes the intent it returns, so each started intent is read by exactly one
        // call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aRadioRowsPagePlaysItAndTheForumHomeShowsWhatIsPlaying() throws Exception {
        // the device plays any stream
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ForumHomeActivity forum = openForum();
        ForumListRV radio = tab(forum, ForumDianTaiFragment.class).getView().findViewById(R.id.item_fragment_forum_dian_tai_list_rv);
        View row = row(radio, 0);
        TopicSpecial special = (TopicSpecial) radio.getTopicListAdapter().getData().get(0);
        View nowPlaying = forum.findViewById(R.id.lt_activity_forum_home_dian_tai_playing_sdv);
        // Nothing is playing yet, so the now-playing button starts hidden.
        assertEquals(View.GONE, nowPlaying.getVisibility());

        // The picture area of a radio row opens the player; the common layout, used in another
        // test, opens the detail page.
        row.findViewById(R.id.lt_item_topic_list_dianta_pic_layout).performClick();
        VoicePlayActivity page = Robolectric.buildActivity(VoicePlayActivity.class, nextStarted()).setup().get();
        assertEquals(special.getTitle(), ((TextView) page.findViewById(R.id.lt_activity_voice_play_title_tv)).getText().toString());
        // The listen label is the listen count followed by a fixed suffix.
        assertEquals(special.getListenNum() + "人收听", ((TextView) page.findViewById(R.id.lt_activity_voice_play_listen_num_tv)).getText().toString());

        View play = page.findViewById(R.id.lt_activity_voice_play_start_sdv);
        play.performClick();
        // Idling the main looper lets the started playback take effect before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.isSelected());
        assertTrue(VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying());
        // The source played is the file URL after checkTuUrlIsCompleteAlsoCompletion, not the raw
        // value from the topic.
        assertEquals(DataSource.toDataSource(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(special.getFileUrl())),
                shadowOf(VoicePlayer.Companion.getInstance().getMediaPlayer()).getDataSource());

        // the forum home's now-playing button shows and reopens the player
        assertEquals(View.VISIBLE, nowPlaying.getVisibility());
        // The now-playing button starts the player screen again.
        nowPlaying.performClick();
        assertEquals(VoicePlayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRowOpenedInTheDetailPageShowsItsNewViewAndPraiseCounts() throws Exception {
        ForumHomeActivity forum = openForum();
        // a signed-in user
        UserHelper.INSTANCE.setUSERID(77);
        ForumListRV list = tab(forum, ForumHomePageFragment.class).getForumListRV();
        View row = row(list, 2);
        TopicGeneral topic = (TopicGeneral) list.getTopicListAdapter().getData().get(2);
        // Read before the visit, so the row is expected to show views + 1 afterwards.
        int views = topic.getViewNum();

        row.findViewById(R.id.lt_item_topic_list_common_layout).performClick();
        Intent opened = nextStarted();
        assertEquals(topic.getId(), opened.getLongExtra(TopicDetailActivity.KEY_TOPIC_ID, -1));
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, opened).setup().get();
        TextView readNum = row.findViewById(R.id.lt_item_topic_list_read_num_tv);
        // The list row's read count must rise by one after the detail page loads, without the list
        // being reopened.
        Await.until(() -> String.valueOf(views + 1).equals(readNum.getText().toString()));

        detail.findViewById(R.id.lt_activity_topic_detail_praise_layout).performClick();
        TextView praised = row.findViewById(R.id.lt_item_topic_list_zan_num_tv);
        Await.until(() -> "1".equals(praised.getText().toString()));
        // The row's TopicGeneral itself holds the new count, not only its label.
        assertEquals(1, topic.getUpNum());
    }

    @Test
    public void aRadioRowsDetailShowsItsPraiseCountWhichPraiseRaisesAndItCollectsAndUncollects() throws Exception {
        ForumHomeActivity forum = openForum();
        UserHelper.INSTANCE.setUSERID(78);
        ForumListRV radio = tab(forum, ForumDianTaiFragment.class).getView().findViewById(R.id.item_fragment_forum_dian_tai_list_rv);
        View row = row(radio, 0);
        // Taken from the list, so the checks do not depend on the stub's numbers.
        int upNum = ((TopicSpecial) radio.getTopicListAdapter().getData().get(0)).getUpNum();

        row.findViewById(R.id.lt_item_topic_list_common_layout).performClick();
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, nextStarted()).setup().get();
        TextView praised = detail.findViewById(R.id.lt_activity_topic_detail_praise_tv);
        // Before any praise, the detail page shows the same count as the list.
        Await.until(() -> String.valueOf(upNum).equals(praised.getText().toString()));
        detail.findViewById(R.id.lt_activity_topic_detail_praise_layout).performClick();
        Await.until(() -> String.valueOf(upNum + 1).equals(praised.getText().toString()));

        TextView collected = detail.findViewById(R.id.lt_activity_topic_detail_collect_tv);
        detail.findViewById(R.id.lt_activity_topic_detail_collect_layout).performClick();
        // The first tap collects; the second one undoes it and restores the first label.
        Await.until(() -> "已收藏".equals(collected.getText().toString()));
        detail.findViewById(R.id.lt_activity_topic_detail_collect_layout).performClick();
        Await.until(() -> "收藏".equals(collected.getText().toString()));
    }

    @Test
    public void theRadioSearchListsRadioTopicsWithTheWords() throws Exception {
        ForumHomeActivity forum = openForum();
        tab(forum, ForumDianTaiFragment.class).getView().findViewById(R.id.sq_item_fragment_forum_dian_tai_search_view).performClick();
        SearchTopicActivity search = Robolectric.buildActivity(SearchTopicActivity.class, nextStarted()).setup().get();
        ((EditText) search.findViewById(R.id.lt_sq_fragment_forum_search_view_et)).setText("special 2");
        search.findViewById(R.id.lt_sq_fragment_forum_search_view_sbt_itv).performClick();

        FiltrateSearchResultActivity result = Robolectric.buildActivity(FiltrateSearchResultActivity.class, nextStarted()).setup().get();
        ForumListRV list = result.findViewById(R.id.lt_activity_filtrate_search_topic_result_frv);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // of "special 2" and 20-29, the radio ones (every third)
        assertEquals(3, list.getAdapter().getItemCount());
        TopicSpecial first = (TopicSpecial) list.getTopicListAdapter().getData().get(0);
        // The title doubles as the failure message, so a mismatch shows what came first instead.
        assertTrue(first.getTitle(), first.getTitle().endsWith("special 27"));
        // type 1 is what the radio topics in these results carry.
        assertEquals(1, first.getType());
    }

    @Test
    public void aRadioPickedAfterAnotherWasRefusedTheSpeakerIsNotPlayedEither() {
        VoicePlayer player = VoicePlayer.Companion.getInstance();
        // The player is a process-wide instance shared with other tests, so this test starts from
        // a released one.
        player.release();
        // another app holds the speaker
        shadowOf(VoicePlayer.Companion.getAudioManager()).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        try {
            // Both plays are requested while focus is refused, and neither may leave a media
            // player behind.
            player.playUrl("diantai/a.mp3", null);
            player.playUrl("diantai/b.mp3", null);
            assertNull(player.getMediaPlayer());
        } finally {
            // the player and its audio manager outlive this test
            shadowOf(VoicePlayer.Companion.getAudioManager()).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
            // Focus is granted again and the player released, so later tests find the usual state.
            player.release();
        }
    }
}
