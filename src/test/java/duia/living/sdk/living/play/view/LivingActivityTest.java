/*
 * End-to-end Robolectric tests of the live room, LivingActivity, running under SSXApplication with
 * ProgramStart and the local server routes in LivingRoutes. A room is entered the way the app
 * enters one: enterRoom fills a LivingVodBean and calls LivingVodHelper.jumpLivingSDK, while
 * enterFromTheLiveTab taps a class through LiveTab; both build the activity from the intent that
 * was started and store it in room. Tests then drive the room through its views, key and touch
 * events, broadcasts, and the DWLive or Gensee Player calls. They assert on views, toasts, sent
 * broadcasts, LVDataTransfer and the server maps. The static maps and singletons outlive each
 * test, so seeded configs are removed in finally blocks.
 */
package duia.living.sdk.living.play.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import duia.living.sdk.R;
import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.living.sdk.core.dialog.GoLoginDialog;
import duia.living.sdk.core.dialog.LivingBackDialog;
import duia.living.sdk.core.dialog.LivingScoreInputDialog;
import duia.living.sdk.core.dialog.NewComingGuidanceDialog;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.core.helper.common.FloatWindowHelper;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.functionview.LivingShareView;
import duia.living.sdk.core.widget.LivingFunctionLayout;
import duia.living.sdk.living.play.playerkit.ViewBuilder;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.manager.LivingGiftNoticeManager;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.helper.jump.LivingVodAction;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import duia.living.sdk.core.constant.LivingConstant;
import stubserver.LivingRoutes;
import stubserver.Await;
import testsupport.LiveTab;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import testsupport.ProgramStart;

@RunWith(RobolectricTestRunner.class)
@Config(application = SSXApplication.class)
public class LivingActivityTest extends ProgramStart {
    /**
     * Set before each test; the enter helpers and broadcasts use it.
     */
    private Application app;
    /**
     * Set by each enter helper; turnToLandscape and the lifecycle steps use it, so a room must be
     * entered first.
     */
    private ActivityController<LivingActivity> room;
    /** The course kind the jump sets: an open class unless a test says otherwise. */
    private int kind = LivingVodAction.ACTION_LIVING_OPENFREE;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** As the app's LivingJumper opens an open class on CC. */
    private LivingActivity enterCCRoom(int... moreActions) {
        // Enters with the CC online SDK type plus any extra action flags.
        return enterRoom(LivingVodAction.ACTION_TYPE_CC_ONLINE, moreActions);
    }

    private LivingActivity enterRoom(int sdk, int... moreActions) {
        LivingVodBean bean = new LivingVodBean();
        // kind and the SDK type go in together, and each extra flag is then added on its own.
        bean.setAction(kind, sdk);
        for (int action : moreActions) bean.setAction(action);
        // Fixed values the tests depend on: configs keyed 12, class forum 34, chat rows that start
        // with "tom: ", and the title on shares.
        bean.skuID = 12;
        bean.classID = 34;
        bean.liveId = "room-7";
        bean.title = "开课了";
        bean.username = "tom";
        LivingVodHelper.jumpLivingSDK(app, bean);
        // The jump starts the activity instead of returning it, so the intent is taken from the
        // application's started queue and then set up.
        Intent started = shadowOf(app).getNextStartedActivity();
        room = Robolectric.buildActivity(LivingActivity.class, started).setup();
        // Runs the work that onCreate and onResume posted, so the room is ready for assertions.
        idle();
        return room.get();
    }

    /** As a new user opens a class on air from the live tab (company 1 CC, else Gensee). */
    private LivingActivity enterFromTheLiveTab(int id, int operatorCompany) throws InterruptedException {
        return enterFromTheLiveTab(LiveTab.liveClass(id, "开课了", 1, operatorCompany));
    }

    private LivingActivity enterFromTheLiveTab(Map<String, Object> live) throws InterruptedException {
        Intent started = LiveTab.tapClass(live);
        room = Robolectric.buildActivity(LivingActivity.class, started).setup();
        idle();
        return room.get();
    }

