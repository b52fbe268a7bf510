/*
 * Exercises RecordActivity against the stub server's LivingRoutes tables, for online and
 * downloaded CC records, Gensee replays opened through LivingVodHelper jumps, and classes tapped
 * in the live tab through LiveTab. Each test first seeds the routes it needs, then builds the
 * activity into the shared controller field. It broadcasts a connectivity change and idles the
 * main looper so the room reacts to the network state. CC entries also need the video surface
 * handed over before playback starts. Results are read from the seek bar, the time label, the chat
 * list, LVDataTransfer's data bean, local broadcasts and the stub's recorded watch reports.
 */
package duia.living.sdk.record.play.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import duia.living.sdk.R;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodAction;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import stubserver.LivingRoutes;
import stubserver.Await;
import testsupport.LiveTab;

import java.io.File;
import java.time.Duration;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import testsupport.ProgramStart;

@RunWith(RobolectricTestRunner.class)
@Config(application = SSXApplication.class)
public class RecordActivityTest extends ProgramStart {
    private Application app;
    /**
     * Kept as a field so a test can drive the lifecycle, for example pause() and stop(), after one
     * of the entry helpers has built the activity.
     */
    private org.robolectric.android.controller.ActivityController<RecordActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every task queued on the main looper. It is called after broadcasts, seeks and clicks
     * because the screen's reactions to them are posted there.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a CAST_ONLINE replay bean and lets LivingVodHelper issue the real jump. It then takes
     * the started intent from the shadow application and launches that intent, so the activity
     * receives exactly the extras the jump produces.
     */
    private RecordActivity enterGenseeReplay() {
        LivingVodBean bean = new LivingVodBean();
        bean.setAction(LivingVodAction.ACTION_VOD_ONLINE, LivingVodAction.ACTION_TYPE_CAST_ONLINE);
        bean.vodPlayUrl = "vod-11";
        bean.vodPostChatID = "chat-11";
        bean.title = "第一讲";
        LivingVodHelper.jumpLivingHuiFang(app, bean);
        Intent started = shadowOf(app).getNextStartedActivity();

        // setup() runs create, start and resume before the connectivity broadcast is sent.
        controller = Robolectric.buildActivity(RecordActivity.class, started).setup();
        RecordActivity activity = controller.get();
        // The system reports the network state to the room's receiver once it is registered.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        return activity;
    }

    /** Opens the replay from its jump; the system hands the room's video view its surface. */
    private RecordActivity enterCCReplay(LivingVodBean bean) throws InterruptedException {
        // Captures the intent the jump started and hands it to the intent-based overload, which
        // the live-tab tests call directly.
        LivingVodHelper.jumpLivingHuiFang(app, bean);
        return enterCCReplay(shadowOf(app).getNextStartedActivity());
    }

    private RecordActivity enterCCReplay(Intent started) throws InterruptedException {
        controller = Robolectric.buildActivity(RecordActivity.class, started).setup();
        RecordActivity activity = controller.get();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        TextureView video = activity.findViewById(R.id.replay_videoView);
        // The surface listener is called by hand with an empty SurfaceTexture at a 16 by 9 size,
        // so the player gets a surface and can start.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 16, 9);
        SeekBar seekBar = activity.findViewById(R.id.record_seekbar);
        // prepared, then the first tick of the position timer
        Await.until(() -> seekBar.getMax() == 20 * 60 * 1000);
        return activity;
    }

    /**
     * Sets the progress to `to` milliseconds and fires onStopTrackingTouch as a finger release
     * would. It then waits for the current-time label to start with "00:10", so it only suits
     * seeks near ten minutes. For example, 600000 ms reads "00:10:00".
     */
    private static String seekAndRead(RecordActivity activity, int to) throws InterruptedException {
        SeekBar seekBar = activity.findViewById(R.id.record_seekbar);
        seekBar.setProgress(to);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        TextView current = activity.findViewById(R.id.tv_record_current);
        Await.until(() -> current.getText().toString().startsWith("00:10"));
        return current.getText().toString();
    }

