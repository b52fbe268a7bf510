/*
 * Robolectric tests that host VideoListFragment in a bare FragmentActivity and serve its course
 * list from the StubServer through VideoRoutes.TEACHER_VIDEOS. They check that each tab shows only
 * the cards of its type, that the consult icon opens QQChatActivity, and that a failed load can be
 * retried from the no-network view. setUp resets the shared static state before every test: it
 * starts the stub, initialises Fresco, drops the cached Retrofit objects and reseeds the card list
 * with a single type-1 card. Loading is asynchronous, so each check first polls with Await.until
 * until the expected view state appears.
 */
package com.evdanix.teacher.activity.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.teacher.R;
import com.evdanix.video.QQChatActivity;
import com.evdanix.video.api.RetrofitClients;
import com.evdanix.video.config.AppContextHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.Await;
import stubserver.StubServer;
import stubserver.VideoRoutes;

@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {

    /**
     * Builds one card in the shape the stub returns, and the tests vary only type, courseId and
     * title. Type chooses the tab: 1 belongs to 笔试 and 2 to 面试. chapterNum 3 and lectureNum 12
     * become the "共:3章12节" label that the first test asserts.
     */
    private static Map<String, Object> card(int type, int courseId, String title) {
        Map<String, Object> card = new HashMap<>();
        card.put("type", type);
        card.put("courseId", courseId);
        card.put("title", title);
        card.put("subhead", "教师资格");
        card.put("chapterNum", 3);
        card.put("lectureNum", 12);
        card.put("studentsNum", 80);
        card.put("videoNum", 5);
        card.put("zanNum", 9);
        return card;
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // This has to run before Fresco.initialize, which loads its native code through SoLoader.
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        AppContextHolder.env = 4;
        // Both fields are static, so nulling them stops a client built in an earlier test from
        // being reused here.
        RetrofitClients.retrofit = null;
        RetrofitClients.ketangService = null;
        // The list is static and shared with the stub, so it is cleared before it is reseeded;
        // otherwise cards added by another test would still be there.
        VideoRoutes.TEACHER_VIDEOS.clear();
        VideoRoutes.TEACHER_VIDEOS.add(card(1, 71, "笔试精讲"));
    }

    @Test
    public void tabsShowTheCourseCardsOfTheirTypeAndConsultOpensTheChatPage() throws Exception {
        // With one card of each type, the 面试 page must end up holding exactly one card.
        VideoRoutes.TEACHER_VIDEOS.add(card(2, 72, "面试真题"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up right after
        // this call.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VideoListFragment_.builder().build()).commitNow();
        View root = activity.findViewById(android.R.id.content);
        // firstTitle stays null until the stub's answer has been bound into a card.
        Await.until(() -> firstTitle(root) != null);
        assertEquals("笔试精讲", firstTitle(root));
        assertEquals("共:3章12节", ((TextView) root.findViewById(R.id.tv_chapter)).getText().toString());
        assertTrue(root.findViewById(R.id.tv_bishi).isSelected());

        root.findViewById(R.id.tv_mianshi).performClick();
        // Index 0 is the fragment added above, because it is the only one in this activity.
        VideoListFragment list = (VideoListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // interviewCards returns -1 until the type-2 page has a view, so the wait covers both page
        // creation and loading.
        Await.until(() -> interviewCards(list) == 1);
        assertEquals(1, interviewCards(list));
        // Tapping 面试 must move the ViewPager to its second page, which is index 1.
        assertEquals(1, list.vp.getCurrentItem());
        assertTrue(root.findViewById(R.id.tv_mianshi).isSelected());

        root.findViewById(R.id.iv_zixun).performClick();
        // Robolectric records started intents rather than launching them, so the chat screen is
        // checked by its component class name.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(QQChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void retryAfterAFailedLoadReloadsTheTabs() throws Exception {
        // Every list request now fails, which should leave the fragment showing ll_videolist_none.
        StubServer.route("teacher/videoList", req -> {
            throw new IllegalStateException("down");
        });

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VideoListFragment_.builder().build()).commitNow();
        View root = activity.findViewById(android.R.id.content);
        Await.until(() -> root.findViewById(R.id.ll_videolist_none).getVisibility() == View.VISIBLE);

        // The normal routes are restored before the retry tap, so the reload it starts gets the
        // seeded card.
        VideoRoutes.register();
        root.findViewById(R.id.rl_nonet).performClick();
        Await.until(() -> firstTitle(root) != null);
        assertEquals("笔试精讲", firstTitle(root));
    }

    /**
     * Finds the first tv_categoryTitle and reads the tv_title next to it under the same parent. It
     * returns null while no card has been rendered, and the waits use that as their signal.
     */
    private static String firstTitle(View root) {
        TextView title = root.findViewById(R.id.tv_categoryTitle) == null ? null
                : (TextView) ((View) root.findViewById(R.id.tv_categoryTitle).getParent()).findViewById(R.id.tv_title);
        return title == null ? null : title.getText().toString();
    }

    /** Cards on the 面试 (type 2) page. */
    private static int interviewCards(VideoListFragment list) {
        // Scans the child pages for the one whose "type" argument is 2. A page without a view is
        // skipped, and when no page matches the result is -1.
        for (android.support.v4.app.Fragment page : list.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("type") == 2 && page.getView() != null) {
                RecyclerView rv = page.getView().findViewById(R.id.rv);
                return rv.getAdapter().getItemCount();
            }
        }
        return -1;
    }
}