    /** The system turns the screen as the room asked (its full-screen button). */
    private void turnToLandscape() {
        // The "+land" qualifier followed by configurationChange delivers the new configuration to
        // the same controller; a test asserts the activity is not recreated.
        RuntimeEnvironment.setQualifiers("+land");
        room.configurationChange();
        idle();
    }

    private static void idle() {
        // Runs only the main looper tasks already due; timers further ahead need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for at least count rows and returns the real count, so callers asserting equality also
     * catch an extra copy that arrived in the meantime.
     */
    private static int waitForChat(LivingActivity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rv_chat_content);
        Await.until(() -> list.getAdapter().getItemCount() >= count);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void enteringACCLiveRoomJoinsPlaysCountsTheViewerAndEndsWithTheClass() {
        LivingActivity activity = enterCCRoom();

        // The room shows this one viewer once it has joined.
        assertEquals("1人在线", ((TextView) activity.findViewById(R.id.tv_online_count)).getText().toString());
        assertTrue(LVDataTransfer.getInstance().getDataBean().livingIsShow);

        // The class ends on the CC side; the room records the end in LVDataTransfer.
        DWLive.getInstance().endLive();
        idle();
        assertTrue(LVDataTransfer.getInstance().getDataBean().isLivingEnd);

        // the closed room lets go of its phone-call receiver
        Intent call = new Intent("android.intent.action.PHONE_STATE");
        // The room listens for phone-state changes while it is open, and this checks that the
        // receiver goes with it.
        assertTrue(shadowOf(app).hasReceiverForIntent(call));
        room.pause().stop().destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(call));
    }

    @Test
    public void aViewerRemovedByTheServerLeavesTheRoom() {
        LivingActivity activity = enterCCRoom();

        // The server removes the viewer, so the room finishes and says why in a toast.
        DWLive.getInstance().kickOut();
        idle();

        assertTrue(activity.isFinishing());
        assertEquals("您已被踢出直播间", ShadowToast.getTextOfLatestToast());
    }

    private static void type(LivingActivity activity, String text) {
        DuiaChatInputView input = activity.findViewById(R.id.living_chat_input);
        // The chat box's inner EditText; the send action on it is what the keyboard's send key
        // fires.
        EditText edit = input.getBmc_layout().getmEv_input_chat();
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** The text of the chat list's first row, the list laid out as on a screen. */
    private static String firstChatRow(LivingActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_chat_content);
        // A RecyclerView has no child rows until it is measured and laid out, so getChildAt(0)
        // would otherwise be null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_chat_message)).getText().toString();
    }

    @Test
    public void aChatMessageThatPassesTheServerCheckComesBackFromTheRoom() throws Exception {
        LivingActivity activity = enterCCRoom();

        type(activity, "老师好");

        // One row: the message as the room returned it, not also a local copy.
        assertEquals(1, waitForChat(activity, 1));
        assertEquals("tom: 老师好", firstChatRow(activity));
    }

    @Test
    public void aRejectedChatMessageIsShownOnlyToItsSender() throws Exception {
        LivingActivity activity = enterCCRoom();

        type(activity, "加微信领资料");

        assertEquals(1, waitForChat(activity, 1));
        assertEquals("tom: 加微信领资料", firstChatRow(activity));
        // The room got nothing: a message sent now is the only one it hands back.
        type(activity, "老师好");
        // Two rows, the locally shown rejected message and the echo of the new one, so the
        // rejected text was never handed back.
        assertEquals(2, waitForChat(activity, 2));
    }

    @Test
    public void aBracketedMessageThatOnlyNamesAGiftComesBackAsChat() throws Exception {
        LivingActivity activity = enterCCRoom();

        // Brackets alone do not make a gift: with no gift prefix, the text stays chat.
        type(activity, "【想要礼物】");

        assertEquals(1, waitForChat(activity, 1));
        assertTrue(firstChatRow(activity).contains("想要礼物"));
    }