    @Test
    public void aCCReplayLogsInPlaysTheRecordFromTheServerAndSeeks() throws Exception {
        // Registers record rec-5 on the stub server with a length of 1,200,000 ms. That length is
        // what the seek bar's maximum must match.
        LivingRoutes.CC_RECORDS.put("rec-5", 20 * 60 * 1000);
        LivingVodBean bean = new LivingVodBean();
        bean.setAction(LivingVodAction.ACTION_VOD_ONLINE, LivingVodAction.ACTION_TYPE_CC_ONLINE);
        bean.vodPlayUrl = "cc-room-5";
        bean.vodccLiveId = "live-5";
        bean.vodccRecordId = "rec-5";
        RecordActivity activity = enterCCReplay(bean);

        assertEquals(20 * 60 * 1000, ((SeekBar) activity.findViewById(R.id.record_seekbar)).getMax());
        // The shared data bean's ifVodNormalPlaying flag is the sign that playback really started.
        assertTrue(LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying);
        // 600000 ms is ten minutes, so the label must begin with "00:10:0" after the seek.
        assertTrue(seekAndRead(activity, 600000).startsWith("00:10:0"));
    }

    @Test
    public void aDownloadedCCReplayPlaysItsFileAndSeeksWithoutNetwork() throws Exception {
        // Lays out a downloaded lesson as a cc/lesson-6 directory in the cache, holding video.dat.
        // The bean's filePath is that directory's path with ".ccr" appended.
        File dir = new File(app.getCacheDir(), "cc/lesson-6");
        dir.mkdirs();
        try (RandomAccessFile video = new RandomAccessFile(new File(dir, "video.dat"), "rw")) {
            // setLength gives the file a size of 1,200,000 bytes without writing any content.
            video.setLength(20 * 60 * 1000);
        }
        // Removing the active network makes the test show that the downloaded replay plays and
        // seeks with no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LivingVodBean bean = new LivingVodBean();
        bean.setAction(LivingVodAction.ACTION_VOD_ONLINE, LivingVodAction.ACTION_TYPE_CC_OFFLINE);
        bean.filePath = dir.getPath() + ".ccr";
        RecordActivity activity = enterCCReplay(bean);

        assertEquals(20 * 60 * 1000, ((SeekBar) activity.findViewById(R.id.record_seekbar)).getMax());
        assertTrue(seekAndRead(activity, 600000).startsWith("00:10:0"));
    }

    @Test
    public void aGenseeReplayOpensFromItsJumpAndPlaysTheWholeLesson() {
        RecordActivity activity = enterGenseeReplay();

        SeekBar seekBar = activity.findViewById(R.id.record_seekbar);
        // The Gensee replay's seek range must span the whole 45-minute lesson, which is 2,700,000
        // ms.
        assertEquals(45 * 60 * 1000, seekBar.getMax());
        assertTrue(LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying);
    }

