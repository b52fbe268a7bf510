/*
 * Tests the course list tab with SSXApplication started through ProgramStart. setUp fills
 * CourseRoutes with sku 7, three live classes (two for sku 7 and one for sku 8) and one goods item
 * for sku 7. open sets CourseHelper's sku, user name and token and adds a new CourseFragment to a
 * plain FragmentActivity. The list fills from the stub server asynchronously, so tests poll with
 * Await.until and then read rows through the RecyclerView's view holders. They cover the list
 * contents, a sku switch, the empty and network-error views with their retry, booking a class,
 * banners, and which room LiveTab opens for a class that is live or has ended.
 */
package com.evdanix.ssx.course.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.config.AppConfig;
import com.evdanix.ssx.course.CourseHelper;
import com.evdanix.ssx.course.R;
import com.evdanix.ssx.course.config.AppointmentStore;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.youth.banner.Banner;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.record.play.view.RecordActivity;
import stubserver.CourseRoutes;
import stubserver.Await;
import stubserver.StubServer;
import testsupport.LiveTab;
import testsupport.ProgramStart;

/**
 * The course tab under the app's start (SSXApplication starts the course module and sets its
 * listener). The list's own rules run in a plain page on the course line the side menu sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSXApplication.class)
public class CourseFragmentTest extends ProgramStart {
    private FragmentActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Every table is emptied first, and tests that need more rows add them on top of this base
        // set.
        CourseRoutes.SKUS.clear();
        CourseRoutes.LIVES.clear();
        CourseRoutes.GOODS.clear();
        CourseRoutes.BANNERS.clear();
        CourseRoutes.SKUS.add(7);
        // In the tests below, states 0 shows 开播提醒 and 1 shows 去上课; the sku 8 class stays hidden
        // until the sku-switch test.
        CourseRoutes.LIVES.add(live(11, 7, "今日公开课：财务报表", 0, 5));
        CourseRoutes.LIVES.add(live(12, 7, "直播中：税法精讲", 1, 9));
        CourseRoutes.LIVES.add(live(13, 8, "别的sku的课", 0, 1));
        // The goods row is for sku 7 and shows its buyer count of 120 as "120人已购买".
        Map<String, Object> goods = item(7);
        goods.put("name", "中级会计全程班");
        goods.put("respStuNum", 120);
        goods.put("costPrice", 1980);
        goods.put("teacherList", new ArrayList<>());
        CourseRoutes.GOODS.add(goods);
    }

    /**
     * Every row built here starts from a map that holds only its skuId.
     */
    private static Map<String, Object> item(int sku) {
        Map<String, Object> item = new HashMap<>();
        item.put("skuId", sku);
        return item;
    }

    /** A goods banner (type 3) in the list's second position for this sku. */
    private static void addGoodsBanner(int sku) {
        Map<String, Object> banner = item(sku);
        banner.put("appType", AppConfig.APP_TYPE);
        banner.put("position", 2);
        banner.put("image", "img/banner.png");
        banner.put("type", 3);
        CourseRoutes.BANNERS.add(banner);
    }

    /**
     * states decides what the row offers: 0 shows 开播提醒 and can be booked, 1 shows 去上课, and 2 shows
     * 看回放. subscribers sets the starting booking count.
     */
    private static Map<String, Object> live(int id, int sku, String title, int states, int subscribers) {
        Map<String, Object> live = item(sku);
        live.put("id", id);
        live.put("title", title);
        live.put("teacherName", "王老师");
        live.put("livePicUrl", "img/" + id + ".png");
        live.put("states", states);
        live.put("startTime", "19:00");
        live.put("endTime", "20:30");
        live.put("subscribeNum", subscribers);
        return live;
    }

    /** The list in a plain page, on a course line chosen as the side menu sets it. */
    private CourseFragment open(int sku) throws Exception {
        // The user name "42" is also the key that the booking tests read AppointmentStore under.
        CourseHelper.setSkuId(sku);
        CourseHelper.setUserName("42");
        CourseHelper.setToken("会计");
        // A new activity is built on each call and kept in the field that the row helper's list
        // lookup depends on.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CourseFragment fragment = CourseFragment.newInstance();
        // commitNow attaches the fragment synchronously, so the list can be found on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        list = activity.findViewById(R.id.ssx_rv_course);
        return fragment;
    }

    /**
     * Rows exist only once the adapter has filled and laid them out, so this waits for the holder
     * before returning its view.
     */
    private View row(int position) throws Exception {
        Await.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysClassesThenGoodsOfTheCurrentSku() throws Exception {
        open(7);
        // Three rows: the two sku 7 classes and one goods row, with the sku 8 class left out.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        assertEquals("今日公开课：财务报表", text(row(0), R.id.ssx_course_name));
        assertEquals("开播提醒", text(row(0), R.id.ssx_go_class));
        assertEquals("直播中：税法精讲", text(row(1), R.id.ssx_course_name));
        assertEquals("去上课", text(row(1), R.id.ssx_go_class));
        // The goods row's name field shows "会计专业课程", while the goods name itself shows in the
        // content field.
        assertEquals("会计专业课程", text(row(2), R.id.ssx_course_name));
        assertEquals("中级会计全程班", text(row(2), R.id.ssx_course_content));
        assertEquals("120人已购买", text(row(2), R.id.ssx_direct_price_value));
    }

    @Test
    public void refreshAfterASkuSwitchShowsTheNewSkusCourses() throws Exception {
        CourseFragment fragment = open(7);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // Sku 8 is added to the sku table before the switch, and refreshFragment reloads the list,
        // leaving only the sku 8 class.
        CourseRoutes.SKUS.add(8);
        CourseHelper.setSkuId(8);
        fragment.refreshFragment();
        Await.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("别的sku的课", text(row(0), R.id.ssx_course_name));
    }

    @Test
    public void unknownSkuShowsTheEmptyViewAndRetryLoadsTheList() throws Exception {
        // Sku 99 is not in SKUS, so the empty view appears inside ssx_fl_content and the list is
        // hidden.
        open(99);
        FrameLayout content = activity.findViewById(R.id.ssx_fl_content);
        Await.until(() -> content.findViewById(R.id.ssx_nothing_msg) != null);
        assertEquals(View.GONE, list.getVisibility());

        CourseRoutes.SKUS.add(99);
        // The sku 99 rows are added only now, so the retry, a tap on the empty message's parent,
        // is what finds them; states 2 then shows 看回放.
        CourseRoutes.LIVES.add(live(21, 99, "新sku的课", 2, 3));
        ((View) content.findViewById(R.id.ssx_nothing_msg).getParent()).performClick();
        Await.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        assertEquals("新sku的课", text(row(0), R.id.ssx_course_name));
        assertEquals("看回放", text(row(0), R.id.ssx_go_class));
    }

    @Test
    public void failureWithoutNetworkShowsTheNetworkErrorView() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same failed load shows the network-error view instead of the
        // empty view.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(99);
        FrameLayout content = activity.findViewById(R.id.ssx_fl_content);
        Await.until(() -> content.findViewById(R.id.ssx_net_error_msg) != null);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void tapOnANotStartedClassBooksItOnce() throws Exception {
        // a class of its own: bookings stay in AppointmentStore's memory for the whole run
        CourseRoutes.LIVES.add(0, live(14, 7, "今日公开课：成本会计", 0, 5));
        // The class inserted at index 0 becomes row 0, so the list grows to four rows.
        open(7);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        // Clearing the queue here means the null check below sees only what the tap itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row(0).findViewById(R.id.ssx_go_class).performClick();
        // The holder is looked up again on each poll, because the row may be rebound when its
        // label changes.
        Await.until(() -> "已预约".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.ssx_go_class)));
        // The count goes from 5 to 6 both on screen and in the stub server's table.
        assertEquals("6人预约", text(row(0), R.id.ssx_tv_number));
        assertEquals(6, ((Number) CourseRoutes.LIVES.get(0).get("subscribeNum")).intValue());
        assertTrue(AppointmentStore.loadAppointments(activity, "42").contains(14));
        // the app's listener opens no room for a class not started
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A second tap brings up a toast, and the server's count stays at 6, so no second booking
        // request reached it.
        row(0).findViewById(R.id.ssx_go_class).performClick();
        assertEquals("您已预约过该课程", ShadowToast.getTextOfLatestToast());
        assertEquals(6, ((Number) CourseRoutes.LIVES.get(0).get("subscribeNum")).intValue());
    }

    @Test
    public void aFailedBookingLeavesTheClassToBeBookedLater() throws Exception {
        CourseRoutes.LIVES.add(0, live(16, 7, "今日公开课：经济法", 0, 4));
        open(7);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        final List<Throwable> crashes = new ArrayList<>();
        // The RxJava global error handler collects errors instead of letting them crash, and it is
        // reset to null in finally.
        RxJavaPlugins.setErrorHandler(crashes::add);
        final AtomicInteger asked = new AtomicInteger();
        // The handler counts each call and then throws, so the first tap's request fails.
        StubServer.route("live/getSubscribeNum", req -> {
            asked.incrementAndGet();
            throw new IllegalStateException("down");
        });
        try {
            row(0).findViewById(R.id.ssx_go_class).performClick();
            // Waits until the failed request has reached the server, then restores the working
            // routes before the second tap.
            Await.until(() -> asked.get() == 1);
            CourseRoutes.register();
            row(0).findViewById(R.id.ssx_go_class).performClick();
            Await.until(() -> "已预约".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.ssx_go_class)));
            // The list being empty shows that the first request's failure was handled within its
            // own stream and never reached the global handler.
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
            CourseRoutes.register();
        }
    }

    @Test
    public void retryFromTheEmptyViewShowsTheBannerAboveTheList() throws Exception {
        open(99);
        FrameLayout content = activity.findViewById(R.id.ssx_fl_content);
        Await.until(() -> content.findViewById(R.id.ssx_nothing_msg) != null);

        CourseRoutes.SKUS.add(99);
        CourseRoutes.LIVES.add(live(22, 99, "新sku的课", 2, 3));
        // The banner for sku 99 is added just before the retry, giving two rows: the banner at 0
        // and the class at 1.
        addGoodsBanner(99);
        ((View) content.findViewById(R.id.ssx_nothing_msg).getParent()).performClick();
        Await.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);
        assertNotNull(row(0).findViewById(R.id.banner));
        assertEquals("新sku的课", text(row(1), R.id.ssx_course_name));
    }

    @Test
    public void classBookedEarlierLoadsAsBooked() throws Exception {
        CourseRoutes.LIVES.add(0, live(15, 7, "今日公开课：审计", 0, 2));
        // The store is loaded for user "42" first, and class 15 is then marked booked before the
        // fragment opens.
        AppointmentStore.loadAppointments(RuntimeEnvironment.getApplication(), "42");
        AppointmentStore.addAppointment(RuntimeEnvironment.getApplication(), "42", 15);
        open(7);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        assertEquals("已预约", text(row(0), R.id.ssx_go_class));
        // Row 1 is class 11, which also has states 0 but was never booked, so it still offers
        // 开播提醒.
        assertEquals("开播提醒", text(row(1), R.id.ssx_go_class));
    }

    @Test
    public void aNewUsersLiveTabListsTheDefaultCourseLinesClassesAndOneOnAirOpensItsLiveRoom() throws Exception {
        // A class with states 1 opens LivingActivity, and the lesson handed over through
        // LVDataTransfer carries id 31 as "live-31".
        Intent room = LiveTab.tapClass(LiveTab.liveClass(31, "直播中：会计基础", 1, 1));

        assertEquals(LivingActivity.class.getName(), room.getComponent().getClassName());
        LivingVodBean lesson = LVDataTransfer.getInstance().getLvData();
        assertEquals("live-31", lesson.liveId);
        assertEquals("直播中：会计基础", lesson.title);
        assertTrue(lesson.containAction(64));
    }

    @Test
    public void anEndedClassOpensItsReplay() throws Exception {
        // A class with states 2 opens RecordActivity, with the replay url "vod-32" and the chat id
        // "live-32", both built from id 32.
        Intent replay = LiveTab.tapClass(LiveTab.liveClass(32, "已结束：税法", 2, 0));

        assertEquals(RecordActivity.class.getName(), replay.getComponent().getClassName());
        LivingVodBean lesson = LVDataTransfer.getInstance().getLvData();
        assertEquals("vod-32", lesson.vodPlayUrl);
        assertEquals("live-32", lesson.vodPostChatID);
        assertTrue(lesson.containAction(4) && lesson.containAction(32));
    }

    @Test
    public void goodsBannerTapBroadcastsToTheList() throws Exception {
        addGoodsBanner(7);
        final List<String> broadcast = new ArrayList<>();
        // The receiver records the banner-type extra of each course broadcast it gets.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getStringExtra(CourseFragment.SC_EXTRA_BANNER_TYPE));
            }
        }, new IntentFilter(CourseFragment.SC_BROADCAST_ACTION_COURSE));
        open(7);
        // Four rows: the banner first, then the two classes and the goods row.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        Banner bannerView = row(0).findViewById(R.id.banner);
        assertNotNull(bannerView);
        // The pages container is measured and laid out by hand so that its first page exists and
        // can take the click.
        android.view.ViewGroup pages = (android.view.ViewGroup) bannerView.getChildAt(0);
        pages.measure(0, 0);
        pages.layout(0, 0, 100, 100);
        pages.getChildAt(0).performClick();
        // Local broadcasts are delivered through the main looper, so it is idled before the
        // receiver's list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CourseFragment.SC_BANNER_GOODS, broadcast.get(0));
    }
}