    @Test
    public void aGiftInTheChatPlaysOverTheRoomAndAddsToTheTotal() {
        LivingActivity activity = enterCCRoom();
        // Read before the gift is sent, so that the total can be checked as a difference.
        int before = LVDataTransfer.getInstance().getDataBean().currentGiftNum;
        // An earlier test's room may have left its gift holding the one slot: statics outlive it here.
        LivingGiftNoticeManager.resumeGift(1);

        // The "【礼物_…】" text form in public chat is what the room plays as a gift.
        DWLive.getInstance().sendPublicChatMsg("【礼物_鲜花】");

        ViewGroup gifts = activity.findViewById(R.id.living_other_anim_view);
        // The notice is on screen right away, before the looper has run.
        assertEquals("tom 送出 鲜花 x1", ((TextView) gifts.getChildAt(0)).getText().toString());
        assertEquals(before + 1, LVDataTransfer.getInstance().getDataBean().currentGiftNum);
        // Idling runs the notice's animation to its end, after which it removes the view.
        idle();
        // Its animation ran out and took it off.
        assertEquals(0, gifts.getChildCount());
    }

    @Test
    public void theGiftCounterShowsTheTeachersCountFromTheServerAndASentGiftRaisesIt() throws Exception {
        // the class (course 48) of teacher 7, who got 12 gifts in it
        LivingRoutes.GIFTS.put("7/48", 12);
        Map<String, Object> live = LiveTab.liveClass(48, "开课了", 1, 1);
        live.put("teacherId", "7");
        LivingActivity activity = enterFromTheLiveTab(live);
        TextView counter = activity.findViewById(R.id.tv_living_gift_count);
        // The count comes from the server after entering, so it is awaited.
        Await.until(() -> "12".equals(counter.getText().toString()));

        // a signed-in viewer opens the gift panel and sends a flower
        LVDataTransfer.getInstance().getLvData().isLogin = true;
        activity.findViewById(R.id.iv_living_gift_funtion).performClick();
        idle();
        // The opened gift panel is the first child of the function layout, and its items are
        // TextViews labelled with gift names.
        ViewGroup panel = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fl_living_l_function_layout)).getChildAt(0);
        for (int i = 0; i < panel.getChildCount(); i++) {
            if ("鲜花".equals(((TextView) panel.getChildAt(i)).getText().toString())) panel.getChildAt(i).performClick();
        }

        // The server's count goes from 12 to 13 first, and idling then lets the counter show it.
        Await.until(() -> LivingRoutes.GIFTS.get("7/48") == 13);
        idle();
        assertEquals("13", counter.getText().toString());
    }

    @Test
    public void theOverlayOpensTheSharePanelAndSwapsDocumentAndVideo() {
        LivingActivity activity = enterCCRoom();
        activity.findViewById(R.id.living_share).performClick();
        idle();
        LivingFunctionLayout panel = activity.findViewById(R.id.fl_living_p_function_layout);
        assertTrue(panel.getChildAt(0) instanceof LivingShareView);
        panel.findViewById(R.id.tv_share_qq_p).performClick();
        idle();
        // The room's relay hands the share to the host as an outside action.
        Intent share = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("duia.living.outside.SHARE_QQ", share.getAction());
        assertEquals("开课了", share.getStringExtra(LivingBroadcastElement.BROADCAST_PARAM_SHARE_Title));

        View main = activity.findViewById(R.id.living_main_container);
        // The main container starts with the document; the toggle swaps in the video and retags
        // the container.
        assertEquals(ViewBuilder.TAG_DOC, main.getTag());
        activity.findViewById(R.id.living_toggle).performClick();
        idle();
        assertEquals(ViewBuilder.TAG_VIDEO, main.getTag());
    }

    @Test
    public void aGuestAskingForTheMicIsAskedToLogInFirst() {
        LivingActivity activity = enterCCRoom();

        // isLogin is left unset, so the mic request goes to the login prompt instead.
        activity.findViewById(R.id.iv_living_upmic).performClick();
        idle();

        Fragment prompt = activity.getSupportFragmentManager().findFragmentByTag("GoLoginDialog");
        assertTrue(prompt instanceof GoLoginDialog);
        // The prompt's tip names the mic, unlike the "登录后发言" tip of the speak prompt.
        assertEquals("登录后上麦", ((TextView) prompt.getView().findViewById(R.id.id_choose_dialog_tip1)).getText().toString());
    }

    @Test
    public void anAuditClassRefusesTheCCCallWithItsMessage() {
        // The extra ACTION_OTHERCLASS flag marks an audit class, which refuses the mic even to a
        // signed-in viewer.
        LivingActivity activity = enterCCRoom(LivingVodAction.ACTION_OTHERCLASS);
        LVDataTransfer.getInstance().getLvData().isLogin = true;

        activity.findViewById(R.id.iv_living_upmic).performClick();
        idle();

        assertEquals(app.getString(R.string.toast_other_canotmic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRoomTakesItsConfigurationAndForumFromTheServer() throws Exception {
        Map<String, Object> config = new HashMap<>();
        config.put("function", "gift,consult,score");
        // Configs are keyed by sku 12, which enterRoom sets; multiple 3 becomes
        // peopleCountMultiple.
        config.put("multiple", 3);
        LivingRoutes.CONFIGS.put(12, config);
        // The forum close time for class 34, which enterRoom also sets.
        LivingRoutes.CLASS_BBS.put(34, 4102444800000L);

        LivingActivity activity;
        try {
            activity = enterCCRoom(2048);
            // The config arrives after entering, and waiting on the multiple tells the test that
            // it has been applied.
            Await.until(() -> LVDataTransfer.getInstance().getDataBean().peopleCountMultiple == 3);
        } finally {
            // Removed even on failure, so later rooms in this process do not pick up this config.
            LivingRoutes.CONFIGS.remove(12);
        }
        View consult = activity.findViewById(R.id.iv_living_consult_or_data);

        assertEquals(3, LVDataTransfer.getInstance().getDataBean().peopleCountMultiple);
        assertEquals(4102444800000L, LVDataTransfer.getInstance().getDataBean().bBsCloseTime);
        // The consult entry is marked for the overlay (shown with the landscape controls).
        assertEquals("show", consult.getTag());
        assertEquals("consult", consult.getTag(R.id.control_function));
        // With gift in the function list, the gift counter is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_living_gift_count).getVisibility());
    }

    /** A system class whose room offers these functions, entered six minutes before the teacher ends it. */
    private LivingActivity endASystemClassWatchedSixMinutes(String functions) throws InterruptedException {
        Map<String, Object> config = new HashMap<>();
        config.put("function", functions);
        config.put("multiple", 3);
        // Keyed by sku 12, as in enterRoom; the finally block below removes it again.
        LivingRoutes.CONFIGS.put(12, config);
        // Changes the kind only for this test: JUnit builds a new instance per test, so the next
        // one starts with the open class again.
        kind = LivingVodAction.ACTION_LIVING_CLASS;
        LivingActivity activity;
        try {
            activity = enterCCRoom();
            Await.until(() -> LVDataTransfer.getInstance().getDataBean().peopleCountMultiple == 3);
        } finally {
            LivingRoutes.CONFIGS.remove(12);
        }
        // Backdates the viewer's start by six minutes in this format, so at the end they have
        // watched more than the five minutes that rating requires.
        LVDataTransfer.getInstance().getDataBean().scoreCurrentTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() - 6 * 60 * 1000));

        DWLive.getInstance().endLive();
        idle();
        return activity;
    }

    @Test
    public void aSystemClassWatchedFiveMinutesEndsWithTheRatingButtonWhichOpensTheRatingPage() throws Exception {
        LivingActivity activity = endASystemClassWatchedSixMinutes("score");
        TextView rate = activity.findViewById(R.id.tv_living_end_action);
        // A system class watched long enough, with score in its functions, ends with a rate
        // button.
        assertEquals("给老师打分", rate.getText().toString());
        rate.performClick();
        idle();

        // The button turns the side pager to page 1, the mark page.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.living_side_pager)).getCurrentItem());
        assertTrue(activity.findViewById(R.id.living_mark_page).findViewById(R.id.tv_mark) != null);
    }

    @Test
    public void aSystemClassWhoseRoomOffersNoRatingEndsWithoutTheRatingButton() throws Exception {
        LivingActivity activity = endASystemClassWatchedSixMinutes("gift");
        // Without score in the functions, the end button is gone even after six minutes.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_living_end_action).getVisibility());
    }

    @Test
    public void everyTwoMinutesTheRoomReportsTheWatchAndUpdatesItsLocalRow() throws Exception {
        // Reports from earlier tests are cleared so that indexes 0 and 1 belong to this room.
        LivingRoutes.WATCH_REPORTS.clear();
        enterCCRoom();

        // Advancing the looper by two minutes fires the start tick and the next one; the reports
        // are then sent off the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // The count ticks on start and then every two minutes.
        for (int i = 0; i < 250 && LivingRoutes.WATCH_REPORTS.size() < 2; i++) Thread.sleep(20);

        Map<String, String> report = LivingRoutes.WATCH_REPORTS.get(1);
        assertEquals("openLive", report.get("kind"));
        assertEquals("12", report.get("skuId"));
        // One watch session: the same uuid, its time counted by the wall clock from entering.
        assertEquals(LivingRoutes.WATCH_REPORTS.get(0).get("uuid"), report.get("uuid"));
        // The duration is measured from entering, so the second report's value is not smaller than
        // the first.
        assertTrue(Long.parseLong(report.get("duration")) >= Long.parseLong(LivingRoutes.WATCH_REPORTS.get(0).get("duration")));
        // The same tick writes a row to the local statistics database; the last row is this
        // room's.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("living_tongji.db").getPath(), null, 0);
        try (Cursor row = db.rawQuery("SELECT skuId, type FROM video_tongji", null)) {
            assertTrue(row.moveToLast());
            assertEquals("12", row.getString(0));
            // The row's type value is checked as it stands.
            assertEquals(16711719, row.getInt(1));
        }
    }

    @Test
    public void aGenseeLiveRoomJoinsCountsTheViewerAndEndsWithTheClass() {
        // The same room entered through the Gensee SDK type instead of CC.
        LivingActivity activity = enterRoom(LivingVodAction.ACTION_TYPE_CAST_ONLINE);

        assertEquals("1人在线", ((TextView) activity.findViewById(R.id.tv_online_count)).getText().toString());
        assertTrue(LVDataTransfer.getInstance().getDataBean().livingIsShow);

        com.gensee.player.Player.endLive();
        idle();
        assertTrue(LVDataTransfer.getInstance().getDataBean().isLivingEnd);
    }

    @Test
    public void aSignedInGenseeViewerRaisesAHandOnlyWithAHeadsetAndThePermissions() throws Exception {
        LivingActivity activity = enterRoom(LivingVodAction.ACTION_TYPE_CAST_ONLINE);
        LVDataTransfer.getInstance().getLvData().isLogin = true;

        activity.findViewById(R.id.iv_living_upmic).performClick();
        idle();
        // With no headset plugged in, the first tap is refused with the headset toast.
        assertEquals(app.getString(R.string.toast_showheadset), ShadowToast.getTextOfLatestToast());

        // A plug broadcast with state 1 and the granted permissions meet both conditions for the
        // second tap.
        activity.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1));
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        idle();
        // The overlay takes one tap a second.
        Thread.sleep(1100);
        activity.findViewById(R.id.iv_living_upmic).performClick();
        idle();
        assertEquals("申请成功，请等待老师连麦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingAPlayingRoomKeepsItsVideoInTheMiniPlayerWhichOpensTheRoomAgain() {
        // Lets the room add its floating window, which the mini player needs.
        ShadowSettings.setCanDrawOverlays(true);
        LivingActivity activity = enterCCRoom();
        // The video view as it sits in the room, kept so its move to the mini player can be
        // checked.
        View video = ((LivingSubContainerView) activity.findViewById(R.id.living_sub_container)).getView_living_container().getChildAt(0);

        // Back opens the leave prompt instead of closing the room at once.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        LivingBackDialog prompt = (LivingBackDialog) activity.getSupportFragmentManager().findFragmentByTag("LivingBackDialog");
        prompt.getView().findViewById(R.id.tv_leave_living).performClick();
        idle();

        ViewGroup player = (ViewGroup) FloatWindowHelper.getInstance().getViewContainer();
        View floatView = (View) player.getParent().getParent();
        // The same view instance, moved rather than rebuilt, is now inside the floating player.
        assertSame(video, player.getChildAt(0));
        assertTrue(floatView.isAttachedToWindow());
        assertTrue(activity.isFinishing());
        // The closed page leaves the stream running: the class's end still reaches the mini-player.
        room.pause().stop().destroy();
        DWLive.getInstance().endLive();
        idle();
        assertEquals(View.VISIBLE, floatView.findViewById(R.id.iv_fl_end).getVisibility());

        shadowOf(app).clearNextStartedActivities();
        // A down and an up at the same point make a tap, and the tap starts LivingActivity again.
        floatView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floatView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), again.getComponent().getClassName());
        // Setting up the reopened room takes the floating window away.
        Robolectric.buildActivity(LivingActivity.class, again).setup();
        assertFalse(FloatWindowHelper.getInstance().isAdd());
        assertFalse(floatView.isAttachedToWindow());
    }

    @Test
    public void aMessageSentInAGenseeRoomShowsOnceUnderTheViewersName() throws Exception {
        // Operator company 0 enters through Gensee.
        LivingActivity activity = enterFromTheLiveTab(41, 0);

        type(activity, "老师好");

        assertEquals(1, waitForChat(activity, 1));
        // Idled again and recounted, so that a second copy of the message arriving later would
        // fail the test.
        idle();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_chat_content)).getAdapter().getItemCount());
        // A guest name is shown, since nobody is signed in here.
        assertEquals("游客_3: 老师好", firstChatRow(activity));
    }

    @Test
    public void goingFullScreenTurnsTheSameRoomWithItsChat() throws Exception {
        LivingActivity activity = enterFromTheLiveTab(42, 1);
        type(activity, "老师好");
        waitForChat(activity, 1);

        // The full-screen button only requests landscape, and turnToLandscape then plays the
        // system's part.
        activity.findViewById(R.id.living_full_screen).performClick();
        idle();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        turnToLandscape();

        // The same activity, with its chat still in place, so the turn did not recreate the room.
        assertSame(activity, room.get());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_chat_content)).getAdapter().getItemCount());
    }

    @Test
    public void theQuestionPanelShowsTheClassBoardsPostsAndAsksOneToo() throws Exception {
        Map<String, Object> config = new HashMap<>();
        config.put("function", "quiz");
        config.put("multiple", 1);
        // Rooms entered from the live tab read their config from key 1.
        LivingRoutes.CONFIGS.put(1, config);
        LivingRoutes.CLASS_BBS.put(43, 4102444800000L);
        // Class 43's forum has boards 61 and 62, and the seeded post is on board 61.
        LivingRoutes.BOARDS.put(43, new int[]{61, 62});
        LivingRoutes.addPost(61, 9, "amy", "第一题怎么做");
        LivingActivity activity;
        try {
            activity = enterFromTheLiveTab(43, 1);
            View quiz = activity.findViewById(R.id.iv_living_quiz);
            // The quiz entry is tagged "show" once the config has been applied.
            Await.until(() -> "show".equals(quiz.getTag()));
        } finally {
            LivingRoutes.CONFIGS.remove(1);
        }
        // The quiz panel is used in landscape, with the landscape controls.
        turnToLandscape();

        activity.findViewById(R.id.iv_living_quiz).performClick();
        idle();
        QuestionPostsView panel = (QuestionPostsView) ((ViewGroup) activity.findViewById(R.id.fl_living_l_function_layout)).getChildAt(0);
        RecyclerView posts = panel.findViewById(R.id.question_dialog_rv);
        // The post list loads after the panel opens, so it is awaited before it is laid out.
        Await.until(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 1);
        posts.measure(0, 0);
        posts.layout(0, 0, 600, 800);
        TextView same = posts.getChildAt(0).findViewById(R.id.item_question_btn);
        assertEquals("同问", same.getText().toString());
        same.performClick();
        // The button changes once the request returns, and it is disabled so the same question
        // cannot be asked twice.
        Await.until(() -> "已同问".equals(same.getText().toString()));
        assertFalse(same.isEnabled());
    }

    @Test
    public void fiveMinutesInTheRoomLetTheViewerRateTheTeacher() throws Exception {
        LivingActivity activity = enterFromTheLiveTab(44, 1);
        ((ViewPager) activity.findViewById(R.id.living_side_pager)).setCurrentItem(1);
        idle();
        View comment = activity.findViewById(R.id.living_mark_page).findViewById(R.id.tv_input);
        comment.performClick();
        // Before five minutes in the room, tapping the comment box only gives this toast.
        assertEquals("听课不足五分钟,不能打分哦", ShadowToast.getTextOfLatestToast());

        // Advancing the looper by five minutes lets the room's watch timer count that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // The page takes one tap in half a second.
        Thread.sleep(600);
        comment.performClick();
        idle();

        boolean inputOpen = false;
        // The score input is shown as a dialog fragment; any fragment of that type counts.
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            inputOpen |= shown instanceof LivingScoreInputDialog;
        }
        assertTrue(inputOpen);
        int ticks = 0;
        // each tick's broadcast, as the room's relay handed it on to the host
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (LivingBroadcastElement.OutSideAction.BROADCAST_ACTION_WATCH_TIME_LIVING.equals(sent.getAction())) ticks++;
        }
        assertEquals(10, ticks);
    }

    @Test
    public void theNewUserGuidanceShowsItsInvitationAndHandsOnTheLoginTap() throws Exception {
        LivingActivity activity = enterFromTheLiveTab(45, 1);
        // An array, so the anonymous listener can set it.
        boolean[] login = {false};
        NewComingGuidanceDialog guidance = NewComingGuidanceDialog.getInstance();
        guidance.setGoLoginOperatorListener(new NewComingGuidanceDialog.OnGologinOperatorListener() {
            @Override
            public void goLoginOperator() {
                login[0] = true;
            }

            @Override
            public void onGoRegisterOperator() {
            }
        });
        // The guidance is shown with no tag; idling commits it before its view is read.
        guidance.show(activity.getSupportFragmentManager(), null);
        idle();
        TextView content = guidance.getView().findViewById(R.id.tv_comming_content);
        assertEquals("已经注册？登录后领取", content.getText().toString());
        // The subscribed mark is hidden, while the invitation text is shown.
        assertEquals(View.GONE, guidance.getView().findViewById(R.id.sdv_subscribe_ok).getVisibility());
        // Tapping the invitation passes the tap on to the listener's goLoginOperator.
        content.performClick();
        assertTrue(login[0]);

        // The other NewComingGuidanceDialog class, whose close button must dismiss it.
        com.evdanix.living_sdk.living.dialog.NewComingGuidanceDialog older = com.evdanix.living_sdk.living.dialog.NewComingGuidanceDialog.getInstance();
        older.show(activity.getSupportFragmentManager(), null);
        idle();
        older.getView().findViewById(R.id.iv_close).performClick();
        idle();
        // After close and idle, the dialog is no longer added to the manager.
        assertFalse(older.isAdded());
    }
}