    @Test
    public void theReplaySeeksPausesAndChangesSpeed() {
        RecordActivity activity = enterGenseeReplay();
        SeekBar seekBar = activity.findViewById(R.id.record_seekbar);

        // Seeking to 600000 ms should show "00:10:00" once the looper has run the seek.
        seekBar.setProgress(600000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle();
        assertEquals("00:10:00", ((TextView) activity.findViewById(R.id.tv_record_current)).getText().toString());

        // The play/pause button records its state in its view tag, which reads "pause" after one
        // click.
        activity.findViewById(R.id.iv_record_playorpause).performClick();
        idle();
        assertEquals("pause", activity.findViewById(R.id.iv_record_playorpause).getTag());

        // Opens the speed menu and then picks the 1.5x entry. The result is read from the static
        // LivingConstant.current_speed.
        activity.findViewById(R.id.iv_record_beisu).performClick();
        idle();
        activity.findViewById(R.id.tv_record_150_speed).performClick();
        idle();
        assertEquals(1.5f, LivingConstant.current_speed, 0.001f);
    }

    @Test
    public void leavingTheReplayTellsTheHostHowFarItWasWatched() {
        // Collects a copy of each local broadcast with the SEEOUT_RECORD action. The receiver is
        // registered before entering, so no broadcast sent on the way in is missed.
        java.util.List<Intent> got = new java.util.ArrayList<>();
        android.support.v4.content.LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                got.add(new Intent(intent));
            }
        }, new android.content.IntentFilter("duia.living.outside.SEEOUT_RECORD"));
        RecordActivity activity = enterGenseeReplay();
        SeekBar seekBar = activity.findViewById(R.id.record_seekbar);
        seekBar.setProgress(600000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle();

        // Leaving through pause and stop must send exactly one broadcast. It carries watchProgress
        // 600 seconds (from the 600000 ms seek), lastVideoLength 2700 seconds (45 × 60) and
        // isFinish 0. The -1 defaults make any missing extra fail the test.
        controller.pause().stop();
        idle();

        assertEquals(1, got.size());
        assertEquals(600, got.get(0).getIntExtra("watchProgress", -1));
        assertEquals(45 * 60, got.get(0).getIntExtra("lastVideoLength", -1));
        assertEquals(0, got.get(0).getIntExtra("isFinish", -1));
    }

    /** Opens from the live tab the replay of a class held from 19:00 to 19:45, with no watch reported yet. */
    private void openAReplayOfA45MinuteClass(int id, int operatorCompany) throws InterruptedException {
        // WATCH_REPORTS is shared stub state, so it is cleared to make report counts start at zero
        // for this class.
        LivingRoutes.WATCH_REPORTS.clear();
        Map<String, Object> live = LiveTab.liveClass(id, "已结束：会计", 2, operatorCompany);
        live.put("startTime", "19:00");
        live.put("endTime", "19:45");
        // LiveTab.tapClass yields the intent that tapping this class in the live tab would start,
        // and the activity is built from it.
        controller = Robolectric.buildActivity(RecordActivity.class, LiveTab.tapClass(live)).setup();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void everyTwoMinutesTheReplayReportsTheTimeWatchedSoFar() throws Exception {
        openAReplayOfA45MinuteClass(48, 0);

        // Advances the main looper's clock by two minutes so the periodic report fires once after
        // the start report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // The count reports on start and then every two minutes: the time watched, not the lesson's 45 minutes.
        Await.until(() -> LivingRoutes.WATCH_REPORTS.size() >= 2);
        // Index 1 is the report from that first two-minute tick.
        Map<String, String> report = LivingRoutes.WATCH_REPORTS.get(1);
        assertEquals("openReplay", report.get("kind"));
        // lookProgress is in seconds and must stay below 2700, the length of the 45-minute lesson.
        // The value is the failure message.
        assertTrue(report.get("lookProgress"), Long.parseLong(report.get("lookProgress")) < 45 * 60);
    }

    @Test
    public void aReplayThatNeverPlayedStopsReportingWhenLeft() throws Exception {
        // a CC replay whose record the server does not have
        openAReplayOfA45MinuteClass(49, 1);
        // operatorCompany 1 with no matching record in CC_RECORDS means playback never starts, so
        // only the start report arrives.
        Await.until(() -> LivingRoutes.WATCH_REPORTS.size() == 1);

        controller.pause().stop();
        // Four minutes of looper time would cover two more ticks. The 500 ms sleep gives any
        // request sent off the main thread time to reach the stub before the count is checked
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        Thread.sleep(500);
        assertEquals(1, LivingRoutes.WATCH_REPORTS.size());
    }

    /**
     * Builds one two-key map, used as a JSON row that the stub server returns.
     */
    private static Map<String, Object> entry(String key, Object value, String key2, Object value2) {
        Map<String, Object> entry = new HashMap<>();
        entry.put(key, value);
        entry.put(key2, value2);
        return entry;
    }

    @Test
    public void aCCReplaysQuizCuesListThePapersQuestions() throws Exception {
        LivingRoutes.CC_RECORDS.put("rec-47", 20 * 60 * 1000);
        List<Map<String, Object>> cues = new ArrayList<>();
        // Three cues at 300, 400 and 500. The middle cue's content names no question, so the three
        // cues are expected to give two listed entries.
        cues.add(entry("content", "CS 3", "time", 300));
        cues.add(entry("content", "下课了", "time", 400));
        cues.add(entry("content", "cs1", "time", 500));
        LivingRoutes.CC_BROADCASTS.put("rec-47", cues);
        List<Map<String, Object>> groups = new ArrayList<>();
        // Group type 1 holds two blank titles (questions one and two) and group type 2 holds one
        // (question three). So "CS 3" must resolve to type 2 and "cs1" to type 1, whatever the
        // spacing or case of the cue text.
        groups.add(entry("titleGroupType", 1, "titles", java.util.Arrays.asList(new HashMap<>(), new HashMap<>())));
        groups.add(entry("titleGroupType", 2, "titles", java.util.Arrays.asList(new HashMap<>())));
        LivingRoutes.PAPERS.put("paper-47", groups);
        Map<String, Object> live = LiveTab.liveClass(47, "已结束：会计", 2, 1);
        live.put("paperId", "paper-47");

        enterCCReplay(LiveTab.tapClass(live));

        // The question list is filled asynchronously, so the test waits for it to be both non-null
        // and non-empty.
        Await.until(() -> LVDataTransfer.getInstance().getDataBean().record_question_list != null
                && !LVDataTransfer.getInstance().getDataBean().record_question_list.isEmpty());
        List<?> listed = LVDataTransfer.getInstance().getDataBean().record_question_list;
        assertEquals(2, listed.size());
        // CS3 is the paper's third question (the second group's), CS1 its first, each at its cue's time
        Object third = ReflectionHelpers.getField(listed.get(0), "livingTitle");
        assertEquals(2, (int) ReflectionHelpers.getField(third, "questionType"));
        assertEquals("paper-47", ReflectionHelpers.getField(third, "userAnswerId"));
        // The first entry's recordStartTime equals its cue's time, 300.
        assertEquals(300L, (long) ReflectionHelpers.getField(listed.get(0), "recordStartTime"));
        assertEquals(1, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(listed.get(1), "livingTitle"), "questionType"));
    }

    /**
     * Builds one chat row. The time is the message's position in milliseconds, given as a string.
     */
    private static Map<String, Object> said(String sender, String msg, int at) {
        Map<String, Object> message = new HashMap<>();
        message.put("sender", sender);
        message.put("msg", msg);
        message.put("time", String.valueOf(at));
        return message;
    }

    @Test
    public void aGenseeReplaysChatComesFromTheServerUpToThePlayTime() throws Exception {
        List<Map<String, Object>> chat = new ArrayList<>();
        // The messages sit at 60000, 120000 and 180000 ms. A play time of 150000 ms (2:30)
        // therefore covers only the first two.
        chat.add(said("amy", "第一条", 60000));
        chat.add(said("bob", "第二条", 120000));
        chat.add(said("amy", "第三条", 180000));
        LivingRoutes.RECORD_CHATS.put("live-46", chat);
        Intent started = LiveTab.tapClass(LiveTab.liveClass(46, "已结束：会计", 2, 0));
        controller = Robolectric.buildActivity(RecordActivity.class, started).setup();
        RecordActivity activity = controller.get();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        SeekBar seekBar = activity.findViewById(R.id.record_seekbar);
        RecyclerView list = activity.findViewById(R.id.rv_chat_content);

        // 2:30 into the lesson, once the history is in: the two messages said by then
        Await.until(() -> {
            // The seek is repeated on every poll because the chat history may arrive after an
            // earlier seek has already run against an empty list.
            seekBar.setProgress(150000);
            shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        idle();
        // The list is measured and laid out by hand at 600 by 800 so it creates child views whose
        // "sender: message" text can be read.
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_chat_message)).getText().toString());
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(rows.toString(), rows.contains("amy: 第一条") && rows.contains("bob: 第二条"));
    }
}
